/*
 * Network helpers reached through one eagerly built instance. loadBitmap hands the URL and
 * listener to HttpClient's shared instance. The static downloadFile copies a URL's body into a
 * local file on a new thread and reports the outcome with a Toast on the main thread.
 */
package com.norvinor.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.httplister.HttpBitmapLister;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetHelper {
    private static final NetHelper instance = new NetHelper();

    public static NetHelper getInstance() {
        return instance;
    }

    public void loadBitmap(String url, HttpBitmapLister lister) {
        HttpClient.getInstance().loadBitmap(url, lister);
    }

    /** 后台下载文件到应用的外部文件目录，完成后提示保存位置 */
    public static void downloadFile(final Context context, final String url, final String fileName) {
        // The Handler is bound to the main looper, so a post from the worker shows the Toast on
        // the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File dir = context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when external storage is unavailable, so the app's
            // internal files directory is used instead.
            if (dir == null) {
                dir = context.getFilesDir();
            }
            File file = new File(dir, fileName);
            String text;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Try-with-resources closes both streams before disconnect runs. Any exception,
                // including an HTTP error that makes getInputStream throw, ends in the failure
                // message.
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    conn.disconnect();
                }
                text = "文件已下载，保存在：" + file.getAbsolutePath();
            } catch (Exception e) {
                text = "文件下载失败，请稍后再试";
            }
            final String message = text;
            handler.post(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
        }).start();
    }
}
