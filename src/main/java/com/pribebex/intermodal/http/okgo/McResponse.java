/*
 * Generic envelope whose data field is typed by T; the fields are public so a JSON mapper can fill
 * them directly.
 */
package com.pribebex.intermodal.http.okgo;

/**
 * 服务器统一返回格式 {"code":200,"msg":"","data":...}
 */
public class McResponse<T> {

    public int code;
    public String msg;
    public T data;
}
