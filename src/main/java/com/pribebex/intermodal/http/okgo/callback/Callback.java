/*
 * Lifecycle contract for one request: onStart, then convertResponse, then exactly one of onSuccess
 * or onError, then onFinish, with none of the last three for a cancelled call.
 */
package com.pribebex.intermodal.http.okgo.callback;

import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.http.okgo.request.base.Request;

/**
 * 请求回调: onStart在调用线程，convertResponse在网络线程，其余在主线程
 */
public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    /**
     * Anything thrown here is delivered to onError as that same throwable.
     */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
