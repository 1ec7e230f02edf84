/*
 * Stores the session key in preferences and, on refreshKey, puts it and the saved session id into
 * GlobalState before telling the listener to continue. setListener must be called first, or
 * refreshKey does nothing. An empty key is reported through onError with code 2.
 */
package com.zenvetia.fhcloudpark.account;

import android.content.Context;
import android.text.TextUtils;

import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;

/**
 * 会话密钥：登录时保存；refreshKey（服务器答"密钥无效"即 errorcode 1 时，或提交前）取回已保存的会话密钥，
 * 有则通知页面发请求（onSuccess），没有则要求重新登录（onError, 2）。
 */
public class KeyManager {
    private static final String PREF_KEY = "sessionkey";
    private final Context context;
    private KeyListener listener;

    public interface KeyListener {
        void onSuccess();

        void onError(String error, int errorCode);
    }

    public KeyManager(Context context) {
        // The application context is kept, so a long-lived KeyManager does not hold an Activity.
        this.context = context.getApplicationContext();
    }

    public void setListener(KeyListener listener) {
        this.listener = listener;
    }

    public void saveKey(String key) {
        PrefsHelper.getInstance(context).putString(PREF_KEY, key);
    }

    /**
     * Uses the passed-in context, not the field; the preference value is the same either way.
     */
    public String getKey(Context context) {
        return PrefsHelper.getInstance(context).getString(PREF_KEY, "");
    }

    public void clear() {
        // clear writes an empty string instead of removing the entry; getKey then returns "",
        // which refreshKey treats as no key.
        PrefsHelper.getInstance(context).putString(PREF_KEY, "");
    }

    public void refreshKey() {
        String key = getKey(context);
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            listener.onError("登录已失效，请重新登录", 2);
            return;
        }
        GlobalState.key = key;
        // -1 when no session id was ever saved under "sessionid".
        GlobalState.sessionid = PrefsHelper.getInstance(context).getInt("sessionid", -1);
        listener.onSuccess();
    }
}
