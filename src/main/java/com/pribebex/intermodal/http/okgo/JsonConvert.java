/*
 * Turns an OkHttp response into T. The body is parsed as a JSON object whose code field must be
 * 200; otherwise an IllegalStateException carries the server msg, which is empty if absent or
 * null. On success the whole object, not just data, is mapped by Gson to the Type or Class given
 * at construction.
 */
package com.pribebex.intermodal.http.okgo;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把服务器返回的json解析成请求的类型，code不是200时抛出带服务器msg的异常
 */
public class JsonConvert<T> {

    /**
     * A single shared Gson; Gson instances can be used from several threads at once.
     */
    private static final Gson GSON = new Gson();

    private Type type;
    private Class<T> clazz;

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // string() reads and consumes the body, so it can be read only once per response.
        String json = body.string();
        // A body that is not a JSON object makes Gson throw here, and that exception reaches the
        // caller unchanged.
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        JsonElement code = object.get("code");
        if (code == null || code.getAsInt() != 200) {
            JsonElement msg = object.get("msg");
            throw new IllegalStateException(msg == null || msg.isJsonNull() ? "" : msg.getAsString());
        }
        // Each constructor sets exactly one of type and clazz; pass a Type for a generic target
        // such as McResponse<List<X>> so the type arguments are kept.
        return GSON.fromJson(object, type != null ? type : clazz);
    }
}
