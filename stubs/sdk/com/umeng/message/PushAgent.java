// Stand-in for Umeng push (com.umeng.message), which no registry here serves. There is no push server here:
// PushAgent keeps the handlers and callbacks the app sets, and whoever stands for the server hands it a
// message with deliver() or a tap on its notification with click(); it passes them on, on the main thread,
// to the message handler or the notification click handler (a default one where the app set none). A token
// from a vendor channel goes to the third-party token callback.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushConnectStateListener;
import com.umeng.message.api.UPushInAppMessageCallback;
import com.umeng.message.api.UPushThirdTokenCallback;
import com.umeng.message.entity.UMessage;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private String resourcePackageName;
    private int displayNotificationNumber;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private UPushThirdTokenCallback thirdTokenCallback;
    /**
     * Neither this callback nor connectStateListener is ever called here, since nothing connects;
     * Umeng calls them for in-app messages and connection changes.
     */
    private UPushInAppMessageCallback inAppMessageCallback;
    private UPushConnectStateListener connectStateListener;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One agent per application (a new Application, as each Robolectric test has, gets a new one). */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public void setDisplayNotificationNumber(int number) {
        // The number is only stored: UmengMessageHandler here posts every message with no cap,
        // whereas Umeng keeps at most this many of its notifications shown.
        displayNotificationNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void setThirdTokenCallback(UPushThirdTokenCallback callback) {
        thirdTokenCallback = callback;
    }

    public void setInAppMessageCallback(UPushInAppMessageCallback callback) {
        inAppMessageCallback = callback;
    }

    public void setConnectStateListener(UPushConnectStateListener listener) {
        connectStateListener = listener;
    }

    /** A message arrives: a "custom" one goes to dealWithCustomMessage, any other is a notification. */
    public void deliver(final UMessage message) {
        post(new Runnable() {
            @Override
            public void run() {
                if ("custom".equals(message.get("display_type"))) {
                    messageHandler.dealWithCustomMessage(context, message);
                } else {
                    messageHandler.dealWithNotificationMessage(context, message);
                }
            }
        });
    }

    /** The user taps the message's notification: its "after_open" picks the handler's action. */
    public void click(final UMessage message) {
        post(new Runnable() {
            @Override
            public void run() {
                String afterOpen = message.get("after_open");
                if ("go_activity".equals(afterOpen)) {
                    clickHandler.openActivity(context, message);
                } else if ("go_url".equals(afterOpen)) {
                    clickHandler.openUrl(context, message);
                } else {
                    clickHandler.launchApp(context, message);
                }
            }
        });
    }

    /** A vendor channel registered this device (see HuaWeiRegister). */
    public void onThirdToken(final String type, final String token) {
        post(new Runnable() {
            @Override
            public void run() {
                if (thirdTokenCallback != null) {
                    thirdTokenCallback.onToken(type, token);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
