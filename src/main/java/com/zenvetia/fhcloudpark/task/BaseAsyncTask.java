/*
 * Base for AsyncTasks that report to a target held only through a WeakReference. Each AsyncTask
 * callback is final and passes the target to an abstract hook, but only while the target is still
 * reachable. Once the target has been collected, doInBackground returns null without doing any
 * work and the other callbacks do nothing. The helper Bundles carry a boolean under "result", and
 * failures also carry a description.
 */
package com.zenvetia.fhcloudpark.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 异步执行任务
 */
public abstract class BaseAsyncTask<Params, Progress, Result, WeakTarget>
		extends AsyncTask<Params, Progress, Result> {

	protected final Context context;
	protected String tag = getClass().getSimpleName();
	/**
	 * Weak, so a pending task does not keep its target alive, for example a Handler.
	 */
	private final WeakReference<WeakTarget> target;

	public BaseAsyncTask(Context context, WeakTarget target) {
		this.context = context;
		this.target = new WeakReference<WeakTarget>(target);
	}

	protected abstract Result runInBackground(WeakTarget target,
                                              Params... params);

	protected abstract void onPrepare(WeakTarget target);

	protected abstract void onCancel(WeakTarget target, Result result);

	protected abstract void onFinish(WeakTarget target, Result result);

	protected Bundle successBundle() {
		Bundle result = new Bundle();
		result.putBoolean("result", true);
		return result;
	}

	protected Bundle failureBundle(String desc) {
		Bundle result = new Bundle();
		result.putBoolean("result", false);
		result.putString("description", desc);
		return result;
	}

	@Override
	protected final Result doInBackground(Params... params) {
		// The target is read again in every callback because it can be collected between them.
		WeakTarget refr = target.get();

		if (refr != null) {
			return runInBackground(refr, params);
		}

		return null;
	}

	@Override
	protected final void onCancelled(Result result) {
		WeakTarget refr = target.get();

		if (refr != null) {
			onCancel(refr, result);
		}
	}

	@Override
	protected final void onPostExecute(Result result) {
		WeakTarget refr = target.get();

		if (refr != null) {
			onFinish(refr, result);
		}
	}

	@Override
	protected final void onPreExecute() {
		WeakTarget refr = target.get();

		if (refr != null) {
			onPrepare(refr);
		}
	}

}
