/*
 * Supplies the fragment_elec_invoice layout to BaseInVoiceInforagment and passes initView and
 * initData on to it.
 */
package com.zenvetia.fhcloudpark.fragment;

import android.os.Bundle;

import com.zenvetia.fhcloudpark.R;

public class ElecInVoiceFragment extends BaseInVoiceInforagment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_elec_invoice;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The base initData runs before initViews.
        super.initData(savedInstanceState);
        initViews();
    }

    private void initViews() {

    }

}
