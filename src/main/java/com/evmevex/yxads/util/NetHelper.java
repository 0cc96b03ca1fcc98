/*
 * Sends a gift code to the server on a new background thread, then hands the response body or the
 * error to the callback on the main thread. serverUrl is shared static state and is read each time
 * a request is built, so init must run first; mosads_mymain_activity calls it at startup.
 */
package com.evmevex.yxads.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * 向礼包码服务器请求兑换，结果在主线程回调
 */
public class NetHelper {
    private static String serverUrl;

    public static void init(String url){
        serverUrl = url;
    }

    public static void fetchAward(final String code, final HttpCallback callback){
        // The handler is bound to the main looper, so callbacks run on the main thread whichever
        // thread called fetchAward.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The code is form-encoded, so "A B" is sent as code=A+B. If serverUrl is
                    // still null, the URL starts with "null" and throws MalformedURLException,
                    // which is an IOException, so onFail runs.
                    HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl + "?code=" + URLEncoder.encode(code, "UTF-8")).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // Any status other than 200, even another 2xx, becomes an IOException so that
                    // it reaches onFail.
                    if(conn.getResponseCode() != HttpURLConnection.HTTP_OK){
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    // With the delimiter set to start-of-input, next() returns the whole body as
                    // one token; an empty body yields "".
                    Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
                    final String body = scanner.hasNext() ? scanner.next() : "";
                    scanner.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(new ErrorInfo(e.toString()));
                        }
                    });
                }
            }
        }).start();
    }
}
