/*
 * Requires the host Activity to implement OnContentChangeListener. onAttach stores the cast host
 * and replaces a failing cast with a ClassCastException that names the host class.
 */
package com.zenvetia.fhcloudpark.fragment;

import android.app.Activity;

import com.zenvetia.fhcloudpark.base.BaseLazyFragment;

/**
 * 收据信息类
 */

public class BaseInVoiceInforagment extends BaseLazyFragment {
    private OnContentChangeListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast runs on every attach, so a host without the interface fails as soon as the
            // fragment attaches.
            listener= (OnContentChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement OnContentChangeListener");
        }
    }
    public BaseInVoiceInforagment() {
        // Required empty public constructor
    }

    /**
     * 宿主Activity需实现的接口
     * */
    public interface OnContentChangeListener {
    }
}
