/*
 * Downloads one APK over HTTP on a background thread and writes it into the public Downloads
 * folder. It reports percent progress to an `ApkDownloaderView`, and on success launches the
 * system package installer for the saved file. `doInBackground` returns the saved path, or null on
 * any IOException. `onPostExecute` uses that value to choose between installing and a failure
 * toast. Progress and results reach the main thread through AsyncTask, so the view may update
 * widgets directly.
 */
package com.garneto.fylm.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步处理下载APK
 */
public class ApkDownloader extends AsyncTask<String, Integer, String> {
    /**
     * Used for the failure toast, the FileProvider lookup and starting the installer. It is held
     * for the whole download.
     */
    private Activity activity;
    private ApkDownloaderView mView;

    public ApkDownloader(Activity activity, ApkDownloaderView view) {
        this.activity = activity;
        this.mView = view;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... apkurl) {
        // Only the first argument to execute is used. Calling execute with no URL throws here.
        String apkUrl = apkurl[0];
        // The file name is the last path segment: ".../files/app.apk" gives "app.apk". split drops
        // trailing empty strings, so ".../files/" gives "files".
        String apkName = apkUrl.split("/")[apkUrl.split("/").length - 1];
        try {
            URL url = new URL(apkUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            Log.e("下载apk","1");
            // -1 when the server sends no length, in which case the loop below reports no
            // progress.
            int fileLength = connection.getContentLength();
            Log.e("下载apk","2");
            InputStream inputStream = connection.getInputStream();
            // FileOutputStream truncates an existing file of the same name, so a repeated download
            // overwrites the earlier copy.
            File targetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), apkName);
            FileOutputStream outputStream = new FileOutputStream(targetFile);
            Log.e("下载apk","3");

            byte[] buffer = new byte[4096];
            int count = 0;
            long total = 0;
            Log.e("下载apk","4");

            while ((count = inputStream.read(buffer)) != -1) {
                total += count;
                outputStream.write(buffer, 0, count);
                // 进度通过 onProgressUpdate 在主线程交给界面; without a declared length there is no percentage
                if (fileLength > 0) {
                    // Multiplying before dividing keeps the percentage whole in long arithmetic:
                    // 2,048,000 of 4,096,000 bytes gives 204,800,000 / 4,096,000 = 50.
                    publishProgress((int) (total * 100 / fileLength));
                    Log.e("下载测试", (int) (total * 100 / fileLength)+"");
                }
            }
            Log.e("下载apk","5");


            outputStream.close();
            inputStream.close();
            connection.disconnect();

            // The absolute path is the success signal for onPostExecute; null means failure.
            return targetFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("APK_DOWNLOAD_ERROR", "下载APK时出错: " + e.getMessage());
            return null;
        }
    }
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Only the first value is forwarded, since publishProgress is always called with one
        // percentage.
        mView.showView(values[0]);
    }
    @Override
    protected void onPostExecute(String filePath) {
        super.onPostExecute(filePath);
        // A null path only comes from the IOException branch above.
        if (filePath != null) {
           installApk(new File(filePath));
        } else {
            Toast.makeText(activity, "APK文件下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }


    private void installApk(File apkFile) {
        Uri apkUri;
        // From Android N a file URI cannot be handed to another app, so the file is shared as a
        // FileProvider content URI with a read grant. The authority must match a provider declared
        // in the manifest whose paths cover the Downloads folder, or getUriForFile throws. Older
        // versions pass the file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(activity, "garneto.fylm.cc.fileprovider", apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
        } else {
            apkUri = Uri.fromFile(apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

}
