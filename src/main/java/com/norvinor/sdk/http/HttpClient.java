/*
 * Single shared HTTP client that runs each request on a cached thread pool and posts the outcome
 * back to the main thread through a Handler. The public request, post, get and bitmap methods all
 * lead into send or loadBitmap. open builds the connection, issuing a GET when no parameters are
 * given and a URL-encoded UTF-8 form POST otherwise. Text results arrive as Success with the
 * status code and body, and any exception arrives as Error.
 */
package com.norvinor.sdk.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.norvinor.sdk.httplister.HttpBitmapLister;
import com.norvinor.sdk.httplister.HttpResultLister;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求：在后台线程执行，结果回到主线程
 */
public class HttpClient {
    private static HttpClient instance;
    /**
     * A cached pool starts a new thread whenever all threads are busy, so parallel requests are
     * not queued.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Lazily created under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /** POST 表单（url 编码，UTF-8） */
    public void request(String url, Map<String, ?> params, HttpResultLister lister) {
        send(url, params, lister);
    }

    /** GET，lister 可为 null */
    public void request(String url, HttpResultLister lister) {
        send(url, null, lister);
    }

    public void post(String url, Map<String, String> params, HttpResultLister lister) {
        send(url, params, lister);
    }

    public void requestWithParams(String url, Map<String, String> params, HttpResultLister lister) {
        send(url, params, lister);
    }

    public void get(String url, HttpResultLister lister) {
        send(url, null, lister);
    }

    /**
     * Same as loadBitmap. The lister is called without a null check, so it must not be null.
     */
    public void requestBitmap(String url, HttpBitmapLister lister) {
        loadBitmap(url, lister);
    }

    public void loadBitmap(final String url, final HttpBitmapLister lister) {
        pool.execute(() -> {
            try {
                HttpURLConnection conn = open(url, null);
                Bitmap bitmap;
                try (InputStream in = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    conn.disconnect();
                }
                // A stream that BitmapFactory cannot decode gives null, which is turned here into
                // an IOException so it reaches Error.
                if (bitmap == null) {
                    throw new IOException("图片解析失败: " + url);
                }
                final Bitmap result = bitmap;
                mainHandler.post(() -> lister.Success(result));
            } catch (final Exception e) {
                mainHandler.post(() -> lister.Error(e));
            }
        });
    }

    private void send(final String url, final Map<String, ?> params, final HttpResultLister lister) {
        pool.execute(() -> {
            try {
                HttpURLConnection conn = open(url, params);
                final int status = conn.getResponseCode();
                // Statuses of 400 and above read the error stream, which can be null. Such
                // responses still go to Success with their status; only exceptions go to Error.
                InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                final String body = in == null ? "" : read(in);
                conn.disconnect();
                if (lister != null) {
                    mainHandler.post(() -> lister.Success(status, body));
                }
            } catch (final Exception e) {
                if (lister != null) {
                    mainHandler.post(() -> lister.Error(e));
                }
            }
        });
    }

    /** params 为 null 时 GET，否则 POST 表单 */
    private static HttpURLConnection open(String url, Map<String, ?> params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each time out after 15 seconds, raising an exception that becomes an
        // Error callback.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (params != null) {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                Object value = entry.getValue();
                // Keys and values are URL-encoded in UTF-8, and a null value becomes empty: {a: "x
                // y", b: null} gives a=x+y&b=.
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            }
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Writing the body sends the request, so this must happen after the method and headers
            // are set.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
        }
        return conn;
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies in 4096-byte chunks until the end of the stream, then decodes the whole
            // buffer as UTF-8. The stream is closed even on failure.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
