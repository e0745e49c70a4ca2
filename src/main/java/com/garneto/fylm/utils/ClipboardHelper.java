/*
 * Wraps the clipboard service for one context, and each copyText replaces whatever the clipboard
 * held.
 */
package com.garneto.fylm.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Puts text on the system clipboard (invite codes, links, posts). */
public class ClipboardHelper {
    private final Context context;

    public ClipboardHelper(Context context) {
        this.context = context;
    }

    public void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; pasting yields the text alone.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
