/*
 * Holds one application-wide context and uses it to build two pieces of HTTP client setup: a
 * builder for an interceptor that adds common request headers, and a cookie jar backed by shared
 * preferences. init must run before getInstance, which otherwise throws, and later init calls keep
 * the first context.
 */
package com.garneto.fylm.base.net;

import android.content.Context;

import com.garneto.fylm.base.net.persistentcookiejar.ClearableCookieJar;
import com.garneto.fylm.base.net.persistentcookiejar.PersistentCookieJar;
import com.garneto.fylm.base.net.persistentcookiejar.cache.SetCookieCache;
import com.garneto.fylm.base.net.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.garneto.fylm.utils.SPUtils;
import com.garneto.fylm.utils.SystemUtil;

public class CommParamsInterceptorUtil {
    private Context mContext;
    private static CommParamsInterceptorUtil instance;

    CommParamsInterceptorUtil(Context context) {
        mContext = context;
    }

    /**
     * Creates the instance only on the first call; any later call is ignored, even with a
     * different context, so the first context is the one used for the user agent and cookie
     * storage.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (CommParamsInterceptorUtil.class) {
                if (instance == null) {
                    instance = new CommParamsInterceptorUtil(context);
                }
            }
        }
    }

    public static CommParamsInterceptorUtil getInstance() {
        if (instance == null) {
            throw new IllegalStateException("You must be init CommParamsInterceptorUtil first");
        }
        return instance;
    }


    public CommParamsInterceptor.Builder create() {
        CommParamsInterceptor.Builder builder = new CommParamsInterceptor.Builder();
        // The token is read from preferences each time create runs, so a builder made before login
        // keeps the value stored at that moment, not one saved later.
        builder.type(CommParamsInterceptor.Builder.Type.HEADER)
                .params("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8; multipart/form-data")
                .params("User-Agent", SystemUtil.getUserAgent(mContext))
                .params("Authorization", "Bearer " + SPUtils.getInstance().getString("key_user_info_token"));
        return builder;
    }

    /**
     * Each call builds a new jar with its own cache, so a caller that wants one shared in-memory
     * cache must keep and reuse the returned jar.
     */
    public ClearableCookieJar getCookieJar() {
        return new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(mContext));
    }
}
