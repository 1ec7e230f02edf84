/*
 * Base for activity-group pages. onCreate registers the page with the activity stack manager and
 * applies full screen when the subclass asks for it. It then sets the content: either the plain
 * layout from getLayoutId, or that layout wrapped in a swipe-back container over a fading shade.
 * After that it binds views, tints the status bar, and calls onPreInit then initData. Resume,
 * pause and destroy are forwarded to a lazily created PageController, event registration happens
 * in onStart, and permission results run a Runnable looked up by request code in the grant or deny
 * map.
 */
package com.zenvetia.fhcloudpark.base;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.config.ActivityStackManager;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivityGroup extends ActivityGroup implements PageSetup,
        SwipeBackLayout.OnSwipeBackListener {
    /**
     * Set to this in onCreate, so subclasses and inner classes can reach the activity without
     * qualifying this.
     */
    protected Activity activity;
    /**
     * Simple class name, filled in onCreate and used as the log tag in onLowMemory.
     */
    protected String className;
    /**
     * Stays null until getController first runs; every later lifecycle forward reuses the same
     * instance.
     */
    protected PageController controller;

    private Unbinder unbinder;

    /**
     * True between onStart and onStop, which lets subclasses tell whether the page is currently
     * started.
     */
    protected boolean started;
    /**
     * Only created when swipe-back is enabled; its alpha follows the swipe so the page underneath
     * shows through as this one slides away.
     */
    private ImageView backgroundShade;
    private SwipeBackLayout swipeBackLayout;
    private boolean swipeBackEnabled;


    /*ActivityCompat.requestPermissions方法的调用，用以在Activity申请敏感权限。
      若申请到权限，则运行的一些操作放在grantedCallbacks列表中；若没有申请到，
      则运行deniedCallbacks中的方法。*/
    private AlertDialog dialog;
    private Map<Integer, Runnable> grantedCallbacks = new HashMap<>();
    private Map<Integer, Runnable> deniedCallbacks = new HashMap<>();

    /**
     * Builds the swipe-back content tree and sets the swipeBackLayout field, so it must run before
     * onCreate adds the inflated page into that field. The shade is added first, so it is drawn
     * underneath. The swipe layout is added second, so it is drawn on top. Registering this as the
     * listener is what routes swipe progress into onViewPositionChanged.
     */
    private View createSwipeLayout() {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.setOnSwipeBackListener(this);
        backgroundShade = new ImageView(this);
        // The colour is read through the overridden getResources, so the font-scale reset also
        // runs here.
        backgroundShade.setBackgroundColor(getResources().getColor(R.color.black_p50));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.addView(backgroundShade, layoutParams);
        relativeLayout.addView(swipeBackLayout);
        return relativeLayout;
    }

    /**
     * OR-ing FLAG_FULLSCREEN into the existing flags keeps every other window flag the window
     * already has.
     */
    private void enableFullScreen() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
    }

    @Override
    public void onViewPositionChanged(float direction, float scrollPercent) {
        // Shade opacity falls as the swipe progresses: at scrollPercent 0.25 the alpha is 1 - 0.25
        // = 0.75, and at 1.0 the shade is fully transparent.
        backgroundShade.setAlpha(1 - scrollPercent);
    }

    /**
     * Only the component of the caller's intent is replaced, so extras and flags already put on it
     * are sent along.
     */
    protected void navigateTo(Class<? extends Activity> activity, Intent intent) {
        intent.setClass(this, activity);
        startActivity(intent);
    }

    /**
     * Override this to make class registered to EventBus, default is false.
     */
    public boolean isEventBusEnabled() {
        return false;
    }

    // 创建一个页面展示控制工具
    protected PageController getController() {
        // The controller is created on the first call from any lifecycle method, so onPause or
        // onDestroy can create it even if the page never showed anything.
        if (controller == null) {
            controller = ToastHelper.create(this);
        }
        return controller;
    }

    protected void applyFullScreenIfNeeded() {
        // Called from onCreate before setContentView, so the full-screen flag is set before the
        // first layout pass.
        if (isFullScreen()) {
            enableFullScreen();
        }
    }

    public boolean isFullScreen() {
        return false;
    }

    /**
     * Empty hook that runs after the content is set and views are bound, but before initData.
     */
    public void onPreInit() {

    }

    @Override
    public Resources getResources() {
        // Runs on every resource lookup. When the system font scale differs from 1.0 (for example
        // 1.3), it is forced back to 1.0 and written back with updateConfiguration. If the scale
        // is already 1.0, nothing is updated, so repeated calls cost only the check.
        Resources resources = super.getResources();
        // 防止系统字体影响导致应用内字体大小不统一
        if (null != resources) {
            Configuration configuration = resources.getConfiguration();
            if (null != configuration && configuration.fontScale != 1.0f) {
                configuration.fontScale = 1.0f;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed right after super.onCreate; onDestroy removes it again through finishActivity.
        ActivityStackManager.getInstance().pushActivity(this);
        activity = this;
        className = this.getClass().getSimpleName();
        applyFullScreenIfNeeded();
        // Read once and cached, because the choice of content tree below depends on it.
        swipeBackEnabled = isSwipeBackEnabled();
        // A layout id of 0 or less skips both setting content and view binding, leaving the
        // subclass to build its own UI.
        if (getLayoutId() > 0) {
            if (swipeBackEnabled) {
                setContentView(createSwipeLayout());
                // Inflated with a null parent and then added to the swipe layout. Because there is
                // no parent, the layout_ attributes on the XML root are not applied, and addView
                // uses default params instead.
                View view = LayoutInflater.from(this).inflate(getLayoutId(), null);
                swipeBackLayout.addView(view);
            } else {
                setContentView(getLayoutId());
            }
            // Binding must follow setContentView so that the bound views already exist in the
            // window.
            unbinder = ButterKnifeBinder.bindView(this);
        }
        // 状态栏调整
        int color = getResources().getColor(R.color.white);
        // Tints the status bar with the white resource colour and passes true as the third
        // argument; the next call resets the action bar container's top margin.
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, color, true);
        com.githang.statusbar.StatusBarCompat.resetActionBarContainerTopMargin(getWindow(), R.id.action_bar_container);

        // onPreInit always runs before initData, so setup placed in it is ready when data loading
        // starts.
        onPreInit();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the page from the stack manager that onCreate pushed it onto.
        ActivityStackManager.getInstance().finishActivity(this);
        EventBusProvider.getInstance().unregister(this);
        // 页面提示控件移除
        getController().onDestroy();
        // 弹框移除
        if(dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void onLowMemory() {
        // Logs a fixed notice tagged with the page's class name, then lets the framework handle
        // the event.
        LogUtils.logInfo(className, "\u7cfb\u7edf\u5185\u5b58\u4e0d\u8db3\uff0c\u8bf7\u91ca\u653e\u4e00\u4e9b\u8d44\u6e90...");
        super.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getController().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Runnable callback;
        // Only the first grant result decides the branch. An empty results array, which Android
        // delivers when the request is interrupted, runs the deny callback. A request code with no
        // stored Runnable does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback = grantedCallbacks.get(requestCode);
        } else {
            callback = deniedCallbacks.get(requestCode);
        }
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getController().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        // Registration happens in onStart only when the subclass overrides isEventBusEnabled to
        // return true.
        if (isEventBusEnabled()) {
            EventBusProvider.getInstance().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Levels from TRIM_MEMORY_UI_HIDDEN upward cover the UI-hidden and background trim levels;
        // the lower running-state levels do not free SQLite memory.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            SQLiteDatabase.releaseMemory();
        }
    }
}
