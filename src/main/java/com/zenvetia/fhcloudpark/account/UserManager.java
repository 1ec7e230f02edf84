/*
 * Keeps the login phone number in preferences under MOBILE and the latest UserBean in memory,
 * pushing each updateUser to every registered listener. Listeners stay registered until removed,
 * and clear drops only the in-memory user, not the saved number.
 */
package com.zenvetia.fhcloudpark.account;

import android.content.Context;

import com.zenvetia.fhcloudpark.model.UserBean;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户：登录手机号（token，存于偏好）和最近一次取回的账户信息；账户信息更新时通知各页面
 */
public class UserManager {
    private static final String PREF_TOKEN = "MOBILE";
    private final List<UserChangeListener> listeners = new ArrayList<>();
    private UserBean user;

    public interface UserChangeListener {
        void onUserChanged(UserBean user);
    }

    public void saveToken(Context context, String token) {
        PrefsHelper.getInstance(context).putString(PREF_TOKEN, token);
    }

    /**
     * Returns "" when no number has been saved.
     */
    public String getUserName(Context context) {
        return PrefsHelper.getInstance(context).getString(PREF_TOKEN, "");
    }

    public UserBean getUser() {
        return user;
    }

    public void updateUser(UserBean user) {
        this.user = user;
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (UserChangeListener listener : new ArrayList<>(listeners)) {
            listener.onUserChanged(user);
        }
    }

    public void addUserChangeListener(UserChangeListener listener) {
        // Duplicate registrations are ignored, so each listener is called once per update.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeUserChangeListener(UserChangeListener listener) {
        listeners.remove(listener);
    }

    public void clear() {
        // Listeners are not told about the cleared user.
        user = null;
    }
}
