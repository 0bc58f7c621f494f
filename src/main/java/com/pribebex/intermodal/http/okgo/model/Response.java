/*
 * Result holder built only through success or error; each factory sets exactly one of body and
 * exception. success can still carry a null body, for example when the converter returned null for
 * an empty body.
 */
package com.pribebex.intermodal.http.okgo.model;

/**
 * 请求结果: 成功时有body，失败时有exception
 */
public final class Response<T> {

    private T body;
    private Throwable throwable;

    public static <T> Response<T> success(T body) {
        Response<T> response = new Response<>();
        response.body = body;
        return response;
    }

    public static <T> Response<T> error(Throwable throwable) {
        Response<T> response = new Response<>();
        response.throwable = throwable;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }
}
