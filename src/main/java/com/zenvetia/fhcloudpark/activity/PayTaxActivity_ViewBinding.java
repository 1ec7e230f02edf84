package com.zenvetia.fhcloudpark.activity;

import android.inputmethodservice.KeyboardView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.widget.RecyclerWithEmptyView;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Binds the views of the PayTaxActivity screen into its target. These include the title bar and
 * three radio buttons in a group, and a keyboard of number cells and line images with an ok cell,
 * back image, KeyboardView and its frame. The rest are a content layout and the rvOfcarlist list.
 * Three views get debounced click handlers: btnSubmite calls onBtnNext, tvGotoOftencars calls
 * goOftencars and the activityMain root calls hideVechiclePlateKeyboard. unbind nulls every field,
 * detaches those three listeners and works only once.
 */
public class PayTaxActivity_ViewBinding<T extends PayTaxActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners after the
   * matching target fields are nulled.
   */
  private View btnSubmiteView;

  private View tvGotoOftencarsView;

  private View activityMainView;

  @UiThread
  public PayTaxActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, holding it uncast long enough to cast it, save it and attach
    // its listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.rbSmall = Utils.findRequiredViewAsType(source, R.id.rb_small, "field 'rbSmall'", RadioButton.class);
    target.rbBig = Utils.findRequiredViewAsType(source, R.id.rb_big, "field 'rbBig'", RadioButton.class);
    target.rbNew = Utils.findRequiredViewAsType(source, R.id.rb_new, "field 'rbNew'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_submite, "field 'btnSubmite' and method 'onBtnNext'");
    target.btnSubmite = Utils.castView(view, R.id.btn_submite, "field 'btnSubmite'", Button.class);
    btnSubmiteView = view;
    // After one click the listener ignores clicks until its posted reset runs, so rapid taps on
    // submit call onBtnNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnNext();
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // There are eight number cells, 0 to 7, but only seven line images, 0 to 6; keyboardNumber7
    // has no line bound after it.
    target.keyboardNumber0 = Utils.findRequiredViewAsType(source, R.id.keyboard_number_0, "field 'keyboardNumber0'", TextView.class);
    target.keyboardLine0 = Utils.findRequiredViewAsType(source, R.id.keyboard_line_0, "field 'keyboardLine0'", ImageView.class);
    target.keyboardNumber1 = Utils.findRequiredViewAsType(source, R.id.keyboard_number_1, "field 'keyboardNumber1'", TextView.class);
    target.keyboardLine1 = Utils.findRequiredViewAsType(source, R.id.keyboard_line_1, "field 'keyboardLine1'", ImageView.class);
    target.keyboardNumber2 = Utils.findRequiredViewAsType(source, R.id.keyboard_number_2, "field 'keyboardNumber2'", TextView.class);
    target.keyboardLine2 = Utils.findRequiredViewAsType(source, R.id.keyboard_line_2, "field 'keyboardLine2'", ImageView.class);
    target.keyboardNumber3 = Utils.findRequiredViewAsType(source, R.id.keyboard_number_3, "field 'keyboardNumber3'", TextView.class);
    target.keyboardLine3 = Utils.findRequiredViewAsType(source, R.id.keyboard_line_3, "field 'keyboardLine3'", ImageView.class);
    target.keyboardNumber4 = Utils.findRequiredViewAsType(source, R.id.keyboard_number_4, "field 'keyboardNumber4'", TextView.class);
    target.keyboardLine4 = Utils.findRequiredViewAsType(source, R.id.keyboard_line_4, "field 'keyboardLine4'", ImageView.class);
    target.keyboardNumber5 = Utils.findRequiredViewAsType(source, R.id.keyboard_number_5, "field 'keyboardNumber5'", TextView.class);
    target.keyboardLine5 = Utils.findRequiredViewAsType(source, R.id.keyboard_line_5, "field 'keyboardLine5'", ImageView.class);
    target.keyboardNumber6 = Utils.findRequiredViewAsType(source, R.id.keyboard_number_6, "field 'keyboardNumber6'", TextView.class);
    target.keyboardLine6 = Utils.findRequiredViewAsType(source, R.id.keyboard_line_6, "field 'keyboardLine6'", ImageView.class);
    target.keyboardNumber7 = Utils.findRequiredViewAsType(source, R.id.keyboard_number_7, "field 'keyboardNumber7'", TextView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // keyboardView is the platform android.inputmethodservice.KeyboardView; like every lookup here
    // it must be that class or a subclass, or the cast fails.
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", KeyboardView.class);
    target.customkeyboard = Utils.findRequiredViewAsType(source, R.id.customkeyboard, "field 'customkeyboard'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_oftencars, "field 'tvGotoOftencars' and method 'goOftencars'");
    target.tvGotoOftencars = Utils.castView(view, R.id.tv_goto_oftencars, "field 'tvGotoOftencars'", TextView.class);
    tvGotoOftencarsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goOftencars();
      }
    });
    // llContent is an AutoLinearLayout from the autolayout library, not a platform LinearLayout.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", AutoLinearLayout.class);
    // Taps on child views that handle their own clicks, such as btnSubmite, are consumed by the
    // child and never reach this root handler.
    view = Utils.findRequiredView(source, R.id.activity_main, "field 'activityMain' and method 'hideVechiclePlateKeyboard'");
    target.activityMain = Utils.castView(view, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    activityMainView = view;
    // Butter Knife shares one debounce state across its listeners, so a tap on the root and one on
    // submit before the reset trigger only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideVechiclePlateKeyboard();
      }
    });
    target.rvOfcarlist = Utils.findRequiredViewAsType(source, R.id.rv_ofcarlist, "field 'rvOfcarlist'", RecyclerWithEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each of the 30 fields assigned in the constructor, dropping the activity's references
    // to the view tree.
    target.toolbar = null;
    target.tbtitle = null;
    target.rbSmall = null;
    target.rbBig = null;
    target.rbNew = null;
    target.btnSubmite = null;
    target.radioGroup = null;
    target.keyboardNumber0 = null;
    target.keyboardLine0 = null;
    target.keyboardNumber1 = null;
    target.keyboardLine1 = null;
    target.keyboardNumber2 = null;
    target.keyboardLine2 = null;
    target.keyboardNumber3 = null;
    target.keyboardLine3 = null;
    target.keyboardNumber4 = null;
    target.keyboardLine4 = null;
    target.keyboardNumber5 = null;
    target.keyboardLine5 = null;
    target.keyboardNumber6 = null;
    target.keyboardLine6 = null;
    target.keyboardNumber7 = null;
    target.ok = null;
    target.ivBack = null;
    target.keyboardView = null;
    target.customkeyboard = null;
    target.tvGotoOftencars = null;
    target.llContent = null;
    target.activityMain = null;
    target.rvOfcarlist = null;

    // Each listener captures target, so one left attached would keep calling the activity after
    // unbind.
    btnSubmiteView.setOnClickListener(null);
    btnSubmiteView = null;
    tvGotoOftencarsView.setOnClickListener(null);
    tvGotoOftencarsView = null;
    activityMainView.setOnClickListener(null);
    activityMainView = null;

    this.target = null;
  }
}
