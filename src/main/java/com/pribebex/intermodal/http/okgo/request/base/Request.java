/*
 * Base of a fluent request builder; the self type R lets tag, params and headers chain while
 * returning the concrete subclass. The constructor copies OkGo's common headers at creation, so
 * headers added to OkGo later do not reach this request. Per-request headers override common ones
 * with the same name. execute calls onStart synchronously, enqueues an OkHttp call built by
 * generateRequest, and converts the body on the network thread. It then posts the outcome to the
 * main thread under the request tag so cancelTag can drop it.
 */
package com.pribebex.intermodal.http.okgo.request.base;

import android.os.SystemClock;

import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.callback.Callback;
import com.pribebex.intermodal.http.okgo.model.HttpHeaders;
import com.pribebex.intermodal.http.okgo.model.HttpParams;
import com.pribebex.intermodal.http.okgo.model.Response;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 请求的基类
 */
public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();

    public Request(String url) {
        this.url = url;
        // Null common headers are skipped by HttpHeaders.put, so this is fine before any are
        // added.
        headers.put(OkGo.getInstance().getCommonHeaders());
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, int value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public HttpParams getParams() {
        return params;
    }

    /**
     * Returns the first value stored for the name, or null when the name was never set.
     */
    public String getUrlParam(String key) {
        List<String> values = params.urlParamsMap.get(key);
        if (values != null && values.size() > 0) {
            return values.get(0);
        }
        return null;
    }

    /**
     * 生成okhttp的请求
     */
    protected abstract okhttp3.Request generateRequest();

    /**
     * 异步执行: onStart在当前线程，结果回到主线程
     */
    public void execute(final Callback<T> callback) {
        // Runs on the caller's thread before the OkHttp request is generated, so params or headers
        // added in onStart still take effect.
        callback.onStart(this);
        Call call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls also end up here; deliver then drops them because the call
                // reports itself cancelled.
                deliver(call, callback, Response.<T>error(e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Non-2xx statuses become an IOException carrying the code, so a 502 gives a
                    // message ending in (502) and goes to onError like a network failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("网络异常(" + response.code() + ")");
                    }
                    // Runs on OkHttp's worker thread; a converter such as JsonConvert throwing for
                    // a non-200 code also lands in onError.
                    T body = callback.convertResponse(response);
                    deliver(call, callback, Response.success(body), true);
                } catch (Throwable e) {
                    deliver(call, callback, Response.<T>error(e), false);
                } finally {
                    // Closing in finally releases the connection on every path, so the converter
                    // must finish reading the body before it returns.
                    response.close();
                }
            }
        });
    }

    /**
     * 以tag投递回主线程；已被OkGo.cancelTag取消的请求不再回调
     */
    private void deliver(final Call call, final Callback<T> callback, final Response<T> response, final boolean success) {
        // Posting with the request tag as token lets removeCallbacksAndMessages(tag) in cancelTag
        // drop it; the current uptime means run as soon as the main thread is free.
        OkGo.getInstance().getDelivery().postAtTime(new Runnable() {
            @Override
            public void run() {
                // Catches results posted after cancelTag already ran, which the Handler removal
                // could not catch.
                if (call.isCanceled()) {
                    return;
                }
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                // onFinish follows both outcomes, and is skipped along with them for cancelled
                // calls.
                callback.onFinish();
            }
        }, tag, SystemClock.uptimeMillis());
    }
}
