/*
 * Base callback with an empty onStart and onFinish and an onError that prints any exception's
 * stack trace. Subclasses therefore implement only convertResponse and onSuccess.
 */
package com.pribebex.intermodal.http.okgo.callback;

import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.http.okgo.request.base.Request;

/**
 * 回调的默认实现
 */
public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onError(Response<T> response) {
        if (response.getException() != null) {
            response.getException().printStackTrace();
        }
    }

    @Override
    public void onFinish() {
    }
}
