/*
 * Builds a form-encoded POST. Each parameter value becomes a form field and each header is set on
 * the request. The tag is attached so OkGo.cancelTag can find the call.
 */
package com.pribebex.intermodal.http.okgo.request;

import com.pribebex.intermodal.http.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * post请求，参数以表单提交
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        FormBody.Builder body = new FormBody.Builder();
        // Loops over the list for each name, so a name holding several values would become several
        // fields, in insertion order.
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                body.add(entry.getKey(), value);
            }
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            // header replaces any earlier value with the same name, so each map entry yields
            // exactly one header.
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder.post(body.build()).build();
    }
}
