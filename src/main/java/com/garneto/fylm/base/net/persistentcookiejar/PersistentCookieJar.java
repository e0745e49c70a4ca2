/*
 * Combines an in-memory SetCookieCache with a SharedPrefsCookiePersistor. The constructor seeds
 * the cache from disk, saveFromResponse writes new cookies to both stores, and loadForRequest
 * filters the cache by url while purging expired cookies from both. The two OkHttp callbacks are
 * synchronized on the jar because parallel requests share the cache and its iterator.
 */
package com.garneto.fylm.base.net.persistentcookiejar;

import com.garneto.fylm.base.net.persistentcookiejar.cache.SetCookieCache;
import com.garneto.fylm.base.net.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps the server's cookies across clients and app starts: all of them in memory, those with an
 * expiry date also in SharedPreferences, from where a new jar starts. Expired cookies are dropped
 * when a request looks for cookies.
 */
public class PersistentCookieJar implements ClearableCookieJar {
    private final SetCookieCache cache;
    private final SharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        // A stored cookie whose date has passed is loaded anyway and dropped by the first
        // loadForRequest.
        cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            // Session cookies stay in memory only, so they end with the process.
            if (cookie.persistent()) {
                persistent.add(cookie);
            }
        }
        persistor.saveAll(persistent);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        long now = System.currentTimeMillis();
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            // Every cached cookie is checked, not only those for this url, so one request cleans
            // the whole cache. A session cookie's expiresAt lies far in the future, so it never
            // counts as expired.
            if (cookie.expiresAt() < now) {
                expired.add(cookie);
                // Removing through the iterator is the only way to delete from the map during the
                // loop without a ConcurrentModificationException.
                it.remove();
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        // Removing them from disk too keeps the next start from loading them again.
        persistor.removeAll(expired);
        return valid;
    }
}
