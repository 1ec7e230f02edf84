/*
 * Marks a stored message as read off the main thread and reports to a Handler: message 0 before
 * the work, message 1 with a result Bundle after it, and nothing on cancel. The background step
 * queries ParkDbHelper.MessageDao using GlobalState.sessionid and the first parameter, then marks
 * the first item returned.
 */
package com.zenvetia.fhcloudpark.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.database.ParkDbHelper;
import com.zenvetia.fhcloudpark.model.MessageInfoItem;

import java.util.Iterator;

public class MessageCheckTask extends BaseAsyncTask<String, Object, Bundle, Handler> {

    public MessageCheckTask(Context context, Handler target) {
        super(context, target);
    }

    /**
     * Only the first item of the query result is updated, with read value 1. An empty result or a
     * failed update returns false.
     */
    private boolean checkMessage(Context context, int state, String result) {
        boolean flag = false;
        Iterator<MessageInfoItem> iterator = ParkDbHelper.MessageDao.getList(context, state, result).iterator();

        if (iterator.hasNext()) {
            if (ParkDbHelper.MessageDao.updateIsRead(context, iterator.next(), 1)) {
                flag = true;
            }
        }
        return flag;
    }

    protected Bundle checkSession(Handler handler, String... params) {
        Bundle result = null;
        String desc = params[0];

        // The Bundle reports success exactly when checkMessage updated an item. params must hold
        // at least one element, whose value is passed to the query.
        boolean flag = checkMessage(context, GlobalState.sessionid, desc);

        if (flag) {
            result = successBundle();
        } else {
            result = failureBundle("");
        }

        return result;
    }

    @Override
    protected Bundle runInBackground(Handler target, String... params) {
        return checkSession(target, params);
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
