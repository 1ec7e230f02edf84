/*
 * Support-library fragment base. onCreateView inflates getLayoutId only once and keeps the root
 * view across view recreation, detaching it from its old parent when it is returned again.
 * onActivityCreated registers for events when enabled, then calls onViewReady and initData in that
 * order. A lazily created PageController is destroyed with the view, and permission results
 * dispatch to the Runnable stored for the request code.
 */
package com.zenvetia.fhcloudpark.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.Unbinder;

import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;

import java.util.HashMap;
import java.util.Map;

public class BaseFragment extends Fragment implements PageSetup {
    /**
     * Survives onDestroyView, so a fragment coming back from the back stack returns the same view
     * tree and keeps its state instead of re-inflating.
     */
    protected View rootView;
    protected Activity activity;
    protected PageController controller;
    protected LayoutInflater layoutInflater;
    private Unbinder unbinder;
    private Map<Integer, Runnable> grantedCallbacks = new HashMap<>();
    private Map<Integer, Runnable> deniedCallbacks = new HashMap<>();

    /**
     * Empty hook that runs after event registration and before initData.
     */
    public void onViewReady() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Created from getContext on first use and reused afterwards.
     */
    protected PageController getController() {
        if (controller == null) {
            controller = ToastHelper.create(getContext());
        }
        return controller;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before onViewReady, so subscribers are live when setup code runs.
        if (isEventBusEnabled()) {
            EventBusProvider.getInstance().register(this);
        }
        onViewReady();
        initData(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            // Binding happens only on first inflation; a reused root view keeps its existing
            // bindings.
            unbinder = ButterKnifeBinder.bindViewWithTarget(this, rootView);
        } else {
            // A reused root view may still be attached to the previous container. Removing it
            // first avoids the "child already has a parent" IllegalStateException when the
            // fragment manager adds it again.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the event provider when the view is destroyed, even though rootView
        // itself is kept for reuse.
        EventBusProvider.getInstance().unregister(this);
        getController().onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the fragment holds no reference to the host activity after detaching.
        activity = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Runnable callback;
        // Same rule as the activity base: an empty or non-granted first result selects the deny
        // callback, and an unknown request code runs nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback = grantedCallbacks.get(requestCode);
        } else {
            callback = deniedCallbacks.get(requestCode);
        }
        if (callback != null) {
            callback.run();
        }
    }
}
