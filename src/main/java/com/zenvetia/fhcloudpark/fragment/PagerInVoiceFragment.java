/*
 * Invoice page on BaseInVoiceInforagment. It provides the fragment_pager_invoice layout and calls
 * initView2 after the base initData has run.
 */
package com.zenvetia.fhcloudpark.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;

public class PagerInVoiceFragment extends BaseInVoiceInforagment {

    /**
     * Assigned by PagerInVoiceFragment_ViewBinding and set back to null when it unbinds.
     */
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initView2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pager_invoice;
    }

    @Override
    public void initView() {
        super.initView();
    }


    private void initView2() {
    }
}
