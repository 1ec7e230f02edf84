/*
 * Binds the edit-car-verify activity's layout to its fields and routes three button clicks to its
 * handler methods, using ButterKnife's generated-binding pattern. The constructor looks up each
 * view by id under the given root, casts it and stores it on the target. For the three clickable
 * views it also keeps its own reference and attaches a debouncing listener that calls a target
 * method. unbind() reverses this once: it nulls every target field, detaches the three listeners
 * and drops the target, so a second call fails.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

public class EditCarVerifyActivity_ViewBinding<T extends EditCarVerifyActivity> implements Unbinder {
  /**
   * The activity being bound; it is non-null from construction until unbind() clears it, and that
   * null is how a repeated unbind() is detected.
   */
  protected T target;

  /**
   * This and the two view fields below are held by the binding itself because unbind() nulls the
   * target's fields before it removes the listeners, so it still needs these references to reach
   * the clickable views.
   */
  private View viewCarVerifyNow;

  private View viewUpload;

  private View viewSendVerify;

  /**
   * Must run on the main thread; each lookup throws if the id is absent under source or the view
   * has another type, and fields assigned before such a failure stay set on the target.
   */
  @UiThread
  public EditCarVerifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.carNumber, "field 'carNumber'", TextView.class);
    target.carNumberValue = Utils.findRequiredViewAsType(source, R.id.carNumberValue, "field 'carNumberValue'", TextView.class);
    target.cartype = Utils.findRequiredViewAsType(source, R.id.cartype, "field 'cartype'", TextView.class);
    target.cartypeValue = Utils.findRequiredViewAsType(source, R.id.cartypeValue, "field 'cartypeValue'", TextView.class);
    target.carowner = Utils.findRequiredViewAsType(source, R.id.carowner, "field 'carowner'", TextView.class);
    target.etcarowner = Utils.findRequiredViewAsType(source, R.id.etcarowner, "field 'etcarowner'", EditText.class);
    target.carframe = Utils.findRequiredViewAsType(source, R.id.carframe, "field 'carframe'", TextView.class);
    target.etcarframe = Utils.findRequiredViewAsType(source, R.id.etcarframe, "field 'etcarframe'", EditText.class);
    // Looked up and cast in two steps because the same untyped View is needed both for the typed
    // field and for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.carverify_now, "field 'btnNowVerify' and method 'onCarVerifyNow'");
    target.btnNowVerify = Utils.castView(view, R.id.carverify_now, "field 'btnNowVerify'", Button.class);
    viewCarVerifyNow = view;
    // Rapid repeated taps are collapsed by the debouncing listener; the callback uses the captured
    // constructor parameter rather than this.target, so it keeps a reference to the activity until
    // the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCarVerifyNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onBtnUpload'");
    target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", Button.class);
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnUpload();
      }
    });
    // Both radio buttons and their group are only stored; this class attaches no check-change
    // listener to them.
    target.btnCjh = Utils.findRequiredViewAsType(source, R.id.btn_cjh, "field 'btnCjh'", RadioButton.class);
    target.btnCode = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btnCode'", RadioButton.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.llCarframe = Utils.findRequiredViewAsType(source, R.id.ll_carframe, "field 'llCarframe'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.lineCarframe = Utils.findRequiredView(source, R.id.line_carframe, "field 'lineCarframe'");
    target.vcode = Utils.findRequiredViewAsType(source, R.id.vcode, "field 'vcode'", TextView.class);
    target.etvcode = Utils.findRequiredViewAsType(source, R.id.etvcode, "field 'etvcode'", EditText.class);
    target.ivVcodeClear = Utils.findRequiredViewAsType(source, R.id.iv_vcode_clear, "field 'ivVcodeClear'", ImageView.class);
    target.llVerifyBg = Utils.findRequiredViewAsType(source, R.id.ll_verify_bg, "field 'llVerifyBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send_verify, "field 'tvSendVerify' and method 'btnSendVerify'");
    target.tvSendVerify = Utils.castView(view, R.id.tv_send_verify, "field 'tvSendVerify'", TextView.class);
    viewSendVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnSendVerify();
      }
    });
    target.llVcode = Utils.findRequiredViewAsType(source, R.id.ll_vcode, "field 'llVcode'", LinearLayout.class);
    target.lineVcode = Utils.findRequiredView(source, R.id.line_vcode, "field 'lineVcode'");
    target.llCarowner = Utils.findRequiredViewAsType(source, R.id.ll_carowner, "field 'llCarowner'", LinearLayout.class);
    target.lineCarowner = Utils.findRequiredView(source, R.id.line_carowner, "field 'lineCarowner'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed once only; the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tbtitle = null;
    target.carNumber = null;
    target.carNumberValue = null;
    target.cartype = null;
    target.cartypeValue = null;
    target.carowner = null;
    target.etcarowner = null;
    target.carframe = null;
    target.etcarframe = null;
    target.btnNowVerify = null;
    target.btnUpload = null;
    target.btnCjh = null;
    target.btnCode = null;
    target.radiogroup = null;
    target.llCarframe = null;
    target.lineCarframe = null;
    target.vcode = null;
    target.etvcode = null;
    target.ivVcodeClear = null;
    target.llVerifyBg = null;
    target.tvSendVerify = null;
    target.llVcode = null;
    target.lineVcode = null;
    target.llCarowner = null;
    target.lineCarowner = null;

    // Each listener holds the activity through its captured target, so detaching them here, and
    // not only nulling fields, is what releases the activity from these views.
    viewCarVerifyNow.setOnClickListener(null);
    viewCarVerifyNow = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
    viewSendVerify.setOnClickListener(null);
    viewSendVerify = null;

    // Cleared last so that a repeated unbind() trips the null check above.
    this.target = null;
  }
}
