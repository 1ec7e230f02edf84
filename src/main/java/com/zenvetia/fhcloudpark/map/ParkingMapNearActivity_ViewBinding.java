/*
 * Connects the views of a parking map screen's layout to fields of the target activity, and
 * forwards taps on ten of those views to the activity's handler methods. The constructor looks up
 * each view by resource id under the given source view, casts it to the field's type and assigns
 * it to the target. For each clickable view it also installs a debouncing click listener and keeps
 * the view in a private field. unbind() later nulls every target field, removes those ten
 * listeners and drops the target. It must run once, after a successful construction; a second call
 * throws.
 */
package com.zenvetia.fhcloudpark.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.widget.DrawableCenterTextView;
import com.zenvetia.fhcloudpark.widget.ZoomControlView;
import com.zenvetia.fhcloudpark.widget.scroll.ScrollLayout;
import com.zenvetia.fhcloudpark.widget.scroll.content.ContentRecyclerView;
import com.zenvetia.fhcloudpark.widget.scroll.content.ContentScrollView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * The type parameter lets the same binding serve the activity or any subclass of it, since only
 * members declared on ParkingMapNearActivity are touched. Every bound field is assigned directly
 * from here, so those fields cannot be private in the activity.
 */
public class ParkingMapNearActivity_ViewBinding<T extends ParkingMapNearActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind(); a null value means the bindings are
   * already cleared, and unbind() checks it for exactly that reason.
   */
  protected T target;

  /**
   * This and the nine fields below each keep a view that received a click listener, so unbind()
   * can detach that listener again. Views bound without a listener are not kept here.
   */
  private View mapLeftReturnView;

  private View linearMapSearchView;

  private View currentScanView;

  private View currentScanSearchView;

  private View ivCurrentScanView;

  private View switchTrafficView;

  private View mapLocationView;

  private View mapRefreshView;

  private View mapTotalView;

  /**
   * Second back control; its listener calls a different target method than the one on
   * mapLeftReturnView.
   */
  private View mapLeftReturnWitheView;

  /**
   * Must run on the UI thread, as the annotation states, because it reads views and sets listeners
   * on them. Every lookup is required: if any id is missing from source, or a view has an
   * unexpected class, construction stops with an exception. Fields assigned before that point stay
   * set on the target.
   */
  @UiThread
  public ParkingMapNearActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reusable handle for each clickable view. The same object is cast into the target field,
    // stored in a private field and given a listener, so it is kept as a plain View between those
    // steps.
    View view;
    // findRequiredViewAsType combines the lookup and the cast in one call. The quoted text only
    // names the field in the error message when the lookup or cast fails. The map view's class
    // comes from the Baidu map SDK.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", TextureMapView.class);
    target.ivMarkerLocation = Utils.findRequiredViewAsType(source, R.id.iv_marker_location, "field 'ivMarkerLocation'", ImageView.class);
    // Lookup and cast are split here because the uncast View is still needed for the listener. The
    // description names both the field and the handler method, so a failure message points at
    // both.
    view = Utils.findRequiredView(source, R.id.iv_map_left_return, "field 'ivMapLeftReturn' and method 'onMapBackClick'");
    // castView checks the view against ImageView and fails with the given description rather than
    // a bare ClassCastException. The id is passed again only for that message.
    target.ivMapLeftReturn = Utils.castView(view, R.id.iv_map_left_return, "field 'ivMapLeftReturn'", ImageView.class);
    // Keeping this reference is what later allows unbind() to call setOnClickListener(null) on
    // exactly this view.
    mapLeftReturnView = view;
    // The anonymous listener captures the final target parameter. Until unbind() removes the
    // listener, the view therefore holds a reference to the activity. Debouncing means a quick
    // second tap on any such listener can be dropped instead of calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Delegates straight to the activity; any logic for leaving the map lives in
        // onMapBackClick, not here.
        target.onMapBackClick();
      }
    });
    // Plain display field with no click handling. The search row's clicks are bound on
    // linearMapSearch below instead.
    target.tvMapSearch = Utils.findRequiredViewAsType(source, R.id.tv_map_search, "field 'tvMapSearch'", TextView.class);
    target.ivLaunchAudio = Utils.findRequiredViewAsType(source, R.id.iv_launch_audio, "field 'ivLaunchAudio'", ImageView.class);
    // Taps on the whole search row go to goParkSearch. The text and audio icon inside it get no
    // listener of their own here.
    view = Utils.findRequiredView(source, R.id.linear_map_search, "field 'linearMapSearch' and method 'goParkSearch'");
    target.linearMapSearch = Utils.castView(view, R.id.linear_map_search, "field 'linearMapSearch'", LinearLayout.class);
    linearMapSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goParkSearch();
      }
    });
    // This text view and the next two views all call onCurrentScan, so tapping any one of them
    // behaves the same. Each still needs its own listener and its own private field so all three
    // can be detached separately.
    view = Utils.findRequiredView(source, R.id.tv_current_scan, "field 'tvCurrentScan' and method 'onCurrentScan'");
    target.tvCurrentScan = Utils.castView(view, R.id.tv_current_scan, "field 'tvCurrentScan'", TextView.class);
    currentScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCurrentScan();
      }
    });
    // Second of the three views wired to onCurrentScan; the id and field differ, the handler does
    // not.
    view = Utils.findRequiredView(source, R.id.tv_current_scansearch, "field 'tvCurrentScanSearch' and method 'onCurrentScan'");
    target.tvCurrentScanSearch = Utils.castView(view, R.id.tv_current_scansearch, "field 'tvCurrentScanSearch'", TextView.class);
    currentScanSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCurrentScan();
      }
    });
    // Third view wired to onCurrentScan, this time cast to ImageView instead of TextView.
    view = Utils.findRequiredView(source, R.id.iv_current_scan, "field 'ivCurrentScan' and method 'onCurrentScan'");
    target.ivCurrentScan = Utils.castView(view, R.id.iv_current_scan, "field 'ivCurrentScan'", ImageView.class);
    ivCurrentScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCurrentScan();
      }
    });
    // Taps go to onTrafficStatus; this binding keeps no traffic state of its own, so toggling is
    // up to the activity.
    view = Utils.findRequiredView(source, R.id.tv_switch_traffic, "field 'tvSwitchTraffic' and method 'onTrafficStatus'");
    target.tvSwitchTraffic = Utils.castView(view, R.id.tv_switch_traffic, "field 'tvSwitchTraffic'", TextView.class);
    switchTrafficView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTrafficStatus();
      }
    });
    // Location icon; taps call onStartLocationClick on the target.
    view = Utils.findRequiredView(source, R.id.iv_map_location, "field 'ivMapLocation' and method 'onStartLocationClick'");
    target.ivMapLocation = Utils.castView(view, R.id.iv_map_location, "field 'ivMapLocation'", ImageView.class);
    mapLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartLocationClick();
      }
    });
    // Refresh label; taps call onMapRefresh. Like the others, the handler runs at most once per
    // debounced tap.
    view = Utils.findRequiredView(source, R.id.tv_map_refresh, "field 'tvMapRefresh' and method 'onMapRefresh'");
    target.tvMapRefresh = Utils.castView(view, R.id.tv_map_refresh, "field 'tvMapRefresh'", TextView.class);
    mapRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapRefresh();
      }
    });
    // From here on most fields are display-only. They get a view reference but no listener, and
    // unbind() only nulls them.
    target.recyclerMapPlayground = Utils.findRequiredViewAsType(source, R.id.recycler_map_playground, "field 'recyclerMapPlayground'", ContentRecyclerView.class);
    target.tvPlaygroundName = Utils.findRequiredViewAsType(source, R.id.tv_playground_name, "field 'tvPlaygroundName'", TextView.class);
    target.tvParkingType = Utils.findRequiredViewAsType(source, R.id.tv_parking_type, "field 'tvParkingType'", TextView.class);
    target.linearPlaygroundName = Utils.findRequiredViewAsType(source, R.id.linear_playground_name, "field 'linearPlaygroundName'", LinearLayout.class);
    target.tvPlaygroundDesc = Utils.findRequiredViewAsType(source, R.id.tv_playground_desc, "field 'tvPlaygroundDesc'", TextView.class);
    target.tvPlaygroundSitStatus = Utils.findRequiredViewAsType(source, R.id.tv_playground_sit_status, "field 'tvPlaygroundSitStatus'", TextView.class);
    target.ivPlaygroundSitStatus = Utils.findRequiredViewAsType(source, R.id.iv_playground_sitstatus, "field 'ivPlaygroundSitStatus'", ImageView.class);
    target.tvPlaygroundFreecount = Utils.findRequiredViewAsType(source, R.id.tv_playground_freecount, "field 'tvPlaygroundFreecount'", TextView.class);
    target.tvPlaygroundMoney = Utils.findRequiredViewAsType(source, R.id.tv_playground_money, "field 'tvPlaygroundMoney'", TextView.class);
    target.linearPlaygroundPosition = Utils.findRequiredViewAsType(source, R.id.linear_playground_position, "field 'linearPlaygroundPosition'", LinearLayout.class);
    target.tvLaunchNavi = Utils.findRequiredViewAsType(source, R.id.tv_launch_navi, "field 'tvLaunchNavi'", TextView.class);
    target.tvInfoLocation = Utils.findRequiredViewAsType(source, R.id.tv_info_location, "field 'tvInfoLocation'", TextView.class);
    target.linearInfoTitle = Utils.findRequiredViewAsType(source, R.id.linear_info_title, "field 'linearInfoTitle'", LinearLayout.class);
    target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tvWorkTime'", TextView.class);
    target.tvWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_work_num, "field 'tvWorkNum'", TextView.class);
    target.tvFreeTime = Utils.findRequiredViewAsType(source, R.id.tv_free_time, "field 'tvFreeTime'", TextView.class);
    target.tvWorkPrice = Utils.findRequiredViewAsType(source, R.id.tv_work_price, "field 'tvWorkPrice'", TextView.class);
    target.linearInfoValOne = Utils.findRequiredViewAsType(source, R.id.linear_info_val_one, "field 'linearInfoValOne'", LinearLayout.class);
    // A WebView is bound like any other view. Nothing here loads content or destroys it; unbind()
    // only drops the field reference.
    target.webParking = Utils.findRequiredViewAsType(source, R.id.web_parking, "field 'webParking'", WebView.class);
    target.tvMapInfoIssue = Utils.findRequiredViewAsType(source, R.id.tv_map_info_issue, "field 'tvMapInfoIssue'", TextView.class);
    target.tvMapInfoEnd = Utils.findRequiredViewAsType(source, R.id.tv_map_info_end, "field 'tvMapInfoEnd'", TextView.class);
    // Bound as ContentScrollView; the layout must declare this class or a subclass, or the cast in
    // the lookup fails.
    target.scrollViewInner = Utils.findRequiredViewAsType(source, R.id.scroll_view_inner, "field 'scrollViewInner'", ContentScrollView.class);
    // The one clickable view cast to DrawableCenterTextView. Its sibling on the next bound line
    // has the same type but no listener.
    view = Utils.findRequiredView(source, R.id.tv_map_total, "field 'tvMapTotal' and method 'mapTotalClick'");
    target.tvMapTotal = Utils.castView(view, R.id.tv_map_total, "field 'tvMapTotal'", DrawableCenterTextView.class);
    mapTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mapTotalClick();
      }
    });
    // Same widget type as tvMapTotal but display-only. Taps on it are not forwarded by this
    // binding.
    target.tvMapTotalSecond = Utils.findRequiredViewAsType(source, R.id.tv_map_total_second, "field 'tvMapTotalSecond'", DrawableCenterTextView.class);
    target.ivMapReturnLeftTop = Utils.findRequiredViewAsType(source, R.id.iv_map_return_left_top, "field 'ivMapReturnLeftTop'", ImageView.class);
    target.ivMapTitleCenterTop = Utils.findRequiredViewAsType(source, R.id.iv_map_title_center_top, "field 'ivMapTitleCenterTop'", TextView.class);
    target.ivMapSearchRightTop = Utils.findRequiredViewAsType(source, R.id.iv_map_search_right_top, "field 'ivMapSearchRightTop'", ImageView.class);
    target.linearMapTitle = Utils.findRequiredViewAsType(source, R.id.linear_map_title, "field 'linearMapTitle'", RelativeLayout.class);
    target.relativePosition = Utils.findRequiredViewAsType(source, R.id.relative_position, "field 'relativePosition'", RelativeLayout.class);
    // findRequiredView without a type is used for plain View fields, so only presence is checked,
    // not class.
    target.viewYbLine = Utils.findRequiredView(source, R.id.view_yb_line, "field 'viewYbLine'");
    target.scrollDownLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'scrollDownLayout'", ScrollLayout.class);
    // Second back control; it forwards to onMapGoBackClick, so the two back views can be handled
    // differently by the activity.
    view = Utils.findRequiredView(source, R.id.iv_map_left_return_withe, "field 'ivMapLeftReturnWithe' and method 'onMapGoBackClick'");
    target.ivMapLeftReturnWithe = Utils.castView(view, R.id.iv_map_left_return_withe, "field 'ivMapLeftReturnWithe'", ImageView.class);
    mapLeftReturnWitheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapGoBackClick();
      }
    });
    // Container for the second back control, bound as RelativeLayout with no listener of its own.
    target.linearMapLeftReturnWithe = Utils.findRequiredViewAsType(source, R.id.linear_map_left_return_withe, "field 'linearMapLeftReturnWithe'", RelativeLayout.class);
    // Another untyped lookup; any View subclass under this id satisfies it.
    target.viewShape = Utils.findRequiredView(source, R.id.view_shape, "field 'viewShape'");
    target.includeResultList = Utils.findRequiredViewAsType(source, R.id.include_result_list, "field 'includeResultList'", RelativeLayout.class);
    target.includeResultInfo = Utils.findRequiredViewAsType(source, R.id.include_result_info, "field 'includeResultInfo'", FrameLayout.class);
    target.relativeInfo = Utils.findRequiredViewAsType(source, R.id.relative_info, "field 'relativeInfo'", FrameLayout.class);
    // The field's type is a widget from the app's own package. The resource id happens to be
    // spelled like that class name.
    target.zoomControlView = Utils.findRequiredViewAsType(source, R.id.ZoomControlView, "field 'zoomControlView'", ZoomControlView.class);
    target.tvPlaygroundType = Utils.findRequiredViewAsType(source, R.id.tv_playground_type, "field 'tvPlaygroundType'", TextView.class);
    target.llPlaygroundDesc = Utils.findRequiredViewAsType(source, R.id.ll_playground_desc, "field 'llPlaygroundDesc'", LinearLayout.class);
    target.tvParkDistance = Utils.findRequiredViewAsType(source, R.id.tv_park_distance, "field 'tvParkDistance'", TextView.class);
    target.tvChargeLine = Utils.findRequiredViewAsType(source, R.id.charge_line, "field 'tvChargeLine'", TextView.class);
    target.rlParkinfo = Utils.findRequiredViewAsType(source, R.id.rl_parkinfo, "field 'rlParkinfo'", RelativeLayout.class);
    target.tvCarinfoSit = Utils.findRequiredViewAsType(source, R.id.tv_carinfo_sit, "field 'tvCarinfoSit'", TextView.class);
    target.tvCarsitStatus = Utils.findRequiredViewAsType(source, R.id.tv_carsit_status, "field 'tvCarsitStatus'", TextView.class);
    target.ivCarsitStatus = Utils.findRequiredViewAsType(source, R.id.iv_carsit_status, "field 'ivCarsitStatus'", ImageView.class);
    target.tvCarinfoFreename = Utils.findRequiredViewAsType(source, R.id.tv_carinfo_freename, "field 'tvCarinfoFreename'", TextView.class);
    target.tvCarinfoFreecount = Utils.findRequiredViewAsType(source, R.id.tv_carinfo_freecount, "field 'tvCarinfoFreecount'", TextView.class);
    target.tvCarinfoCount = Utils.findRequiredViewAsType(source, R.id.tv_carinfo_count, "field 'tvCarinfoCount'", TextView.class);
    target.tvCarinfoSf = Utils.findRequiredViewAsType(source, R.id.tv_carinfo_sf, "field 'tvCarinfoSf'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    // Untyped lookup like viewYbLine; the field receives whatever View is at this id.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvParkType = Utils.findRequiredViewAsType(source, R.id.tv_park_type, "field 'tvParkType'", TextView.class);
    // Bound as AutoLinearLayout, so the layout must inflate that class (or a subclass) at this id,
    // not a plain LinearLayout.
    target.llParkType = Utils.findRequiredViewAsType(source, R.id.ll_park_type, "field 'llParkType'", AutoLinearLayout.class);
    target.ivNbPark = Utils.findRequiredViewAsType(source, R.id.iv_nb_park, "field 'ivNbPark'", ImageView.class);
    target.tvPlaygroundCarSitStatus = Utils.findRequiredViewAsType(source, R.id.tv_playground_sitstatus, "field 'tvPlaygroundCarSitStatus'", TextView.class);
    target.llParkInfo = Utils.findRequiredViewAsType(source, R.id.ll_park_info, "field 'llParkInfo'", AutoLinearLayout.class);
    target.llLaunchNavi = Utils.findRequiredViewAsType(source, R.id.ll_launch_navi, "field 'llLaunchNavi'", AutoLinearLayout.class);
    target.tvCarinfoNodata = Utils.findRequiredViewAsType(source, R.id.tv_carinfo_nodata, "field 'tvCarinfoNodata'", TextView.class);
    target.tvSelectPark = Utils.findRequiredViewAsType(source, R.id.tv_select_park, "field 'tvSelectPark'", TextView.class);
    target.tvSelectCharge = Utils.findRequiredViewAsType(source, R.id.tv_select_charge, "field 'tvSelectCharge'", TextView.class);
    // Display-only image; no listener is set, so any tap handling for it would have to be wired
    // elsewhere.
    target.ivNavCircleBtn = Utils.findRequiredViewAsType(source, R.id.iv_nav_circle_btn, "field 'ivNavCircleBtn'", ImageView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.tvChargingQuickly = Utils.findRequiredViewAsType(source, R.id.tv_charging_quickly, "field 'tvChargingQuickly'", DrawableCenterTextView.class);
    target.tvChargingSlowly = Utils.findRequiredViewAsType(source, R.id.tv_charging_slowly, "field 'tvChargingSlowly'", DrawableCenterTextView.class);
    target.linearChargingStatus = Utils.findRequiredViewAsType(source, R.id.linear_charging_status, "field 'linearChargingStatus'", LinearLayout.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.tvChargingAddress = Utils.findRequiredViewAsType(source, R.id.tv_charging_address, "field 'tvChargingAddress'", TextView.class);
    target.linearChargingAddress = Utils.findRequiredViewAsType(source, R.id.linear_charging_address, "field 'linearChargingAddress'", LinearLayout.class);
    target.line1PxAddress = Utils.findRequiredViewAsType(source, R.id.line_1_px_address, "field 'line1PxAddress'", TextView.class);
    target.tvChargingWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_charging_work_time, "field 'tvChargingWorkTime'", TextView.class);
    target.linearChargingWork = Utils.findRequiredViewAsType(source, R.id.linear_charging_work, "field 'linearChargingWork'", LinearLayout.class);
    target.line1PxWork = Utils.findRequiredViewAsType(source, R.id.line_1_px_work, "field 'line1PxWork'", TextView.class);
    target.tvChargingMoney = Utils.findRequiredViewAsType(source, R.id.tv_charging_money, "field 'tvChargingMoney'", TextView.class);
    target.linearChargingPrice = Utils.findRequiredViewAsType(source, R.id.linear_charging_price, "field 'linearChargingPrice'", LinearLayout.class);
    target.line1PxPrice = Utils.findRequiredViewAsType(source, R.id.line_1_px_price, "field 'line1PxPrice'", TextView.class);
    target.tvChargingStatement = Utils.findRequiredViewAsType(source, R.id.tv_charging_statement, "field 'tvChargingStatement'", TextView.class);
    target.linearChargingStatement = Utils.findRequiredViewAsType(source, R.id.linear_charging_statement, "field 'linearChargingStatement'", LinearLayout.class);
    target.line1PxStatement = Utils.findRequiredViewAsType(source, R.id.line_1_px_statement, "field 'line1PxStatement'", TextView.class);
    target.tvChargingServer = Utils.findRequiredViewAsType(source, R.id.tv_charging_server, "field 'tvChargingServer'", TextView.class);
    target.linearChargingServer = Utils.findRequiredViewAsType(source, R.id.linear_charging_server, "field 'linearChargingServer'", LinearLayout.class);
    target.line1PxServer = Utils.findRequiredViewAsType(source, R.id.line_1_px_server, "field 'line1PxServer'", TextView.class);
    target.tvChargingBusiness = Utils.findRequiredViewAsType(source, R.id.tv_charging_business, "field 'tvChargingBusiness'", TextView.class);
    target.linearChargingBusiness = Utils.findRequiredViewAsType(source, R.id.linear_charging_business, "field 'linearChargingBusiness'", LinearLayout.class);
    target.line1PxBusiness = Utils.findRequiredViewAsType(source, R.id.line_1_px_business, "field 'line1PxBusiness'", TextView.class);
    target.tvChargingServerPhone = Utils.findRequiredViewAsType(source, R.id.tv_charging_server_phone, "field 'tvChargingServerPhone'", TextView.class);
    target.linearChargingPhone = Utils.findRequiredViewAsType(source, R.id.linear_charging_phone, "field 'linearChargingPhone'", LinearLayout.class);
    // Start of the charging info group of views. As with the parking info group above, all of them
    // are display-only lookups.
    target.includeResultChargInfo = Utils.findRequiredViewAsType(source, R.id.include_result_charg_info, "field 'includeResultChargInfo'", FrameLayout.class);
    // Untyped lookup, matching viewYbLine in the parking group.
    target.viewChargYbLine = Utils.findRequiredView(source, R.id.view_charg_yb_line, "field 'viewChargYbLine'");
    target.tvChargName = Utils.findRequiredViewAsType(source, R.id.tv_charg_name, "field 'tvChargName'", TextView.class);
    target.tvChargTj = Utils.findRequiredViewAsType(source, R.id.tv_charg_tj, "field 'tvChargTj'", TextView.class);
    target.linearChargName = Utils.findRequiredViewAsType(source, R.id.linear_charg_name, "field 'linearChargName'", AutoLinearLayout.class);
    target.tvChargDesc = Utils.findRequiredViewAsType(source, R.id.tv_charg_desc, "field 'tvChargDesc'", TextView.class);
    target.llChargDesc = Utils.findRequiredViewAsType(source, R.id.ll_charg_desc, "field 'llChargDesc'", AutoLinearLayout.class);
    target.tvChargCount = Utils.findRequiredViewAsType(source, R.id.tv_charg_count, "field 'tvChargCount'", TextView.class);
    target.tvChargFysm = Utils.findRequiredViewAsType(source, R.id.tv_charg_fysm, "field 'tvChargFysm'", TextView.class);
    target.linearChargPosition = Utils.findRequiredViewAsType(source, R.id.linear_charg_position, "field 'linearChargPosition'", AutoLinearLayout.class);
    target.tvChargLaunchNavi = Utils.findRequiredViewAsType(source, R.id.tv_charg_launch_navi, "field 'tvChargLaunchNavi'", TextView.class);
    target.llLaunchChargeNavi = Utils.findRequiredViewAsType(source, R.id.ll_launch_charge_navi, "field 'llLaunchChargeNavi'", AutoLinearLayout.class);
    target.rlChargeinfo = Utils.findRequiredViewAsType(source, R.id.rl_chargeinfo, "field 'rlChargeinfo'", AutoRelativeLayout.class);
    // Last lookup. If it throws, every field assigned above remains set on the target, and no
    // binding object is returned to unbind them.
    target.chargeInfo = Utils.findRequiredViewAsType(source, R.id.charge_info, "field 'chargeInfo'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local once, so the null check and the assignments below all use the same
    // reference.
    T target = this.target;
    // Guards against a second call: the first call ends by nulling this.target, so calling twice
    // fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here in the same order, so the activity no
    // longer holds the views after unbind.
    target.mMapView = null;
    target.ivMarkerLocation = null;
    target.ivMapLeftReturn = null;
    target.tvMapSearch = null;
    target.ivLaunchAudio = null;
    target.linearMapSearch = null;
    target.tvCurrentScan = null;
    target.tvCurrentScanSearch = null;
    target.ivCurrentScan = null;
    target.tvSwitchTraffic = null;
    target.ivMapLocation = null;
    target.tvMapRefresh = null;
    target.recyclerMapPlayground = null;
    target.tvPlaygroundName = null;
    target.tvParkingType = null;
    target.linearPlaygroundName = null;
    target.tvPlaygroundDesc = null;
    target.tvPlaygroundSitStatus = null;
    target.ivPlaygroundSitStatus = null;
    target.tvPlaygroundFreecount = null;
    target.tvPlaygroundMoney = null;
    target.linearPlaygroundPosition = null;
    target.tvLaunchNavi = null;
    target.tvInfoLocation = null;
    target.linearInfoTitle = null;
    target.tvWorkTime = null;
    target.tvWorkNum = null;
    target.tvFreeTime = null;
    target.tvWorkPrice = null;
    target.linearInfoValOne = null;
    target.webParking = null;
    target.tvMapInfoIssue = null;
    target.tvMapInfoEnd = null;
    target.scrollViewInner = null;
    target.tvMapTotal = null;
    target.tvMapTotalSecond = null;
    target.ivMapReturnLeftTop = null;
    target.ivMapTitleCenterTop = null;
    target.ivMapSearchRightTop = null;
    target.linearMapTitle = null;
    target.relativePosition = null;
    target.viewYbLine = null;
    target.scrollDownLayout = null;
    target.ivMapLeftReturnWithe = null;
    target.linearMapLeftReturnWithe = null;
    target.viewShape = null;
    target.includeResultList = null;
    target.includeResultInfo = null;
    target.relativeInfo = null;
    target.zoomControlView = null;
    target.tvPlaygroundType = null;
    target.llPlaygroundDesc = null;
    target.tvParkDistance = null;
    target.tvChargeLine = null;
    target.rlParkinfo = null;
    target.tvCarinfoSit = null;
    target.tvCarsitStatus = null;
    target.ivCarsitStatus = null;
    target.tvCarinfoFreename = null;
    target.tvCarinfoFreecount = null;
    target.tvCarinfoCount = null;
    target.tvCarinfoSf = null;
    target.llInfo = null;
    target.line = null;
    target.tvParkType = null;
    target.llParkType = null;
    target.ivNbPark = null;
    target.tvPlaygroundCarSitStatus = null;
    target.llParkInfo = null;
    target.llLaunchNavi = null;
    target.tvCarinfoNodata = null;
    target.tvSelectPark = null;
    target.tvSelectCharge = null;
    target.ivNavCircleBtn = null;
    target.tvLine = null;
    target.tvChargingQuickly = null;
    target.tvChargingSlowly = null;
    target.linearChargingStatus = null;
    target.lineView = null;
    target.tvChargingAddress = null;
    target.linearChargingAddress = null;
    target.line1PxAddress = null;
    target.tvChargingWorkTime = null;
    target.linearChargingWork = null;
    target.line1PxWork = null;
    target.tvChargingMoney = null;
    target.linearChargingPrice = null;
    target.line1PxPrice = null;
    target.tvChargingStatement = null;
    target.linearChargingStatement = null;
    target.line1PxStatement = null;
    target.tvChargingServer = null;
    target.linearChargingServer = null;
    target.line1PxServer = null;
    target.tvChargingBusiness = null;
    target.linearChargingBusiness = null;
    target.line1PxBusiness = null;
    target.tvChargingServerPhone = null;
    target.linearChargingPhone = null;
    target.includeResultChargInfo = null;
    target.viewChargYbLine = null;
    target.tvChargName = null;
    target.tvChargTj = null;
    target.linearChargName = null;
    target.tvChargDesc = null;
    target.llChargDesc = null;
    target.tvChargCount = null;
    target.tvChargFysm = null;
    target.linearChargPosition = null;
    target.tvChargLaunchNavi = null;
    target.llLaunchChargeNavi = null;
    target.rlChargeinfo = null;
    // All bound fields on the target are now null. Any code in the activity that reads them after
    // unbind will see null.
    target.chargeInfo = null;

    // Each of these ten fields is non-null here, because findRequiredView throws rather than
    // returning null. Removing a listener breaks the view-to-activity reference held by the
    // anonymous class, and later taps no longer call target methods.
    mapLeftReturnView.setOnClickListener(null);
    mapLeftReturnView = null;
    linearMapSearchView.setOnClickListener(null);
    linearMapSearchView = null;
    currentScanView.setOnClickListener(null);
    currentScanView = null;
    currentScanSearchView.setOnClickListener(null);
    currentScanSearchView = null;
    ivCurrentScanView.setOnClickListener(null);
    ivCurrentScanView = null;
    switchTrafficView.setOnClickListener(null);
    switchTrafficView = null;
    mapLocationView.setOnClickListener(null);
    mapLocationView = null;
    mapRefreshView.setOnClickListener(null);
    mapRefreshView = null;
    mapTotalView.setOnClickListener(null);
    mapTotalView = null;
    // Last of the ten detach steps; each one removes its listener before clearing the field, since
    // the view reference is needed for that call.
    mapLeftReturnWitheView.setOnClickListener(null);
    mapLeftReturnWitheView = null;

    // Releases the activity reference held by this binding, and arms the check at the top of
    // unbind() for any repeated call.
    this.target = null;
  }
}
