/*
 * Adapter that lets OkHttp read and write cookies through a CookieStore. It passes the URL and
 * list straight through with no filtering of its own, and loading returns whatever list the store
 * gives.
 */
package com.pribebex.intermodal.http.okgo.cookie;

import com.pribebex.intermodal.http.okgo.cookie.store.CookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 把okhttp的cookie交给CookieStore保存
 */
public class CookieJarImpl implements CookieJar {

    private CookieStore cookieStore;

    public CookieJarImpl(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookie(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookie(url);
    }
}
