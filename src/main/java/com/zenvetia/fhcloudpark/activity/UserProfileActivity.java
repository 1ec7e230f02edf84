/*
 * Shows the signed-in user's phone number, nickname and registration time, read through the base
 * class's user accessors. It has a toolbar back arrow and left-edge swipe to close. Views are
 * looked up with findViewById in initData rather than through field bindings.
 */
package com.zenvetia.fhcloudpark.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;

import com.zenvetia.fhcloudpark.model.UserBean;

/**
 * 个人信息：手机号、昵称和注册时间。
 */
public class UserProfileActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        ((TextView) findViewById(R.id.title)).setText("个人信息");
        UserBean userBean = getUserBean();
        ((TextView) findViewById(R.id.tv_phone_number)).setText(getUserName());
        if (userBean != null) {
            ((TextView) findViewById(R.id.tv_nickname)).setText(userBean.getNickname());
            ((TextView) findViewById(R.id.tv_regtime)).setText(userBean.getRegtime());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_profile;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the screen, and the item still reaches the base handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
