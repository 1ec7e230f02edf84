/*
 * Hooks each page supplies: layout id, swipe-back choice, and data setup.
 */
package com.zenvetia.fhcloudpark.base;

import android.os.Bundle;

/**
 * 页面设置接口
 */
public interface PageSetup {
    void initData(Bundle savedInstanceState);

    int getLayoutId();

    boolean isSwipeBackEnabled();
}
