/*
 * Binds the home screen's layout to the activity's fields and connects eleven clickable views to
 * the activity's navigation and refresh handlers, using ButterKnife's generated-binding pattern.
 * The constructor walks the layout in a fixed order. Each view is found by id under the root, cast
 * and stored on the target. Each clickable view is also kept in a private field and given a
 * debouncing listener that forwards to one target method. unbind() must be called once, after
 * which the target's fields are null and no listener from this class remains on any view.
 */
package com.zenvetia.fhcloudpark.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.javonlee.dragpointview.view.DragPointView;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.widget.MyConvenientBanner.ConvenientBanner;
import com.zenvetia.fhcloudpark.widget.PullToRefresh.library.HomePullToRefreshScrollView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * The home activity being bound; non-null between construction and unbind(), and null afterwards
   * marks the binding as cleared.
   */
  protected T target;

  /**
   * These eleven fields hold the clickable views independently of the target's fields, so unbind()
   * can still detach every listener after it has nulled the target's references.
   */
  private View viewToolbarLeft;

  private View viewToolbarRightMsg;

  private View viewHomeSearch;

  private View viewRefresh;

  private View viewNearByRefresh;

  private View viewNearByContent;

  private View viewFeedback;

  private View viewTopay;

  private View viewHomeOrder;

  private View viewHomeCheku;

  private View viewHomeTingche;

  /**
   * Must run on the main thread; any missing id or mismatched view type throws at that lookup,
   * leaving earlier fields already assigned on the target and later ones untouched.
   */
  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivTempIcon = Utils.findRequiredViewAsType(source, R.id.iv_temp_icon, "field 'ivTempIcon'", ImageView.class);
    // The whole ViewFlipper carries the listener, so a tap on whichever child it currently shows
    // reaches onToolbarLeftClick.
    view = Utils.findRequiredView(source, R.id.ll_toolbar_left, "field 'llToolbarLeft' and method 'onToolbarLeftClick'");
    target.llToolbarLeft = Utils.castView(view, R.id.ll_toolbar_left, "field 'llToolbarLeft'", ViewFlipper.class);
    viewToolbarLeft = view;
    // Each debouncing listener drops rapid repeat taps and calls through the captured constructor
    // parameter, which keeps the activity reachable from the view until unbind() removes the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToolbarLeftClick();
      }
    });
    target.tvLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'tvLogo'", TextView.class);
    // Only the message icon is clickable; the surrounding ll_toolbar_right layout bound next gets
    // no listener from this class.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_right_msg, "field 'ivToolbarRightMsg' and method 'onToolbarRightClick'");
    target.ivToolbarRightMsg = Utils.castView(view, R.id.iv_toolbar_right_msg, "field 'ivToolbarRightMsg'", ImageView.class);
    viewToolbarRightMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToolbarRightClick();
      }
    });
    target.llToolbarRight = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_right, "field 'llToolbarRight'", LinearLayout.class);
    target.homeToolbar = Utils.findRequiredViewAsType(source, R.id.home_toolbar, "field 'homeToolbar'", Toolbar.class);
    // The search icon and the voice icon are only stored; this class sends taps on the
    // rl_home_search view, not on these icons, to onSearchPark.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivHomeSearchVoice = Utils.findRequiredViewAsType(source, R.id.iv_home_search_voice, "field 'ivHomeSearchVoice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_home_search, "field 'rlHomeSearch' and method 'onSearchPark'");
    target.rlHomeSearch = Utils.castView(view, R.id.rl_home_search, "field 'rlHomeSearch'", RelativeLayout.class);
    viewHomeSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearchPark();
      }
    });
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.homeAppBar = Utils.findRequiredViewAsType(source, R.id.home_app_bar, "field 'homeAppBar'", AppBarLayout.class);
    // Two separate banner instances of the same widget type, one for notices and one for park
    // cards, each bound as a plain field.
    target.noticeBanner = Utils.findRequiredViewAsType(source, R.id.notice_banner, "field 'noticeBanner'", ConvenientBanner.class);
    target.parkCardBanner = Utils.findRequiredViewAsType(source, R.id.park_card_banner, "field 'parkCardBanner'", ConvenientBanner.class);
    target.tvNearbyParking = Utils.findRequiredViewAsType(source, R.id.tv_nearby_parking, "field 'tvNearbyParking'", TextView.class);
    // Two different refresh controls go to two handlers: iv_refresh calls onRefreshMap, while
    // rl_near_by_refresh calls onNearRefresh; the tv_nearby_refresh text between them has no
    // listener of its own here.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onRefreshMap'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRefreshMap();
      }
    });
    target.tvNearbyRefresh = Utils.findRequiredViewAsType(source, R.id.tv_nearby_refresh, "field 'tvNearbyRefresh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_near_by_refresh, "field 'rlNearByRefresh' and method 'onNearRefresh'");
    target.rlNearByRefresh = Utils.castView(view, R.id.rl_near_by_refresh, "field 'rlNearByRefresh'", RelativeLayout.class);
    viewNearByRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNearRefresh();
      }
    });
    // The map view is only stored; this class neither starts nor stops it, so any map lifecycle
    // calls are left to the activity.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", TextureMapView.class);
    target.ivMarkerLocation = Utils.findRequiredViewAsType(source, R.id.iv_marker_location, "field 'ivMarkerLocation'", ImageView.class);
    target.llNearByParking = Utils.findRequiredViewAsType(source, R.id.ll_near_by_parking, "field 'llNearByParking'", LinearLayout.class);
    target.noNearByParking = Utils.findRequiredViewAsType(source, R.id.no_near_by_parking, "field 'noNearByParking'", TextView.class);
    // The nearby-parking content layout is clickable as a whole and calls onNearbyContent, while
    // the no-data views bound around it are plain fields.
    view = Utils.findRequiredView(source, R.id.ll_near_by_content, "field 'llNearByContent' and method 'onNearbyContent'");
    target.llNearByContent = Utils.castView(view, R.id.ll_near_by_content, "field 'llNearByContent'", LinearLayout.class);
    viewNearByContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNearbyContent();
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.ivHomeFeedback = Utils.findRequiredViewAsType(source, R.id.iv_home_feedback, "field 'ivHomeFeedback'", ImageView.class);
    // For feedback, pay, order, car-garage and parking entries the pattern is the same: the icon
    // is bound as a plain ImageView and only its container layout carries the listener.
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onFeedbackClick'");
    target.llFeedback = Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFeedbackClick();
      }
    });
    target.ivHomeTopay = Utils.findRequiredViewAsType(source, R.id.iv_home_topay, "field 'ivHomeTopay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_topay, "field 'llTopay' and method 'onTopayClick'");
    target.llTopay = Utils.castView(view, R.id.ll_topay, "field 'llTopay'", LinearLayout.class);
    viewTopay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTopayClick();
      }
    });
    target.ivHomeOrder = Utils.findRequiredViewAsType(source, R.id.iv_home_order, "field 'ivHomeOrder'", ImageView.class);
    // The drag-point view is bound without a click listener; it gets no click handling from this
    // class.
    target.dragPointView = Utils.findRequiredViewAsType(source, R.id.drag_point_view, "field 'dragPointView'", DragPointView.class);
    view = Utils.findRequiredView(source, R.id.ll_home_order, "field 'llHomeOrder' and method 'goParkingRecord'");
    target.llHomeOrder = Utils.castView(view, R.id.ll_home_order, "field 'llHomeOrder'", LinearLayout.class);
    viewHomeOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goParkingRecord();
      }
    });
    // From here to relative_info the views are stored without listeners, several as
    // AutoLinearLayout or AutoRelativeLayout, so the ids must resolve to those exact types or the
    // cast fails.
    target.homeRefreshView = Utils.findRequiredViewAsType(source, R.id.home_refresh_view, "field 'homeRefreshView'", HomePullToRefreshScrollView.class);
    target.rvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rvBanner'", RecyclerView.class);
    target.tvPlaygroundName = Utils.findRequiredViewAsType(source, R.id.tv_playground_name, "field 'tvPlaygroundName'", TextView.class);
    target.tvParkingType = Utils.findRequiredViewAsType(source, R.id.tv_parking_type, "field 'tvParkingType'", TextView.class);
    target.linearPlaygroundName = Utils.findRequiredViewAsType(source, R.id.linear_playground_name, "field 'linearPlaygroundName'", AutoLinearLayout.class);
    target.tvParkType = Utils.findRequiredViewAsType(source, R.id.tv_park_type, "field 'tvParkType'", TextView.class);
    target.llParkType = Utils.findRequiredViewAsType(source, R.id.ll_park_type, "field 'llParkType'", AutoLinearLayout.class);
    target.tvPlaygroundDesc = Utils.findRequiredViewAsType(source, R.id.tv_playground_desc, "field 'tvPlaygroundDesc'", TextView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.llPlaygroundDesc = Utils.findRequiredViewAsType(source, R.id.ll_playground_desc, "field 'llPlaygroundDesc'", AutoLinearLayout.class);
    target.ivNbPark = Utils.findRequiredViewAsType(source, R.id.iv_nb_park, "field 'ivNbPark'", ImageView.class);
    target.tvPlaygroundMoney = Utils.findRequiredViewAsType(source, R.id.tv_playground_money, "field 'tvPlaygroundMoney'", TextView.class);
    target.tvPlaygroundCarSitStatus = Utils.findRequiredViewAsType(source, R.id.tv_playground_sitstatus, "field 'tvPlaygroundCarSitStatus'", TextView.class);
    target.ivPlaygroundSitstatus = Utils.findRequiredViewAsType(source, R.id.iv_playground_sitstatus, "field 'ivPlaygroundSitstatus'", ImageView.class);
    target.tvPlaygroundFysm = Utils.findRequiredViewAsType(source, R.id.tv_playground_fysm, "field 'tvPlaygroundFysm'", TextView.class);
    target.tvPlaygroundType = Utils.findRequiredViewAsType(source, R.id.tv_playground_type, "field 'tvPlaygroundType'", TextView.class);
    target.llParkInfo = Utils.findRequiredViewAsType(source, R.id.ll_park_info, "field 'llParkInfo'", AutoLinearLayout.class);
    target.tvPlaygroundSitStatus = Utils.findRequiredViewAsType(source, R.id.tv_playground_sit_status, "field 'tvPlaygroundSitStatus'", TextView.class);
    target.tvPlaygroundFreecount = Utils.findRequiredViewAsType(source, R.id.tv_playground_freecount, "field 'tvPlaygroundFreecount'", TextView.class);
    target.linearPlaygroundPosition = Utils.findRequiredViewAsType(source, R.id.linear_playground_position, "field 'linearPlaygroundPosition'", AutoLinearLayout.class);
    target.tvLaunchNavi = Utils.findRequiredViewAsType(source, R.id.tv_launch_navi, "field 'tvLaunchNavi'", TextView.class);
    target.llLaunchNavi = Utils.findRequiredViewAsType(source, R.id.ll_launch_navi, "field 'llLaunchNavi'", AutoLinearLayout.class);
    target.relativeInfo = Utils.findRequiredViewAsType(source, R.id.relative_info, "field 'relativeInfo'", AutoRelativeLayout.class);
    target.ivHomeCheku = Utils.findRequiredViewAsType(source, R.id.iv_home_cheku, "field 'ivHomeCheku'", ImageView.class);
    // Taps on the car-garage entry go to goLtCheKu and, below, taps on the parking entry go to
    // goWyPark.
    view = Utils.findRequiredView(source, R.id.ll_home_cheku, "field 'llHomeCheku' and method 'goLtCheKu'");
    target.llHomeCheku = Utils.castView(view, R.id.ll_home_cheku, "field 'llHomeCheku'", LinearLayout.class);
    viewHomeCheku = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goLtCheKu();
      }
    });
    target.ivHomeTingche = Utils.findRequiredViewAsType(source, R.id.iv_home_tingche, "field 'ivHomeTingche'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_home_tingche, "field 'llHomeTingche' and method 'goWyPark'");
    target.llHomeTingche = Utils.castView(view, R.id.ll_home_tingche, "field 'llHomeTingche'", LinearLayout.class);
    viewHomeTingche = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goWyPark();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed once only; the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to the view tree, so none of these
    // views can be used through the activity after this point.
    target.ivTempIcon = null;
    target.llToolbarLeft = null;
    target.tvLogo = null;
    target.ivToolbarRightMsg = null;
    target.llToolbarRight = null;
    target.homeToolbar = null;
    target.ivSearch = null;
    target.ivHomeSearchVoice = null;
    target.rlHomeSearch = null;
    target.llSearch = null;
    target.homeAppBar = null;
    target.noticeBanner = null;
    target.parkCardBanner = null;
    target.tvNearbyParking = null;
    target.ivRefresh = null;
    target.tvNearbyRefresh = null;
    target.rlNearByRefresh = null;
    target.mMapView = null;
    target.ivMarkerLocation = null;
    target.llNearByParking = null;
    target.noNearByParking = null;
    target.llNearByContent = null;
    target.llNoData = null;
    target.ivHomeFeedback = null;
    target.llFeedback = null;
    target.ivHomeTopay = null;
    target.llTopay = null;
    target.ivHomeOrder = null;
    target.dragPointView = null;
    target.llHomeOrder = null;
    target.homeRefreshView = null;
    target.rvBanner = null;
    target.tvPlaygroundName = null;
    target.tvParkingType = null;
    target.linearPlaygroundName = null;
    target.tvParkType = null;
    target.llParkType = null;
    target.tvPlaygroundDesc = null;
    target.lineView = null;
    target.llPlaygroundDesc = null;
    target.ivNbPark = null;
    target.tvPlaygroundMoney = null;
    target.tvPlaygroundCarSitStatus = null;
    target.ivPlaygroundSitstatus = null;
    target.tvPlaygroundFysm = null;
    target.tvPlaygroundType = null;
    target.llParkInfo = null;
    target.tvPlaygroundSitStatus = null;
    target.tvPlaygroundFreecount = null;
    target.linearPlaygroundPosition = null;
    target.tvLaunchNavi = null;
    target.llLaunchNavi = null;
    target.relativeInfo = null;
    target.ivHomeCheku = null;
    target.llHomeCheku = null;
    target.ivHomeTingche = null;
    target.llHomeTingche = null;

    // All eleven listeners are detached because each holds the activity through its captured
    // target; clearing the private field afterwards also drops the binding's own reference to the
    // view.
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewToolbarRightMsg.setOnClickListener(null);
    viewToolbarRightMsg = null;
    viewHomeSearch.setOnClickListener(null);
    viewHomeSearch = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewNearByRefresh.setOnClickListener(null);
    viewNearByRefresh = null;
    viewNearByContent.setOnClickListener(null);
    viewNearByContent = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewTopay.setOnClickListener(null);
    viewTopay = null;
    viewHomeOrder.setOnClickListener(null);
    viewHomeOrder = null;
    viewHomeCheku.setOnClickListener(null);
    viewHomeCheku = null;
    viewHomeTingche.setOnClickListener(null);
    viewHomeTingche = null;

    // Cleared last so that a repeated unbind() trips the null check above.
    this.target = null;
  }
}
