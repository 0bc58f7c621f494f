/*
 * OkHttp interceptor that, once switched to BODY, logs the request line, headers and body, then
 * the response status, URL, elapsed time and up to 1 MiB of body. All lines go to one Android log
 * priority under the given tag. The level is volatile, so it can be changed from another thread
 * while requests run; in NONE the chain proceeds with no logging work at all. A network failure is
 * logged and then rethrown unchanged, so callers still see it.
 */
package com.pribebex.intermodal.http.okgo;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * 打印请求和返回的日志
 */
public class HttpLoggingInterceptor implements Interceptor {

    /**
     * Only two levels: NONE skips every log step, BODY logs everything for both request and
     * response.
     */
    public enum Level {
        NONE,       //不打印
        BODY        //打印请求和返回的全部内容
    }

    /**
     * Starts at NONE, so nothing is logged until setPrintLevel(BODY) is called.
     */
    private volatile Level printLevel = Level.NONE;
    private int priority = Log.DEBUG;
    private String tag;

    public HttpLoggingInterceptor(String tag) {
        this.tag = tag;
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    /**
     * Maps java.util.logging levels onto Android priorities by threshold: SEVERE and above become
     * ERROR, WARNING becomes WARN, INFO becomes INFO, and anything lower, such as FINE, becomes
     * DEBUG.
     */
    public void setColorLevel(java.util.logging.Level level) {
        int value = level.intValue();
        if (value >= java.util.logging.Level.SEVERE.intValue()) {
            priority = Log.ERROR;
        } else if (value >= java.util.logging.Level.WARNING.intValue()) {
            priority = Log.WARN;
        } else if (value >= java.util.logging.Level.INFO.intValue()) {
            priority = Log.INFO;
        } else {
            priority = Log.DEBUG;
        }
    }

    private void log(String message) {
        Log.println(priority, tag, message);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        log("--> " + request.method() + " " + request.url());
        // The header block is trimmed and each of its lines is tab-indented beneath the request
        // line.
        log("\t" + request.headers().toString().trim().replace("\n", "\n\t"));
        if (request.body() != null) {
            // The body is serialised into a separate buffer and decoded as UTF-8 only for the log.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            log("\tbody:" + buffer.readUtf8());
        }
        log("--> END " + request.method());

        // Timing starts after the request is logged, so logging time is not counted in the
        // reported milliseconds.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        // Logs the URL of the request that produced this response, taken from the response itself.
        log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + tookMs + "ms)");
        // peekBody copies at most 1 MiB without consuming the body, so the caller can still read
        // the full stream afterwards.
        log("\tbody:" + response.peekBody(1024 * 1024).string());
        log("<-- END HTTP");
        return response;
    }
}
