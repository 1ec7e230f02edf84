/*
 * Binds a MyWYMonthActivity layout to the activity. Text, image, checkbox and layout views are
 * looked up under the source root and stored in the activity's fields. Seven of them also get
 * click listeners that call handlers for the three yk rows, the pay button, the start-date row,
 * the park-lot row and the month row. The constructor must run on the UI thread with a source that
 * contains every id. Otherwise it throws partway through, leaving the fields and listeners set
 * before the failure in place. The seven clickable views are also kept in this object's own
 * fields, so that unbind, which may run only once, can detach their listeners after the activity's
 * fields are cleared.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MyWYMonthActivity_ViewBinding<T extends MyWYMonthActivity> implements Unbinder {
  /**
   * Set once by the constructor and cleared as the final step of unbind; null here means the
   * bindings are gone.
   */
  protected T target;

  /**
   * yk1View through selectMonthView hold the same objects as the activity's llYk1, llYk2, llYk3,
   * btnByPay, llByStartdate, llSelectParkLot and llBySelectmonth. Only these seven receive
   * listeners, so only these are tracked.
   */
  private View yk1View;

  private View yk2View;

  private View yk3View;

  private View payView;

  private View startDateView;

  private View selectParkLotView;

  private View selectMonthView;

  @UiThread
  public MyWYMonthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts the view. A missing id, or a view of another
    // class, throws IllegalStateException with a message that quotes the field name given here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
    target.tvHphm = Utils.findRequiredViewAsType(source, R.id.tv_hphm, "field 'tvHphm'", TextView.class);
    target.tvTccyk = Utils.findRequiredViewAsType(source, R.id.tv_tccyk, "field 'tvTccyk'", TextView.class);
    target.rlHphm = Utils.findRequiredViewAsType(source, R.id.rl_hphm, "field 'rlHphm'", AutoRelativeLayout.class);
    target.tvYk1 = Utils.findRequiredViewAsType(source, R.id.tv_yk_1, "field 'tvYk1'", TextView.class);
    target.tvYkMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_yk_money_1, "field 'tvYkMoney1'", TextView.class);
    // For clickable views, lookup and cast are split. The uncast View is stored and given a
    // listener, while the cast result goes to the activity's field of the declared type.
    view = Utils.findRequiredView(source, R.id.ll_yk_1, "field 'llYk1' and method 'onYk1'");
    target.llYk1 = Utils.castView(view, R.id.ll_yk_1, "field 'llYk1'", LinearLayout.class);
    yk1View = view;
    // The listener captures the final constructor parameter, not this.target, so it calls the
    // instance passed in. unbind removes the listener to break that link.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYk1();
      }
    });
    target.tvYk2 = Utils.findRequiredViewAsType(source, R.id.tv_yk_2, "field 'tvYk2'", TextView.class);
    target.tvYkMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_yk_money_2, "field 'tvYkMoney2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_yk_2, "field 'llYk2' and method 'onYk2'");
    target.llYk2 = Utils.castView(view, R.id.ll_yk_2, "field 'llYk2'", LinearLayout.class);
    yk2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYk2();
      }
    });
    target.tvYk3 = Utils.findRequiredViewAsType(source, R.id.tv_yk_3, "field 'tvYk3'", TextView.class);
    target.tvYkMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_yk_money_3, "field 'tvYkMoney3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_yk_3, "field 'llYk3' and method 'onYk3'");
    target.llYk3 = Utils.castView(view, R.id.ll_yk_3, "field 'llYk3'", LinearLayout.class);
    yk3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYk3();
      }
    });
    target.tvByStartdate = Utils.findRequiredViewAsType(source, R.id.tv_by_startdate, "field 'tvByStartdate'", TextView.class);
    // The pay button is bound as a Button. If another widget class sits under btn_by_pay, castView
    // throws, and neither this view nor any view after it gets bound or a listener.
    view = Utils.findRequiredView(source, R.id.btn_by_pay, "field 'btnByPay' and method 'onBtnPay'");
    target.btnByPay = Utils.castView(view, R.id.btn_by_pay, "field 'btnByPay'", Button.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnPay();
      }
    });
    // activityMain is bound only as a field and has no listener, so unbind just nulls it.
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", AutoLinearLayout.class);
    // The start-date, park-lot and month rows are cast to AutoLinearLayout, while the yk rows use
    // LinearLayout. Each id must resolve to a view that can be assigned to the type named here, or
    // the cast fails.
    view = Utils.findRequiredView(source, R.id.ll_by_startdate, "field 'llByStartdate' and method 'onByStartDateClick'");
    target.llByStartdate = Utils.castView(view, R.id.ll_by_startdate, "field 'llByStartdate'", AutoLinearLayout.class);
    startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onByStartDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_parklot, "field 'llSelectParkLot' and method 'onSelectParkLotClick'");
    target.llSelectParkLot = Utils.castView(view, R.id.ll_select_parklot, "field 'llSelectParkLot'", AutoLinearLayout.class);
    selectParkLotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectParkLotClick();
      }
    });
    target.tvSelectParklot = Utils.findRequiredViewAsType(source, R.id.tv_select_parklot, "field 'tvSelectParklot'", TextView.class);
    target.ivSelectParkJt = Utils.findRequiredViewAsType(source, R.id.iv_selectpark_jt, "field 'ivSelectParkJt'", ImageView.class);
    target.tvBySelectmonth = Utils.findRequiredViewAsType(source, R.id.tv_by_selectmonth, "field 'tvBySelectmonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_by_selectmonth, "field 'llBySelectmonth' and method 'onBySelectMonth'");
    target.llBySelectmonth = Utils.castView(view, R.id.ll_by_selectmonth, "field 'llBySelectmonth'", AutoLinearLayout.class);
    selectMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBySelectMonth();
      }
    });
    target.ivSelectMonthJt = Utils.findRequiredViewAsType(source, R.id.iv_selectmonth_jt, "field 'ivSelectMonthJt'", ImageView.class);
    target.ivSelectStartDate = Utils.findRequiredViewAsType(source, R.id.iv_selectstartdate_jt, "field 'ivSelectStartDate'", ImageView.class);
    target.tvByMoney = Utils.findRequiredViewAsType(source, R.id.tv_by_money, "field 'tvByMoney'", TextView.class);
    target.ivPayYwt = Utils.findRequiredViewAsType(source, R.id.iv_pay_ywt, "field 'ivPayYwt'", ImageView.class);
    target.tvPayYwtName = Utils.findRequiredViewAsType(source, R.id.tv_pay_ywt_name, "field 'tvPayYwtName'", TextView.class);
    target.tvPayYwt = Utils.findRequiredViewAsType(source, R.id.tv_pay_ywt, "field 'tvPayYwt'", TextView.class);
    // Each of the three payment rows binds an icon, a name, a text, a CheckBox and the row layout.
    // None gets a listener here, so any selection behaviour for them has to be set up through
    // these fields outside this binding.
    target.cbPayYwt = Utils.findRequiredViewAsType(source, R.id.cb_pay_ywt, "field 'cbPayYwt'", CheckBox.class);
    target.rlPayYwt = Utils.findRequiredViewAsType(source, R.id.rl_pay_ywt, "field 'rlPayYwt'", RelativeLayout.class);
    target.ivPayWxpay = Utils.findRequiredViewAsType(source, R.id.iv_pay_wxpay, "field 'ivPayWxpay'", ImageView.class);
    target.tvPayWxpayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_wxpay_name, "field 'tvPayWxpayName'", TextView.class);
    target.tvPayWxpay = Utils.findRequiredViewAsType(source, R.id.tv_pay_wxpay, "field 'tvPayWxpay'", TextView.class);
    target.cbPayWxpay = Utils.findRequiredViewAsType(source, R.id.cb_pay_wxpay, "field 'cbPayWxpay'", CheckBox.class);
    target.rlPayWxpay = Utils.findRequiredViewAsType(source, R.id.rl_pay_wxpay, "field 'rlPayWxpay'", RelativeLayout.class);
    target.ivPayAlipay = Utils.findRequiredViewAsType(source, R.id.iv_pay_alipay, "field 'ivPayAlipay'", ImageView.class);
    target.tvPayAlipayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_alipay_name, "field 'tvPayAlipayName'", TextView.class);
    target.tvPayAlipay = Utils.findRequiredViewAsType(source, R.id.tv_pay_alipay, "field 'tvPayAlipay'", TextView.class);
    target.cbPayAlipay = Utils.findRequiredViewAsType(source, R.id.cb_pay_alipay, "field 'cbPayAlipay'", CheckBox.class);
    target.rlPayAlipay = Utils.findRequiredViewAsType(source, R.id.rl_pay_alipay, "field 'rlPayAlipay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the guard and the field clears below all work on one reference.
    T target = this.target;
    // unbind is not repeatable: the final line nulls this.target, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in constructor order. A later access through them then fails with a
    // NullPointerException instead of reaching a view from the unbound layout.
    target.toolbar = null;
    target.tbtitle = null;
    target.tvHphm = null;
    target.tvTccyk = null;
    target.rlHphm = null;
    target.tvYk1 = null;
    target.tvYkMoney1 = null;
    target.llYk1 = null;
    target.tvYk2 = null;
    target.tvYkMoney2 = null;
    target.llYk2 = null;
    target.tvYk3 = null;
    target.tvYkMoney3 = null;
    target.llYk3 = null;
    target.tvByStartdate = null;
    target.btnByPay = null;
    target.activityMain = null;
    target.llByStartdate = null;
    target.llSelectParkLot = null;
    target.tvSelectParklot = null;
    target.ivSelectParkJt = null;
    target.tvBySelectmonth = null;
    target.llBySelectmonth = null;
    target.ivSelectMonthJt = null;
    target.ivSelectStartDate = null;
    target.tvByMoney = null;
    target.ivPayYwt = null;
    target.tvPayYwtName = null;
    target.tvPayYwt = null;
    target.cbPayYwt = null;
    target.rlPayYwt = null;
    target.ivPayWxpay = null;
    target.tvPayWxpayName = null;
    target.tvPayWxpay = null;
    target.cbPayWxpay = null;
    target.rlPayWxpay = null;
    target.ivPayAlipay = null;
    target.tvPayAlipayName = null;
    target.tvPayAlipay = null;
    target.cbPayAlipay = null;
    target.rlPayAlipay = null;

    // Listeners are removed through the saved views because the activity's fields were just
    // nulled. Each removed listener held the target, so a view outliving the activity no longer
    // keeps it reachable.
    yk1View.setOnClickListener(null);
    yk1View = null;
    yk2View.setOnClickListener(null);
    yk2View = null;
    yk3View.setOnClickListener(null);
    yk3View = null;
    payView.setOnClickListener(null);
    payView = null;
    startDateView.setOnClickListener(null);
    startDateView = null;
    selectParkLotView.setOnClickListener(null);
    selectParkLotView = null;
    selectMonthView.setOnClickListener(null);
    selectMonthView = null;

    // Done last, so the guard above reports cleared bindings only once every field and listener
    // has been released.
    this.target = null;
  }
}
