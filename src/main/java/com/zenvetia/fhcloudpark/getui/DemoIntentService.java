/*
 * Receives callbacks from the Getui push SDK and turns each pass-through payload into a stored
 * message, an in-app Handler message or a system notification. onReceiveMessageData does most of
 * the work. It acknowledges the message, parses the JSON payload and drops repeats by comparing
 * msgid with the last id kept in preferences. It then stores most types in the message table and
 * either posts to a running activity's static Handler or calls showNotification. showNotification
 * builds a notification whose tap intent opens MainActivity with the type as an extra, and
 * refreshes the launcher badge from the stored message count. The remaining callbacks only log,
 * except onReceiveClientId, which records the client id in GlobalState.
 */
package com.zenvetia.fhcloudpark.getui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.notification.builder.NotificationBuilder;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.activity.HomeActivity;
import com.zenvetia.fhcloudpark.activity.MainActivity;
import com.zenvetia.fhcloudpark.activity.PayParkingActivity;
import com.zenvetia.fhcloudpark.app.FHParkApp;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.database.ParkDbHelper;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.MessageInfoItem;
import com.zenvetia.fhcloudpark.utils.ApkInstaller;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

/**
 *个推推送自定义消息接收Service
 */
public class DemoIntentService extends GTIntentService {

    /**
     * 停车消息
     */
    public static final String MSG_TYPE_PARK = "1";

    /**
     * 欠费提醒消息
     */
    public static final String MSG_TYPE_ARREARAGE = "2";

    /**
     * 自动扣费消息
     */
    public static final String MSG_TYPE_AUTODEDUCTION = "3";

    /**
     * 停车券到期消息
     */
    public static final String MSG_TYPE_COUPON_EXPIRE = "4";

    /**
     * 免费离开消息
     */
    public static final String MSG_TYPE_FREELEAVE = "5";

    /**
     * 停车券发放消息
     */
    public static final String MSG_TYPE_COUPON_GIVE = "6";

    /**
     * Compared against the payload's type value like the other constants; in onReceiveMessageData
     * it is stored but matches no dispatch case, and showNotification has an empty case for it, so
     * it never produces a notification.
     */
    public static final String MSG_TYPE_ACTIVE = "7";

    /**
     * 欠费二次提醒消息
     */
    public static final String MSG_TYPE_ARREARAGESECOND = "8";

    /**
     * 缴费离开消息
     */
    public static final String MSG_TYPE_PAYLEAVE = "9";

    /**
     * Routed to MainActivity's handler when that activity is running, otherwise shown as a
     * notification; unlike most types, its stored row is not marked read on in-app delivery.
     */
    public static final String MSG_TYPE_SSTZ = "10";

    /**
     * Handled like MSG_TYPE_SSTZ: an in-app Handler message or a notification, and the row stays
     * unread either way.
     */
    public static final String MSG_TYPE_CLJB = "11";

    /**
     * 车主车辆被他人绑定消息
     */
    public static final String MSG_TYPE_CZBBD = "13";

    /**
     * 支付成功消息
     */
    public static final String MSG_TYPE_PAYSUCCESS = "21";

    /**
     * 支付失败消息
     */
    public static final String MSG_TYPE_PAYFAILD = "22";


    /**
     * Set at the start of every onReceiveMessageData call; showNotification and refreshBadgeCount
     * read it, so they only work after a pass-through message has arrived.
     */
    private Context appContext;

    /**
     * 推送刷新桌面数据角标
     */
    private void refreshBadgeCount() {
        // Reads the same "MOBILE" preference that onReceiveMessageData writes into each stored
        // item, so the count query receives the phone number and session id the new rows were
        // saved with.
        String mMobile = PrefsHelper.getInstance(appContext).getString("MOBILE", "");
        int count = ParkDbHelper.MessageDao.getCount(this, GlobalState.sessionid, mMobile);
        // A count of zero leaves the current badge untouched rather than clearing it; with 3
        // matching rows the badge becomes 3.
        if (count > 0) {
            ShortcutBadger.applyCount(appContext, count);
        }
    }

