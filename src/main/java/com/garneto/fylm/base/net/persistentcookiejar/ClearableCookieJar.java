package com.garneto.fylm.base.net.persistentcookiejar;

import okhttp3.CookieJar;

/** The cookie jar type that CommParamsInterceptorUtil hands to the HTTP client. */
public interface ClearableCookieJar extends CookieJar {
}
