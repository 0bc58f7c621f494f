/*
 * Lets web-bridge code ask the screen that hosts the page to reload, go back, or run a JavaScript
 * string.
 */
package com.pribebex.intermodal.webjs;

/**
 * WebJSInterface回调网页所在页面
 */
public interface WebJsCallback {
    void webReload();

    void webGoBack();

    void runJSCode(String codeStr);
}
