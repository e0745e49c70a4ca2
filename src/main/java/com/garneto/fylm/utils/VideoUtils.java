/*
 * getInstance returns one shared object with no state. getVideoThumbnail opens the stream, grabs a
 * frame, frees the retriever, and then scales and centre-crops the frame to the requested size.
 */
package com.garneto.fylm.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import java.util.HashMap;

/** Thumbnails of online videos. */
public class VideoUtils {
    private static final VideoUtils INSTANCE = new VideoUtils();

    public static VideoUtils getInstance() {
        return INSTANCE;
    }

    /**
     * A frame of the video at url (option is MediaMetadataRetriever's frame choice, e.g. 2 =
     * OPTION_CLOSEST_SYNC) cut to width x height; null if the video can't be read. Blocks while it
     * reads the stream.
     */
    public Bitmap getVideoThumbnail(String url, int width, int height, int option) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame = null;
        try {
            // The overload with a headers map is the one that reads an http URL; the empty map
            // adds no headers.
            retriever.setDataSource(url, new HashMap<String, String>());
            // A negative time lets the retriever pick a representative frame.
            frame = retriever.getFrameAtTime(-1, option);
        } catch (RuntimeException e) {
            // not a readable video
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // already released
            }
        }
        // OPTIONS_RECYCLE_INPUT frees the full-size frame once the thumbnail is cut.
        return frame == null ? null : ThumbnailUtils.extractThumbnail(frame, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
