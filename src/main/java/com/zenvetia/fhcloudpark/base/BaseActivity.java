/*
 * Base screen that the app's activities extend. onCreate registers the page in
 * ActivityStackManager and can wrap the layout in a swipe-to-close container over a fading shadow.
 * It then binds views, colours the status bar and calls the initViews and initData hooks, in that
 * order. Lifecycle calls go to a PageController that is created on first use, and an isForeground
 * flag decides whether the cached progress and alert dialogs may be shown. The upgrade path runs
 * from showUpgradeDialog to checkVersion, downloadIfNewer and downloadApk, and then either
 * installs the APK after a size and signature check or offers retry or logout. Permission requests
 * store Runnables by request code, and onRequestPermissionsResult runs them.
 */
package com.zenvetia.fhcloudpark.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.cm.retrofit2.converter.file.body.ProgressResponseListener;
import com.githang.statusbar.StatusBarCompat;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.activity.HomeActivity;
import com.zenvetia.fhcloudpark.activity.LoginActivity;
import com.zenvetia.fhcloudpark.activity.UserCenterActivity;
import com.zenvetia.fhcloudpark.app.FHParkApp;
import com.zenvetia.fhcloudpark.config.ActivityStackManager;
import com.zenvetia.fhcloudpark.config.AppConfig;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.UserBean;
import com.zenvetia.fhcloudpark.model.VersionInfoResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.network.FileApi;
import com.zenvetia.fhcloudpark.network.FileServiceFactory;
import com.zenvetia.fhcloudpark.task.BackgroundTask;
import com.zenvetia.fhcloudpark.utils.ApkInstaller;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;
import com.zenvetia.fhcloudpark.widget.dialog.UpdateDialog;
import com.zenvetia.fhcloudpark.widget.dialog.UpgradeDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseActivity extends AppCompatActivity
    implements PageSetup, SwipeBackLayout.OnSwipeBackListener {

    /**
     * Set only when getLayoutId() is positive and a layout was inflated; otherwise it stays null.
     */
    private Unbinder bind;
    /**
     * True from onCreate and onStart until onStop. While it is false, showAlertDialog,
     * showProgressDialog, updateProgressMessage and dismissProgress do nothing.
     */
    protected boolean isForeground;

    /**
     * Built by getController on first use. The checkVersion callback reads this field directly, so
     * it depends on onPause or onResume having already called getController.
     */
    protected PageController delegate;
    /**
     * Set at the end of onDestroy. Read by isDestroyed only on platforms below API 17.
     */
    private boolean destroyed;
    /**
     * Simple class name, used as the log tag in onLowMemory.
     */
    protected String className;

    /**
     * Same object as this. The anonymous network and dialog callbacks use it as their Context.
     */
    protected Activity activity;

    /**
     * 缓存的进度提示框
     */
    protected ProgressDialog progressDialog;
    /**
     * Applied to progressDialog each time showProgressDialog runs. It defaults to false, so the
     * progress box cannot be cancelled unless a subclass sets it.
     */
    protected boolean progressCancelable;

    /**
     * 缓存的警告对话框
     */
    protected AlertDialog alertDialog;

    /**
     * 缓存的最新版本号
     */
    private String latestVersion = "0";

    /**
     * 是否可以滑动关闭
     */
    private boolean swipeBackEnabled;
    /**
     * Created only by createRootLayout, so it stays null when isSwipeBackEnabled() returned false
     * in onCreate.
     */
    private SwipeBackLayout swipeBackLayout;
    /**
     * Full-screen dark layer under the swipe layout; onViewPositionChanged sets its alpha.
     */
    private ImageView shadowView;

    /**
     * Maps a request code to the Runnable to run when that permission is granted. Entries are
     * never removed, and a later request with the same code replaces them.
     */
    private Map<Integer, Runnable> mPermissionAllowCallbacks = new HashMap<>();
    /**
     * Maps a request code to the Runnable to run on denial. Only requests that passed a non-null
     * decline Runnable replace an entry here.
     */
    private Map<Integer, Runnable> mPermissionDeniedCallbacks = new HashMap<>();
    /**
     * Download URL taken from the last successful version check.
     */
    private String apkUrl;
    /**
     * Expected APK size in KB from the server. Zero means unknown, and the download listener then
     * fills it from the response length.
     */
    private int apkSize;
    private ProgressDialog downloadDialog;
    /**
     * Kept so the download dialog's cancel button can cancel the transfer that is running.
     */
    private Call<File> downloadCall;
    private AlertDialog manualUpgradeDialog;
    private AlertDialog reloginDialog;
    private UpdateDialog experienceDialog;
    private UpgradeDialog confirmDialog;
    /**
     * Replaced by each showConfirmDialog call, so the click handler built once with the dialog
     * always reaches the newest listener.
     */
    private ConfirmListener confirmListener;

    /**
     * Pushing onto the activity stack comes first, so that finishActivityOfClass can later find
     * this page. swipeBackEnabled is read only once here; changing isSwipeBackEnabled later has no
     * effect on this instance.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().pushActivity(this);
        activity = this;
        isForeground = true;
        className = getClass().getSimpleName();
        applyWindowFlags();
        swipeBackEnabled = isSwipeBackEnabled();
        // A layout id of zero or less skips inflation and view binding.
        if (getLayoutId() > 0) {
            if (swipeBackEnabled) {
                // createRootLayout also assigns swipeBackLayout, which the addView call below
                // needs.
                setContentView(createRootLayout());

                LayoutInflater inflater = LayoutInflater.from(this);
                // With a null parent, the root attributes of the inflated layout are not turned
                // into layout params. The view is then added with SwipeBackLayout's default
                // params.
                View childLayout = inflater.inflate(getLayoutId(), null);
                swipeBackLayout.addView(childLayout);
            } else {
                setContentView(getLayoutId());
            }

            bind = ButterKnifeBinder.bindView(this);
        }
        // Status bar set to white. The action bar container margin is reset right after.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        StatusBarCompat.resetActionBarContainerTopMargin(getWindow(), R.id.action_bar_container);
        // The hooks run after setContentView and binding, so subclasses can use bound views in
        // both.
        initViews();
        initData(savedInstanceState);
    }

    /**
     * 反注册监听
     */
    @Override protected void onDestroy() {
        // Dismisses the two stored dialogs that are shown from this page before the window goes
        // away. The Android framework reports a leaked window if an activity is destroyed while
        // one of its dialogs is still showing.
        super.onDestroy();
        ActivityStackManager.getInstance().finishActivity(this);
        EventBusProvider.getInstance().unregister(this);
        getController().onDestroy();
        if (reloginDialog != null) {
            reloginDialog.dismiss();
        }
        if (manualUpgradeDialog != null) {
            manualUpgradeDialog.dismiss();
        }
        destroyed = true;
    }

    /**
     * Empty hook for subclasses. It runs in onCreate after views are bound and before initData.
     */
    public void initViews() {

    }

    @Override public void onLowMemory() {
        LogUtils.logInfo(className, "系统内存不足，请释放一些资源...");
        super.onLowMemory();
    }

    @Override protected void onPause() {
        super.onPause();
        getController().onPause();
    }

    /**
     * Only the first grant result is checked, because requestPermission always asks for a single
     * permission. An empty result array, which means the request was interrupted, runs neither
     * callback. Both Runnables stay registered after they run.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Runnable acceptRunnable = mPermissionAllowCallbacks.get(requestCode);
                if (acceptRunnable != null) {
                    acceptRunnable.run();
                }
            } else {
                Runnable declineRunnable = mPermissionDeniedCallbacks.get(requestCode);
                if (declineRunnable != null) {
                    declineRunnable.run();
                }
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
        getController().onResume();
    }

    @Override protected void onStart() {
        super.onStart();
        // Registers with the event bus only for pages whose needsEventBus returns true.
        // Unregistering happens in onDestroy.
        isForeground = true;
        if (needsEventBus()) {
            EventBusProvider.getInstance().register(this);
        }
    }

    @Override protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN and every higher level mean the UI is no longer visible. SQLite's
        // spare cached memory is released at those levels.
        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            SQLiteDatabase.releaseMemory();
        }
    }

    /**
     * 显示警告对话框
     */
    public AlertDialog showAlertDialog(String title, String message) {
        // Returns null while the page is in the background. The dialog is created once with the
        // first title and message. Later calls overwrite the text on the same dialog and call show
        // only when it is not already showing.
        if (isForeground) {
            if (alertDialog == null) {
                alertDialog = DialogUtils.createNoticeDialog(this, title, message).create();
            }
            if (alertDialog != null) {
                alertDialog.setTitle(title);
                alertDialog.setMessage(message);
                if (!alertDialog.isShowing()) {
                    alertDialog.show();
                }
            }
            return alertDialog;
        }
        return null;
    }

    /**
     * 动态申请权限，使用Runnable机制回调申请结果
     */
    public void requestPermission(int requestCode, String permission, Runnable acceptRunnable,
        Runnable declineRunnable) {
        // The accept Runnable is required. If the decline Runnable is null, any earlier decline
        // Runnable stored under the same code stays in place.
        if (acceptRunnable == null) {
            throw new IllegalArgumentException("allowableRunnable == null");
        }
        mPermissionAllowCallbacks.put(requestCode, acceptRunnable);
        if (declineRunnable != null) {
            mPermissionDeniedCallbacks.put(requestCode, declineRunnable);
        }
        // Below API 23, permissions are granted at install time. The accept Runnable then runs at
        // once, and onRequestPermissionsResult is never reached. It also runs at once when the
        // permission is already held.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(getApplicationContext(), permission);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[] { permission }, requestCode);
            } else {
                acceptRunnable.run();
            }
        } else {
            acceptRunnable.run();
        }
    }

    /**
     * Reuses one UpgradeDialog for the life of the activity. The listener parameter only counts on
     * the first call, as a fallback inside the click handler built then.
     */
    public void showConfirmDialog(ConfirmListener listener) {
        confirmListener = listener;
        if (confirmDialog == null) {
            confirmDialog = new UpgradeDialog(this, "");
            confirmDialog.setListener(new UpgradeDialog.UpgradeListener() {
                @Override public void onConfirmClick() {
                    // The click handler is built once, with the dialog. It uses the
                    // confirmListener field, which each call sets to its own listener.
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    } else if (listener != null) {
                        listener.onConfirm();
                    }
                    confirmDialog.dismiss();
                }
            });
        }
        // Width is 76% of the display width; for example, 1080 px gives (int) 820.8 = 820. Because
        // setCancelable(false) is used, the back key cannot close the dialog.
        if (confirmDialog != null && !confirmDialog.isShowing()) {

            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = confirmDialog.getWindow().getAttributes();
            lp.width = (int) (d.getWidth() * 0.76);
            confirmDialog.getWindow().setAttributes(lp);

            Window window = confirmDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialogWindowAnim);
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        }
    }

    /**
     * Works only on swipe-back pages, because swipeBackLayout exists only when createRootLayout
     * has run.
     */
    public void setDragEdge(SwipeBackLayout.DragEdge dragEdge) {
        swipeBackLayout.setDragEdge(dragEdge);
    }

    /**
     * startActivity的简化
     */
    protected void startActivityTo(Class<? extends Activity> clazz, Intent intent) {
        // Sets only the target class, so any extras already in the intent are kept.
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    /**
     * 显示版本更新提示，在确定更新时会先进行下载，下载失败会提示尝试重试或者自动失效
     */
    public void showUpgradeDialog(String mess, final String mobilenum) {

        // Does nothing while finishing or while this dialog is still showing. The positive choice
        // starts the version check and download. The other choice calls logout, so refusing the
        // upgrade signs the user out.
        if (!isFinishing() && (manualUpgradeDialog == null || !manualUpgradeDialog.isShowing())) {
            manualUpgradeDialog =
                DialogUtils.createDualChoiceDialog(activity, "升级提示", "请升级软件以体验更多功能", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        checkVersion(mobilenum);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                }).show();
        }
    }

    /**
     * 显示进度框
     */
    public ProgressDialog showProgressDialog(String message) {
        // Uses the same caching as showAlertDialog, and the current progressCancelable is applied
        // on every call. dismissProgress clears the field, so the next call builds a new dialog.
        if (isForeground) {
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(this, message);
            }
            if (progressDialog != null) {
                progressDialog.setMessage(message);
                progressDialog.setCancelable(progressCancelable);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
            return progressDialog;
        }
        return null;
    }

    /**
     * 更新进度
     */
    public void updateProgressMessage(String message) {
        // Has no effect in the background or when no progress box exists. An exception from
        // setMessage is printed and not rethrown.
        if (isForeground && progressDialog != null) {
            try {
                progressDialog.setMessage(message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * On ACTION_DOWN, a tap outside a focused EditText clears its focus and hides the keyboard.
     * The event is always passed on to the normal dispatch.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, event)) {
                hideSoftInput();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 存储token
     */
    public void saveToken(String token) {
        // The token goes to the user bean manager kept by the application object.
        this.getApp().getMyUserBeanManager().saveToken(this, token);
    }

    /**
     * 页面是否需要eventbus，子类重写，类似butterknife，可简化注册eventbus
     */
    public boolean needsEventBus() {
        // Default is false. Subclasses that return true are registered in onStart.
        return false;
    }

    /**
     * 存储key
     */
    public void saveKey(String key) {
        // The key goes to the application's key manager.
        this.getApp().getKeyManager().saveKey(key);
    }

    /**
     * 存储能更上的最新的版本号
     */
    public void saveVerCode(String verCode) {
        // Stored under the preference key "verCode".
        PrefsHelper.getInstance(this).put("verCode", verCode);
    }

    /**
     * Forces fontScale back to 1.0 so that the system font-size setting does not enlarge the app's
     * text. For example, a user scale of 1.3 is reset to 1.0, and the configuration is updated
     * only when the scale differs.
     */
    @Override public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            Configuration config = res.getConfiguration();
            if (config != null && config.fontScale != 1.0f) {
                config.fontScale = 1.0f;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }

    /**
     * 提示重新登录
     */
    public void showReloginDialog(String type) {
        // A new builder is made on each call, but a dialog is shown only if no earlier relogin
        // dialog is still visible. The type text goes into the message, and the OK button logs
        // out.
        if (!isFinishing()) {
            AlertDialog.Builder dialogBuilder = DialogUtils.createNoticeDialogWithListener(this, "提示",
                "由于" + type + ",请重新登录", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                });
            if (reloginDialog == null || !reloginDialog.isShowing()) {
                reloginDialog = dialogBuilder.show();
            }
        }
    }

    /**
     * 获取页面控制器，按需创建
     */
    protected PageController getController() {
        // The controller is created on the first call and reused afterwards.
        if (delegate == null) {
            delegate = ToastHelper.create(this);
        }
        return delegate;
    }

    /**
     * Activity.isDestroyed exists only from API 17. On older platforms, the flag set in onDestroy
     * answers instead.
     */
    @Override public boolean isDestroyed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.isDestroyed();
        } else {
            return destroyed;
        }
    }

    /**
     * 子类可重写该方法，实现全屏功能 需返回true
     */
    public boolean needsFullscreen() {
        return false;
    }

    /**
     * Called in onCreate before any content view is set.
     */
    protected void applyWindowFlags() {
        if (needsFullscreen()) {
            setFullscreen();
        }
    }

    public FHParkApp getApp() {
        return (FHParkApp) getApplication();
    }

    /**
     * 隐藏进度框
     */
    public void dismissProgress() {
        // Nothing happens while the page is in the background, so the dialog and the field are
        // kept. Setting the field to null makes the next showProgressDialog create a new dialog.
        if (isForeground && progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public String getUserName() {
        // Resolved through the user bean manager using this Context.
        return this.getApp().getMyUserBeanManager().getUserName(this);
    }

    public UserBean getUserBean() {
        return this.getApp().getMyUserBeanManager().getUser();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // Uses the focused view's window token; with no focused view nothing happens.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * 侧滑时调整阴影透明度
     */
    @Override public void onViewPositionChanged(float fractionAnchor, float fractionScreen) {
        // Alpha is 1 minus the share of the screen the page has moved. For example, a 30% drag
        // gives 0.7, and a page fully off screen gives 0.
        shadowView.setAlpha(1 - fractionScreen);
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * The shadow is added first, so it sits below the swipe layout. As the page slides away, the
     * shadow shows in the uncovered area and fades out.
     */
    private View createRootLayout() {
        RelativeLayout root = new RelativeLayout(this);
        swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.setOnSwipeBackListener(this);

        shadowView = new ImageView(this);
        shadowView.setBackgroundColor(getResources().getColor(R.color.black_p50));
        RelativeLayout.LayoutParams lp =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        root.addView(shadowView, lp);
        root.addView(swipeBackLayout);
        return root;
    }

    /**
     * ORs FLAG_FULLSCREEN into the existing window flags, so the other flags are kept.
     */
    private void setFullscreen() {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
    }

    /**
     * Posts a signed "versionCheck" request as a JSON body, with the phone number, the current
     * version and ostype "1".
     */
    private void checkVersion(String mobileNo) {

        Map<String, String> mapVerPara = new HashMap<String, String>();
        mapVerPara.put("mobilenum", mobileNo);
        mapVerPara.put("version", GlobalState.version);
        mapVerPara.put("ostype", "1");
        try {
            String data = ApiClient.buildSignedRequest(GlobalState.sessionid, "versionCheck", mapVerPara);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
            ApiClient.getInstance(activity).getApi().versionCheck(body).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                    // A null body does nothing, not even a message.
                    BaseResponse entity = response.body();
                    if (entity != null) {
                        // A result of 1 is treated as an error, and the server's description is
                        // shown. Any other result goes on to the version handling.
                        if (entity.getResult() == 1) {
                            dismissProgress();
                            delegate.showMessage(entity.getDescription());
                        } else {
                            if (entity.getData() != null) {
                                // The data field is decrypted before it is parsed into the version
                                // info.
                                String data = TripleDesCrypto.decryptWithKey(entity.getData(), "YOUR_3DES_KEY_HERE");
                                LogUtils.logDebug("data", data);
                                VersionInfoResponse versionInfoResponse = JsonUtils
                                    .fromJson(data, VersionInfoResponse.class);

                                // A null parse result keeps the earlier latestVersion, apkUrl and
                                // apkSize.
                                if (versionInfoResponse != null) {
                                    latestVersion = versionInfoResponse.getVersion();
                                    apkUrl = versionInfoResponse.getUrl();
                                    apkSize = versionInfoResponse.getFilesize();
                                }
                            } else {
                                LogUtils.logDebug("CheckVersion", "check version success, no new version.");
                            }
                            // Runs even when no data came back, so the cached latestVersion (at
                            // first "0") is compared again.
                            downloadIfNewer();
                        }
                    }

                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // Network failure ends in a notice dialog; the upgrade dialog is not reopened.
                    LogUtils.logDebug("CheckVersion", t.getMessage());
                    DialogUtils.createNoticeDialog(activity, "检查版本更新失败", "请检查网络连接").show();
                }
            });
        } catch (JSONException e) {
            // Thrown while building the signed request. The exception is printed and no request is
            // sent.
            e.printStackTrace();
        }
    }

    /**
     * Only an EditText is tested. Its window location gives a box to compare with the touch point,
     * and strict comparisons count the edges as outside. For example, a field at (40, 200) sized
     * 600×100 spans x 41–639 and y 201–299, so a touch at (100, 400) clears its focus and returns
     * true.
     */
    private boolean isTouchOutside(View view, MotionEvent event) {
        if ((view != null) && (view instanceof EditText)) {
            int[] l = { 0, 0 };
            view.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                view.clearFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * The URL is viewed through the system. If any activity can handle it, a chooser is shown;
     * otherwise a plain ACTION_VIEW intent for the URL is started.
     */
    private void openBrowser(String url) {
        Intent intent = new Intent();

        // 将下载链接交给系统处理
        Uri uri = Uri.parse(url);
        intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("url", url);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfos =
            pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        if (resInfos.size() > 0) {
            startActivity(Intent.createChooser(intent, "请选择一款浏览器"));
        } else {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * A null or empty version skips the check without a message. Otherwise
     * MoneyFormatter.isNewerVersion decides between downloading and reporting that the app is up
     * to date.
     */
    private void downloadIfNewer() {
        if (latestVersion != null && !latestVersion.isEmpty()) {
            if (MoneyFormatter.isNewerVersion(latestVersion, GlobalState.version)) {
                downloadApk();
            } else {
                getController().showMessage("当前已是最新版本!");
            }
        }
    }

    private void downloadApk() {
        // The file is named after the version; for example, version "2.1.0" gives
        // UPDATE_PATH/2.1.0.apk.
        String path = String.format("%s/%s.apk", AppConfig.UPDATE_PATH, latestVersion);
        File file = new File(path);
        // Any older file of the same name is deleted before the download.
        file.delete();
        FileApi fileService = FileServiceFactory.createProgressService(FileApi.class, new ProgressResponseListener() {
            // Progress is bytesRead / contentLength × 100; for example, 512000 of 2048000 bytes
            // gives 25. When the server gave no size, apkSize is set from contentLength / 1024 at
            // the end, so the later size check compares against the downloaded length.
            @Override public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                if (done) {
                    if (apkSize == 0) {
                        apkSize = (int) (contentLength / 1024);
                    }
                }
                if (downloadDialog != null) {
                    downloadDialog.setProgress((int) ((bytesRead * 1.0f / contentLength) * 100));
                }
            }
        });

        // The dialog is shown at 0% before the call starts. Its cancel button cancels whatever
        // downloadCall holds.
        showDownloadProgress();
        downloadCall = fileService.downloadFile(apkUrl, path);
        downloadCall.enqueue(new Callback<File>() {
            @Override public void onResponse(Call<File> call, Response<File> response) {
                dismissDownloadProgress();
                if (response.isSuccessful() && response.body() != null) {
                    LogUtils.logError("onResponse", "file path:" + response.body().getPath());
                    String filepath = response.body().getPath();
                    File localFile = new File(filepath);
                    if (localFile.exists()) {
                        // 判断文件大小, 文件过小，表示下载出错
                        int filesize = (int) (localFile.length() / 1024);
                        if (filesize < apkSize || !isSignedAsThisApp(filepath)) {
                            showDownloadFailedDialog();
                        } else {
                            ApkInstaller.installApk(activity, filepath);
                        }
                    } else {
                        showDownloadFailedDialog();
                    }
                } else {
                    // An unsuccessful response without an error body shows nothing further.
                    if (response.errorBody() != null) {
                        showDownloadFailedDialog();
                    }
                }

            }

            // Retrofit also reports a cancelled call here. The dialog's cancel button therefore
            // leads to the retry-or-logout dialog as well.
            @Override public void onFailure(Call<File> call, Throwable t) {
                LogUtils.logError("download", t.getMessage());
                dismissDownloadProgress();
                showDownloadFailedDialog();
            }
        });
    }

    /**
     * The archive must be readable, carry at least one signature and use this app's package name.
     * Its signature set must equal the installed app's set; HashSet makes the comparison ignore
     * order.
     */
    private boolean isSignedAsThisApp(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
            || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && new HashSet<>(Arrays.asList(installed.signatures))
                .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Retry calls downloadApk again, which deletes the partial file first. The other button logs
     * out.
     */
    private void showDownloadFailedDialog() {
        DialogUtils.createDualChoiceDialog(activity, "下载更新失败", "是否重试?", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                downloadApk();
            }
        }, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                logout();
            }
        }).show();
    }

    /**
     * The dialog is built once and reused. Each download resets its progress to 0.
     */
    private void showDownloadProgress() {
        if (downloadDialog == null) {
            downloadDialog = DialogUtils.createCancelableProgressDialog(activity, "下载程序更新", new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    if (downloadCall != null) {
                        downloadCall.cancel();
                    }
                }
            });
        }
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
        downloadDialog.setProgress(0);
    }

    private void dismissDownloadProgress() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Clears the login flag, the cached data, the user and key managers, and the session and
     * referral values, both in GlobalState and in preferences; the session id becomes -1. It then
     * opens the login page and finishes the user center, home and current pages.
     */
    private void logout() {
        GlobalState.logined = false;
        PrefsHelper.getInstance(this.getApplicationContext()).put("logined", false);
        clearCache();
        this.getApp().getMyUserBeanManager().clear();
        this.getApp().getKeyManager().clear();
        GlobalState.key = "YOUR_3DES_KEY_HERE";
        GlobalState.clientId = null;
        GlobalState.sessionid = -1;
        PrefsHelper.getInstance(getApplicationContext()).put("sessionid", GlobalState.sessionid);
        GlobalState.referral_state = "";
        PrefsHelper.getInstance(getApplicationContext()).put("referral_state", "");
        GlobalState.referral_errorinfo = "";
        PrefsHelper.getInstance(getApplicationContext()).put("referral_errorinfo", "");
        startActivityTo(LoginActivity.class, new Intent());
        ActivityStackManager.getInstance().finishActivityOfClass(UserCenterActivity.class);
        ActivityStackManager.getInstance().finishActivityOfClass(HomeActivity.class);
        this.finish();
    }

    private void clearCache() {

        // The Handler is created on the calling thread's Looper. Messages 0 and 1 are ignored, and
        // any other message goes to the default handling.
        BackgroundTask task = new BackgroundTask(this, new Handler() {

            @Override public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                    case 1:
                        return;
                    default:
                        super.handleMessage(msg);
                }
            }
        });
        task.execute("1");
    }

    /**
     * The dialog is built once, with the same 76%-width, centred, non-cancelable layout as
     * showConfirmDialog. Its button starts the other app's welcome activity through an explicit
     * component when that package is installed; otherwise it fetches a download link.
     */
    public void showAppLaunchDialog() {
        if (experienceDialog == null) {
            experienceDialog = new UpdateDialog(this, "");
            experienceDialog.setListener(new UpdateDialog.OnUpdateListener() {
                @Override public void onExperienceClick() {
                    Intent intent = new Intent();
                    if (ApkInstaller.isAppInstalled(BaseActivity.this, "com.zenvetia.yccloudpark")) {
                        intent.setComponent(new ComponentName("com.zenvetia.yccloudpark",
                            "com.zenvetia.yccloudpark.activity.WelcomeActivity"));
                        startActivity(intent);
                    } else {
                        openDownloadUrl();
                    }
                }
            });
        }
        if (experienceDialog != null && !experienceDialog.isShowing()) {

            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = experienceDialog.getWindow().getAttributes();
            lp.width = (int) (d.getWidth() * 0.76);
            experienceDialog.getWindow().setAttributes(lp);

            Window window = experienceDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialogWindowAnim);
            experienceDialog.setCancelable(false);
            experienceDialog.show();
        }
    }

    public void openDownloadUrl() {
        showProgressDialog("获取下载链接中");
        // Requests the download link as a raw response body.
        ApiClient.createFileApi().getDownloadUrl("1").enqueue(new Callback<ResponseBody>() {
            @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("异常报错", "" + t.getMessage());
                BaseActivity.this.dismissProgress();
                getController().showMessage("获取数据失败请重试");
            }

            @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                BaseActivity.this.dismissProgress();
                if (response.body() == null) {
                    getController().showMessage("获取数据失败请重试");
                    return;
                }
                // The whole body is buffered, the charset is taken from Content-Type and falls
                // back to the platform default, and the text is read from a clone of the buffer.
                // An IOException while buffering is printed, and whatever was read is still used
                // as the URL.
                BufferedSource source = response.body().source();
                try {
                    // Buffer the entire body.
                    source.request(Long.MAX_VALUE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Buffer buffer = source.buffer();
                Charset charset = Charset.defaultCharset();
                MediaType contentType = response.body().contentType();
                if (contentType != null) {
                    try {
                        charset = contentType.charset(Charset.defaultCharset());
                    } catch (UnsupportedCharsetException e) {
                        e.printStackTrace();
                    }
                }
                String result = buffer.clone().readString(charset);
                //获取到下载地址通过隐式意图跳转下载
                openBrowser(result);
            }
        });
    }
}
