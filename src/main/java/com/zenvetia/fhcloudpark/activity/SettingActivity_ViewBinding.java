/*
 * Connects SettingActivity's fields to its layout views by id and routes two clickable rows to
 * activity methods: the version row to onCheckVersionUp and the logout row to onLogout. Each
 * lookup throws if a required view is absent or of the wrong class. unbind clears the bound fields
 * and both listeners and then forgets the target, so a second call throws IllegalStateException.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * checkupView and logoutView hold the clickable views so unbind can detach their listeners after
   * the activity's fields are nulled.
   */
  private View checkupView;

  private View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.ivSms = Utils.findRequiredViewAsType(source, R.id.iv_sms, "field 'ivSms'", ImageView.class);
    target.ivAcount = Utils.findRequiredViewAsType(source, R.id.iv_acount, "field 'ivAcount'", ImageView.class);
    target.setIconZfb = Utils.findRequiredViewAsType(source, R.id.set_icon_zfb, "field 'setIconZfb'", ImageView.class);
    target.ivZfb = Utils.findRequiredViewAsType(source, R.id.iv_zfb, "field 'ivZfb'", ImageView.class);
    target.setIconWx = Utils.findRequiredViewAsType(source, R.id.set_icon_wx, "field 'setIconWx'", ImageView.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.settingTvVersion = Utils.findRequiredViewAsType(source, R.id.setting_tv_version, "field 'settingTvVersion'", TextView.class);
    // Looked up as a plain View first, so the same reference both fills the typed field and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.setting_rl_checkup, "field 'settingRlCheckup' and method 'onCheckVersionUp'");
    target.settingRlCheckup = Utils.castView(view, R.id.setting_rl_checkup, "field 'settingRlCheckup'", RelativeLayout.class);
    checkupView = view;
    // Debounced, so a quick double tap starts one version check rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckVersionUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ll_logout, "field 'settingLlLogout' and method 'onLogout'");
    target.settingLlLogout = Utils.castView(view, R.id.setting_ll_logout, "field 'settingLlLogout'", LinearLayout.class);
    logoutView = view;
    // Follows the same pattern for logout; the debounce keeps a double tap from calling onLogout
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tbtitle = null;
    target.ivMsg = null;
    target.ivSms = null;
    target.ivAcount = null;
    target.setIconZfb = null;
    target.ivZfb = null;
    target.setIconWx = null;
    target.ivWx = null;
    target.settingTvVersion = null;
    target.settingRlCheckup = null;
    target.settingLlLogout = null;

    // The anonymous listeners capture target. Removing them stops the views from keeping the
    // activity reachable through this binding.
    checkupView.setOnClickListener(null);
    checkupView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;

    this.target = null;
  }
}
