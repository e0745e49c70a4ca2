/*
 * Receives download progress as a whole percentage from 0 to 100.
 */
package com.garneto.fylm.utils;

public interface ApkDownloaderView {
    void showView(int progress);
}
