/*
 * Drives push messages through the Getui SDK classes into DemoIntentService and checks what the
 * service stores and shows. push registers the service, hands the SDK a pass-through message, then
 * runs the service with the intent the SDK started. The first test follows one message into the
 * database as unread, into a notification, and onto the message and notice screens. After those
 * screens have shown it, the message reads back as read. The second test sends a repeated id and a
 * message of another type, and expects only the first message to be kept.
 */
package com.zenvetia.fhcloudpark.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.PushService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.activity.MyMessageActivity;
import com.zenvetia.fhcloudpark.activity.NoticeActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.database.ParkDbHelper;
import com.zenvetia.fhcloudpark.model.MessageInfoItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DemoIntentServiceTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Searches a view tree depth-first for a TextView whose whole text equals the given string; it
     * stops at the first match and returns false when none matches.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Push registered as WelcomeActivity registers it; a pass-through message delivered to the intent service. */
    private void push(String payload) {
        // Initialise, register the intent service and turn push on before receiveMessage, whose
        // acceptance is asserted before going on.
        PushManager push = PushManager.getInstance();
        push.initialize(app, PushService.class);
        push.registerPushIntentService(app, DemoIntentService.class);
        push.turnOnPush(app);
        assertTrue(push.receiveMessage(app, new GTTransmitMessage("app", "task", "m1", payload.getBytes(),
                app.getPackageName(), push.getClientid(app))));
        // The SDK delivers by starting a service. That started intent is replayed through a
        // Robolectric-built DemoIntentService with start id 1, because Robolectric does not run
        // started services by itself.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DemoIntentService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void parkingPushIsStoredNotifiedAndListedAsReadInNotices() {
        // Signing in sets the session id and phone under which the message is stored and read back
        // below.
        rule.signIn("13800000011");
        // The type is read under the key "" that the service names (see the report); msgid and text as named.
        push("{\"msgid\":\"p1\",\"text\":\"京A12345 入场\",\"\":\"1\"}");

        List<MessageInfoItem> stored = ParkDbHelper.MessageDao.getList(app, GlobalState.sessionid, "13800000011");
        assertEquals(1, stored.size());
        // The message is stored unread (0), and the notification with id 0 carries the message
        // text.
        assertEquals(0, stored.get(0).getIsRead());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("京A12345 入场", shadowOf(nm).getNotification(0).extras.getString("android.text"));

        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // Idling lets the message screen finish loading before its view tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasText(messages.getWindow().getDecorView(), "京A12345 入场"));
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertTrue(hasText(notices.getWindow().getDecorView(), "京A12345 入场"));
        // After both screens have shown it, the stored message reads back as read (1).
        assertEquals(1, ParkDbHelper.MessageDao.getList(app, GlobalState.sessionid, "13800000011").get(0).getIsRead());
    }

    @Test
    public void repeatedOrPaymentPushesAreNotStored() {
        rule.signIn("13800000012");
        push("{\"msgid\":\"p2\",\"text\":\"first\",\"\":\"2\"}");
        // The same msgid p2 arrives with new text and is dropped, so the kept text stays "first".
        push("{\"msgid\":\"p2\",\"text\":\"again\",\"\":\"2\"}");
        // Type "21" with a new id is not stored either, leaving one row for this phone.
        push("{\"msgid\":\"p3\",\"text\":\"paid\",\"\":\"21\"}");
        List<MessageInfoItem> stored = ParkDbHelper.MessageDao.getList(app, GlobalState.sessionid, "13800000012");
        assertEquals(1, stored.size());
        assertEquals("first", stored.get(0).getText());
    }
}
