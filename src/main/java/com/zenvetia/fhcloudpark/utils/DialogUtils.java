/*
 * Builds the app's standard dialogs: progress dialogs that callers show and update, and
 * AlertDialog builders with fixed Chinese button labels that callers finish and show. On Lollipop
 * and later the progress dialogs use the app theme Theme_AlertDialog; older devices get the light
 * Holo theme. None of the methods calls show().
 */
package com.zenvetia.fhcloudpark.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;

import com.zenvetia.fhcloudpark.R;

public class DialogUtils {

    /**
     * Returns an indeterminate spinner that back press cannot dismiss, so the caller must dismiss
     * it. A null or empty msg leaves the message unset.
     */
    public static ProgressDialog createProgressDialog(Context context,
                                                      String msg) {
        ProgressDialog ret;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ret = new ProgressDialog(context, R.style.Theme_AlertDialog);
        } else {
            ret = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        }
        ret.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (!TextUtils.isEmpty(msg)) {
            ret.setMessage(msg);
        }
        ret.setCancelable(false);
        return ret;
    }

    /**
     * A horizontal bar from 0 to 100 that the caller advances with setProgress.
     * setCancelable(false) blocks back-press dismissal, so the 取消 button, which runs listener, is
     * the user's only way to act on it.
     */
    public static ProgressDialog createCancelableProgressDialog(Context context, String title,
                                                                DialogInterface.OnClickListener listener) {
        ProgressDialog progressDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressDialog = new ProgressDialog(context, R.style.Theme_AlertDialog);
        } else {
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setButton("取消", listener);
        progressDialog.setTitle(title);
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static AlertDialog.Builder createAlertBuilder(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        return builder;
    }

    public static AlertDialog.Builder createAlertDialog(Context context,
                                                        String title, String msg) {
        // The null listener makes 确定 simply close the dialog.
        return createConfirmDialog(context, title, msg, null);
    }

    /**
     * 确定 runs listener, while 取消 only closes the dialog.
     */
    public static AlertDialog.Builder createConfirmDialog(Context context,
                                                          String title, String msg,
                                                          DialogInterface.OnClickListener listener) {
        AlertDialog.Builder ret = DialogUtils.createAlertBuilder(context);
        ret.setTitle(title);
        ret.setMessage(msg);
        ret.setPositiveButton("确定", listener);
        ret.setNegativeButton("取消", null);
        return ret;
    }

    public static AlertDialog.Builder createDualChoiceDialog(Context context,
                                                     String title, String msg,
                                                     DialogInterface.OnClickListener listenerYes,
                                                     DialogInterface.OnClickListener listenerNo) {
        AlertDialog.Builder ret = DialogUtils.createAlertBuilder(context);
        ret.setTitle(title);
        ret.setMessage(msg);
        ret.setPositiveButton("确定", listenerYes);
        ret.setNegativeButton("取消", listenerNo);
        return ret;
    }
    /**
     * There is only a 确定 button and back press cannot close the dialog, so the user must tap it.
     */
    public static AlertDialog.Builder createNoticeDialog(Context context,
                                                         String title, String msg
                                                         ) {
        AlertDialog.Builder ret = DialogUtils.createAlertBuilder(context);
        ret.setTitle(title);
        ret.setMessage(msg);
        ret.setPositiveButton("确定", null);
        ret.setCancelable(false);
        return ret;
    }

    public static AlertDialog.Builder createNoticeDialogWithListener(Context context,
                                                         String title, String msg,
                                                         DialogInterface.OnClickListener listener) {
        AlertDialog.Builder ret = DialogUtils.createAlertBuilder(context);
        ret.setTitle(title);
        ret.setMessage(msg);
        ret.setPositiveButton("确定", listener);
        ret.setCancelable(false);
        return ret;
    }

    public static AlertDialog.Builder createHtmlDialog(Context context,
                                            String title, String html,
                                            DialogInterface.OnClickListener listener) {
        AlertDialog.Builder ret = DialogUtils.createAlertBuilder(context);
        ret.setTitle(title);
        // Html.fromHtml renders the markup as styled text; the buttons behave as in
        // createConfirmDialog.
        ret.setMessage(Html.fromHtml(html));
        ret.setPositiveButton("确定", listener);
        ret.setNegativeButton("取消", null);
        return ret;
    }
}
