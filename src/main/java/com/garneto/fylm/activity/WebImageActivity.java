package com.garneto.fylm.activity;

/**
 * The events pages' second button: the school article whose id comes in the "id" extra ("7"),
 * shown as WebDetailsActivity shows an article (title, page with its images, save to album).
 */
public class WebImageActivity extends WebDetailsActivity {
}
