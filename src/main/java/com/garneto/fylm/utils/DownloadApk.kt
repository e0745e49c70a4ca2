/*
 * Downloads a URL asynchronously with OkHttp and streams the response body into a file at the
 * given path. downloadApk enqueues the call, and only a successful HTTP status with a body reaches
 * saveFile, which copies the body in 4096-byte chunks. A failed call or a failed write is logged.
 * A non-successful status is dropped without a log. Both callbacks run on an OkHttp background
 * thread, not the main thread.
 */
package com.garneto.fylm.utils

import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class DownloadApk {
    fun downloadApk(url: String, destinationPath: String) {
        val client = OkHttpClient()
        val request = Request.Builder()
            .url(url)
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e("DownloadApk", "download failed: " + e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    // 下载成功，获取响应的ResponseBody
                    response.body()?.let { responseBody ->
                        // 保存文件到目标路径
                        saveFile(responseBody, destinationPath)
                    }
                }
            }
        })
    }

    fun saveFile(body: ResponseBody, destinationPath: String) {
        try {
            val file = File(destinationPath)
            val inputStream: InputStream = body.byteStream()
            val outputStream = FileOutputStream(file)

            val buffer = ByteArray(4096)
            var bytesRead: Int
            // read returns -1 at end of stream, and each pass writes only bytesRead bytes, so a
            // short final read does not write leftover bytes from the previous chunk.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }

            outputStream.close()
            inputStream.close()
        } catch (e: IOException) {
            // A file cut short by a dropped connection or a failed write is not left behind.
            File(destinationPath).delete()
            Log.e("DownloadApk", "download failed: " + e.message)
        }
    }
}
