/*
 * createQRCode asks ZXing's QRCodeWriter for a width x height BitMatrix and copies it into an ARGB
 * pixel array. When a logo is given, it draws it over the centre of a mutable copy.
 * saveBitmapToAlbum hands any bitmap to MediaStore under a time-based title, and
 * MultiImageDownloaderToAlbum uses it for downloaded images.
 */
package com.garneto.fylm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/** QR codes for the invite posters, and saving images to the phone's album. */
public class EncodingUtils {

    /**
     * A black-on-white QR code of content, width x height pixels; a logo, if given, sits in the
     * middle at a fifth of the size (high error correction keeps the code readable under it).
     * Null when the content can't be encoded.
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets Chinese and other non-Latin content encode correctly.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A one-module quiet zone instead of ZXing's default of four, so the code fills more of
        // the bitmap.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // Row-major order: pixel (x, y) sits at y * width + x, e.g. (5, 2) in a 200-wide code at
        // 405.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            // A bitmap made from an int array is immutable, so Canvas needs a mutable copy.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // E.g. 500 x 500 gives a 100 x 100 logo box from (200, 200) to (300, 300).
            int w = width / 5, h = height / 5, left = (width - w) / 2, top = (height - h) / 2;
            // A null source rect scales the whole logo into the box, stretching it when its aspect
            // differs.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + w, top + h), null);
        }
        return bitmap;
    }

    /** Saves the bitmap as a JPEG in the album (MediaStore images); returns its address or null. */
    public static String saveBitmapToAlbum(Bitmap bitmap, Context context) {
        // The title is the current time in milliseconds, and no description is set.
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
    }
}
