/*
 * Hosts the app's three-tab home screen, embedding one child activity at a time into a FrameLayout
 * through the LocalActivityManager as the radio buttons change. During setup, initData either asks
 * for storage and phone-state permissions or starts the push client. It then builds the tabs,
 * creates the static handler, shows a stored referral result, schedules three periodic services
 * and routes the launch intent's "type" extra to a detail screen. Push messages reach the static
 * ActivityHandler, which posts event 306, shows delayed popups and prompts through the activity
 * held by a soft reference, or both. An UPDATE_VERSION event stores the version, URL and size and
 * offers an update; the APK is downloaded with a progress dialog and installed only when its size
 * and signatures check out, and onDestroy cancels the services and any running download.
 */
package com.zenvetia.fhcloudpark.activity;

import android.Manifest;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.cm.retrofit2.converter.file.body.ProgressResponseListener;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.PushService;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.config.AppConfig;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.base.BaseActivityGroup;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.getui.DemoIntentService;
import com.zenvetia.fhcloudpark.map.ParkingMapNearActivity;
import com.zenvetia.fhcloudpark.model.MessageInfoItem;
import com.zenvetia.fhcloudpark.model.VersionInfoResponse;
import com.zenvetia.fhcloudpark.network.FileApi;
import com.zenvetia.fhcloudpark.network.FileServiceFactory;
import com.zenvetia.fhcloudpark.service.UpdateService;
import com.zenvetia.fhcloudpark.utils.ApkInstaller;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;
import com.zenvetia.fhcloudpark.utils.ServiceScheduler;
import com.zenvetia.fhcloudpark.service.CheckParkPotFreeCountService;
import com.zenvetia.fhcloudpark.service.CheckParkPotService;
import com.zenvetia.fhcloudpark.widget.TipPopup;
import com.zenvetia.fhcloudpark.widget.dialog.PromptDialog;
import com.zenvetia.fhcloudpark.widget.dialog.RedBagDialog;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivityGroup {

    /**
     * Codes compared with Message.what in ActivityHandler and, for the prompt dialog, in
     * showActionDialog; 7 and 12 have no constant, so such messages reach the default branch and
     * do nothing.
     */
    public static final int MSG_WHAT_PARK_CAR = 1; //停车
    public static final int MSG_WHAT_ARREARAGE = 2; //欠费通知
    public static final int MSG_WHAT_AUTODEDUCTION = 3; //自动扣费通知
    public static final int MSG_WHAT_COUPON_EXPIRE = 4;//停车券快到期
    public static final int MSG_WHAT_FREELEAVE = 5; //免费放行
    public static final int MSG_WHAT_COUPON_GIVE = 6; //停车券赠送通知
    public static final int MSG_WHAT_ARREARAGESECOND = 8; //欠费通知
    public static final int MSG_WHAT_PAYLEAVE = 9; //缴费离场
    public static final int MSG_WHAT_SSTZ = 10; //申诉结果通知
    public static final int MSG_WHAT_CLJB = 11; //车辆解绑通知
    public static final int MSG_WHAT_CZBBD = 13; //车主车辆被绑定通知

    /**
     * Static, so it can be reached without a MainActivity reference; initData replaces it on each
     * run, and the delayed popups below post through it, so it must be set before they are called.
     */
    static public ActivityHandler mHandler;
    /**
     * Filled by MainActivity_ViewBinding; container holds the decor view of the tab activity
     * currently shown.
     */
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.rdo1)
    RadioButton rdo1;
    @BindView(R.id.rdo2)
    RadioButton rdo2;
    @BindView(R.id.rdo3)
    RadioButton rdo3;
    @BindView(R.id.rgOperator)
    RadioGroup rgOperator;

    /**
     * Time in ms of the last back press that showed the exit hint; starting at 0 makes the first
     * press always show the hint.
     */
    private long lastBackPressTime = 0;

    /**
     * Update state taken from the UPDATE_VERSION event; newVersion also names the downloaded file.
     */
    private String newVersion = "0";
    private String updateUrl;
    /**
     * Minimum acceptable APK size in KB; 0 means unknown, and the progress listener then fills it
     * from the content length when the download completes.
     */
    private int updateFileSize;
    /**
     * Both dialogs are built lazily once and reused; downloadCall is kept so the dialog's cancel
     * button and onDestroy can cancel it.
     */
    private AlertDialog updateDialog;
    private ProgressDialog downloadDialog;
    private Call<File> downloadCall;
    private RedBagDialog ticketDialog;

    /**
     * Shows a TipPopup with the push title and text, posted through mHandler so it appears 3 s
     * later on the handler's thread.
     */
    private void showNoticeDialog(final int type, final String title, final String content) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TipPopup tip = new TipPopup();
                tip.showTips(MainActivity.this, title, content);
            }
        }, 3000);
    }

    /**
     * Shows an OK/cancel PromptDialog 1 s later; OK opens a screen chosen by the message code,
     * cancel posts event 306.
     */
    private void showActionDialog(final int type, final String title, final String content, final String ok) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PromptDialog dialog = new PromptDialog(MainActivity.this, title, content, ok, "取消", new PromptDialog.OnPromptListener() {
                    @Override
                    public void onOkClick() {
                        Intent intent = new Intent();
                        // Codes 2 and 8 open ParkingRecordActivity with type 0, 3 opens
                        // BillActivity, and 4 opens ParkingTicketActivity with an "args" bundle of
                        // type 2 and from "1"; any other code does nothing on OK.
                        switch (type) {
                            case MSG_WHAT_ARREARAGE:
                            case MSG_WHAT_ARREARAGESECOND:
                                intent.putExtra("type", 0);
                                navigateTo(ParkingRecordActivity.class, intent);
                                break;
                            case MSG_WHAT_AUTODEDUCTION:
                                navigateTo(BillActivity.class, intent);
                                break;
                            case MSG_WHAT_COUPON_EXPIRE:
                                Bundle bundle2 = new Bundle();
                                bundle2.putInt("type", 2);
                                bundle2.putString("from", "1");
                                intent.putExtra("args", bundle2);
                                navigateTo(ParkingTicketActivity.class, intent);
                                break;
                            default:
                                break;
                        }
                    }


                    @Override
                    public void onCancelClick() {
                        // Same event code 306 that ActivityHandler posts for parking-status
                        // messages.
                        EventBusProvider.getInstance().post(new MessageEvent(306));
                    }
                });
                dialog.show();
            }
        }, 1000);
    }

    /**
     * Skipped while the activity is finishing, so no dialog is attached to a window that is going
     * away.
     */
    private void showMessageDialog(String msg) {
        if (!isFinishing()) {
            AlertDialog dialog = DialogUtils.createNoticeDialog(this, "提示", msg).create();
            dialog.show();
        }

    }

    /**
     * Builds and shows a new RedBagDialog on each coupon-gift message; sharing opens
     * ParkingTicketActivity with args type 0 and from "1", the same bundle handleLaunchIntent
     * builds for type "6".
     */
    private void createSwipeLayout() {
        ticketDialog = new RedBagDialog(this);
        ticketDialog.setListener(new RedBagDialog.OnRedBagListener() {
            @Override
            public void onShareClick() {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putString("from", "1");
                Intent intent = new Intent();
                intent.putExtra("args", bundle);
                navigateTo(ParkingTicketActivity.class, intent);
            }
        });
        // Centres the dialog and sets its enter/exit animation before it is shown.
        Window window = ticketDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        ticketDialog.show();
    }

    /**
     * Requests storage and phone-state permissions under request code 0, which
     * onRequestPermissionsResult answers.
     */
    private void enableFullScreen() {
        String permissonList[] = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
        ActivityCompat.requestPermissions(MainActivity.this, permissonList, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Both branches call initPush, so push starts whether or not both permissions were
                // granted; a denial only logs an error.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    initPush();
                } else {
                    LogUtils.logError(className, "没有权限");
                    initPush();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Starts the push service, registers DemoIntentService to receive payloads and turns push on
     * if it is off. The client id is stored in GlobalState.clientId only when non-empty; a null or
     * empty id leaves the old value, so initData will try again next time.
     */
    private void initPush() {
        PushManager pushManager = PushManager.getInstance();
        pushManager.initialize(MainActivity.this, PushService.class);
        pushManager.registerPushIntentService(getApplicationContext(), DemoIntentService.class);
        if (!pushManager.isPushTurnedOn(MainActivity.this)) {
            pushManager.turnOnPush(MainActivity.this);
        }
        String cid = pushManager.getClientid(MainActivity.this);
        if (cid != null && !cid.isEmpty()) {
            GlobalState.clientId = cid;
        }
    }

    /**
     * Schedules three services at the same interval, each keyed by class and action string;
     * unscheduleUpdateService must pass the same pairs to cancel them.
     */
    private void scheduleUpdateService() {
        ServiceScheduler.scheduleService(this, AppConfig.CHECK_UPDATE_INTERVAL, UpdateService.class, "com.zenvetia.nbcloudpark.service.UpdateService");
        ServiceScheduler.scheduleService(this, AppConfig.CHECK_UPDATE_INTERVAL, CheckParkPotService.class, CheckParkPotService.ACTION);
        ServiceScheduler.scheduleService(this, AppConfig.CHECK_UPDATE_INTERVAL, CheckParkPotFreeCountService.class, CheckParkPotFreeCountService.ACTION);
    }

    private void unscheduleUpdateService() {
        ServiceScheduler.cancelService(this, UpdateService.class, "com.zenvetia.nbcloudpark.service.UpdateService");
        ServiceScheduler.cancelService(this, CheckParkPotService.class, CheckParkPotService.ACTION);
        ServiceScheduler.cancelService(this, CheckParkPotFreeCountService.class, CheckParkPotFreeCountService.ACTION);
    }

    private void setupTabs() {

        // Each tab change clears container and attaches the decor view of the activity started
        // under a fixed id, so LocalActivityManager keeps one embedded activity per tab.
        rgOperator.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                LocalActivityManager activityManager = getLocalActivityManager();
                Window window = null;
                container.removeAllViews();
                switch (i) {
                    case R.id.rdo1:
                        window = activityManager.startActivity(
                                "rdo1", new Intent(MainActivity.this, HomeActivity.class));
                        break;
                    case R.id.rdo2:
                        Intent intent2 = new Intent(MainActivity.this, ParkingMapNearActivity.class);
                        // The map and user-centre tabs get "hideBack" true; the home tab does not.
                        intent2.putExtra("hideBack", true);
                        window = activityManager.startActivity("rdo2", intent2);
                        break;
                    case R.id.rdo3:
                        Intent intent3 = new Intent(MainActivity.this, UserCenterActivity.class);
                        intent3.putExtra("hideBack", true);
                        window = activityManager.startActivity("rdo3", intent3);
                        break;
                }
                container.addView(window.getDecorView());
            }
        });

        // Home is attached directly first. If rdo1 was not already checked, setChecked fires the
        // listener, which clears container and attaches the "rdo1" activity again.
        container.addView(getLocalActivityManager().startActivity(
                "rdo1", new Intent(MainActivity.this, HomeActivity.class)).getDecorView());
        rdo1.setChecked(true);
        // "relink" carries a tab view id; check() fires the listener to switch tabs, e.g.
        // R.id.rdo3 opens the user centre, while -1 or any other value leaves home shown.
        int id = getIntent().getIntExtra("relink", -1);
        switch (id) {
            case R.id.rdo1:
                rgOperator.check(R.id.rdo1);
                break;
            case R.id.rdo2:
                rgOperator.check(R.id.rdo2);
                break;
            case R.id.rdo3:
                rgOperator.check(R.id.rdo3);
                break;
        }

    }

    /**
     * Built once and shown only when not already showing, so repeated UPDATE_VERSION events do not
     * stack dialogs; the positive button starts the download and the negative one only closes the
     * dialog.
     */
    private void showUpdateDialog() {
        if (updateDialog == null) {
            updateDialog = DialogUtils.createDualChoiceDialog(this, "发现新版本", "是否立即更新?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    downloadUpdate();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //do nothing
                }
            }).create();
        }
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    private void downloadUpdate() {
        // Target file is UPDATE_PATH/<newVersion>.apk, e.g. version "2.1" gives ".../2.1.apk".
        String fileName = String.format("%s/%s.apk", AppConfig.UPDATE_PATH, newVersion);
        new File(fileName).deleteOnExit();

        FileApi downloadApi = FileServiceFactory.createProgressService(FileApi.class, new ProgressResponseListener() {
            @Override
            public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                // With no size from the server, the full length becomes the minimum in KB once
                // done, e.g. 5,242,880 bytes gives 5120.
                if (done) {
                    if (updateFileSize == 0) {
                        updateFileSize = (int) (contentLength / 1024);
                    }
                }

                if (downloadDialog != null) {
                    // Example: 2,621,440 of 5,242,880 bytes gives 0.5, so the bar shows 50.
                    float percent = 1f * bytesRead / contentLength;
                    downloadDialog.setProgress((int) (percent * 100));
                }
            }
        });

        showDownloadProgress();

        // Stored so the progress dialog's cancel button and onDestroy can cancel this call.
        downloadCall = downloadApi.downloadFile(updateUrl, fileName);
        downloadCall.enqueue(new Callback<File>() {

            @Override
            public void onFailure(Call<File> call, Throwable t) {
                LogUtils.logError(className, t.getMessage());
                dismissDownloadProgress();
                // A cancel from the dialog or onDestroy ends here with isCanceled true, so no
                // retry dialog appears.
                if (!call.isCanceled()) {
                    showDownloadFailedDialog();
                }
            }

            @Override
            public void onResponse(Call<File> call, Response<File> response) {
                dismissDownloadProgress();
                if (response.isSuccessful() && response.body() != null) {
                    LogUtils.logError("onResponse", "file path:" + response.body().getPath());
                    String file = response.body().getPath();
                    File apk = new File(file);
                    boolean success = true;
                    // The file is installed only if it exists, its size in KB is at least
                    // updateFileSize and its package and signatures match; any failure shows the
                    // retry dialog. Example: minimum 5120 KB and a 5000 KB file fails.
                    if (apk.exists()) {
                        int fileSize = (int) (apk.length() / 1024);
                        if (fileSize < updateFileSize) {
                            success = false;
                        }
                        if (success && !isSignedLikeInstalledApp(file)) {
                            success = false;
                        }

                        if (success) {
                            ApkInstaller.install(MainActivity.this, file);
                        } else {
                            showDownloadFailedDialog();
                        }
                    } else {
                        showDownloadFailedDialog();
                    }
                } else {
                    // An unsuccessful response with no error body shows nothing.
                    if (response.errorBody() != null) {
                        //onFailure at here
                        showDownloadFailedDialog();
                    }
                }
            }
        });
    }

    /**
     * Reads the archive's package info with signatures; a null result or a different package name
     * gives false. Otherwise it returns true only when the archive has at least one signature and
     * its signature array equals the installed app's element by element, in order.
     */
    private boolean isSignedLikeInstalledApp(String path) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds a new dialog on each call; retry reruns downloadUpdate with the same URL and version,
     * while declining opens HomeActivity and finishes this activity.
     */
    private void showDownloadFailedDialog() {
        DialogUtils.createDualChoiceDialog(this, "下载更新失败", "是否重试?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                downloadUpdate();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                navigateTo(HomeActivity.class, new Intent());
                MainActivity.this.finish();
            }
        }).show();
    }

    private void showDownloadProgress() {
        if (downloadDialog == null) {
            // The cancel button cancels whichever call downloadCall holds at that moment.
            downloadDialog = DialogUtils.createCancelableProgressDialog(this, "下载程序更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (downloadCall != null) {
                        downloadCall.cancel();
                    }
                }
            });
        }

        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
        // Reset on every show, so a retry starts from an empty bar.
        downloadDialog.setProgress(0);
    }

    /**
     * Null-safe; called from both download callbacks and from onDestroy.
     */
    private void dismissDownloadProgress() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Without login, the user is prompted and LoginActivity opens with NEW_TASK, whatever the
     * type. When logged in, the "type" string is the push code as text: "2"/"8" open records, "3"
     * bills, "4"/"6" tickets, and "10"/"11"/"13" notices. "1", "5" and unknown values do nothing,
     * and a null or empty type returns early.
     */
    public void handleLaunchIntent(Intent intent) {
        Intent intent2 = new Intent();
        Bundle bundle2 = new Bundle();
        if (!GlobalState.logined) {
            getController().showMessage("请先登录!");
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            navigateTo(LoginActivity.class, intent2);
        } else {
            String type = intent.getStringExtra("type");
            if (type == null || type.isEmpty()) return;

            switch (type) {
                case "1":
                    //停车
                    break;
                case "2":
                case "8":
                    //欠费
                    intent2.putExtra("type", 0);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    navigateTo(ParkingRecordActivity.class, intent2);
                    break;
                case "3":
                    //自动扣费
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    navigateTo(BillActivity.class, intent2);
                    break;
                case "4":
                    //停车卷快要到期
                    bundle2.putInt("type", 2);
                    bundle2.putString("from", "1");
                    // For "4" and "6", the args bundle is put on the incoming intent, which is
                    // then passed to navigateTo with its other extras.
                    intent.putExtra("args", bundle2);
                    navigateTo(ParkingTicketActivity.class, intent);
                    break;
                case "5":
                    //免费放行
                    break;
                case "6":
                    //停车券赠送
                    bundle2.putInt("type", 0);
                    bundle2.putString("from", "1");
                    intent.putExtra("args", bundle2);
                    navigateTo(ParkingTicketActivity.class, intent);
                    break;
                // "10", "11" and "13" fall through to one branch that forwards the incoming intent
                // unchanged.
                case "10":
                    //申诉结果
                case "11":
                    //车辆解绑
                case "13":
                    //车主车辆被绑定通知
                    navigateTo(NoticeActivity.class, intent);
                    break;
            }
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Push is set up only while no client id is known; initPush stores one once the push
        // client returns it.
        if (GlobalState.clientId == null || GlobalState.clientId.isEmpty()) {
            PackageManager localPackageManager = getPackageManager();
            boolean isWriteSDPermission = localPackageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName()) == 0;
            boolean isPhoneStatePermission = localPackageManager.checkPermission("android.permission.READ_PHONE_STATE", getPackageName()) == 0;
            // Asks for permissions on API 23+ without storage access, or on any API without
            // phone-state access; otherwise it starts push at once. A checkPermission result of 0
            // equals PERMISSION_GRANTED.
            if (((Build.VERSION.SDK_INT >= 23) && !isWriteSDPermission) || !isPhoneStatePermission) {
                enableFullScreen();
            } else {
                initPush();
            }
        }
        setupTabs();
        // Created before the referral dialogs and launch-intent routing below, and before any
        // pushed message can be handled.
        mHandler = new ActivityHandler(this);
        GlobalState.referral_state = PrefsHelper.from(getApplicationContext()).getString("referral_state", "");
        GlobalState.referral_errorinfo = PrefsHelper.from(getApplicationContext()).getString("referral_errorinfo", "");
        // Stored referral_state "1" shows a fixed success message, "2" shows the stored error text
        // if it is non-empty, and any other value shows nothing.
        if (GlobalState.referral_state != null && !GlobalState.referral_state.isEmpty()) {
            if (GlobalState.referral_state.equals("1")) {
                showMessageDialog("已成功注册, 推荐人可获得推荐奖励!");
            } else if (GlobalState.referral_state.equals("2")) {
                if (GlobalState.referral_errorinfo != null && !GlobalState.referral_errorinfo.isEmpty()) {
                    showMessageDialog(GlobalState.referral_errorinfo);
                }
            }
        }

        // Scheduled on each initData and cancelled in onDestroy.
        scheduleUpdateService();

        handleLaunchIntent(getIntent());
    }

    /**
     * Only UPDATE_VERSION is handled, and other codes such as 306 are ignored; null data leaves
     * the update state unchanged and shows no dialog.
     */
    protected void handleVersionEvent(MessageEvent event) {
        switch (event.getCode()) {
            case UpdateService.UPDATE_VERSION:
                LogUtils.logDebug(className, "UPDATE_VERSION");
                VersionInfoResponse version = (VersionInfoResponse) event.getData();
                if (version != null) {
                    newVersion = version.getVersion();
                    updateUrl = version.getUrl();
                    updateFileSize = version.getFilesize();
                    showUpdateDialog();
                }
                break;
        }
    }

    //消息处理;
    static public class ActivityHandler extends Handler {
        /**
         * Soft reference, so queued messages do not keep the activity from being collected;
         * handleMessage checks for null before use.
         */
        private SoftReference<MainActivity> activityRef;

        public ActivityHandler(MainActivity activity) {
            this.activityRef = new SoftReference<MainActivity>(activity);
        }

        /**
         * Popups are shown only while the activity exists and is not finishing, but event 306 is
         * posted either way. For example, code 10 arriving while the activity finishes shows no
         * popup and still posts 306.
         */
        @Override
        public void handleMessage(Message msg) {
            // The cast runs before the switch, so msg.obj must be a MessageInfoItem or null for
            // every code, even those that never read it.
            MessageInfoItem info = (MessageInfoItem) msg.obj;
            MainActivity activity = activityRef.get();
            boolean alive = activity != null && !activity.isFinishing();
            super.handleMessage(msg);
            switch (msg.what) {
                // Codes 1, 5 and 9 only post event 306.
                case MainActivity.MSG_WHAT_PARK_CAR:
                    //停车
                    EventBusProvider.getInstance().post(new MessageEvent(306));
                    break;
                case MainActivity.MSG_WHAT_ARREARAGE: // 欠费
                    if (alive) activity.showActionDialog(MainActivity.MSG_WHAT_ARREARAGE, "欠费通知", info.getText(), "去缴费");
                    break;
                case MainActivity.MSG_WHAT_ARREARAGESECOND:
                    if (alive) activity.showActionDialog(MainActivity.MSG_WHAT_ARREARAGESECOND, "欠费通知", info.getText(), "去缴费");
                    break;
                case MainActivity.MSG_WHAT_AUTODEDUCTION:
                    // 自动扣款
                    if (alive) activity.showNoticeDialog(MainActivity.MSG_WHAT_AUTODEDUCTION, "自动扣费通知", info.getText());
                    break;
                case MainActivity.MSG_WHAT_COUPON_EXPIRE:
                    //停车卷过期
                    if (alive) activity.showNoticeDialog(MainActivity.MSG_WHAT_COUPON_EXPIRE, "停车券到期通知", info.getText());
                    break;
                case MainActivity.MSG_WHAT_FREELEAVE:
                    //免费放行
                    EventBusProvider.getInstance().post(new MessageEvent(306));
                    break;
                // The coupon-gift dialog does not use the message text.
                case MainActivity.MSG_WHAT_COUPON_GIVE: ///停车券赠送通知
                    if (alive) activity.createSwipeLayout();
                    break;
                case MainActivity.MSG_WHAT_PAYLEAVE: ///缴费离场
                    EventBusProvider.getInstance().post(new MessageEvent(306));
                    break;
                case MainActivity.MSG_WHAT_SSTZ: ///申诉结果
                    if (alive) activity.showNoticeDialog(MainActivity.MSG_WHAT_SSTZ, "申诉结果通知", info.getText());
                    EventBusProvider.getInstance().post(new MessageEvent(306));
                    break;
                case MainActivity.MSG_WHAT_CLJB:
                    if (alive) activity.showNoticeDialog(MainActivity.MSG_WHAT_CLJB, "车辆解绑通知", info.getText());
                    EventBusProvider.getInstance().post(new MessageEvent(306));
                    //车辆解绑
                    break;
                case MainActivity.MSG_WHAT_CZBBD:
                    if (alive) activity.showNoticeDialog(MainActivity.MSG_WHAT_CZBBD, "车主车辆被他人绑定通知", info.getText());
                    //车主车辆被绑定
                    EventBusProvider.getInstance().post(new MessageEvent(306));
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);

        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unscheduleUpdateService();
        dismissDownloadProgress();
        if (downloadCall != null) {
            downloadCall.cancel();
        }
    }

    /**
     * Delivered on the main thread so the update dialog can be shown directly; a null event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            handleVersionEvent(event);
        }
    }

    /**
     * Back presses at 10,000 and 11,500 ms finish the activity; presses at 10,000 and 12,500 ms
     * show the hint again. A menu key-down is consumed, and other keys go to super.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        boolean handled = true;
        if ((i == KeyEvent.KEYCODE_BACK) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                getController().showMessage("再按一次退出奉化云停车");
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
                return true;
            }
        } else {
            if ((i == KeyEvent.KEYCODE_MENU) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN))
                return handled;
            handled = super.onKeyDown(i, keyEvent);
        }
        return handled;
    }


}
