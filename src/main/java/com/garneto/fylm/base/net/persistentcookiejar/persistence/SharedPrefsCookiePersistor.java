/*
 * Each cookie is stored under its SetCookieCache identity, with Cookie.toString as the value.
 * loadAll rebuilds cookies by parsing that value against the url at the front of the key. saveAll
 * and removeAll batch their changes into one editor.
 */
package com.garneto.fylm.base.net.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.garneto.fylm.base.net.persistentcookiejar.cache.SetCookieCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies in the SharedPreferences file "CookiePersistence": the key is the cookie's identity, the
 * value its Set-Cookie form, read back against its own domain and path.
 */
public class SharedPrefsCookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            HttpUrl url = HttpUrl.parse(key.substring(0, key.indexOf('|')));
            // Parsing against the cookie's own url restores its domain and path. An entry that
            // fails to parse is skipped rather than failing the whole load.
            Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            // The same key as the cache uses, so a newer cookie overwrites the stored one and
            // removeAll finds it.
            editor.putString(SetCookieCache.identity(cookie), cookie.toString());
        }
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a later loadAll sees the change.
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.remove(SetCookieCache.identity(cookie));
        }
        editor.apply();
    }
}
