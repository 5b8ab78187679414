/*
 * Sends HTTP requests with one shared OkHttp client. request runs a blocking call, POSTing params
 * as a JSON body when it is non-empty and otherwise issuing a GET, and returns the response body
 * text. requestAsync runs request on a new thread and maps the outcome onto HttpCallback.
 */
package cn.com.oblenex.star.cloudtalk.general.http;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import cn.com.oblenex.star.cloudtalk.general.utils.LogUtils2;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class HttpHelper {

    /**
     * One client is reused by every request, so its connection pool and settings are shared.
     */
    private static OkHttpClient client = new OkHttpClient();
    private static MediaType jsonMediaType = MediaType.parse("application/json;charset=utf-8");

    /**************
     *   异步请求
     **************/
    public static void requestAsync(final String urlStr, final String params, final HttpCallback callback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    LogUtils2.d("HttpHelper", "======urlStr======" + urlStr);
                    String result = request(urlStr, params);
                    LogUtils2.d("HttpHelper", "=======params=======" + params + "=====result=====" + result);
                    if (callback != null) {
                        // The callback runs on the worker thread, not the main thread. A null or
                        // empty body, such as after a socket error, gives onError(1), and any
                        // thrown exception gives onError(99).
                        if (result == null || result.equals(""))
                            callback.onError(1);
                        else
                            callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null)
                        callback.onError(99);
                }
            }
        }.start();
    }

    /****************
     *   同步请求
     **************/
    public static String request(String urlStr, String params) throws IOException {
        try {
            Request request;
            // Null or empty params means no body, and Request.Builder then defaults to GET.
            if (null != params && !params.equals("")) {
                RequestBody body = RequestBody.create(jsonMediaType, params);
                request = new Request.Builder()
                        .url(urlStr)
                        .post(body)
                        .build();
            } else {
                request = new Request.Builder()
                        .url(urlStr)
                        .build();
            }
            Response response = client.newCall(request).execute();
            // The body text is returned for any status code; string() reads it fully.
            return response.body().string();
        } catch (SocketException e) {
            // Socket errors and timeouts both return null, while any other IOException propagates
            // to the caller.
            e.printStackTrace();
            LogUtils2.e("HttpHelper", "SocketException is error");
            return null;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            LogUtils2.e("HttpHelper", "SocketTimeoutException is error");
            return null;
        }
    }
}
