/*
 * Clears stored data off the main thread and reports to a Handler. onPreExecute sends message 0,
 * the background step clears tables through ParkDbHelper, and onPostExecute sends message 1
 * carrying the success or failure Bundle. A cancelled task sends nothing.
 */
package com.zenvetia.fhcloudpark.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.zenvetia.fhcloudpark.database.ParkDbHelper;

public class BackgroundTask extends BaseAsyncTask<String, Object, Bundle, Handler> {

    public BackgroundTask(Context context, Handler target) {
        super(context, target);
    }

    protected Bundle checkPermissions(Handler handler, String... params) {
        Bundle result = null;

        // When the first parameter matches the string it is compared with, both clearData and
        // clearVehicleData must succeed, and && skips clearVehicleData if clearData fails.
        // Otherwise only clearData runs. params must hold at least one element, or indexing it
        // throws.
        if (params[0].equals("")) {
            if (ParkDbHelper.clearData(context) && ParkDbHelper.clearVehicleData(context)) {
                result = successBundle();
            } else {
                result = failureBundle("");
            }
        } else {
            if (ParkDbHelper.clearData(context)) {
                result = successBundle();
            } else {
                result = failureBundle("");
            }
        }

        return result;
    }

    @Override
    protected Bundle runInBackground(Handler target, String... params) {
        return checkPermissions(target, params);
    }

    protected void sendSuccess(Handler handler) {
        handler.obtainMessage(0).sendToTarget();
    }

    protected void sendResult(Handler handler, Bundle result) {
        handler.obtainMessage(1, result).sendToTarget();
    }

    protected void handleCancel(Handler handler, Bundle result) {
    }

    @Override
    protected void onPrepare(Handler target) {
        sendSuccess(target);
    }

    @Override
    protected void onCancel(Handler target, Bundle result) {
        handleCancel(target, result);
    }

    @Override
    protected void onFinish(Handler target, Bundle result) {
        sendResult(target, result);
    }
}
