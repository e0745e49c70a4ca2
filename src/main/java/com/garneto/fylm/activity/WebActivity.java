/*
 * Loads the "url" Intent extra in a WebView with JavaScript and DOM storage on, keeping followed
 * links inside the app.
 */
package com.garneto.fylm.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.garneto.fylm.R;

/**
 * 功能:跳转网页的activity
 */

public class WebActivity extends AppCompatActivity {
    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        web = findViewById(R.id.web);
        // Callers must supply this extra; it is logged and loaded exactly as given.
        String url = getIntent().getStringExtra("url");
        Log.e("网页",url);
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(url);
        web.setWebViewClient(new WebViewClient());

    }
}