    /**
     * 消息发送结果回馈
     */
    private void logCommandResult(FeedbackCmdMessage feedback) {
        // Every field is read only to be logged; nothing here changes state.
        String appid = feedback.getAppid();
        String taskid = feedback.getTaskId();
        String actionid = feedback.getActionId();
        String result = feedback.getResult();
        long timestamp = feedback.getTimeStamp();
        String cid = feedback.getClientId();

        Log.d("GetuiSdkDemo", "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    /**
     * 标签扩展数据回馈
     */
    private void logSetTagResult(SetTagCmdMessage tag) {
        String sn = tag.getSn();
        String code = tag.getCode();

        String text = "";
        // Integer.valueOf throws NumberFormatException if the code is not numeric, and that
        // exception is not caught in this method; every listed case leaves text as it was, so only
        // sn and code carry information in the log line.
        switch (Integer.valueOf(code)) {
            case 0:
                text = "";

                break;
            case 20001:
                text = "";

                break;
            case 20002:
                text = "";

                break;
            case 20003:
                text = "";

                break;
            case 20004:
                text = "";

                break;
            case 20005:
                text = "";

                break;
            case 20006:
                text = "";

                break;
            case 20008:
                text = "";

                break;
            case 20009:
                text = "";

                break;
            case 20010:
                text = "";

                break;
            default:
                break;
        }

        Log.d("GetuiSdkDemo", "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        // The service process id is only logged.
        Log.d("GetuiSdkDemo", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
        //接收通知到达的消息
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
        //点击通知的消息
    }

    /**
     * 接收 cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GetuiSdkDemo", "onReceiveClientId -> " + "clientid = " + clientid);
        // A null or empty id is ignored, so GlobalState.clientId keeps any value it already had.
        if (clientid != null && !clientid.isEmpty()) {
            GlobalState.clientId = clientid;
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // The online state is only logged and not stored anywhere.
        Log.d("GetuiSdkDemo", "onReceiveOnlineState -> " + (online ? "online" : "offline"));

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d("GetuiSdkDemo", "onReceiveCommandResult -> " + cmdMessage);

        // The casts below depend on the action code matching the subclass; any other action is
        // only logged by the line above.
        int action = cmdMessage.getAction();

        // 10009: 设置标签结果, 10006: 第三方回执结果
        if (action == 10009) {
            logSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10006) {
            logCommandResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * 接收透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // Must run before any showNotification or refreshBadgeCount call in this invocation, since
        // both use appContext.
        appContext = context;
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        // The acknowledgement result is only logged; processing continues whether or not it was
        // sent.
        Log.d("GetuiSdkDemo", "call sendFeedbackMessage = " + (result ? "success" : "failed"));
        Log.d("GetuiSdkDemo", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "" + pkg + "\ncid = " + cid);

        // With no payload nothing is stored or shown and the saved msgid is left unchanged.
        if (payload == null) {
            Log.e("GetuiSdkDemo", "receiver payload = null");
        } else {
            //处理完新消息后要及时与持久存储
            try {
                // new String(byte[]) uses the platform default charset, which is UTF-8 on Android;
                // malformed JSON makes the JSONObject constructor throw, and the catch below
                // handles it.
                String json = new String(payload);
                Log.d("GetuiSdkDemo", "receiver payload = " + json);
                JSONObject msgjson = new JSONObject(json);
                Log.e("GetuiSdkDemo", "json值:" + msgjson);

                // The default "-1" is never a stored value, because only non-empty ids are saved
                // at the end of this method.
                String oldmsgid = PrefsHelper.getInstance(context).getString("msgid", "-1");
                String msgid = "";
                if (msgjson.has("msgid")) {
                    msgid = msgjson.getString("msgid"); //获取消息ID
                }

                // Example: if the saved id is "A17" and the payload carries msgid "A17", the
                // method returns here, so nothing is stored or shown and the closing separator log
                // is skipped. A payload without msgid gives "", which never equals the saved id,
                // so such messages are never treated as repeats.
                if (TextUtils.equals(oldmsgid, msgid)) {
                    //避免重复提示通知
                    return;
                }

                String text = "";
                if (msgjson.has("text")) {
                    text = msgjson.getString("text");//获取推送消息文本信息
                }

                String type = "";
                // The type is read from its own payload key; if that key is absent, type stays
                // empty and the check below ends processing.
                if (msgjson.has("")) {
                    type = msgjson.getString("");
                }

                // Both type and text are required; returning here also leaves the saved msgid
                // unchanged, so the next message is still compared against the previous id.
                if (TextUtils.isEmpty(type) || TextUtils.isEmpty(text)) {
                    return;
                }

                // One item serves both as the database row and as the obj of the Handler message
                // sent below.
                MessageInfoItem messageInfoItem = new MessageInfoItem();
                messageInfoItem.setMsgId(msgid);
                messageInfoItem.setText(text);
                messageInfoItem.setMsgtype(type);
                // Rows start unread (0); the in-app branches below set 1 once the running activity
                // has been handed the item.
                messageInfoItem.setIsRead(0);
                String mMobile = PrefsHelper.getInstance(context).getString("MOBILE", "");
                messageInfoItem.setPhoneNumber(mMobile);
                messageInfoItem.setMsgUrl("");
                messageInfoItem.setMsgImage("");
                // The item carries the current session id and mobile, the same two values
                // refreshBadgeCount passes to getCount.
                messageInfoItem.setSessionId(GlobalState.sessionid);

                // Payment success and failure results are not saved as rows; every other type,
                // including unknown ones, is written before dispatch.
                if (type != null && !(type.equals(MSG_TYPE_PAYSUCCESS) || type.equals(MSG_TYPE_PAYFAILD))) {
                    ParkDbHelper.MessageDao.add(context, messageInfoItem);
                }

                // Each case posts MessageEvent codes on the event bus first, then delivers in-app
                // or falls back to a notification; the event codes differ by type.
                switch (type) {
                    case MSG_TYPE_PARK:
                        EventBusProvider.getInstance().post(new MessageEvent(266));
                        // If MainActivity is running, the item goes to its static handler and the
                        // row is marked read; otherwise a notification is shown and the row stays
                        // unread, which is what the badge count then reflects.
                        if (ApkInstaller.isActivityRunning(context, MainActivity.class)) {
                            Message.obtain(MainActivity.mHandler, MainActivity.MSG_WHAT_PARK_CAR, messageInfoItem).sendToTarget();
                            ParkDbHelper.MessageDao.updateIsRead(context, messageInfoItem, 1);
                        } else {
                            showNotification(type, text);
                        }
                        break;
                    case MSG_TYPE_ARREARAGE:
                        EventBusProvider.getInstance().post(new MessageEvent(266));
                        // Arrearage types post a second event code in addition to the one the
                        // parking and leave types post.
                        EventBusProvider.getInstance().post(new MessageEvent(276));
                        if (ApkInstaller.isActivityRunning(context, MainActivity.class)) {
                            Message.obtain(MainActivity.mHandler, MainActivity.MSG_WHAT_ARREARAGE, messageInfoItem).sendToTarget();
                            ParkDbHelper.MessageDao.updateIsRead(context, messageInfoItem, 1);
                        } else {
                            showNotification(type, text);
                        }
                        break;
                    case MSG_TYPE_ARREARAGESECOND:
                        EventBusProvider.getInstance().post(new MessageEvent(266));
                        EventBusProvider.getInstance().post(new MessageEvent(276));
                        if (ApkInstaller.isActivityRunning(context, MainActivity.class)) {
                            Message.obtain(MainActivity.mHandler, MainActivity.MSG_WHAT_ARREARAGESECOND, messageInfoItem).sendToTarget();
                            ParkDbHelper.MessageDao.updateIsRead(context, messageInfoItem, 1);
                        } else {
                            showNotification(type, text);
                        }
                        break;
                    case MSG_TYPE_AUTODEDUCTION:
                        EventBusProvider.getInstance().post(new MessageEvent(266));
                        if (ApkInstaller.isActivityRunning(context, MainActivity.class)) {
                            Message.obtain(MainActivity.mHandler, MainActivity.MSG_WHAT_AUTODEDUCTION, messageInfoItem).sendToTarget();
                            ParkDbHelper.MessageDao.updateIsRead(context, messageInfoItem, 1);
                        } else {
                            showNotification(type, text);
                        }
                        break;
                    case MSG_TYPE_COUPON_EXPIRE:
                        // Coupon types post a different event code from the parking and arrearage
                        // types.
                        EventBusProvider.getInstance().post(new MessageEvent(286));
                        if (ApkInstaller.isActivityRunning(context, MainActivity.class)) {
                            Message.obtain(MainActivity.mHandler, MainActivity.MSG_WHAT_COUPON_EXPIRE, messageInfoItem).sendToTarget();
                            ParkDbHelper.MessageDao.updateIsRead(context, messageInfoItem, 1);
                        } else {
                            showNotification(type, text);
                        }
                        break;
                    case MSG_TYPE_FREELEAVE:
                        EventBusProvider.getInstance().post(new MessageEvent(266));
                        if (ApkInstaller.isActivityRunning(context, MainActivity.class)) {
                            Message.obtain(MainActivity.mHandler, MainActivity.MSG_WHAT_FREELEAVE, messageInfoItem).sendToTarget();
                            ParkDbHelper.MessageDao.updateIsRead(context, messageInfoItem, 1);
                        } else {
                            showNotification(type, text);
                        }
                        break;
                    case MSG_TYPE_COUPON_GIVE:
                        EventBusProvider.getInstance().post(new MessageEvent(286));
                        if (ApkInstaller.isActivityRunning(context, MainActivity.class)) {
                            Message.obtain(HomeActivity.mHandler, 6, messageInfoItem).sendToTarget();
                            ParkDbHelper.MessageDao.updateIsRead(context, messageInfoItem, 1);
                        } else {
                            showNotification(type, text);
                        }
                        break;
                    case MSG_TYPE_PAYLEAVE:
                        EventBusProvider.getInstance().post(new MessageEvent(266));
                        if (ApkInstaller.isActivityRunning(context, MainActivity.class)) {
                            Message.obtain(MainActivity.mHandler, MainActivity.MSG_WHAT_PAYLEAVE, messageInfoItem).sendToTarget();
                            ParkDbHelper.MessageDao.updateIsRead(context, messageInfoItem, 1);
                        } else {
                            showNotification(type, text);
                        }

                        break;
                    case MSG_TYPE_SSTZ:
                        EventBusProvider.getInstance().post(new MessageEvent(266));
                        // For this type and the next two, in-app delivery does not call
                        // updateIsRead, so the row keeps isRead 0 even when the activity received
                        // it.
                        if (ApkInstaller.isActivityRunning(context, MainActivity.class)) {
                            Message.obtain(MainActivity.mHandler, MainActivity.MSG_WHAT_SSTZ, messageInfoItem).sendToTarget();
                        } else {
                            showNotification(type, text);
                        }

                        break;
                    case MSG_TYPE_CLJB:
                        EventBusProvider.getInstance().post(new MessageEvent(266));
                        if (ApkInstaller.isActivityRunning(context, MainActivity.class)) {
                            Message.obtain(MainActivity.mHandler, MainActivity.MSG_WHAT_CLJB, messageInfoItem).sendToTarget();
                        } else {
                            showNotification(type, text);
                        }

                        break;
                    case MSG_TYPE_CZBBD:
                        EventBusProvider.getInstance().post(new MessageEvent(266));
                        if (ApkInstaller.isActivityRunning(context, MainActivity.class)) {
                            Message.obtain(MainActivity.mHandler, MainActivity.MSG_WHAT_CZBBD, messageInfoItem).sendToTarget();
                        } else {
                            showNotification(type, text);
                        }
                        break;
                    // Payment results go only to PayParkingActivity's handler, with what equal to
                    // the type number; if that activity is not running the result is dropped, with
                    // no row and no notification.
                    case MSG_TYPE_PAYSUCCESS:
                        if (ApkInstaller.isActivityRunning(context, PayParkingActivity.class)) {
                            Message.obtain(PayParkingActivity.mHandler, 21, messageInfoItem).sendToTarget();
                        }
                        break;
                    case MSG_TYPE_PAYFAILD:
                        if (ApkInstaller.isActivityRunning(context, PayParkingActivity.class)) {
                            Message.obtain(PayParkingActivity.mHandler, 22, messageInfoItem).sendToTarget();
                        }
                        break;
                    // Type "7" and any unknown type end up here, stored as an unread row but
                    // neither delivered nor notified.
                    default:
                        break;
                }

                // The id is saved only after dispatch; an early return or an exception above
                // leaves it unchanged, so a later delivery with the same msgid is processed again.
                if (!TextUtils.isEmpty(msgid)) {
                    PrefsHelper.getInstance(context).putString("msgid", msgid);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logError("GetuiSdkDemo", e.getMessage() + "");
            }
        }
        Log.d("GetuiSdkDemo", "----------------------------------------------------------------------------------------------");
    }

    /**
     * Called only from onReceiveMessageData after it has found MainActivity not running; type
     * selects the tap intent, the notification's first show argument, the title and the badge
     * refresh, and types without a case show nothing.
     */
    private void showNotification(String type, String message) {
        NotificationBuilder mBuilder = new NotificationBuilder(appContext);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The same builder settings apply to every type; only the content intent, ticker, title
        // and show arguments vary per case.
        mBuilder.setWhen(System.currentTimeMillis()).setAutoCancel(false).setDefaults(-1);
        switch (type) {
            case MSG_TYPE_PARK:
                PendingIntent pendingIntent2;
                // This repeats the caller's check; in the normal path MainActivity is still not
                // running, so the real intent is built and the badge refreshed.
                if (!ApkInstaller.isActivityRunning(appContext, MainActivity.class)) {
                    Intent resultIntent2 = new Intent(appContext, MainActivity.class);
                    resultIntent2.putExtra("type", "1");
                    resultIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The request code equals the type number, so each type gets its own
                    // PendingIntent; FLAG_UPDATE_CURRENT makes a second type "1" message reuse
                    // request code 1 and overwrite the extras of the first.
                    pendingIntent2 = PendingIntent.getActivity(appContext, 1, resultIntent2, PendingIntent.FLAG_UPDATE_CURRENT);

                    //更新桌面数据角标
                    refreshBadgeCount();
                } else {
                    // If MainActivity started between the two checks, the tap intent is built from
                    // an Intent with no target and the badge is not refreshed.
                    pendingIntent2 = PendingIntent.getActivity(FHParkApp.getContext(), 0,
                            new Intent(), 0);//随便写的Intent
                }

                mBuilder.setContentIntent(pendingIntent2);
                // The first show argument differs per type (0 here, 1 for type "2" and so on), and
                // an empty string is passed as the title for this type.
                mBuilder.setTicker(message).show(0, "", message, getNotificationIcon());
                break;
            case MSG_TYPE_ARREARAGE:
                PendingIntent pendingIntent3;
                if (!ApkInstaller.isActivityRunning(appContext, MainActivity.class)) {
                    Intent resultIntent3 = new Intent(appContext, MainActivity.class);
                    resultIntent3.putExtra("type", "2");
                    resultIntent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Same pattern as type "1", with request code 2 and extra type "2", so the two
                    // types do not overwrite each other's PendingIntent.
                    pendingIntent3 = PendingIntent.getActivity(appContext, 2, resultIntent3, PendingIntent.FLAG_UPDATE_CURRENT);

                    //更新桌面数据角标
                    refreshBadgeCount();
                } else {
                    pendingIntent3 = PendingIntent.getActivity(FHParkApp.getContext(), 0,
                            new Intent(), 0);//随便写的Intent
                }
                mBuilder.setContentIntent(pendingIntent3);
                mBuilder.setTicker(message).show(1, "", message, getNotificationIcon());
                break;
            case MSG_TYPE_AUTODEDUCTION:
                PendingIntent pendingIntent4;
                if (!ApkInstaller.isActivityRunning(appContext, MainActivity.class)) {
                    Intent resultIntent4 = new Intent(appContext, MainActivity.class);
                    resultIntent4.putExtra("type", "3");
                    resultIntent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    pendingIntent4 = PendingIntent.getActivity(appContext, 3, resultIntent4, PendingIntent.FLAG_UPDATE_CURRENT);

                    //更新桌面数据角标
                    refreshBadgeCount();
                } else {
                    pendingIntent4 = PendingIntent.getActivity(FHParkApp.getContext(), 0,
                            new Intent(), 0);//随便写的Intent
                }

                mBuilder.setContentIntent(pendingIntent4);
                // This type and a few others pass a fixed title instead of an empty one.
                mBuilder.setTicker(message).show(2, "自动扣费通知", message, getNotificationIcon());
                break;
            case MSG_TYPE_COUPON_EXPIRE:
                PendingIntent pendingIntent5;
                if (!ApkInstaller.isActivityRunning(appContext, MainActivity.class)) {
                    Intent resultIntent5 = new Intent(appContext, MainActivity.class);
                    resultIntent5.putExtra("type", "4");
                    resultIntent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    pendingIntent5 = PendingIntent.getActivity(appContext, 4, resultIntent5, PendingIntent.FLAG_UPDATE_CURRENT);

                    //更新桌面数据角标
                    refreshBadgeCount();
                } else {
                    pendingIntent5 = PendingIntent.getActivity(FHParkApp.getContext(), 0,
                            new Intent(), 0);//随便写的Intent
                }

                mBuilder.setContentIntent(pendingIntent5);
                mBuilder.setTicker(message).show(3, "停车券到期通知", message, getNotificationIcon());
                break;
            case MSG_TYPE_FREELEAVE:
                PendingIntent pendingIntent6;
                if (!ApkInstaller.isActivityRunning(appContext, MainActivity.class)) {
                    Intent resultIntent6 = new Intent(appContext, MainActivity.class);
                    resultIntent6.putExtra("type", "5");
                    resultIntent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    pendingIntent6 = PendingIntent.getActivity(appContext, 5, resultIntent6, PendingIntent.FLAG_UPDATE_CURRENT);

                    //更新桌面数据角标
                    refreshBadgeCount();
                } else {
                    pendingIntent6 = PendingIntent.getActivity(FHParkApp.getContext(), 0,
                            new Intent(), 0);//随便写的Intent
                }

                mBuilder.setContentIntent(pendingIntent6);
                mBuilder.setTicker(message).show(4, "", message, getNotificationIcon());
                break;
            case MSG_TYPE_COUPON_GIVE:
                PendingIntent pendingIntent7;
                if (!ApkInstaller.isActivityRunning(appContext, MainActivity.class)) {
                    Intent resultIntent7 = new Intent(appContext, MainActivity.class);
                    resultIntent7.putExtra("type", "6");
                    resultIntent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    pendingIntent7 = PendingIntent.getActivity(appContext, 6, resultIntent7, PendingIntent.FLAG_UPDATE_CURRENT);

                    //更新桌面数据角标
                    refreshBadgeCount();
                } else {
                    pendingIntent7 = PendingIntent.getActivity(FHParkApp.getContext(), 0,
                            new Intent(), 0);//随便写的Intent
                }

                mBuilder.setContentIntent(pendingIntent7);
                mBuilder.setTicker(message).show(5, "", message, getNotificationIcon());
                break;
            // No notification is built for this type, and no badge refresh happens.
            case MSG_TYPE_ACTIVE:
                break;
            case MSG_TYPE_ARREARAGESECOND:
                PendingIntent pendingIntent8;
                if (!ApkInstaller.isActivityRunning(appContext, MainActivity.class)) {
                    Intent resultIntent8 = new Intent(appContext, MainActivity.class);
                    resultIntent8.putExtra("type", "8");
                    resultIntent8.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request code 8 matches the type value "8", not the constant's position in
                    // the file.
                    pendingIntent8 = PendingIntent.getActivity(appContext, 8, resultIntent8, PendingIntent.FLAG_UPDATE_CURRENT);

                    //更新桌面数据角标
                    refreshBadgeCount();
                } else {
                    pendingIntent8 = PendingIntent.getActivity(FHParkApp.getContext(), 0,
                            new Intent(), 0);//随便写的Intent
                }
                mBuilder.setContentIntent(pendingIntent8);
                // The show argument 7 skips 6, so it follows the request code minus one rather
                // than a simple running count.
                mBuilder.setTicker(message).show(7, "", message, getNotificationIcon());
                break;
            case MSG_TYPE_PAYLEAVE:
                PendingIntent pendingIntent9;
                if (!ApkInstaller.isActivityRunning(appContext, MainActivity.class)) {
                    Intent resultIntent9 = new Intent(appContext, MainActivity.class);
                    resultIntent9.putExtra("type", "9");
                    resultIntent9.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    pendingIntent9 = PendingIntent.getActivity(appContext, 9, resultIntent9, PendingIntent.FLAG_UPDATE_CURRENT);

                    //更新桌面数据角标
                    refreshBadgeCount();
                } else {
                    pendingIntent9 = PendingIntent.getActivity(FHParkApp.getContext(), 0,
                            new Intent(), 0);//随便写的Intent
                }
                mBuilder.setContentIntent(pendingIntent9);
                mBuilder.setTicker(message).show(8, "", message, getNotificationIcon());
                break;
            case MSG_TYPE_SSTZ:
                PendingIntent pendingIntent10;
                if (!ApkInstaller.isActivityRunning(appContext, MainActivity.class)) {
                    Intent resultIntent10 = new Intent(appContext, MainActivity.class);
                    resultIntent10.putExtra("type", "10");
                    resultIntent10.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request codes continue to mirror the type number for types "10" and "11".
                    pendingIntent10 = PendingIntent.getActivity(appContext, 10, resultIntent10, PendingIntent.FLAG_UPDATE_CURRENT);

                    //更新桌面数据角标
                    refreshBadgeCount();
                } else {
                    pendingIntent10 = PendingIntent.getActivity(FHParkApp.getContext(), 0,
                            new Intent(), 0);//随便写的Intent
                }

                mBuilder.setContentIntent(pendingIntent10);
                mBuilder.setTicker(message).show(9, "", message, getNotificationIcon());
                break;
            case MSG_TYPE_CLJB:
                PendingIntent pendingIntent11;
                if (!ApkInstaller.isActivityRunning(appContext, MainActivity.class)) {
                    Intent resultIntent11 = new Intent(appContext, MainActivity.class);
                    resultIntent11.putExtra("type", "11");
                    resultIntent11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    pendingIntent11 = PendingIntent.getActivity(appContext, 11, resultIntent11, PendingIntent.FLAG_UPDATE_CURRENT);

                    //更新桌面数据角标
                    refreshBadgeCount();
                } else {
                    pendingIntent11 = PendingIntent.getActivity(FHParkApp.getContext(), 0,
                            new Intent(), 0);//随便写的Intent
                }

                mBuilder.setContentIntent(pendingIntent11);
                mBuilder.setTicker(message).show(10, "", message, getNotificationIcon());
                break;
            case MSG_TYPE_CZBBD:
                PendingIntent pendingIntent13;
                if (!ApkInstaller.isActivityRunning(appContext, MainActivity.class)) {
                    Intent resultIntent13 = new Intent(appContext, MainActivity.class);
                    resultIntent13.putExtra("type", "13");
                    resultIntent13.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Type "13" uses request code 12, which is still distinct from every other
                    // code in this method (1 to 6 and 8 to 11), so its PendingIntent stays
                    // separate.
                    pendingIntent13 = PendingIntent.getActivity(appContext, 12, resultIntent13, PendingIntent.FLAG_UPDATE_CURRENT);

                    //更新桌面数据角标
                    refreshBadgeCount();
                } else {
                    pendingIntent13 = PendingIntent.getActivity(FHParkApp.getContext(), 0,
                            new Intent(), 0);//随便写的Intent
                }
                mBuilder.setContentIntent(pendingIntent13);
                // The last case uses show argument 11 and a fixed title; there is no default case,
                // so unmatched types return without a notification.
                mBuilder.setTicker(message).show(11, "车主车辆被他人绑定通知", message, getNotificationIcon());
                break;
        }
    }

    private int getNotificationIcon() {
        // From Lollipop (API 21) on, the logo drawable is used; older versions get the launcher
        // mipmap.
        boolean useWhiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        return useWhiteIcon ? R.drawable.logo : R.mipmap.ic_launcher;
    }
}
