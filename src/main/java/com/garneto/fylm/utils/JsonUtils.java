/*
 * One shared Gson instance serializes any object and, by default, leaves out null fields.
 */
package com.garneto.fylm.utils;

import com.google.gson.Gson;

/** Request bodies as JSON. */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
