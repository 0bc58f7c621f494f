/*
 * Keeps cookies in a map keyed by host. A saved cookie replaces any earlier one with the same name
 * for that host, and loading returns only unexpired cookies that match the URL. Both methods lock
 * the store, since OkHttp calls the cookie jar from its worker threads.
 */
package com.pribebex.intermodal.http.okgo.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 内存中的cookie，进程结束即丢失
 */
public class MemoryCookieStore implements CookieStore {

    private final Map<String, List<Cookie>> memoryCookies = new HashMap<>();

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        // Keyed by exact host, so a cookie set by a.example.com is not offered to b.example.com
        // even when its domain would allow it.
        List<Cookie> saved = memoryCookies.get(url.host());
        if (saved == null) {
            saved = new ArrayList<>();
            memoryCookies.put(url.host(), saved);
        }
        for (Cookie cookie : cookies) {
            Iterator<Cookie> it = saved.iterator();
            while (it.hasNext()) {
                // Replacement is by name only, ignoring domain and path: A=1 followed by A=2
                // leaves just A=2.
                if (it.next().name().equals(cookie.name())) {
                    it.remove();
                }
            }
            saved.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> saved = memoryCookies.get(url.host());
        if (saved != null) {
            // Expired cookies are skipped when read rather than removed from the list.
            long now = System.currentTimeMillis();
            for (Cookie cookie : saved) {
                // matches checks the cookie's domain, path and secure flag against the URL.
                if (cookie.expiresAt() > now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        // Always a new list, empty for an unknown host and never null.
        return result;
    }
}
