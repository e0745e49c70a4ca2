// Stand-in for Umeng push (com.umeng.message), which no registry here serves: what a tap on a pushed
// notification does, by its "after_open" (see UMessage): open the app, one of its activities, or an address.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void openActivity(Context context, UMessage message) {
        start(context, new Intent().setClassName(context, message.get("activity")));
    }

    public void launchApp(Context context, UMessage message) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            start(context, intent);
        }
    }

    public void openUrl(Context context, UMessage message) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(message.get("url"))));
    }

    /** The notification is gone; nothing else to do. */
    public void dismissNotification(Context context, UMessage message) {
    }

    private static void start(Context context, Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
