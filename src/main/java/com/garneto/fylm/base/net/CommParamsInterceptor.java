/*
 * A Builder collects key/value pairs and a Type, and build() copies them into the interceptor.
 * intercept then rewrites each outgoing request before passing it down the chain. Because of the
 * copy, later params calls on the same Builder leave interceptors that were already built
 * unchanged.
 */
package com.garneto.fylm.base.net;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the parameters gathered by its Builder to every request; of type HEADER they are set as
 * request headers (a header the request already has is replaced; a body's own content type
 * still wins, as OkHttp sets it afterwards).
 */
public class CommParamsInterceptor implements Interceptor {
    private final Builder.Type type;
    private final Map<String, String> params;

    private CommParamsInterceptor(Builder builder) {
        type = builder.type;
        // The copy is a LinkedHashMap, so headers are applied in the order they were added.
        params = new LinkedHashMap<>(builder.params);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        // HEADER is the enum's only value and the default, so every built interceptor adds its
        // params as headers.
        if (type == Builder.Type.HEADER) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                request.header(param.getKey(), param.getValue());
            }
        }
        // newBuilder works on a copy, so the chain's original request stays as it was and only the
        // rebuilt one goes on.
        return chain.proceed(request.build());
    }

    public static class Builder {
        public enum Type { HEADER }

        private Type type = Type.HEADER;
        private final Map<String, String> params = new LinkedHashMap<>();

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        /**
         * A repeated key overwrites the earlier value but keeps that key's first position in the
         * order.
         */
        public Builder params(String key, String value) {
            params.put(key, value);
            return this;
        }

        public CommParamsInterceptor build() {
            return new CommParamsInterceptor(this);
        }
    }
}
