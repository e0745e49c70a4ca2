/*
 * downloadImages shows a start toast, then on an io thread downloads, decodes and saves each url
 * in turn through save. It collects the results with toList and reports the count in a toast on
 * the main thread. The urls are handled one after another, not in parallel, and a failure in one
 * only counts as false. CLIENT is shared by every instance.
 */
package com.garneto.fylm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/** Downloads a post's images into the phone's album, then tells in a toast how many were saved. */
public class MultiImageDownloaderToAlbum {
    static final OkHttpClient CLIENT = new OkHttpClient();
    private final Context context;

    public MultiImageDownloaderToAlbum(Context context) {
        this.context = context;
    }

    public void downloadImages(List<String> urls) {
        // A null or empty list returns before any toast, so nothing is shown.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // Toast needs a thread with a Looper, so downloadImages must be called from the main
        // thread.
        Toast.makeText(context, "开始下载图片", Toast.LENGTH_SHORT).show();
        Observable.from(urls)
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String url) {
                        return save(url);
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Boolean>>() {
                    @Override
                    public void call(List<Boolean> results) {
                        int saved = 0;
                        for (Boolean ok : results) {
                            if (ok) saved++;
                        }
                        // E.g. 5 urls with 2 failures give "已保存3张图片，2张下载失败".
                        String text = saved == results.size() ? "图片已保存到相册"
                                : "已保存" + saved + "张图片，" + (results.size() - saved) + "张下载失败";
                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** One image: download, decode, save; false if any step fails. */
    private boolean save(String url) {
        // try-with-resources closes the response and its body on every path, the early false
        // returns included.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            // The whole image is read into memory before decoding.
            byte[] bytes = body.bytes();
            // decodeByteArray returns null for bytes that aren't an image, e.g. an HTML page
            // served with status 200.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return bitmap != null && EncodingUtils.saveBitmapToAlbum(bitmap, context) != null;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
