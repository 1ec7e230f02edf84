/*
 * Wires the views of a ParkingMapActivity layout into the activity's fields and sends taps on ten
 * of them to activity methods, then undoes that wiring on request. The constructor looks up each
 * view by resource id under a given root view, casts it to the field's declared type and assigns
 * it to the target. For clickable views it also keeps a private reference and attaches a debounced
 * click listener that calls back into the target. unbind may run only once after construction: it
 * nulls the target's fields, detaches the ten listeners through the private references, and drops
 * the target so a second call throws.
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
 * The type parameter lets the same binding serve ParkingMapActivity or any subclass of it, because
 * every assignment and callback only needs the members declared on ParkingMapActivity.
 */
public class ParkingMapActivity_ViewBinding<T extends ParkingMapActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; unbind treats null here as "already
     * unbound" and throws instead of clearing twice.
     */
    protected T target;
    /**
     * These ten private references exist only for views that got a click listener, so unbind can
     * still reach them and detach the listener after the matching target fields have been nulled.
     * Views bound without a listener have no private copy.
     */
    private View viewMapLeftReturn;
    private View viewMapSearch;
    private View viewCurrentScan;
    private View viewCurrentScanSearch;
    private View viewIvCurrentScan;
    private View viewSwitchTraffic;
    private View viewMapLocation;
    private View viewMapRefresh;
    private View viewMapTotal;
    private View viewMapLeftReturnWithe;

    /**
     * Must run on the UI thread, because it calls setOnClickListener on live views. The lookups
     * run in a fixed order, and the first missing or wrongly typed view throws
     * IllegalStateException partway through. Fields and listeners assigned before that point stay
     * set, and no binding object is returned, so unbind cannot be called to clear them.
     */
    @UiThread
    public ParkingMapActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Reused scratch variable that holds each clickable view between the lookup, the cast, the
        // private save and the listener attachment.
        View view;

        // findRequiredViewAsType finds the id under source and casts it in one step; the quoted
        // string names the field so that a missing id or wrong type fails with a message pointing
        // at mMapView.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", TextureMapView.class);
        target.ivMarkerLocation = Utils.findRequiredViewAsType(source, R.id.iv_marker_location, "field 'ivMarkerLocation'", ImageView.class);
        // Clickable views are found in two steps so the same View object can be cast for the
        // field, kept privately and given a listener. The description here names both the field
        // and the method, so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.iv_map_left_return, "field 'ivMapLeftReturn' and method 'onMapBackClick'");
        // castView checks that the already found view is an ImageView and throws
        // IllegalStateException naming only the field if it is not.
        target.ivMapLeftReturn = Utils.castView(view, R.id.iv_map_left_return, "field 'ivMapLeftReturn'", ImageView.class);
        // Saved before the listener is attached; unbind relies on this reference being non-null.
        viewMapLeftReturn = view;
        // The anonymous listener captures the constructor's final target parameter, not
        // this.target, so nulling this.target alone would leave the callback live. That is why
        // unbind also detaches the listener. The debouncing base class drops a further click on
        // any debounced view until its posted re-enable has run, so a rapid double tap triggers
        // onMapBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Runs on the UI thread from the view's click dispatch, so onMapBackClick may
                // touch views directly.
                target.onMapBackClick();
            }
        });
        target.tvMapSearch = Utils.findRequiredViewAsType(source, R.id.tv_map_search, "field 'tvMapSearch'", TextView.class);
        target.ivLaunchAudio = Utils.findRequiredViewAsType(source, R.id.iv_launch_audio, "field 'ivLaunchAudio'", ImageView.class);
        // The search entry is the LinearLayout container, not the TextView bound just above it, so
        // taps anywhere inside the row reach goParkSearch.
        view = Utils.findRequiredView(source, R.id.linear_map_search, "field 'linearMapSearch' and method 'goParkSearch'");
        target.linearMapSearch = Utils.castView(view, R.id.linear_map_search, "field 'linearMapSearch'", LinearLayout.class);
        viewMapSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goParkSearch();
            }
        });
        // This and the next two bindings route three separate views to the same onCurrentScan
        // method, each with its own listener instance and its own private reference, so each must
        // be detached on its own in unbind.
        view = Utils.findRequiredView(source, R.id.tv_current_scan, "field 'tvCurrentScan' and method 'onCurrentScan'");
        target.tvCurrentScan = Utils.castView(view, R.id.tv_current_scan, "field 'tvCurrentScan'", TextView.class);
        viewCurrentScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCurrentScan();
            }
        });
        // The id tv_current_scansearch is distinct from tv_current_scan above; both must exist in
        // the layout, or construction throws here.
        view = Utils.findRequiredView(source, R.id.tv_current_scansearch, "field 'tvCurrentScanSearch' and method 'onCurrentScan'");
        target.tvCurrentScanSearch = Utils.castView(view, R.id.tv_current_scansearch, "field 'tvCurrentScanSearch'", TextView.class);
        viewCurrentScanSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCurrentScan();
            }
        });
        // Third entry point to onCurrentScan, this time an ImageView; its private field is
        // viewIvCurrentScan so it does not clash with viewCurrentScan.
        view = Utils.findRequiredView(source, R.id.iv_current_scan, "field 'ivCurrentScan' and method 'onCurrentScan'");
        target.ivCurrentScan = Utils.castView(view, R.id.iv_current_scan, "field 'ivCurrentScan'", ImageView.class);
        viewIvCurrentScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCurrentScan();
            }
        });
        // The handler takes no arguments, so onTrafficStatus cannot tell from the click itself
        // which view fired; it relies on the target's own state.
        view = Utils.findRequiredView(source, R.id.tv_switch_traffic, "field 'tvSwitchTraffic' and method 'onTrafficStatus'");
        target.tvSwitchTraffic = Utils.castView(view, R.id.tv_switch_traffic, "field 'tvSwitchTraffic'", TextView.class);
        viewSwitchTraffic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTrafficStatus();
            }
        });
        // Tapping the location icon calls onStartLocationClick on the target.
        view = Utils.findRequiredView(source, R.id.iv_map_location, "field 'ivMapLocation' and method 'onStartLocationClick'");
        target.ivMapLocation = Utils.castView(view, R.id.iv_map_location, "field 'ivMapLocation'", ImageView.class);
        viewMapLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartLocationClick();
            }
        });
        // Tapping the refresh text calls onMapRefresh on the target.
        view = Utils.findRequiredView(source, R.id.tv_map_refresh, "field 'tvMapRefresh' and method 'onMapRefresh'");
        target.tvMapRefresh = Utils.castView(view, R.id.tv_map_refresh, "field 'tvMapRefresh'", TextView.class);
        viewMapRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMapRefresh();
            }
        });
        // The list is bound as ContentRecyclerView, so the layout element must be that class or a
        // subclass, or the cast fails when the activity starts.
        target.recyclerMapPlayground = Utils.findRequiredViewAsType(source, R.id.recycler_map_playground, "field 'recyclerMapPlayground'", ContentRecyclerView.class);
        target.tvPlaygroundName = Utils.findRequiredViewAsType(source, R.id.tv_playground_name, "field 'tvPlaygroundName'", TextView.class);
        target.tvParkingType = Utils.findRequiredViewAsType(source, R.id.tv_parking_type, "field 'tvParkingType'", TextView.class);
        target.linearPlaygroundName = Utils.findRequiredViewAsType(source, R.id.linear_playground_name, "field 'linearPlaygroundName'", LinearLayout.class);
        target.tvPlaygroundDesc = Utils.findRequiredViewAsType(source, R.id.tv_playground_desc, "field 'tvPlaygroundDesc'", TextView.class);
        target.tvPlaygroundSitStatus = Utils.findRequiredViewAsType(source, R.id.tv_playground_sit_status, "field 'tvPlaygroundSitStatus'", TextView.class);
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
        // A WebView bound like any other view; the binding only assigns it and does not load or
        // configure content.
        target.webParking = Utils.findRequiredViewAsType(source, R.id.web_parking, "field 'webParking'", WebView.class);
        target.tvMapInfoIssue = Utils.findRequiredViewAsType(source, R.id.tv_map_info_issue, "field 'tvMapInfoIssue'", TextView.class);
        target.tvMapInfoEnd = Utils.findRequiredViewAsType(source, R.id.tv_map_info_end, "field 'tvMapInfoEnd'", TextView.class);
        // Bound as ContentScrollView; like the recycler above, the layout must declare this exact
        // type or a subclass.
        target.scrollViewInner = Utils.findRequiredViewAsType(source, R.id.scroll_view_inner, "field 'scrollViewInner'", ContentScrollView.class);
        // tvMapTotal is clickable and calls mapTotalClick, while tvMapTotalSecond below has the
        // same type but no listener.
        view = Utils.findRequiredView(source, R.id.tv_map_total, "field 'tvMapTotal' and method 'mapTotalClick'");
        // The cast requires DrawableCenterTextView, not a plain TextView, because the field is
        // declared with that type.
        target.tvMapTotal = Utils.castView(view, R.id.tv_map_total, "field 'tvMapTotal'", DrawableCenterTextView.class);
        viewMapTotal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mapTotalClick();
            }
        });
        // Bound without a click listener, so it has no private reference and unbind only nulls the
        // field.
        target.tvMapTotalSecond = Utils.findRequiredViewAsType(source, R.id.tv_map_total_second, "field 'tvMapTotalSecond'", DrawableCenterTextView.class);
        target.ivMapReturnLeftTop = Utils.findRequiredViewAsType(source, R.id.iv_map_return_left_top, "field 'ivMapReturnLeftTop'", ImageView.class);
        // Despite its prefix this field is cast to TextView, so the layout element must be a
        // TextView or subclass, not an ImageView.
        target.ivMapTitleCenterTop = Utils.findRequiredViewAsType(source, R.id.iv_map_title_center_top, "field 'ivMapTitleCenterTop'", TextView.class);
        target.ivMapSearchRightTop = Utils.findRequiredViewAsType(source, R.id.iv_map_search_right_top, "field 'ivMapSearchRightTop'", ImageView.class);
        target.linearMapTitle = Utils.findRequiredViewAsType(source, R.id.linear_map_title, "field 'linearMapTitle'", RelativeLayout.class);
        target.relativePosition = Utils.findRequiredViewAsType(source, R.id.relative_position, "field 'relativePosition'", RelativeLayout.class);
        // Plain findRequiredView with no cast, because viewYbLine is declared as View; any view
        // type with this id is accepted.
        target.viewYbLine = Utils.findRequiredView(source, R.id.view_yb_line, "field 'viewYbLine'");
        // ScrollLayout is cast like the other containers; the binding only assigns it and sets up
        // no scroll state.
        target.scrollDownLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'scrollDownLayout'", ScrollLayout.class);
        // A second return control with its own method, onMapGoBackClick, separate from
        // onMapBackClick on iv_map_left_return; the two ids and handlers must not be mixed up.
        view = Utils.findRequiredView(source, R.id.iv_map_left_return_withe, "field 'ivMapLeftReturnWithe' and method 'onMapGoBackClick'");
        target.ivMapLeftReturnWithe = Utils.castView(view, R.id.iv_map_left_return_withe, "field 'ivMapLeftReturnWithe'", ImageView.class);
        viewMapLeftReturnWithe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMapGoBackClick();
            }
        });
        // The container around the second return icon is bound without a listener, so only the
        // icon itself reacts to taps.
        target.linearMapLeftReturnWithe = Utils.findRequiredViewAsType(source, R.id.linear_map_left_return_withe, "field 'linearMapLeftReturnWithe'", RelativeLayout.class);
        target.viewShape = Utils.findRequiredView(source, R.id.view_shape, "field 'viewShape'");
        target.includeResultList = Utils.findRequiredViewAsType(source, R.id.include_result_list, "field 'includeResultList'", RelativeLayout.class);
        target.includeResultInfo = Utils.findRequiredViewAsType(source, R.id.include_result_info, "field 'includeResultInfo'", FrameLayout.class);
        target.relativeInfo = Utils.findRequiredViewAsType(source, R.id.relative_info, "field 'relativeInfo'", FrameLayout.class);
        // The id is ZoomControlView exactly as written, capitalised like the class; renaming it in
        // the layout requires changing it here too.
        target.zoomControlView = Utils.findRequiredViewAsType(source, R.id.ZoomControlView, "field 'zoomControlView'", ZoomControlView.class);
        target.tvPlaygroundType = Utils.findRequiredViewAsType(source, R.id.tv_playground_type, "field 'tvPlaygroundType'", TextView.class);
        target.llPlaygroundDesc = Utils.findRequiredViewAsType(source, R.id.ll_playground_desc, "field 'llPlaygroundDesc'", LinearLayout.class);
        target.tvParkDistance = Utils.findRequiredViewAsType(source, R.id.tv_park_distance, "field 'tvParkDistance'", TextView.class);
        // The field and id names differ (tvChargeLine against charge_line); the quoted string
        // carries the field name, so errors point at tvChargeLine.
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
        // Bound as plain View, so no type check happens for this id.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.tvParkType = Utils.findRequiredViewAsType(source, R.id.tv_park_type, "field 'tvParkType'", TextView.class);
        target.llParkType = Utils.findRequiredViewAsType(source, R.id.ll_park_type, "field 'llParkType'", AutoLinearLayout.class);
        target.ivNbPark = Utils.findRequiredViewAsType(source, R.id.iv_nb_park, "field 'ivNbPark'", ImageView.class);
        // tv_playground_sitstatus is a different id from tv_playground_sit_status bound earlier;
        // both views must exist and feed different fields.
        target.tvPlaygroundCarSitStatus = Utils.findRequiredViewAsType(source, R.id.tv_playground_sitstatus, "field 'tvPlaygroundCarSitStatus'", TextView.class);
        target.ivPlaygroundSitStatus = Utils.findRequiredViewAsType(source, R.id.iv_playground_sitstatus, "field 'ivPlaygroundSitStatus'", ImageView.class);
        target.llParkInfo = Utils.findRequiredViewAsType(source, R.id.ll_park_info, "field 'llParkInfo'", AutoLinearLayout.class);
        target.llLaunchNavi = Utils.findRequiredViewAsType(source, R.id.ll_launch_navi, "field 'llLaunchNavi'", AutoLinearLayout.class);
        target.tvCarinfoNodata = Utils.findRequiredViewAsType(source, R.id.tv_carinfo_nodata, "field 'tvCarinfoNodata'", TextView.class);
        target.tvSelectPark = Utils.findRequiredViewAsType(source, R.id.tv_select_park, "field 'tvSelectPark'", TextView.class);
        target.tvSelectCharge = Utils.findRequiredViewAsType(source, R.id.tv_select_charge, "field 'tvSelectCharge'", TextView.class);
        target.ivNavCircleBtn = Utils.findRequiredViewAsType(source, R.id.iv_nav_circle_btn, "field 'ivNavCircleBtn'", ImageView.class);
        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
        // Both charging speed labels use DrawableCenterTextView, so replacing them with plain
        // TextViews in the layout would fail the cast.
        target.tvChargingQuickly = Utils.findRequiredViewAsType(source, R.id.tv_charging_quickly, "field 'tvChargingQuickly'", DrawableCenterTextView.class);
        target.tvChargingSlowly = Utils.findRequiredViewAsType(source, R.id.tv_charging_slowly, "field 'tvChargingSlowly'", DrawableCenterTextView.class);
        target.linearChargingStatus = Utils.findRequiredViewAsType(source, R.id.linear_charging_status, "field 'linearChargingStatus'", LinearLayout.class);
        target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
        target.tvChargingAddress = Utils.findRequiredViewAsType(source, R.id.tv_charging_address, "field 'tvChargingAddress'", TextView.class);
        target.linearChargingAddress = Utils.findRequiredViewAsType(source, R.id.linear_charging_address, "field 'linearChargingAddress'", LinearLayout.class);
        // The line1Px fields are cast to TextView, so each separator must be declared as a
        // TextView or subclass in the layout.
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
        target.includeResultChargInfo = Utils.findRequiredViewAsType(source, R.id.include_result_charg_info, "field 'includeResultChargInfo'", FrameLayout.class);
        // Plain View binding like viewYbLine, with no cast.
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
        // AutoRelativeLayout and AutoLinearLayout casts require those library classes in the
        // layout, not the platform RelativeLayout or LinearLayout.
        target.rlChargeinfo = Utils.findRequiredViewAsType(source, R.id.rl_chargeinfo, "field 'rlChargeinfo'", AutoRelativeLayout.class);
        // Last lookup; reaching the end of the constructor means every required id was present
        // with the expected type.
        target.chargeInfo = Utils.findRequiredViewAsType(source, R.id.charge_info, "field 'chargeInfo'", FrameLayout.class);
    }

    /**
     * Subclasses that override unbind must call this method, so the fields and listeners set here
     * are cleared too. It must run on the UI thread, as it changes view listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        // A local copy is used because this.target is nulled only at the very end, after both
        // clearing phases.
        T target = this.target;
        // A second call, or a call after an earlier unbind, finds target null and throws here
        // without touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are cleared first so the activity no longer reaches its views after unbind; this
        // does not detach the listeners, which still hold the captured target.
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
        target.ivPlaygroundSitStatus = null;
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
        target.chargeInfo = null;

        // Listeners are removed through the private references, because the matching target fields
        // are already null at this point. Each reference was set in the constructor, so none is
        // null here after a completed construction.
        viewMapLeftReturn.setOnClickListener(null);
        viewMapLeftReturn = null;
        viewMapSearch.setOnClickListener(null);
        viewMapSearch = null;
        viewCurrentScan.setOnClickListener(null);
        viewCurrentScan = null;
        // The three onCurrentScan views each carry their own listener and are detached one by one.
        viewCurrentScanSearch.setOnClickListener(null);
        viewCurrentScanSearch = null;
        viewIvCurrentScan.setOnClickListener(null);
        viewIvCurrentScan = null;
        viewSwitchTraffic.setOnClickListener(null);
        viewSwitchTraffic = null;
        viewMapLocation.setOnClickListener(null);
        viewMapLocation = null;
        viewMapRefresh.setOnClickListener(null);
        viewMapRefresh = null;
        viewMapTotal.setOnClickListener(null);
        viewMapTotal = null;
        // Detaching the last of the ten listeners ends every path by which a click could still
        // reach the target.
        viewMapLeftReturnWithe.setOnClickListener(null);
        viewMapLeftReturnWithe = null;

        // Clearing target last marks the binding as used, so the guard above throws on any later
        // call.
        this.target = null;
    }
}
