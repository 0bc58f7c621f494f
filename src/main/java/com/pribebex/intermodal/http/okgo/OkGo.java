/*
 * Process-wide holder for the shared OkHttp client, the common headers and a main-thread Handler
 * used to deliver results. Requests made by post copy the common headers when they are
 * constructed, and later take the client and Handler from this instance. Setup calls therefore
 * belong before any request is built. cancelTag both drops deliveries still waiting on the Handler
 * and cancels OkHttp calls carrying the same tag.
 */
package com.pribebex.intermodal.http.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.pribebex.intermodal.http.okgo.cache.CacheMode;
import com.pribebex.intermodal.http.okgo.model.HttpHeaders;
import com.pribebex.intermodal.http.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 网络请求入口
 */
public class OkGo {

    private Application context;
    private Handler mDelivery;
    private OkHttpClient okHttpClient;
    private HttpHeaders mCommonHeaders;
    private CacheMode mCacheMode;
    private long mCacheTime;
    private int mRetryCount;

    /**
     * Bound to the main looper, so every delivered callback runs on the UI thread.
     */
    private OkGo() {
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Holder idiom: class initialisation creates the single instance on first use, and the JVM
     * makes that thread-safe.
     */
    private static class OkGoHolder {
        private static OkGo holder = new OkGo();
    }

    public static OkGo getInstance() {
        return OkGoHolder.holder;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        // Falls back to a default client when none was set, so requests work even without
        // setOkHttpClient.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder().build();
        }
        return okHttpClient;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        // Headers merge into one map: a later call with the same name overwrites the earlier
        // value.
        if (mCommonHeaders == null) {
            mCommonHeaders = new HttpHeaders();
        }
        mCommonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return mCommonHeaders;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        mCacheMode = cacheMode;
        return this;
    }

    public OkGo setCacheTime(long cacheTime) {
        mCacheTime = cacheTime;
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        mRetryCount = retryCount;
        return this;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    /**
     * 取消该tag的全部请求，其回调不再执行
     */
    public void cancelTag(Object tag) {
        // Removes Runnables posted with this tag as their token, meaning results already waiting
        // for the main thread; tag must be non-null because tag.equals is called below.
        mDelivery.removeCallbacksAndMessages(tag);
        // Queued and running calls are scanned separately, and only those whose request tag equals
        // the given one are cancelled.
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
