/*
 * Callback through which ImageUploader hands back the msg string of a successful upload response.
 */
package com.garneto.fylm.publish;

public interface ImageUploaderView {
        public void getUrl(String url);
    }
