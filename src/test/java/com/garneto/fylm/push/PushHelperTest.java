/*
 * Builds a notification-type UMessage whose after_open is go_activity and whose target is
 * NoticeActivity. It delivers the message through the push agent, so that the app's handlers post
 * a system notification and a toast, then clicks it and checks which activity starts. Each step
 * waits on AppHost.run so the handlers' posted work can finish.
 */
package com.garneto.fylm.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.activity.NoticeActivity;
import com.garneto.fylm.host.AppHost;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Push: the handlers LhApp sets on the push agent show a delivered notification, and a tap opens the screen it names. */
public class PushHelperTest extends AppTestCase {

    @Test
    public void aPushedNotificationShowsAndItsTapOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UMessage message = new UMessage(new JSONObject().put("display_type", "notification").put("title", "端午活动")
                .put("text", "签到奖励翻倍").put("after_open", "go_activity").put("activity", NoticeActivity.class.getName()));
        // Delivery goes through the agent the app configured, so the app's own message handler
        // builds the notification.
        PushAgent.getInstance(app).deliver(message);
        AppHost.run(100);
        // The first notification posted must carry the message's title as its EXTRA_TITLE.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("端午活动", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(toast().startsWith("pushhelper----dealWithNotificationMessage: "));

        // Clicking the same message must start the activity class named in its "activity" field.
        PushAgent.getInstance(app).click(message);
        AppHost.run(100);
        assertEquals(NoticeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
