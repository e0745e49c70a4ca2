/*
 * showDownLoad shows a progress dialog and runs download on an RxJava io thread. download streams
 * the HTTP body to a file and pushes whole percentages as onNext, which observeOn hands to the
 * main thread for the dialog. Once the file is written, the media scanner is asked to index it.
 * Completion or error then dismisses the dialog and shows a toast, and the dialog is touched only
 * in these main-thread callbacks.
 */
package com.garneto.fylm.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Downloads a video into the album (DCIM, then the media scanner lists it) while a dialog shows
 * the percentage; a toast tells the outcome.
 */
public class VideoDownloaderToAlbum {
    private final Context context;

    public VideoDownloaderToAlbum(Context context) {
        this.context = context;
    }

    public void showDownLoad(final String url) {
        // Not cancellable, so the dialog stays until the download completes or fails.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("正在下载视频");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.show();
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    File file = download(url, subscriber);
                    // The scan is what lists the file in the gallery; it runs asynchronously, so
                    // the success toast can come before the gallery shows the video.
                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
                    subscriber.onCompleted();
                } catch (IOException | IllegalArgumentException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer percent) {
                        dialog.setProgress(percent);
                    }

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                        Toast.makeText(context, "视频已保存到相册", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        Toast.makeText(context, "视频下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** Streams the video to DCIM/<its file name>, reporting each new whole percent. */
    private File download(String url, Subscriber<? super Integer> progress) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // The try closes the response and its body whether or not the copy succeeds.
        try (Response response = MultiImageDownloaderToAlbum.CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            String name = Uri.parse(url).getLastPathSegment();
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            dir.mkdirs();
            // The URL's last path segment names the file, so fetching the same URL again
            // overwrites it; with no segment, a time-stamped .mp4 name is used.
            File file = new File(dir, name == null || name.isEmpty() ? "VID_" + System.currentTimeMillis() + ".mp4" : name);
            long length = body.contentLength(), total = 0;
            // Starting at -1 makes the first chunk always report, even at 0%.
            int percent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int count; (count = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                    total += count;
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported. Example: with length 1,000,000, the first 8192 bytes give 0
                    // (reported) and 16384 bytes give 1.
                    if (length > 0 && total * 100 / length != percent) {
                        percent = (int) (total * 100 / length);
                        progress.onNext(percent);
                    }
                }
            }
            return file;
        }
    }
}
