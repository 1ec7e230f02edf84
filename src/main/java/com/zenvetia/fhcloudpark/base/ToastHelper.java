/*
 * Implements PageController by showing messages as Android toasts on the stored context: plain
 * messages use the short duration and errors the long one. The three lifecycle callbacks do
 * nothing.
 */
package com.zenvetia.fhcloudpark.base;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper implements PageController {

    public Context context;

    private ToastHelper(Context context){
        this.context = context;
    }

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static ToastHelper create(Context context){
        return new ToastHelper(context);
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

}
