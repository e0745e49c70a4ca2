// Stand-in for Umeng push (com.umeng.message), which no registry here serves: one pushed message, read from
// its JSON. "display_type" is "notification" or "custom"; a notification has "title" and "text", and
// "after_open" says what a tap does: "go_app", "go_activity" (with "activity", a class name) or "go_url"
// (with "url").
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }

    public String get(String key) {
        return raw.optString(key);
    }
}
