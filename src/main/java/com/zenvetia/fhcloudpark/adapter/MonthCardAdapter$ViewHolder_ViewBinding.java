/*
 * Looks up the eleven views of a month card row, among them the renew button, a status text and
 * the card's background container, and stores them in the holder's fields, then nulls them on
 * unbind. Construction fails if the layout lacks any of the ids, and unbind may run once per
 * binding.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MonthCardAdapter$ViewHolder_ViewBinding<T extends MonthCardAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder receiving the views; unbind sets it to null, after which a further unbind throws.
   */
  protected T target;

  @UiThread
  public MonthCardAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks both that the id exists under source and that the view has the given
    // class, so swapping a widget for a different type in the layout also fails here.
    target.tvHphm = Utils.findRequiredViewAsType(source, R.id.tv_hphm, "field 'tvHphm'", TextView.class);
    target.ivYkP = Utils.findRequiredViewAsType(source, R.id.iv_yk_p, "field 'ivYkP'", ImageView.class);
    target.tvParkname = Utils.findRequiredViewAsType(source, R.id.tv_parkname, "field 'tvParkname'", TextView.class);
    target.llParkname = Utils.findRequiredViewAsType(source, R.id.ll_parkname, "field 'llParkname'", AutoLinearLayout.class);
    target.tvMonthcardType2 = Utils.findRequiredViewAsType(source, R.id.tv_monthcard_type2, "field 'tvMonthcardType2'", TextView.class);
    target.tvMonthcardType = Utils.findRequiredViewAsType(source, R.id.tv_monthcard_type, "field 'tvMonthcardType'", TextView.class);
    target.tvMymonthcardDate = Utils.findRequiredViewAsType(source, R.id.tv_mymonthcard_date, "field 'tvMymonthcardDate'", TextView.class);
    target.llMonthcardDate = Utils.findRequiredViewAsType(source, R.id.ll_monthcard_date, "field 'llMonthcardDate'", AutoLinearLayout.class);
    target.btnXufei = Utils.findRequiredViewAsType(source, R.id.btn_xufei, "field 'btnXufei'", Button.class);
    target.tvShenhe = Utils.findRequiredViewAsType(source, R.id.tv_shenhe, "field 'tvShenhe'", TextView.class);
    target.rlPicYk = Utils.findRequiredViewAsType(source, R.id.rl_pic_yk, "field 'rlPicYk'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field stops the holder from referencing the row's views once unbound.
    target.tvHphm = null;
    target.ivYkP = null;
    target.tvParkname = null;
    target.llParkname = null;
    target.tvMonthcardType2 = null;
    target.tvMonthcardType = null;
    target.tvMymonthcardDate = null;
    target.llMonthcardDate = null;
    target.btnXufei = null;
    target.tvShenhe = null;
    target.rlPicYk = null;

    this.target = null;
  }
}
