/*
 * Keeps one shared list of open activities. Callers add activities with pushActivity and close
 * them one at a time or by exact class.
 */
package com.zenvetia.fhcloudpark.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的页面栈：页面创建时入栈，销毁时出栈；可按类关闭页面
 */
public class ActivityStackManager {
    private static final ActivityStackManager instance = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        // Skips finish for an activity that is already finishing, so it is not finished twice.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishActivityOfClass(Class<?> cls) {
        // Iterates over a copy because finishActivity removes from the list. getClass equality
        // matches only that exact class, not its subclasses.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                finishActivity(activity);
            }
        }
    }
}
