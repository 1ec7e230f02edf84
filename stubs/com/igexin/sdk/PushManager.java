// Stand-in for Getui push's PushManager: keeps the client id and on/off state on the device; with no push server,
// a message comes in through receiveMessage, which hands it to the registered intent service.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("igexin_push", Context.MODE_PRIVATE);
    }

    /** Registers this device once: the client id it gets stays the same afterwards. */
    public void initialize(Context context, Class<?> pushService) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString("cid", null) == null) {
            prefs.edit().putString("cid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean("on", false);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean("on", true).apply();
    }

    public String getClientid(Context context) {
        return prefs(context).getString("cid", null);
    }

    /** A receipt can be sent only by a registered device with push on; there is no server to keep it. */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        return isPushTurnedOn(context) && getClientid(context) != null;
    }

    /** Delivers a pass-through message as the push server would; false if push is off or nothing is registered. */
    public boolean receiveMessage(Context context, GTTransmitMessage message) {
        if (intentService == null || !isPushTurnedOn(context)) {
            return false;
        }
        Intent intent = new Intent(context, intentService).putExtra(GTIntentService.EXTRA_MESSAGE, message);
        return context.startService(intent) != null;
    }
}
