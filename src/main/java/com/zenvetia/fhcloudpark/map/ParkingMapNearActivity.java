/*
 * Shows parking lots and charging stations around a position on a Baidu map, with a bottom sheet
 * that switches between a result list and a detail panel. onResume starts MapLoadTask, which runs
 * initMap, initPoiSearch and startLocation on the UI thread, and location fixes then feed
 * updateCurrentLocation. searchNearby starts three lookups at once: the server park request, a
 * park POI thread and a charging POI thread. Each lookup posts a message to the static mHandler,
 * which merges and radius-filters the results once the status ints allow it. ScrollLayout status
 * changes and taps then rearrange the views around currentLocation, previousLocation and
 * selectedTab.
 */
package com.zenvetia.fhcloudpark.map;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.baidu.mapapi.utils.poi.BaiduMapPoiSearch;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.activity.BillActivity;
import com.zenvetia.fhcloudpark.activity.ParkingRecordActivity;
import com.zenvetia.fhcloudpark.activity.ParkingTicketActivity;
import com.zenvetia.fhcloudpark.app.FHParkApp;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.map.adapter.ChargingListAdapter;
import com.zenvetia.fhcloudpark.map.adapter.ParkListAdapter;
import com.zenvetia.fhcloudpark.model.BaseParkPotInfo;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.ChargingInfo;
import com.zenvetia.fhcloudpark.model.MessageInfoItem;
import com.zenvetia.fhcloudpark.model.ParkPotInfo;
import com.zenvetia.fhcloudpark.model.ParkPotInfoListResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.task.BaseAsyncTask;
import com.zenvetia.fhcloudpark.utils.ApkInstaller;
import com.zenvetia.fhcloudpark.utils.DensityUtils;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.ListUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zenvetia.fhcloudpark.utils.NetworkUtil;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;
import com.zenvetia.fhcloudpark.utils.RomUtil;
import com.zenvetia.fhcloudpark.utils.ScreenUtil;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.widget.ActionSheet;
import com.zenvetia.fhcloudpark.widget.DrawableCenterTextView;
import com.zenvetia.fhcloudpark.widget.ZoomControlView;
import com.zenvetia.fhcloudpark.widget.dialog.PromptDialog;
import com.zenvetia.fhcloudpark.widget.dialog.RedBagDialog;
import com.zenvetia.fhcloudpark.widget.scroll.ScrollLayout;
import com.zenvetia.fhcloudpark.widget.scroll.content.ContentRecyclerView;
import com.zenvetia.fhcloudpark.widget.scroll.content.ContentScrollView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述:附近车站
 */

public class ParkingMapNearActivity extends BaseActivity implements
        BaiduMap.OnMapClickListener,
        BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMapTouchListener,
        BaiduMap.OnMyLocationClickListener, OnGetPoiSearchResultListener {
    /**
     * Zoom used for the detail panel and whenever the list is not expanded. The list view uses
     * MAP_ZOOM_LIST instead, which the tab buttons change.
     */
    public static final float MAP_ZOOM_DEFAULT = 18.0f;
    private static final String[] locationPermissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"
    };
    private static final String[] phonePermissions = {
            "android.permission.READ_PHONE_STATE"
    };
    /**
     * Request code passed to ParkingSearchActivity in goParkSearch; onActivityResult matches it to
     * read back the chosen keyword and district.
     */
    public static final int REQUEST_CODE_SUGGEST = 0;
    /**
     * initData appends every created instance of this activity to this shared list.
     */
    public static List<Activity> activityList = new LinkedList<Activity>();
    //地图MapStatus传参key值
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    //四个信息提示, 收费通知，缴费通知，自动扣费通知，停车券到期
    public static final int MSG_WHAT_PARK_CAR = 1;//停车离场回调
    /**
     * Codes 1 to 6 arrive with a MessageInfoItem in msg.obj. MessageHandler turns 1 and 5 into a
     * delayed notice that recenters the map, 2 to 4 into a delayed prompt with an action button,
     * and 6 into the coupon dialog.
     */
    public static final int MSG_WHAT_ARREARAGE = 2;//欠费信息
    public static final int MSG_WHAT_AUTODEDUCTION = 3;//自动扣费通知
    public static final int MSG_WHAT_COUPON_EXPIRE = 4;//停车券到期信息
    public static final int MSG_WHAT_FREELEAVE = 5;//免费离场通知
    public static final int MSG_WHAT_COUPON_GIVE = 6;//停车卷赠送

    /**
     * Codes 7 and 8 are posted without an obj by requestParkList and the two POI search threads
     * when one source has finished. The handler then decides from the status ints whether enough
     * data is in to merge.
     */
    public static final int MSG_WHAT_NEARPARKPOT = 7;//附近停车场
    public static final int MSG_WHAT_NEARCHARG = 8;//附近充电站
    //消息通知handler
    public static MessageHandler mHandler;
    String cityName = null;
    /**
     * Destroyed and nulled in onDestroy. geoCoderListener at the end of the class handles geocode
     * results for it.
     */
    private GeoCoder geoCoder = GeoCoder.newInstance();//地址解析器
    private boolean trafficOn;//是否开启交通状况
    /**
     * Centre for searchNearby, for radius filtering and for moveMapToCenter. Location fixes, a
     * finished map drag in list mode, an opened detail panel and a searched place each overwrite
     * it.
     */
    private LatLng currentLocation;//当前位置的坐标
    /**
     * Position to return to when the detail panel closes: showParkDetailPanel saves
     * currentLocation here, and resetToSearchMode copies it back unless a city search is active.
     * onMapCenterChanged also compares the map centre against it.
     */
    private LatLng previousLocation;//上一个位置的坐标
    private LatLng geoResultLocation;//地址搜索结果的坐标
    private String currentAddress;//当前位置的详细地址
    private String previousAddress;//上一个位置的详细地址
    /**
     * Filled from the first accepted location fix. It is the search scope in onActivityResult, and
     * until it is set a returned keyword only produces a "not located yet" message.
     */
    private String city;//百度地图定位到的当前城市
    private String district;//开始搜索的地区
    private String keyword;//开始搜索的关键词
    private String fromType;//跳转来源
    /**
     * Set true whenever a city POI search is issued. While true, resetToSearchMode keeps
     * currentLocation instead of restoring previousLocation, and onMapStatusChangeFinish stops
     * toggling the scan button alpha.
     */
    private boolean isSearchingCity;

    private BaiduMap baiduMap;
    private LocationClient locationClient;
    private BDAbstractLocationListener locationListener = new LocationListener();

    /**
     * Set by the location button and consumed by the next fix in updateCurrentLocation, which
     * recenters the map and searches again at the new position.
     */
    private boolean needsLocateOnce;
    /**
     * True until the first fix has been handled. That first fix centres the map and opens either
     * the passed-in park's details or the list.
     */
    private boolean needsInitialLocate = true;
    private int screenWidth;
    private int screenHeight;
    /**
     * Stays -1 when the system status bar dimension is not found. moveMapToCenter then leaves it
     * out of the visible-height calculation.
     */
    private int statusBarHeight = -1;

    private PoiSearch poiSearch;
    private MapMarkerManager mapMarkerManager;

    /**
     * Radii in metres, assigned in searchNearby: 2000 for the server request, 620 for filtering
     * parks and 5000 for filtering charging stations. They stay 0 until the first searchNearby.
     */
    private int parkSearchRadius;
    private int parkRadius;
    private int chargeRadius;

    /**
     * selectedParkPot comes from the launch intent or from a list or marker tap. currentParkPot
     * and currentCharging mark the open detail item, and resetToSearchMode clears both.
     */
    private ParkPotInfo selectedParkPot;//当前选择了的,单个的车场
    private ParkPotInfo currentParkPot;//当前地图选取的车场
    private ChargingInfo currentCharging;//当前地图选择的充电桩
    private String currentParkName;//当前车场名字
    private String currentChargingName;//当前充电桩名字
    /**
     * Ids of the first item in the latest marker lists, updated by showParkMarkers and
     * showChargingMarkers. bind*Info shows the recommendation tag only when the detail item's id
     * equals them. Both start empty.
     */
    private String lastParkPotId = "";//列表第一个车场的ID
    private String lastChargingId = "";//列表第一个充电站的ID
    private String mobileNum;
    //忽略首次触摸
    private boolean skipTouch = true;
    //是否隐藏返回按钮
    private boolean isBackHidden;
    private int listMode = 1;
    private ArrayList<String> nameList = new ArrayList<>();

    /**
     * List-mode zoom. The park tab sets 17 and the charging tab sets 13, so the wider 5000 m
     * charging radius fits on screen.
     */
    public float MAP_ZOOM_LIST = 17.0f;
    /**
     * True from initData until MapLoadTask reports completion. onResume reads it to start the map
     * loading only while it is still pending.
     */
    private boolean needsMapInit;

    /**
     * Sheet offsets in pixels, computed in setupMap. exitOffsetTop is the collapsed height of a
     * detail panel, exitOffsetBottom that of the list. maxOffset is 0.6 of the screen in list mode
     * and 0.45 in detail mode.
     */
    private int exitOffsetTop;
    private int exitOffsetBottom;
    private int maxOffset;
    private ParkListAdapter parkListAdapter;
    private ChargingListAdapter chargingListAdapter;

    @BindView(R.id.charge_info)
    FrameLayout chargeInfo;
    @BindView(R.id.include_result_charg_info)
    FrameLayout includeResultChargInfo;
    @BindView(R.id.include_result_info)
    FrameLayout includeResultInfo;
    @BindView(R.id.include_result_list)
    RelativeLayout includeResultList;
    @BindView(R.id.iv_carsit_status)
    ImageView ivCarsitStatus;
    @BindView(R.id.iv_current_scan)
    ImageView ivCurrentScan;
    @BindView(R.id.iv_launch_audio)
    ImageView ivLaunchAudio;
    @BindView(R.id.iv_map_left_return)
    ImageView ivMapLeftReturn;
    @BindView(R.id.iv_map_left_return_withe)
    ImageView ivMapLeftReturnWithe;
    @BindView(R.id.iv_map_location)
    ImageView ivMapLocation;
    @BindView(R.id.iv_map_return_left_top)
    ImageView ivMapReturnLeftTop;
    @BindView(R.id.iv_map_search_right_top)
    ImageView ivMapSearchRightTop;
    @BindView(R.id.iv_map_title_center_top)
    TextView ivMapTitleCenterTop;
    @BindView(R.id.iv_marker_location)
    ImageView ivMarkerLocation;
    @BindView(R.id.iv_nav_circle_btn)
    ImageView ivNavCircleBtn;
    @BindView(R.id.iv_nb_park)
    ImageView ivNbPark;
    @BindView(R.id.iv_playground_sitstatus)
    ImageView ivPlaygroundSitStatus;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.line_1_px_address)
    TextView line1PxAddress;
    @BindView(R.id.line_1_px_business)
    TextView line1PxBusiness;
    @BindView(R.id.line_1_px_price)
    TextView line1PxPrice;
    @BindView(R.id.line_1_px_server)
    TextView line1PxServer;
    @BindView(R.id.line_1_px_statement)
    TextView line1PxStatement;
    @BindView(R.id.line_1_px_work)
    TextView line1PxWork;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.linear_charg_name)
    AutoLinearLayout linearChargName;
    @BindView(R.id.linear_charg_position)
    AutoLinearLayout linearChargPosition;
    @BindView(R.id.linear_charging_address)
    LinearLayout linearChargingAddress;
    @BindView(R.id.linear_charging_business)
    LinearLayout linearChargingBusiness;
    @BindView(R.id.linear_charging_phone)
    LinearLayout linearChargingPhone;
    @BindView(R.id.linear_charging_price)
    LinearLayout linearChargingPrice;
    @BindView(R.id.linear_charging_server)
    LinearLayout linearChargingServer;
    @BindView(R.id.linear_charging_statement)
    LinearLayout linearChargingStatement;
    @BindView(R.id.linear_charging_status)
    LinearLayout linearChargingStatus;
    @BindView(R.id.linear_charging_work)
    LinearLayout linearChargingWork;
    @BindView(R.id.linear_info_title)
    LinearLayout linearInfoTitle;
    @BindView(R.id.linear_info_val_one)
    LinearLayout linearInfoValOne;
    @BindView(R.id.linear_map_left_return_withe)
    RelativeLayout linearMapLeftReturnWithe;
    @BindView(R.id.linear_map_search)
    LinearLayout linearMapSearch;
    @BindView(R.id.linear_map_title)
    RelativeLayout linearMapTitle;
    @BindView(R.id.linear_playground_name)
    LinearLayout linearPlaygroundName;
    @BindView(R.id.linear_playground_position)
    LinearLayout linearPlaygroundPosition;
    @BindView(R.id.ll_charg_desc)
    AutoLinearLayout llChargDesc;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.ll_launch_charge_navi)
    AutoLinearLayout llLaunchChargeNavi;
    @BindView(R.id.ll_launch_navi)
    AutoLinearLayout llLaunchNavi;
    @BindView(R.id.ll_park_info)
    AutoLinearLayout llParkInfo;
    @BindView(R.id.ll_park_type)
    AutoLinearLayout llParkType;
    @BindView(R.id.ll_playground_desc)
    LinearLayout llPlaygroundDesc;
    @BindView(R.id.map_view)
    TextureMapView mMapView;
    @BindView(R.id.recycler_map_playground)
    ContentRecyclerView recyclerMapPlayground;
    @BindView(R.id.relative_info)
    FrameLayout relativeInfo;
    @BindView(R.id.relative_position)
    RelativeLayout relativePosition;
    @BindView(R.id.rl_chargeinfo)
    AutoRelativeLayout rlChargeinfo;
    @BindView(R.id.rl_parkinfo)
    RelativeLayout rlParkinfo;
    @BindView(R.id.scroll_down_layout)
    ScrollLayout scrollDownLayout;
    @BindView(R.id.scroll_view_inner)
    ContentScrollView scrollViewInner;
    @BindView(R.id.tv_carinfo_count)
    TextView tvCarinfoCount;
    @BindView(R.id.tv_carinfo_freecount)
    TextView tvCarinfoFreecount;
    @BindView(R.id.tv_carinfo_freename)
    TextView tvCarinfoFreename;
    @BindView(R.id.tv_carinfo_nodata)
    TextView tvCarinfoNodata;
    @BindView(R.id.tv_carinfo_sf)
    TextView tvCarinfoSf;
    @BindView(R.id.tv_carinfo_sit)
    TextView tvCarinfoSit;
    @BindView(R.id.tv_carsit_status)
    TextView tvCarsitStatus;
    @BindView(R.id.tv_charg_count)
    TextView tvChargCount;
    @BindView(R.id.tv_charg_desc)
    TextView tvChargDesc;
    @BindView(R.id.tv_charg_fysm)
    TextView tvChargFysm;
    @BindView(R.id.tv_charg_launch_navi)
    TextView tvChargLaunchNavi;
    @BindView(R.id.tv_charg_name)
    TextView tvChargName;
    @BindView(R.id.tv_charg_tj)
    TextView tvChargTj;
    @BindView(R.id.charge_line)
    TextView tvChargeLine;
    @BindView(R.id.tv_charging_address)
    TextView tvChargingAddress;
    @BindView(R.id.tv_charging_business)
    TextView tvChargingBusiness;
    @BindView(R.id.tv_charging_money)
    TextView tvChargingMoney;
    @BindView(R.id.tv_charging_quickly)
    DrawableCenterTextView tvChargingQuickly;
    @BindView(R.id.tv_charging_server)
    TextView tvChargingServer;
    @BindView(R.id.tv_charging_server_phone)
    TextView tvChargingServerPhone;
    @BindView(R.id.tv_charging_slowly)
    DrawableCenterTextView tvChargingSlowly;
    @BindView(R.id.tv_charging_statement)
    TextView tvChargingStatement;
    @BindView(R.id.tv_charging_work_time)
    TextView tvChargingWorkTime;
    @BindView(R.id.tv_current_scan)
    TextView tvCurrentScan;
    @BindView(R.id.tv_current_scansearch)
    TextView tvCurrentScanSearch;
    @BindView(R.id.tv_free_time)
    TextView tvFreeTime;
    @BindView(R.id.tv_info_location)
    TextView tvInfoLocation;//停车场距我
    @BindView(R.id.tv_launch_navi)
    TextView tvLaunchNavi;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_map_info_end)
    TextView tvMapInfoEnd;
    @BindView(R.id.tv_map_info_issue)
    TextView tvMapInfoIssue;
    @BindView(R.id.tv_map_refresh)
    TextView tvMapRefresh;
    @BindView(R.id.tv_map_search)
    TextView tvMapSearch;
    @BindView(R.id.tv_map_total)
    DrawableCenterTextView tvMapTotal;
    @BindView(R.id.tv_map_total_second)
    DrawableCenterTextView tvMapTotalSecond;
    @BindView(R.id.tv_park_distance)
    TextView tvParkDistance;
    @BindView(R.id.tv_park_type)
    TextView tvParkType;
    @BindView(R.id.tv_parking_type)
    TextView tvParkingType;
    @BindView(R.id.tv_playground_sitstatus)
    TextView tvPlaygroundCarSitStatus;
    @BindView(R.id.tv_playground_desc)
    TextView tvPlaygroundDesc;
    @BindView(R.id.tv_playground_freecount)
    TextView tvPlaygroundFreecount;
    @BindView(R.id.tv_playground_money)
    TextView tvPlaygroundMoney;
    @BindView(R.id.tv_playground_name)
    TextView tvPlaygroundName;
    @BindView(R.id.tv_playground_sit_status)
    TextView tvPlaygroundSitStatus;
    @BindView(R.id.tv_playground_type)
    TextView tvPlaygroundType;
    @BindView(R.id.tv_select_charge)
    TextView tvSelectCharge;
    @BindView(R.id.tv_select_park)
    TextView tvSelectPark;
    @BindView(R.id.tv_switch_traffic)
    TextView tvSwitchTraffic;
    @BindView(R.id.tv_work_num)
    TextView tvWorkNum;
    @BindView(R.id.tv_work_price)
    TextView tvWorkPrice;
    @BindView(R.id.tv_work_time)
    TextView tvWorkTime;
    @BindView(R.id.view_charg_yb_line)
    View viewChargYbLine;
    @BindView(R.id.view_shape)
    View viewShape;
    @BindView(R.id.view_yb_line)
    View viewYbLine;
    @BindView(R.id.web_parking)
    WebView webParking;
    @BindView(R.id.ZoomControlView)
    ZoomControlView zoomControlView;

    /**
     * Delivers notification and search-completion messages to the activity. It reaches the
     * activity through a SoftReference instead of a strong field, and every branch dereferences
     * activityRef.get().
     */
    public static class MessageHandler extends Handler {
        private SoftReference<ParkingMapNearActivity> activityRef;

        public MessageHandler(ParkingMapNearActivity activity) {
            this.activityRef = new SoftReference<ParkingMapNearActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast for every code, including 7 and 8, which carry no obj. A null cast
            // is allowed, and those branches do not touch item.
            MessageInfoItem item = (MessageInfoItem) msg.obj;
            switch (msg.what) {
                case ParkingMapNearActivity.MSG_WHAT_PARK_CAR:
                    activityRef.get().showDelayedDialog("停车通知", item.getText());
                    break;
                case ParkingMapNearActivity.MSG_WHAT_FREELEAVE:
                    activityRef.get().showDelayedDialog("停车通知", item.getText());
                    break;
                case ParkingMapNearActivity.MSG_WHAT_ARREARAGE:
                    activityRef.get().showCountdownDialog(MSG_WHAT_ARREARAGE, "欠费通知",
                            item.getText(), "去缴费");
                    break;
                case ParkingMapNearActivity.MSG_WHAT_AUTODEDUCTION:
                    activityRef.get().showCountdownDialog(MSG_WHAT_AUTODEDUCTION, "自动扣费通知",
                            item.getText(), "去看看");
                    break;
                case ParkingMapNearActivity.MSG_WHAT_COUPON_EXPIRE:
                    activityRef.get().showCountdownDialog(MSG_WHAT_COUPON_EXPIRE, "停车券到期通知",
                            item.getText(), "去看看");
                    break;
                case ParkingMapNearActivity.MSG_WHAT_COUPON_GIVE:
                    activityRef.get().showRedBagDialog();
                    break;
                // parkSearchStatus tracks the server request and parkNearbyStatus the POI thread
                // (1 pending, 2 success, 3 failure). A merge runs only when both have finished and
                // at least one succeeded: (2,3), (3,2) or (2,2). For example, if the server
                // answers first the state is (2,1) and nothing happens; when the POI thread
                // finishes it becomes (2,2) and onSuccess runs once. (3,3) produces no update.
                case ParkingMapNearActivity.MSG_WHAT_NEARPARKPOT:
                    //停车场搜索结果
                    if (activityRef.get().parkSearchStatus == 2 && activityRef.get().parkNearbyStatus == 3) {//停车场周边搜索没有结果
                        activityRef.get().onSuccess();
                    } else if (activityRef.get().parkSearchStatus == 3 && activityRef.get().parkNearbyStatus == 2) {//停车场在线搜索没有结果
                        activityRef.get().onSuccess();
                    } else if (activityRef.get().parkSearchStatus == 2 && activityRef.get().parkNearbyStatus == 2) {
                        activityRef.get().onSuccess();
                    }
                    break;
                // Charging results have only the POI source, so a merge runs only on success. A
                // failure (status 3) leaves the previous charging results on screen.
                case ParkingMapNearActivity.MSG_WHAT_NEARCHARG:
                    //充电站搜索结果
                    if (activityRef.get().chargeSearchStatus == 2) {
                        activityRef.get().onChargingSearchSuccess();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);

        }

    }


    /**
     * 地图加载完成后调用
     */
    @Override
    public void onMapLoaded() {
        // Makes the map visible once tiles are loaded. When launched from the home screen with a
        // keyword and district, it runs a one-result city POI search and stops there. Otherwise it
        // centres on the last global fix and searches nearby, or falls back to coordinates stored
        // in preferences.
        mMapView.setVisibility(View.VISIBLE);
        // The scale bar is placed in pixels from the bottom: on a 1920-pixel screen its y is 1920
        // - 485 = 1435. Other layouts use 355 instead of 485.
        mMapView.setScaleControlPosition(new Point(180, screenHeight - 485));
        if (!TextUtils.isEmpty(keyword)) {
            if (!TextUtils.isEmpty(district) && fromType != null) {
                if (fromType.equals("1")) {//从首页跳过来
                    String cityKeyword = "";
                    String mapSearchCity = PrefsHelper.getInstance(this).getString("city", "全国");
                    showProgressDialog("请稍候...");
                    progressDialog.setCanceledOnTouchOutside(true);
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                    // Picks the search scope from the stored city. If that city contains the named
                    // city, the keyword alone is searched there. If the district does not contain
                    // the scope name, the search widens to the nationwide scope with district plus
                    // keyword; the default stored value leads to this second case.
                    if (mapSearchCity.contains("宁波市")) {
                        mapSearchCity = "宁波市";
                        cityKeyword = keyword;
                    }
                    if (!district.contains(mapSearchCity)) {
                        mapSearchCity = "全国";
                        cityKeyword = district + keyword;
                    }
                    // The result arrives in onGetPoiResult, since the activity is the listener of
                    // poiSearch. showSearchedPlace then centres the map and searches nearby.
                    isSearchingCity = true;
                    poiSearch.searchInCity((new PoiCitySearchOption())
                            .city(mapSearchCity)//搜索区域可以通过city字段指定
                            .keyword(cityKeyword)//搜索关键字
                            .pageCapacity(1));
                    // Returns early so the map is not also centred on the device location while
                    // the keyword search is pending.
                    return;
                }
            }
        }
        // The nearby search and the loading info window run only when a network is available.
        // Without one, the map just moves to the last fix.
        if (GlobalState.mLocation != null) {
            //移动到定位的位置
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(GlobalState.mLocation, MAP_ZOOM_DEFAULT));
            if (NetworkUtil.isNetworkAvailable(this)) {
                mapMarkerManager.showTextInfoWindow("正在加载周围车场...");
                searchNearby(GlobalState.mLocation);
            }
        } else {//到这步有可能是有网络，但无定位信息
            // Reads the position saved by onDestroy, with built-in default coordinates when
            // nothing is stored. BigDecimal parsing throws on a malformed stored string.
            String lastLatitude = PrefsHelper.getInstance(FHParkApp.getContext()).getString("lastLatitude", "39.915182");
            String lastLongitude = PrefsHelper.getInstance(FHParkApp.getContext()).getString("lastLongitude", "116.403876");
            double lastLat = new BigDecimal(lastLatitude).doubleValue();
            double lastLong = new BigDecimal(lastLongitude).doubleValue();
            LatLng lastLatLng = new LatLng(lastLat, lastLong);
            //移动到最后一次记录的位置
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(lastLatLng, MAP_ZOOM_DEFAULT));
        }
    }

    /**
     * 跳转车场搜索页面
     */
    @OnClick(2131231157)
    public void goParkSearch() {
        // Opens the search page with the located city. The picked result comes back through
        // onActivityResult under REQUEST_CODE_SUGGEST.
        Intent intent = new Intent(this, ParkingSearchActivity.class);
        intent.putExtra("from", "2");
        intent.putExtra("city", city);
        this.startActivityForResult(intent, REQUEST_CODE_SUGGEST);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the launch extras, then registers this instance with the static handler.
        // needsMapInit stays true so the first onResume starts MapLoadTask; setupMap only prepares
        // views and sheet offsets.
        needsMapInit = true;
        mobileNum = getUserName();
        if (getIntent() != null) {
            fromType = getIntent().getStringExtra("fromtype");//跳转来源
            keyword = getIntent().getStringExtra("keyword");
            district = getIntent().getStringExtra("district");
            // When this extra is present, the first handled fix opens this park's detail panel
            // instead of the list.
            selectedParkPot = (ParkPotInfo) getIntent().getSerializableExtra("selectParkPotInfo");
            isBackHidden = getIntent().getBooleanExtra("hideBack", false);
        }
        activityList.add(this);
        // mHandler is static, so each new instance replaces it. Messages posted afterwards go to
        // the most recently created activity.
        mHandler = new MessageHandler(this);
        // Looks up the platform's status bar height dimen. An id of 0 means not found and leaves
        // statusBarHeight at -1.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            this.statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        setupMap();
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_parking_map2;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * 地图初始化
     */
    private void initMap() {
        // Runs on the UI thread from MapLoadTask before startLocation, so mapMarkerManager and the
        // map listeners exist before any location callback uses them.
        baiduMap = mMapView.getMap();
        baiduMap.setMyLocationEnabled(true);//开启定位图层
        baiduMap.setTrafficEnabled(false);
        baiduMap.setBuildingsEnabled(false);//设置建筑物是否显示
        // MapMarkerManager is obtained as a shared instance. onResume, onPause and onDestroy reset
        // it through resetInstance.
        mapMarkerManager = MapMarkerManager.getInstance(baiduMap, this);
        mapMarkerManager.setClickListener(new MapMarkerManager.MarkerClickListener() {
            @Override
            public void onChargingInfoClick(ChargingInfo charging) {
                // Info-window taps on a marker open the navigation chooser; index 0 holds the
                // latitude and index 1 the longitude parsed from the item's strings.
                double[] latLng = new double[2];
                latLng[0] = Double.parseDouble(charging.getBaidula());
                latLng[1] = Double.parseDouble(charging.getBaidulo());
                showNavigationChooser(latLng, charging);
            }

            @Override
            public void onParkInfoClick(ParkPotInfo parkPotInfo) {
                double[] latLng = new double[2];
                latLng[0] = Double.parseDouble(parkPotInfo.getBaidula());
                latLng[1] = Double.parseDouble(parkPotInfo.getBaidulo());
                showNavigationChooser(latLng, parkPotInfo);
            }

            @Override
            public void onParkSelected(final ParkPotInfo parkPotInfo) {
                // The flag makes onMapClick ignore the next map click once. Details open only when
                // the sheet is at EXIT; otherwise the sheet is closed and park marker clicks are
                // disabled.
                parkInfoClicked = true;
                if (scrollDownLayout.getCurrentStatus().equals(ScrollLayout.Status.EXIT)) {
                    currentParkPot = parkPotInfo;
                    currentParkName = parkPotInfo.getParkpotname();
                    selectedParkPot = parkPotInfo;
                    showParkDetailPanel(parkPotInfo);
                    showDetailOpenedLayout();
                    mapMarkerManager.setParkClickable(true);
                } else {
                    scrollDownLayout.setToClose();
                    mapMarkerManager.setParkClickable(false);
                }

            }

            @Override
            public void onChargingSelected(final ChargingInfo charging) {
                // Mirrors onParkSelected for charging stations. It uses chargeInfoClicked and the
                // charging clickable flag, and does not touch selectedParkPot.
                chargeInfoClicked = true;
                if (scrollDownLayout.getCurrentStatus().equals(ScrollLayout.Status.EXIT)) {
                    currentCharging = charging;
                    currentChargingName = charging.getParkpotname();
                    showParkDetailPanel(charging);
                    showDetailOpenedLayout();
                    mapMarkerManager.setChargClickable(true);
                } else {
                    scrollDownLayout.setToClose();
                    mapMarkerManager.setChargClickable(false);
                }

            }
        });
        // The marker manager itself handles marker taps, while this activity receives the map
        // load, location icon, click, touch and status callbacks.
        baiduMap.setOnMarkerClickListener(mapMarkerManager);
        baiduMap.setOnMapLoadedCallback(this);
        baiduMap.setOnMyLocationClickListener(this);
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMapTouchListener(this);
        baiduMap.setOnMapStatusChangeListener(this);
    }

    /**
     * Maps each sheet status to a layout. includeResultList visibility decides list versus detail,
     * so EXIT and OPENED each have two variants, and CLOSED shows the map title bar.
     */
    private ScrollLayout.ScrollListener scrollListener = new ScrollLayout.ScrollListener() {

        @Override
        public void onScrollProgress(float progress) {
        }

        @Override
        public void onScrollOffset(int offset) {
        }

        @Override
        public void onStatusChanged(ScrollLayout.Status status) {
            LogUtils.logDebug(className, status.toString());
            if (status.equals(ScrollLayout.Status.EXIT)) {//消失
                if (includeResultList.getVisibility() == View.GONE) {
                    showDetailExitLayout();
                } else {
                    showListExitLayout();
                }
            } else if (status.equals(ScrollLayout.Status.OPENED)) {//展示
                if (includeResultList.getVisibility() == View.GONE) {
                    showDetailOpenedLayout();
                } else {
                    showListOpenedLayout();

                }
            } else if (status.equals(ScrollLayout.Status.CLOSED)) {//关闭
                showClosedLayout();
            }
        }
    };

    /**
     * 初始化POI搜索模块
     */
    private void initPoiSearch() {
        // This activity-level PoiSearch is only used for keyword city searches. Nearby searches
        // create their own instances inside the search threads.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
    }

    private void startLocation() {
        //1、创建
        locationClient = new LocationClient(getApplicationContext());
        //2、设置监听器
        final BitmapDescriptor myIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_quyu);
        // Shows the current position with the custom icon in NORMAL mode; the second argument
        // enables direction display.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
                myIcon);
        baiduMap.setMyLocationConfiguration(config);
        locationClient.registerLocationListener(locationListener);
        //3、配置参数
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);// 需要地址信息
        option.setOpenGps(true);// 设置是否使用gps
        option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
        // Requests a fix every 3000 ms in bd09ll coordinates, matching the map's LatLng space, so
        // each fix can be used directly as a map target.
        option.setScanSpan(3000);// 定位间隔
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置高精度定位模式
        option.setIgnoreKillProcess(false);
        //4、配置参数并开启定位
        locationClient.setLocOption(option);
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
        // Asks for an immediate fix instead of waiting for the first 3 s interval.
        locationClient.requestLocation();
    }

    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    private void loadMapData() {
        // The handler is the UI side of MapLoadTask. Message 0 shows a progress dialog; message 1
        // dismisses it, clears needsMapInit and passes the result bundle to onLoadResult.
        MapLoadTask mapLoadTask = new MapLoadTask(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        showProgressDialog("正在初始化地图数据, 请稍候...");
                        break;
                    case 1:
                        dismissProgress();
                        needsMapInit = false;
                        onLoadResult((Bundle) msg.obj);
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        });
        mapLoadTask.execute(new String[0]);
    }

    /**
     * Adapter over BaseAsyncTask. onPrepare sends message 0, onFinish sends message 1 with the
     * result bundle, and onCancel reaches the empty onLoadFinished, so a cancelled load sends no
     * message and needsMapInit stays true.
     */
    public class MapLoadTask extends BaseAsyncTask {

        public MapLoadTask(Context context, Handler handler) {
            super(context, handler);
        }

        protected Bundle loadInBackground(Handler handler, String... cityNames) {
            // The map, the POI search and the location client touch views and SDK objects, so they
            // are queued to the UI thread. The background part itself returns a success bundle at
            // once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initMap();
                    initPoiSearch();
                    startLocation();
                }
            });
            return successBundle();
        }

        @Override
        protected Object runInBackground(Object handler, Object[] params) {
            return loadInBackground((Handler) handler, (String[]) params);
        }

        protected void sendLoadingMessage(Handler handler) {
            handler.obtainMessage(0).sendToTarget();
        }

        protected void sendLoadedMessage(Handler handler, Bundle result) {
            handler.obtainMessage(1, result).sendToTarget();
        }

        /**
         * Message 0 is sent from onPrepare, before the background work, which is why the progress
         * dialog appears first.
         */
        @Override
        protected void onPrepare(Object handler) {
            sendLoadingMessage((Handler) handler);
        }

        @Override
        protected void onCancel(Object handler, Object result) {
            onLoadFinished((Handler) handler, (Bundle) result);
        }

        protected void onLoadFinished(Handler handler, Bundle result) {

        }

        @Override
        protected void onFinish(Object handler, Object result) {
            sendLoadedMessage((Handler) handler, (Bundle) result);
        }
    }


    private void onLoadResult(Bundle result) {
        // Only a bundle whose "result" is true continues. It warns once about a missing network
        // and then checks whether location services are on.
        boolean loaded = result.getBoolean("result", false);
        if (loaded) {
            if (!isFinishing() && !NetworkUtil.isNetworkAvailable(this)) {
                DialogUtils.createNoticeDialog(this, "提示", "网络异常，请检查网络连接").show();
            }
            promptLocationService();
        }
    }

    /**
     * 用户未开启定位服务--弹框
     */
    private boolean gpsPromptShown = true;

    /**
     * Shows the location-services prompt at most once per activity instance, because the flag is
     * cleared before the dialog is built. The location listener calls this on every rejected fix,
     * roughly every 3 s.
     */
    private void promptLocationService() {
        if (!GpsSettingsHelper.isLocationEnabled(this) && !isFinishing()
                && gpsPromptShown) {
            gpsPromptShown = false;
            DialogUtils.createDualChoiceDialog(this, "提示", "请开启定位服务,获取更精确的位置!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GpsSettingsHelper.openLocationSettings(ParkingMapNearActivity.this);
                }
            }, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
    }

    /**
     * 在线POI搜索结果--显示在地图
     */
    private void showSearchedPlace() {
        // Both current and previous positions are set to the search result, so later restores in
        // resetToSearchMode land on the searched place rather than the device position.
        tvMapSearch.setText(keyword);
        currentLocation = geoResultLocation;
        currentAddress = keyword;

        previousLocation = geoResultLocation;
        previousAddress = keyword;

        resetToSearchMode();
        searchNearby(geoResultLocation);
    }

    /**
     * 定位成功或者是检测到新的位置--更新位置
     */
    private void updateCurrentLocation() {
        // Called for each accepted fix. The first block runs once, and only when no keyword search
        // is pending. The second block runs once after each location-button press.
        if (needsInitialLocate && TextUtils.isEmpty(keyword)) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(GlobalState.mLocation, MAP_ZOOM_DEFAULT));
            currentLocation = GlobalState.mLocation;
            currentAddress = GlobalState.mLocAddress;
            previousLocation = currentLocation;
            previousAddress = currentAddress;
            moveMapToCenter(MAP_ZOOM_LIST);
            if (mMapView != null && mMapView.getVisibility() == View.VISIBLE) {
                // The panel is set up only once onMapLoaded has made the map visible. If the first
                // fix arrives earlier, needsInitialLocate is still cleared and the panel step is
                // skipped.
                if (selectedParkPot != null) {
                    currentParkName = selectedParkPot.getParkpotname();
                    showParkDetailPanel(selectedParkPot);
                    showDetailOpenedLayout();
                } else {//未传入车场信息
                    resetToSearchMode();
                    showListExitLayout();
                }
            }
            needsInitialLocate = false;
        }
        // The zoom depends on whether the list is expanded, and the nearby search repeats at the
        // new fix so the results follow the user.
        if (needsLocateOnce) {
            currentLocation = GlobalState.mLocation;
            currentAddress = GlobalState.mLocAddress;
            previousLocation = currentLocation;
            previousAddress = currentAddress;
            if (includeResultList.getVisibility() == View.VISIBLE) {//列表展开
                moveMapToCenter(MAP_ZOOM_LIST);
            } else {
                moveMapToCenter(MAP_ZOOM_DEFAULT);
            }
            if (mMapView != null && mMapView.getVisibility() == View.VISIBLE) {
                searchNearby(GlobalState.mLocation);
            }
            needsLocateOnce = false;
        }
    }

    /**
     * 列表收起时的布局
     */
    private void showListExitLayout() {
        // Collapses the list to its exit height and brings back the map controls. The location
        // button margin is raw pixels: 44 plus exitOffsetBottom without a navigation bar, or a
        // fixed 88 dp with one.
        moveMapToCenter(MAP_ZOOM_LIST);
        //地图右下角的方向定位图标
        RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) ivMapLocation.getLayoutParams();
        if (selectedTab == 1) {
            if (ApkInstaller.hasNavigationBar(this)) {
                marginLayoutParams.bottomMargin = DensityUtils.dpToPx(this, 88);
            } else {
                // Without a navigation bar the park margin adds the list's collapsed height, so
                // the button sits just above the sheet.
                marginLayoutParams.bottomMargin = 44 + exitOffsetBottom;
            }
            tvMapTotal.setText("一键推荐停车场");
        } else if (selectedTab == 2) {
            if (ApkInstaller.hasNavigationBar(this)) {
                marginLayoutParams.bottomMargin = DensityUtils.dpToPx(this, 88);
            } else {
                marginLayoutParams.bottomMargin = 44 + DensityUtils.dpToPx(this, 50);
            }

            tvMapTotal.setText("一键推荐充电站");
        }
        ivMapLocation.setVisibility(View.VISIBLE);
        tvSwitchTraffic.setVisibility(View.VISIBLE);
        tvMapRefresh.setVisibility(View.VISIBLE);
        zoomControlView.setVisibility(View.VISIBLE);
        tvMapTotal.setVisibility(View.VISIBLE);
        linearMapTitle.setVisibility(View.GONE);
        tvMapTotalSecond.setVisibility(View.GONE);

        mMapView.setScaleControlPosition(new Point(180, screenHeight - 355));
        scrollDownLayout.setEnable(true);
        scrollDownLayout.setDraggable(true);
        // The sheet is configured fully before setToExit, so the collapse uses the list's exit
        // offset and the scroll listener gets the new status.
        scrollDownLayout.setMinOffset(0);
        scrollDownLayout.setMaxOffset(maxOffset);
        scrollDownLayout.setExitOffset(exitOffsetBottom);
        scrollDownLayout.setIsSupportExit(true);
        scrollDownLayout.setToExit();
        scrollDownLayout.setAllowHorizontalScroll(false);
        scrollDownLayout.setOnScrollChangedListener(scrollListener);
    }

    private void sortParkByDistance() {
        // Re-filters the merged parks around currentLocation, recomputes each distance from the
        // device position and sorts nearest first. For example, distances 350, 120 and 600 become
        // 120, 350, 600. With nothing in range, the list on screen stays unchanged.
        if (mergedParkList == null || mergedParkList.size() <= 0) {
            return;
        }
        filterParkInRange(mergedParkList, currentLocation);
        if (nearbyParkInRange != null && nearbyParkInRange.size() > 0) {
            for (ParkPotInfo parkPotInfo : nearbyParkInRange) {
                LatLng parkPotLocation = new LatLng(Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo()));
                // Distances are rounded to whole metres before being stored as an int.
                double distance = DistanceUtil.getDistance(GlobalState.mLocation, parkPotLocation);
                parkPotInfo.setDistance(Integer.parseInt("" + Math.round(distance)));
            }
            //对附近的车场进行排序
            Collections.sort(nearbyParkInRange, new Comparator<ParkPotInfo>() {
                @Override
                public int compare(ParkPotInfo o1, ParkPotInfo o2) {
                    return Integer.compare(o1.getDistance(), o2.getDistance());
                }
            });
            // displayedParkList gets a copy of the contents, so later clears of nearbyParkInRange
            // do not empty it.
            displayedParkList.clear();
            displayedParkList.addAll(nearbyParkInRange);
            showParkResults(nearbyParkInRange);
        }
    }

    private void sortChargingByDistance() {
        // Same as sortParkByDistance for charging stations, with no separate displayed list.
        if (mergedChargingList == null || mergedChargingList.size() <= 0) {
            return;
        }
        filterChargingInRange(mergedChargingList, currentLocation);
        if (nearbyChargingInRange != null && nearbyChargingInRange.size() > 0) {
            for (ChargingInfo chargingInfo : nearbyChargingInRange) {
                LatLng chargePotLocation = new LatLng(Double.parseDouble(chargingInfo.getBaidula()), Double.parseDouble(chargingInfo.getBaidulo()));
                double distance = DistanceUtil.getDistance(GlobalState.mLocation, chargePotLocation);
                chargingInfo.setDistance(Integer.parseInt("" + Math.round(distance)));
            }
            //对附近的充电站进行排序
            Collections.sort(nearbyChargingInRange, new Comparator<ChargingInfo>() {
                @Override
                public int compare(ChargingInfo o1, ChargingInfo o2) {
                    return Integer.compare(o1.getDistance(), o2.getDistance());
                }
            });
            showChargingResults(nearbyChargingInRange);
        }
    }


    /**
     * 搜索结果--显示车场列表
     */
    private void showParkResults(List<ParkPotInfo> parkPotInfos) {
        // With results it draws markers and fills the list. With none it collapses an opened sheet
        // and locks dragging, so an empty list cannot be pulled up. Either way the map is
        // recentred on currentLocation.
        if (parkPotInfos != null && parkPotInfos.size() > 0) {
            showParkMarkers(parkPotInfos);
            //显示的时候恢复默认的设置
            scrollDownLayout.setEnable(true);
            scrollDownLayout.setDraggable(true);
            scrollDownLayout.setOnScrollChangedListener(scrollListener);
            if (parkListAdapter != null) {
                recyclerMapPlayground.setAdapter(parkListAdapter);
                parkListAdapter.setData(parkPotInfos);
                parkListAdapter.notifyDataSetChanged();
            }

        } else {//未搜索到结果
            //若没有搜索结果,禁止滚动
            if (scrollDownLayout.getCurrentStatus().equals(ScrollLayout.Status.OPENED)) {
                scrollDownLayout.setToExit();
            }
            // The scroll listener is also removed, so status changes during the lock do not
            // rearrange the layout.
            scrollDownLayout.setEnable(false);
            scrollDownLayout.setDraggable(false);
            scrollDownLayout.setOnScrollChangedListener(null);

        }
        // The zoom follows the list state: MAP_ZOOM_LIST (17 or 13) while the list is expanded,
        // and 18 otherwise.
        if (includeResultList.getVisibility() == View.VISIBLE) {//列表展开
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(currentLocation, MAP_ZOOM_LIST));
        } else {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(currentLocation, MAP_ZOOM_DEFAULT));
        }
    }

    /**
     * 显示列表
     */
    private void showListOpenedLayout() {
        // Shown when the list sheet is fully open. It hides the map controls and swaps to the
        // secondary bottom button.
        moveMapToCenter(MAP_ZOOM_LIST);

        if (tvSwitchTraffic.getVisibility() == View.VISIBLE) {
            tvSwitchTraffic.setVisibility(View.GONE);
        }
        if (tvMapRefresh.getVisibility() == View.VISIBLE) {
            tvMapRefresh.setVisibility(View.GONE);
        }

        if (zoomControlView.getVisibility() == View.VISIBLE) {
            zoomControlView.setVisibility(View.GONE);
        }

        // The scan button is hidden through alpha 0, not visibility, because
        // onMapStatusChangeFinish toggles its alpha.
        ivCurrentScan.setAlpha(0);
        tvMapTotal.setVisibility(View.GONE);
        tvMapTotalSecond.setVisibility(View.VISIBLE);
        linearMapTitle.setVisibility(View.GONE);
    }


    /**
     * 显示地图标题栏
     */
    private void showMapTitleBar() {
        // Shown when the sheet is pulled to CLOSED. The title is the tab name in list mode or the
        // item name in detail mode, and the back arrow reopens the sheet.
        relativePosition.setVisibility(View.VISIBLE);
        tvMapTotal.setVisibility(View.GONE);
        tvMapTotalSecond.setVisibility(View.GONE);
        viewYbLine.setVisibility(View.GONE);
        viewChargYbLine.setVisibility(View.GONE);
        linearMapTitle.setVisibility(View.VISIBLE);

        if (includeResultList.getVisibility() == View.VISIBLE) {
            ivMapSearchRightTop.setVisibility(View.VISIBLE);
            if (selectedTab == 1) {
                ivMapTitleCenterTop.setText("停车场");
            } else if (selectedTab == 2) {
                ivMapTitleCenterTop.setText("充电站");
            }
        } else {
            ivMapSearchRightTop.setVisibility(View.GONE);
            if (selectedTab == 1) {
                ivMapTitleCenterTop.setText(currentParkName);
            } else if (selectedTab == 2) {
                ivMapTitleCenterTop.setText(currentChargingName);
            }
        }
        // The listener is replaced each time the title bar is shown, and it returns the sheet to
        // its top position.
        ivMapReturnLeftTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollDownLayout.setToTop();
            }
        });
    }

    /**
     * 隐藏地图位置栏
     */
    private void hidePositionBar() {
        if (relativePosition.getVisibility() == View.VISIBLE) {
            relativePosition.setVisibility(View.GONE);
        }
    }

    /**
     * 移动地图中心指定位置
     */
    private void moveMapToCenter(float level) {
        // Places currentLocation in the middle of the map area the sheet leaves uncovered. For
        // example, a 1920-pixel screen with maxOffset 1152 and a 72-pixel status bar gives y =
        // (1920 - 1152 - 72) / 2 = 348. Only OPENED and EXIT are handled; in CLOSED the map is not
        // moved.
        if (scrollDownLayout.getCurrentStatus().equals(ScrollLayout.Status.OPENED)) {
            int visibleRegionHeight;
            if (statusBarHeight != -1) {
                visibleRegionHeight = (screenHeight - maxOffset - statusBarHeight) / 2;
            } else {
                visibleRegionHeight = (screenHeight - maxOffset) / 2;
            }
            Point screenLocation = new Point(screenWidth / 2, visibleRegionHeight);
            animateMapToPoint(currentLocation, screenLocation, level);
            if (mMapView != null && mMapView.getVisibility() == View.VISIBLE) {
                mapMarkerManager.showRemarkMarker(currentLocation);
                ivMarkerLocation.setVisibility(View.GONE);
            }
        } else if (scrollDownLayout.getCurrentStatus().equals(ScrollLayout.Status.EXIT)) {
            // The initial value is replaced immediately. A detail panel uses exitOffsetTop and the
            // list uses exitOffsetBottom, so the marker overlay lines up with the visible area.
            int exitOffset = this.exitOffsetBottom;
            if (includeResultList.getVisibility() == View.GONE) {
                exitOffset = this.exitOffsetTop;
            } else {
                exitOffset = this.exitOffsetBottom;
            }
            int visibleRegionHeight;
            if (statusBarHeight != -1) {
                visibleRegionHeight = (screenHeight - exitOffset - statusBarHeight) / 2;
            } else {
                visibleRegionHeight = (screenHeight - exitOffset) / 2;
            }

            Point screenLocation = new Point(screenWidth / 2, visibleRegionHeight);
            animateMapToPoint(currentLocation, screenLocation, level);
            if (mMapView != null && mMapView.getVisibility() == View.VISIBLE) {
                mapMarkerManager.clearRemarkMarker();
                RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) ivMarkerLocation.getLayoutParams();
                marginLayoutParams.topMargin = visibleRegionHeight;
                ivMarkerLocation.setLayoutParams(marginLayoutParams);
                ivMarkerLocation.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 根据城市编码检查离线地图
     */
    private void downloadCityOfflineMap(String cityCode) {
        LogUtils.logInfo(className, "cityCode: --->> " + cityCode);
        int cityId;
        // Only non-empty, digits-only codes are used; for example "289" becomes 289. null, empty
        // or non-numeric codes give -1 and no download.
        if (!TextUtils.isEmpty(cityCode) && TextUtils.isDigitsOnly(cityCode)) {
            cityId = Integer.parseInt(cityCode);
        } else {
            cityId = -1;
        }
        if (cityId != -1) {
            downloadOfflineMap(cityId);
        }
    }

    /**
     * WiFi下载离线地图
     */
    private void downloadOfflineMap(final int cityCode) {
        // Downloads start only on Wi-Fi.
        if (cityCode == -1) return;
        if (!NetworkUtil.isWifiConnected(this)) return;
        final MKOfflineMap offlineMap = new MKOfflineMap();
        // The listener follows progress. It pauses and destroys the offline map if Wi-Fi is lost
        // mid-download, destroys it at 100 percent, and on a data version change removes and
        // restarts the city.
        offlineMap.init(new MKOfflineMapListener() {
            @Override
            public void onGetOfflineMapState(int type, int state) {
                switch (type) {
                    case MKOfflineMap.TYPE_DOWNLOAD_UPDATE:
                        MKOLUpdateElement update = offlineMap.getUpdateInfo(state);
                        //state：对应城市id
                        LogUtils.logInfo("TAG", "离线地图下载进度: --->> " + (update == null ? "null" : update.ratio));
                        // Checked on every progress callback, so a switch to mobile data stops the
                        // download at the next update.
                        if (!NetworkUtil.isWifiConnected(ParkingMapNearActivity.this)) {
                            offlineMap.pause(cityCode);
                            offlineMap.destroy();
                            LogUtils.logInfo(className, "--->> 切换到3G网络，停止下载 <<---");
                        }
                        if (update != null) {
                            if (update.ratio == 100) {
                                LogUtils.logInfo(className, "离线地图下载完成: --->> " + update.cityName);
                                offlineMap.destroy();
                            }
                        }
                        break;
                    // A version update is restarted only if the old data could be removed first.
                    case MKOfflineMap.TYPE_VER_UPDATE:
                        if (offlineMap.remove(cityCode)) {
                            offlineMap.start(cityCode);
                            LogUtils.logInfo(className, "离线地图数据版本更新：--->> 重新下载！");
                        }
                        break;
                    case MKOfflineMap.TYPE_NEW_OFFLINE:
                        //有新离线地图安装
                        LogUtils.logInfo(className, "add offlineMap num: --->> " + state);
                        break;
                    default:
                        break;
                }
            }
        });
        // Downloads when there is no record for the city, when an update is flagged or when the
        // ratio is below 100. Removing first discards partial data so the download starts over.
        MKOLUpdateElement element = offlineMap.getUpdateInfo(cityCode);
        //未下载、需要更新或者未下载完成时重新下载
        if (element == null || element.update || element.ratio != 100) {
            offlineMap.remove(cityCode);
            offlineMap.start(cityCode);
            LogUtils.logInfo(className, "开始下载离线地图: --->> " + cityCode);
        }
        if (element != null) {
            LogUtils.logInfo(className, "离线地图更新信息: --->> " + element.cityName + "，" + element.update);
        }

    }

    /**
     * 延时弹窗提醒
     */
    private void showCountdownDialog(final int msgWhat, final String title, final String message, final String buttonText) {
        // Waits 1000 ms before showing the prompt. OK opens the record page with type 0 for
        // arrears, the bill page for auto-deduction, or the ticket page with an "args" bundle of
        // type 2 and from "1" for expiring coupons.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                new PromptDialog(ParkingMapNearActivity.this, title, message, buttonText, "取消",
                        new PromptDialog.OnPromptListener() {

                            @Override
                            public void onOkClick() {
                                Intent intent = new Intent();
                                // msgWhat is captured from handleMessage, so each prompt routes by
                                // the message that created it.
                                switch (msgWhat) {
                                    case MSG_WHAT_ARREARAGE:
                                        intent.putExtra("type", 0);//0欠费
                                        startActivityTo(ParkingRecordActivity.class, intent);
                                        break;
                                    case MSG_WHAT_AUTODEDUCTION:
                                        startActivityTo(BillActivity.class, intent);
                                        break;
                                    case MSG_WHAT_COUPON_EXPIRE:
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("type", 2);
                                        bundle.putString("from", "1");
                                        intent.putExtra("args", bundle);
                                        startActivityTo(ParkingTicketActivity.class, intent);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        }
                ).show();
            }
        }, 1000);
    }

    /**
     * 停车通知弹窗，确认后回到定位位置
     */
    private void showDelayedDialog(final String title, final String message) {
        // Also waits 1000 ms. Confirming recentres on the device position at the default zoom and
        // reruns the nearby search.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                DialogUtils.createNoticeDialogWithListener(ParkingMapNearActivity.this, title, message,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(GlobalState.mLocation,
                                        MAP_ZOOM_DEFAULT));
                                searchNearby(GlobalState.mLocation);
                            }
                        }).show();
            }
        }, 1000);
    }


    /**
     * 定位回调
     */
    public class LocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Rejects a fix that is null, has latitude exactly 0, has no address string, or
            // arrives when the map view is gone. Each rejection may trigger the one-time
            // location-services prompt.
            if (location == null || location.getLatitude() == 0 || location.getAddrStr() == null || mMapView == null) {
                promptLocationService();
                return;
            }
            // Only fixes whose country code equals "0" update GlobalState; other fixes are only
            // logged.
            if ("0".equals(location.getCountryCode()) && mMapView != null) {
                GlobalState.mLocation = new LatLng(location.getLatitude(), location.getLongitude());
                MyLocationData locData = new MyLocationData.Builder()
                        .latitude(GlobalState.mLocation.latitude)
                        .longitude(GlobalState.mLocation.longitude)
                        .accuracy(0)
                        .direction(location.getDirection()).build();
                baiduMap.setMyLocationData(locData);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_quyu);
                MyLocationConfiguration config = new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL, true, bitmapDescriptor);
                baiduMap.setMyLocationConfiguration(config);
                GlobalState.mLocAddress = location.getAddrStr();

                updateCurrentLocation();
                // The first fix stores the city and downloads its offline map. A later fix that
                // reports a different city downloads that city's map, while city keeps its first
                // value.
                if (TextUtils.isEmpty(city)) {
                    city = location.getCity();
                    downloadCityOfflineMap(location.getCityCode());
                } else if (!location.getCity().equals(city)) {
                    downloadCityOfflineMap(location.getCityCode());
                }
            } else {
                LogUtils.logError(className, "--->> wrong country: " + location.getCountry());
            }

        }
    }

    /**
     * 查询--展示附近车场
     */
    private void searchNearby(LatLng currentLocation) {
        // A null centre only dismisses progress. Otherwise all three statuses reset to pending, so
        // the handler waits for the new results before merging.
        if (currentLocation == null) {
            dismissProgress();
            return;
        }
        //设置列表状态
        parkSearchStatus = 1;
        parkNearbyStatus = 1;
        chargeSearchStatus = 1;
        String longitude = currentLocation.longitude + "";
        String latitude = currentLocation.latitude + "";
        if (baiduMap == null) {
            baiduMap = mMapView.getMap();
        }
        Point mapCenter = baiduMap.getMapStatus().targetScreen;
        // The server is asked for a 2000 m area, but merged parks are kept only within 620 m, the
        // same radius the POI thread searches.
        parkRadius = 620;
        chargeRadius = 5000;
        parkSearchRadius = 2000;
        //请求服务端停车场列表
        requestParkList(currentLocation, parkSearchRadius, "");
        //周边停车场
        new Thread(new ParkSearchTask(currentLocation)).start();
        //充电站
        new Thread(new ChargingSearchTask(currentLocation)).start();
    }

    /**
     * 请求服务端指定范围内的停车场
     */
    private void requestParkList(final LatLng center, int distance, String parkPotType) {
        // Sends a signed JSON body with the user's number and the search centre. Retrofit runs the
        // callbacks on the main thread, where they set parkSearchStatus and post
        // MSG_WHAT_NEARPARKPOT.
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);
        params.put("citycode", "3302");
        params.put("longitude", String.valueOf(center.longitude));
        params.put("latitude", String.valueOf(center.latitude));
        params.put("distance", String.valueOf(distance));
        params.put("parkpottype", parkPotType);
        try {
            // A JSONException while building the request is only printed, so no status change or
            // message follows and the park merge waits for the POI side alone.
            String requestJson = ApiClient.buildSignedRequest(GlobalState.sessionid, "getParkpotListByGps", params);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);
            ApiClient.getInstance(getApplicationContext()).getApi().getParkpotListByGps(requestBody)
                    .enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            // A network failure marks the server side as failed, so a successful
                            // POI search can still be merged via the (3,2) case.
                            dismissProgress();
                            mapMarkerManager.hideInfoWindow();
                            LogUtils.logDebug(className, t.getMessage());
                            parkSearchStatus = 3;
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARPARKPOT));
                            if (!isFinishing()) {
                                DialogUtils.createNoticeDialog(ParkingMapNearActivity.this, "获取停车场数据失败",
                                        "请检查网络连接").show();
                            }
                        }

                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            dismissProgress();
                            // With a null body, no status is changed but the message is still
                            // posted; the handler then sees the server as pending and does not
                            // merge.
                            BaseResponse baseResponse = response.body();
                            if (baseResponse != null) {
                                // A result code of 1 is treated as a server-side error: its
                                // description is shown and the status becomes failed.
                                if (baseResponse.getResult() == 1) {
                                    delegate.showMessage(baseResponse.getDescription());
                                    parkSearchStatus = 3;
                                    mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARPARKPOT));
                                    return;
                                }
                                // The data field is decrypted and parsed into the park list.
                                // Status 2 is set even when totalcount is 0, and in that case
                                // localParkList keeps its previous contents.
                                if (baseResponse.getData() != null) {
                                    String data = TripleDesCrypto.decryptWithKey(baseResponse.getData(), "YOUR_DES_KEY");
                                    LogUtils.logDebug("data", data);
                                    ParkPotInfoListResponse listResponse = JsonUtils.fromJson(data, ParkPotInfoListResponse.class);
                                    if (listResponse != null && listResponse.getTotalcount() > 0) {
                                        localParkList.clear();
                                        for (int i = 0; i < listResponse.getList().size(); i++) {
                                            ParkPotInfo parkPotInfo = (ParkPotInfo) listResponse.getList().get(i);
                                            LatLng parkPotLocation = new LatLng(Double.parseDouble(parkPotInfo.getBaidula()),
                                                    Double.parseDouble(parkPotInfo.getBaidulo()));
                                            // Distance is measured from the request centre, which
                                            // may differ from the device position used in
                                            // sortParkByDistance.
                                            parkPotInfo.setDistance(Integer.parseInt("" + Math.round(DistanceUtil.getDistance(center, parkPotLocation))));
                                            localParkList.add(parkPotInfo);
                                        }
                                    }
                                    parkSearchStatus = 2;
                                }
                                mapMarkerManager.hideInfoWindow();
                            }
                            // Posted for every response path that reaches this point, so the
                            // handler re-evaluates both statuses each time.
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARPARKPOT));
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * target plus targetScreen pins the coordinate to that pixel rather than the view centre.
     * setMapStatus applies the change without animation.
     */
    private void animateMapToPoint(LatLng center, Point screenPoint, float zoom) {
        MapStatus.Builder mapStatus = new MapStatus.Builder();
        mapStatus.target(center).targetScreen(screenPoint).zoom(zoom);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus.build());
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    //搜索状态: 1请求中 2成功 3失败
    private int parkSearchStatus = 1;//停车场在线搜索结果
    /**
     * parkSearchStatus covers the server request, parkNearbyStatus the park POI thread and
     * chargeSearchStatus the charging POI thread. The POI values are written from background
     * threads and read in MessageHandler and the tab buttons.
     */
    private int parkNearbyStatus = 1;//停车场周边搜索结果
    private int chargeSearchStatus = 1;

    /**
     * Park data flows through these lists in order: server and POI results are merged, filtered by
     * radius into nearbyParkInRange, and copied to displayedParkList for redrawing markers after
     * details close.
     */
    private List<ParkPotInfo> localParkList = new ArrayList<>();//服务端车场信息
    private List<ParkPotInfo> searchedParkList = new ArrayList<>();//周边搜索到的结果
    private List<ParkPotInfo> mergedParkList = new ArrayList<>();//合并结果
    private List<ParkPotInfo> nearbyParkInRange = new ArrayList<>();//范围内的
    private List<ParkPotInfo> displayedParkList = new ArrayList<>();//显示的列表

    /**
     * Charging counterparts of the park lists, merged and filtered the same way but without a
     * displayed copy.
     */
    private List<ChargingInfo> localChargingList = new ArrayList<>();
    private List<ChargingInfo> searchedChargingList = new ArrayList<>();
    private List<ChargingInfo> mergedChargingList = new ArrayList<>();
    private List<ChargingInfo> nearbyChargingInRange = new ArrayList<>();
    /**
     * 1 means the park tab and 2 the charging tab. It decides which results, titles, margins and
     * markers are used.
     */
    private int selectedTab = 1;
    /**
     * 点击显示车场详情面板
     */
    private boolean parkInfoClicked;
    /**
     * Set when details open from a marker or list, and cleared by the next map click, which is
     * then ignored, or by back navigation.
     */
    private boolean chargeInfoClicked;
    /**
     * Switches the sheet into detail mode for either item type. It hides the search bar and map
     * controls, locks dragging, saves the current position as previous, centres on the item,
     * highlights its marker and binds its fields.
     */
    private void showParkDetailPanel(final BaseParkPotInfo baseParkPotInfo){
        linearMapSearch.setVisibility(View.GONE);
        linearMapLeftReturnWithe.setVisibility(View.VISIBLE);
        viewYbLine.setVisibility(View.VISIBLE);
        viewChargYbLine.setVisibility(View.VISIBLE);

        ivCurrentScan.setAlpha(0);
        relativePosition.setVisibility(View.GONE);
        tvSelectPark.setVisibility(View.GONE);
        tvSelectCharge.setVisibility(View.GONE);
        tvSwitchTraffic.setVisibility(View.GONE);
        tvMapRefresh.setVisibility(View.GONE);
        zoomControlView.setVisibility(View.GONE);
        if(baseParkPotInfo instanceof ParkPotInfo){
            includeResultInfo.setVisibility(View.VISIBLE);
            includeResultChargInfo.setVisibility(View.GONE);
        }else if(baseParkPotInfo instanceof ChargingInfo){
            includeResultInfo.setVisibility(View.GONE);
            includeResultChargInfo.setVisibility(View.VISIBLE);
        }
        includeResultList.setVisibility(View.GONE);
        scrollDownLayout.setEnable(false);
        scrollDownLayout.setDraggable(false);
        scrollDownLayout.setMinOffset(0);
        // Details use 45 percent of the screen; for example 1920 becomes 864 pixels, against 0.6
        // for the list.
        maxOffset = (int) (screenHeight * 0.45);//详情占屏幕比例0.45
        scrollDownLayout.setMaxOffset(maxOffset);
        if(baseParkPotInfo instanceof ParkPotInfo){
            scrollDownLayout.setExitOffset(exitOffsetTop);
        }else if(baseParkPotInfo instanceof ChargingInfo){
            // Charging details collapse with exitOffsetTop plus 18 dp when a navigation bar
            // exists, and to a fixed 196 dp otherwise.
            if(ApkInstaller.hasNavigationBar(this)){
                scrollDownLayout.setExitOffset(exitOffsetTop + DensityUtils.dpToPx(this,18));
            }else{
                scrollDownLayout.setExitOffset(DensityUtils.dpToPx(this,196));
            }
        }
        scrollDownLayout.setToOpen();
        scrollDownLayout.setIsSupportExit(true);
        scrollDownLayout.setAllowHorizontalScroll(false);
        scrollDownLayout.setOnScrollChangedListener(scrollListener);
        //移动地图到选中位置
        previousLocation = currentLocation;
        // The saved pair is what resetToSearchMode restores when the user leaves details.
        previousAddress = currentAddress;
        currentLocation = new LatLng(Double.parseDouble(baseParkPotInfo.getBaidula()), Double.parseDouble(baseParkPotInfo.getBaidulo()));
        moveMapToCenter(MAP_ZOOM_DEFAULT);
        //地图右下角的方向定位图标
        RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) ivMapLocation.getLayoutParams();
        if(baseParkPotInfo instanceof ParkPotInfo){
            // The location button stays invisible here; its margin is prepared for when it shows
            // again.
            marginLayoutParams.bottomMargin = 44 + exitOffsetTop;
            parkInfoClicked = true;
        }else if(baseParkPotInfo instanceof ChargingInfo){
            marginLayoutParams.bottomMargin = 44 + DensityUtils.dpToPx(this,150);
            chargeInfoClicked = true;
        }
        ivMapLocation.setVisibility(View.INVISIBLE);
        mMapView.setScaleControlPosition(new Point(180, screenHeight - 485));
        // The matching marker is highlighted and its clicks enabled, which pairs with the
        // clickable flags cleared in onParkSelected and onChargingSelected.
        if (baiduMap != null && mapMarkerManager != null) {
            mapMarkerManager.hideInfoWindow();
            if( baseParkPotInfo instanceof ParkPotInfo){
                mapMarkerManager.selectParkMarker(baseParkPotInfo.getParkpotid());
                mapMarkerManager.setParkClickable(true);
            }else if(baseParkPotInfo instanceof ChargingInfo){
                mapMarkerManager.selectChargingMarker(baseParkPotInfo.getParkpotid());
                mapMarkerManager.setChargClickable(true);
            }
        }
        if(baseParkPotInfo instanceof ParkPotInfo){
            //数据绑定
            bindParkInfo((ParkPotInfo) baseParkPotInfo);
        }else if(baseParkPotInfo instanceof ChargingInfo){
            //数据绑定
            bindChargingInfo((ChargingInfo) baseParkPotInfo);
        }

    }

    /**
     * 充电站详情页面设置
     */
    private void bindChargingInfo(final ChargingInfo info) {
        // A null item leaves the panel untouched. Otherwise the description is chosen from four
        // fast/slow count cases, and the total is fast plus slow; for example 3 fast and 2 slow
        // show 5.
        if (info != null) {
            tvChargeLine.setVisibility(View.GONE);
            viewChargYbLine.setVisibility(View.VISIBLE);
            tvChargName.setText(info.getParkpotname());
            if (lastChargingId.equals(info.getParkpotid())) {
                tvChargTj.setVisibility(View.VISIBLE);
            } else {
                tvChargTj.setVisibility(View.GONE);
            }
            // Counts of 0 for both kinds fall to the final branch, which shows that no chargers
            // exist.
            if (info.getFastcount() > 0 && info.getSlowcount() > 0) {
                tvChargDesc.setText("特来电 ·快慢");
            } else if (info.getFastcount() > 0 && info.getSlowcount() == 0) {
                tvChargDesc.setText("特来电 ·快");
            } else if (info.getFastcount() == 0 && info.getSlowcount() > 0) {
                tvChargDesc.setText("特来电 ·慢");
            } else {
                tvChargDesc.setText("暂无充电桩");
            }
            // Fields without data from the model are filled with fixed "not available" text.
            int count = info.getFastcount() + info.getSlowcount();
            tvChargCount.setText("充电桩"+count+"个");
            tvChargFysm.setText("充电费:暂无");
            tvChargLaunchNavi.setText(MoneyFormatter.formatDistance(info.getDistance()));
            tvChargingQuickly.setText("空闲"+info.getFastfreecount() + "/共" + info.getFastcount());
            tvChargingSlowly.setText("空闲"+info.getSlowfreecount()+"/共"+info.getSlowcount());
            tvChargingAddress.setText(info.getAddress());
            tvChargingWorkTime.setText("暂无");
            tvChargingMoney.setText("暂无");
            tvChargingStatement.setText("暂无");
            tvChargingServer.setText("暂无");
            tvChargingBusiness.setText("暂无");
            tvChargingServerPhone.setText("暂无");
            tvChargLaunchNavi.setText(MoneyFormatter.formatDistance(info.getDistance()));
            llLaunchChargeNavi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double[] latLng = new double[2];
                    latLng[0] = Double.parseDouble(info.getBaidula());
                    latLng[1] = Double.parseDouble(info.getBaidulo());
                    showNavigationChooser(latLng, info);
                }
            });
        }
    }

    /**
     * 车场详情页面设置
     */
    private void bindParkInfo(final ParkPotInfo parkPotInfo) {
        // Binds a park's fields to the detail panel. The recommendation tag shows only for the
        // first park of the current list.
        if (parkPotInfo != null) {
            tvPlaygroundName.setText(parkPotInfo.getParkpotname());
            if (lastParkPotId.equals(parkPotInfo.getParkpotid())) {
                tvParkingType.setVisibility(View.VISIBLE);
            } else {
                tvParkingType.setVisibility(View.GONE);
            }
            //收费标准
            tvPlaygroundMoney.setVisibility(View.GONE);
            tvPlaygroundCarSitStatus.setVisibility(View.GONE);//车位情况
            tvCarinfoFreecount.setText("" + parkPotInfo.getFreecount());//空位数量

            // Classification codes "01" to "07" and "09" get named types and show occupancy. Any
            // other code, including "10", which POI results carry, falls to the default and hides
            // the counts.
            switch (parkPotInfo.getParkpotclassify()) {//停车场分类
                case "01": {
                    tvParkType.setText("路侧停车场");
                    setParkTypeVisible(true);
                    break;
                }
                case "02": {
                    tvParkType.setText("广场式停车场");
                    setParkTypeVisible(true);
                    break;
                }
                case "03": {
                    tvParkType.setText("地下停车场");
                    setParkTypeVisible(true);
                    break;
                }
                case "04": {
                    tvParkType.setText("室内立体停车场");
                    setParkTypeVisible(true);
                    break;
                }
                case "05": {
                    tvParkType.setText("升降式停车库");
                    setParkTypeVisible(true);
                    break;
                }
                case "06": {
                    tvParkType.setText("地上停车场");
                    setParkTypeVisible(true);
                    break;
                }
                case "07": {
                    tvParkType.setText("单层停车场");
                    setParkTypeVisible(true);
                    break;
                }
                case "09": {
                    tvParkType.setText("其他停车场");
                    setParkTypeVisible(true);
                    break;
                }
                default: {
                    tvParkType.setText("普通停车场");
                    tvCarsitStatus.setVisibility(View.GONE);//车位情况
                    tvCarinfoFreecount.setVisibility(View.GONE);//空位数量
                    tvCarinfoCount.setVisibility(View.GONE);//总车位
                    setParkTypeVisible(false);
                    break;
                }
            }

            tvPlaygroundDesc.setText(parkPotInfo.getAddress());
            tvWorkTime.setText("未知");
            tvWorkNum.setText("未知");
            tvFreeTime.setText("未知");
            tvWorkPrice.setText("未知");
            webParking.setVisibility(View.GONE);
            if (parkPotInfo.getDescription() != null && !parkPotInfo.getDescription().isEmpty()) {
                tvCarinfoSf.setText(parkPotInfo.getDescription());
            } else {
                tvCarinfoSf.setText("暂无收费标准");
            }
            //反馈信息
            tvMapInfoIssue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getController().showMessage("对不起，目前暂未开放!");
                }
            });
            //导航
            tvLaunchNavi.setText(MoneyFormatter.formatDistance(parkPotInfo.getDistance()));
            llLaunchNavi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double[] latLng = new double[2];
                    latLng[0] = Double.parseDouble(parkPotInfo.getBaidula());
                    latLng[1] = Double.parseDouble(parkPotInfo.getBaidulo());
                    showNavigationChooser(latLng, parkPotInfo);
                }
            });
            tvCarinfoFreecount.setText("" + parkPotInfo.getFreecount());
            // A total capacity of 0 hides the occupancy widgets, since no rate can be shown. This
            // overrides the visibility chosen by the classification switch.
            if (parkPotInfo.getTotalparklotcount() == 0) {
                setParkTypeVisible(false);
            } else {
                setParkTypeVisible(true);
                float value = MoneyFormatter.calculateOccupancyRate(parkPotInfo);
                // The rate picks an image: 0 to 70 plentiful, above 70 to 90 limited, above 90 to
                // 100 tight. For example, 85 shows the limited image; values outside 0 to 100 keep
                // the previous image.
                if (value >= 0 && value <= 70) {//充足
                    ivCarsitStatus.setImageResource(R.drawable.pic_chongzu);
                } else if (value > 70 && value <= 90) {//少量
                    ivCarsitStatus.setImageResource(R.drawable.pic_shaoliang);
                } else if (value > 90 && value <= 100) {//紧张
                    ivCarsitStatus.setImageResource(R.drawable.pic_jinzhang);
                }

            }

        }
    }

    /**
     * Toggles the free-count widgets and the label. Both branches hide tvCarsitStatus; only the
     * margin (13 dp or 5 dp), the count, the image and the label text differ.
     */
    private void setParkTypeVisible(boolean visible) {
        if (visible) {
            tvCarsitStatus.setVisibility(View.GONE);//车位情况
            tvCarinfoFreecount.setVisibility(View.VISIBLE);//空位数量
            ivCarsitStatus.setVisibility(View.VISIBLE);//车位状态图
            ((LinearLayout.LayoutParams) tvCarinfoFreename.getLayoutParams()).leftMargin = DensityUtils.dpToPx(this, 13);
            tvCarinfoFreename.setText("空余位数:");
        } else {
            tvCarsitStatus.setVisibility(View.GONE);//车位情况
            tvCarinfoFreecount.setVisibility(View.GONE);//空位数量
            ivCarsitStatus.setVisibility(View.GONE);//车位状态图
            ((LinearLayout.LayoutParams) tvCarinfoFreename.getLayoutParams()).leftMargin = DensityUtils.dpToPx(this, 5);
            tvCarinfoFreename.setText("未知");
        }
    }

    /**
     * Runs a park POI search on its own thread with a Looper, so the SDK can deliver the callback
     * to that thread. The callback converts POIs to ParkPotInfo with type "4" and classify "10",
     * posts to mHandler, then destroys its PoiSearch and quits the loop, ending the thread.
     */
    private class ParkSearchTask implements Runnable {
        private PoiSearch poiSearch;
        private Looper looper;
        private OnGetPoiSearchResultListener resultListener = new OnGetPoiSearchResultListener() {

            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // null or RESULT_NOT_FOUND shows a toast on the UI thread and marks the POI side
                // failed. Any other error keeps the status pending while still posting the
                // message.
                if (poiResult != null && poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    // Success with an empty list sets status 2 but leaves searchedParkList as
                    // before.
                    if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        if (poiResult != null && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                            List<ParkPotInfo> found = new ArrayList<>(); // this search's thread: a list of its own
                            for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                                ParkPotInfo parkPotInfo = new ParkPotInfo();
                                parkPotInfo.setParkpotid(poiInfo.uid);
                                parkPotInfo.setParkpotname(poiInfo.name);
                                parkPotInfo.setParkpottype("4");
                                parkPotInfo.setParkpotclassify("10");
                                parkPotInfo.setBaidula(String.valueOf(poiInfo.location.latitude));
                                parkPotInfo.setBaidulo(String.valueOf(poiInfo.location.longitude));
                                parkPotInfo.setAddress(poiInfo.address);
                                double distance = DistanceUtil.getDistance(center, poiInfo.location);
                                parkPotInfo.setDistance(Integer.parseInt("" + Math.round(distance)));
                                found.add(parkPotInfo);
                            }
                            // The list is replaced as a whole rather than modified in place, so
                            // readers on the main thread see either the old or the new list.
                            searchedParkList = found;
                        }
                        // Status 2 is set after the list is assigned, so a handler that sees
                        // success also sees the list.
                        parkNearbyStatus = 2;
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARPARKPOT));
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getController().showMessage("未找到结果");
                        }
                    });
                    parkNearbyStatus = 3;
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARPARKPOT));
                }
                // Quitting the looper ends Looper.loop in run, so each search uses exactly one
                // short-lived thread.
                poiSearch.destroy();
                looper.quit();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };
        private LatLng center;

        public ParkSearchTask(LatLng center) {
            this.center = center;
        }

        private void searchParkPots() {
            if (poiSearch == null) {
                poiSearch = PoiSearch.newInstance();
                poiSearch.setOnGetPoiSearchResultListener(resultListener);
            }
            // First page of 20 POIs for the keyword within 620 m, sorted nearest first.
            PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
            nearbySearchOption.keyword("停车场");
            nearbySearchOption.location(center);
            nearbySearchOption.radius(620);
            nearbySearchOption.sortType(PoiSortType.distance_from_near_to_far);
            nearbySearchOption.pageNum(0);//分页页码
            nearbySearchOption.pageCapacity(20);
            poiSearch.searchNearby(nearbySearchOption);
        }

        @Override
        public void run() {
            // The looper is captured before the search starts, so the callback can quit it however
            // fast it arrives.
            Looper.prepare();
            looper = Looper.myLooper();
            searchParkPots();
            Looper.loop();
        }
    }

    /**
     * Charging version of ParkSearchTask. It searches 5000 m, sets type "5" and no classify, and
     * reports through chargeSearchStatus and MSG_WHAT_NEARCHARG.
     */
    private class ChargingSearchTask implements Runnable {
        private PoiSearch poiSearch;
        private Looper looper;
        private OnGetPoiSearchResultListener resultListener = new OnGetPoiSearchResultListener() {

            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                if (poiResult != null && poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        if (poiResult != null && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                            List<ChargingInfo> found = new ArrayList<>(); // this search's thread: a list of its own
                            for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                                ChargingInfo chargingInfo = new ChargingInfo();
                                chargingInfo.setParkpotid(poiInfo.uid);
                                chargingInfo.setParkpotname(poiInfo.name);
                                chargingInfo.setParkpottype("5");
                                chargingInfo.setBaidula(String.valueOf(poiInfo.location.latitude));
                                chargingInfo.setBaidulo(String.valueOf(poiInfo.location.longitude));
                                chargingInfo.setAddress(poiInfo.address);
                                double distance = DistanceUtil.getDistance(center, poiInfo.location);
                                chargingInfo.setDistance(Integer.parseInt("" + Math.round(distance)));
                                found.add(chargingInfo);
                            }
                            searchedChargingList = found;
                        }
                        chargeSearchStatus = 2;
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARCHARG));
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getController().showMessage("未找到结果");
                        }
                    });
                    chargeSearchStatus = 3;
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARCHARG));
                }
                poiSearch.destroy();
                looper.quit();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };
        private LatLng center;

        public ChargingSearchTask(LatLng center) {
            this.center = center;
        }

        private void searchChargingStations() {
            if (poiSearch == null) {
                poiSearch = PoiSearch.newInstance();
                poiSearch.setOnGetPoiSearchResultListener(resultListener);
            }
            PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
            nearbySearchOption.keyword("充电站");
            nearbySearchOption.location(center);
            // The 5000 m radius matches chargeRadius used in filterChargingInRange.
            nearbySearchOption.radius(5000);
            nearbySearchOption.sortType(PoiSortType.distance_from_near_to_far);
            nearbySearchOption.pageNum(0);//分页页码
            nearbySearchOption.pageCapacity(20);
            poiSearch.searchNearby(nearbySearchOption);
        }

        @Override
        public void run() {
            Looper.prepare();
            looper = Looper.myLooper();
            searchChargingStations();
            Looper.loop();
        }
    }

    /**
     * A null or empty input returns before clearing, so the previous in-range list survives.
     * Otherwise it keeps parks inside parkRadius around the centre; for example, a park 700 m away
     * is dropped with the 620 m radius.
     */
    private void filterParkInRange(List<ParkPotInfo> parkPotInfos, LatLng center) {
        if (parkPotInfos == null || parkPotInfos.size() == 0) return;
        nearbyParkInRange.clear();
        for (ParkPotInfo parkPotInfo : parkPotInfos) {
            LatLng parkPotLocation = new LatLng(Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo()));
            // Coordinates are parsed from strings; a non-numeric value throws
            // NumberFormatException here.
            if (SpatialRelationUtil.isCircleContainsPoint(center, parkRadius, parkPotLocation)) {
                nearbyParkInRange.add(parkPotInfo);
            }
        }
    }

    /**
     * 停车场合并结果
     */
    private void onSuccess() {
        // When both sources have parks, ListUtils merges them; with one, that list itself is used;
        // with none, mergedParkList keeps its previous value.
        if (searchedParkList != null && searchedParkList.size() > 0) {
            if (localParkList != null && localParkList.size() > 0) {
                mergedParkList = ListUtils.mergeParkPots(localParkList, searchedParkList);
            } else {
                mergedParkList = searchedParkList;
            }
        } else if (localParkList != null && localParkList.size() > 0) {
            mergedParkList = localParkList;
        }
        // The filter and copy run on every merge, but the list and markers redraw only on the park
        // tab; the charging tab shows them later when the user switches.
        filterParkInRange(mergedParkList, currentLocation);
        if (nearbyParkInRange != null && nearbyParkInRange.size() > 0) {
            displayedParkList.clear();
            displayedParkList.addAll(nearbyParkInRange);
        }
        if (selectedTab == 1) {
            showParkResults(nearbyParkInRange);
        }
    }

    /**
     * 充电站合并结果
     */
    private void onChargingSearchSuccess() {
        // Merges charging results the same way; the result is shown only when the charging tab is
        // selected.
        if (searchedChargingList != null && searchedChargingList.size() > 0) {
            if (localChargingList != null && localChargingList.size() > 0) {
                mergedChargingList = ListUtils.mergeChargingInfos(localChargingList, searchedChargingList);
            } else {
                mergedChargingList = searchedChargingList;
            }
        } else if (localChargingList != null && localChargingList.size() > 0) {
            mergedChargingList = localChargingList;
        }
        filterChargingInRange(mergedChargingList, currentLocation);
        if (selectedTab == 2) {
            showChargingResults(nearbyChargingInRange);
        }
    }

    /**
     * 地图中心点变化--超出范围时重新加载数据
     */
    private void onMapCenterChanged(boolean needsRecenter) {
        // Decides whether the map moved far enough to need new data. previousLocation is projected
        // to screen pixels and compared with the map centre.
        if (mMapView == null || mMapView.getVisibility() != View.VISIBLE) return;
        if (previousLocation == null || previousLocation == null) return;
        Point center = mMapView.getMap().getMapStatus().targetScreen;//地图中心坐标
        Point previousXY = mMapView.getMap().getProjection().toScreenLocation(previousLocation);//上一次位置屏幕坐标
        // previousLocation advances to currentLocation on every call, so each check measures the
        // move since the previous check.
        previousLocation = currentLocation;
        if (previousXY == null) {
            return;
        }

        // Triggers a reload if the move exceeds a quarter of the screen in x or y, or if the old
        // point is off screen, with twice the centre used as the screen edge. For example, a width
        // of 1080 with centre x 540 and old x 200 gives 340 > 270, so it reloads.
        boolean notInVisibleRegion = Math.abs(center.x - previousXY.x) > screenWidth / 4
                || Math.abs(center.y - previousXY.y) > screenHeight / 4
                || previousXY.x < 0 || previousXY.x > center.x * 2
                || previousXY.y < 0 || previousXY.y > center.y * 2;
        if (notInVisibleRegion) {
            mapMarkerManager.showTextInfoWindow("正在加载周围车场...");
            searchNearby(currentLocation);
        } else {
            // needsRecenter is true only from the scan buttons. A short move then re-sorts cached
            // results instead of searching; after a drag it does nothing.
            if (needsRecenter) {//直接使用已有缓存
                if (selectedTab == 1) {
                    sortParkByDistance();//根据现在距离重新排列
                } else if (selectedTab == 2) {
                    sortChargingByDistance();//根据现在距离重新排列
                }
            }
        }


    }

    /**
     * 点击用户位置
     */
    @Override
    public boolean onMyLocationClick() {
        // Returning true consumes the tap on the location icon.
        return true;
    }

    /**
     * 点击地图
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // The first map click after a marker or detail selection is swallowed and both flags
        // reset.
        if (parkInfoClicked || chargeInfoClicked) {
            parkInfoClicked = false;
            chargeInfoClicked = false;
            return;
        }
        if (baiduMap == null || mapMarkerManager == null) return;
        // Info window types 0 and 3 are handled with the park lists, 1 and 4 with the charging
        // lists, and any other type only hides the window.
        switch (mapMarkerManager.getInfoWindowType()) {
            case 0:
            case 3:
                if (mapMarkerManager.getRemarkMarker() != null && includeResultList.getVisibility() == View.VISIBLE) {
                    if (currentParkPot != null) {
                        mapMarkerManager.showAllParkMarkers();
                        showParkMarkers(displayedParkList);
                    }
                    break;
                }
                // Outside the restore cases the marker manager's onDestroy is called.
                mapMarkerManager.onDestroy();
                break;
            case 1:
            case 4:
                if (mapMarkerManager.getRemarkMarker() != null && includeResultChargInfo.getVisibility() == View.VISIBLE) {
                    if (currentCharging != null) {
                        mapMarkerManager.showAllChargingMarkers();
                        mapMarkerManager.hideInfoWindow();
                        showChargingMarkers(nearbyChargingInRange);
                    }
                    break;
                }
                mapMarkerManager.onDestroy();
                break;
            default:
                mapMarkerManager.hideInfoWindow();
                break;
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {

    }

    @Override
    public void onMapStatusChange(MapStatus status) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Only reacts in list mode; detail mode keeps the map fixed on the selected item.
        if (includeResultList.getVisibility() == View.GONE) {
            return;
        }
        LatLng cameraLocation = baiduMap.getMapStatus().target;//地图中心点

        // Distance from the map centre to the device position; 0 means the map sits exactly on the
        // user, and the method returns.
        double distance = DistanceUtil.getDistance(cameraLocation, GlobalState.mLocation);

        LogUtils.logError(className, "" + distance);
        if (distance <= 0) return;
        currentLocation = cameraLocation;
        ivCurrentScan.setVisibility(View.VISIBLE);
        if (!isSearchingCity) {
            // Each finished move flips the scan button between 0.9 and 0 alpha.
            if (ivCurrentScan.getAlpha() != 0.9f) {
                ivCurrentScan.setAlpha(0.9f);
            } else {
                ivCurrentScan.setAlpha(0f);
            }
        }
        // Passes false, so a small drag neither searches nor re-sorts.
        onMapCenterChanged(false);
    }

    @Override
    public void onTouch(MotionEvent event) {
        // The first touch after creation is ignored. Later touches in detail mode return to the
        // collapsed list, and in list mode they close the sheet.
        if (skipTouch) {
            skipTouch = false;
            return;
        }
        // Both detail panels count, so touching the map around either item type exits details.
        if (includeResultInfo.getVisibility() == View.VISIBLE || includeResultChargInfo.getVisibility() == View.VISIBLE) {
            resetToSearchMode();
            showListExitLayout();
        } else if (includeResultList.getVisibility() == View.VISIBLE) {
            scrollDownLayout.setToClose();
        }
    }

    /**
     * 显示车场图标
     */
    private void showParkMarkers(List<ParkPotInfo> parkPotInfos) {
        // Requires results, the map and the marker manager. The first item becomes the default
        // selection and gets its info window.
        if (parkPotInfos != null && parkPotInfos.size() > 0
                && baiduMap != null
                && mapMarkerManager != null) {
            // This id drives the recommendation tag in bindParkInfo.
            lastParkPotId = parkPotInfos.get(0).getParkpotid();//默认选中第一个
            mapMarkerManager.showParkMarkers(parkPotInfos, lastParkPotId);
            mapMarkerManager.hideInfoWindow();
            mapMarkerManager.showParkInfoWindow(parkPotInfos.get(0), 1);
        }
    }

    /**
     * 显示充电站图标
     */
    private void showChargingMarkers(List<ChargingInfo> chargingInfoList) {
        if (chargingInfoList != null && chargingInfoList.size() > 0
                && baiduMap != null
                && mapMarkerManager != null) {
            // Charging markers do not hide the previous info window before showing the new one.
            lastChargingId = chargingInfoList.get(0).getParkpotid();//默认选中第一个
            mapMarkerManager.showChargingMarkers(chargingInfoList, lastChargingId);
            mapMarkerManager.showChargingInfoWindow(chargingInfoList.get(0), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1, the first denied permission shows a message and stops the loop. Code
        // 2 results are read but nothing acts on them.
        if (requestCode == 1) {
            for (int result : grantResults) {
                if (!(result == PackageManager.PERMISSION_GRANTED)) {
                    getController().showMessage("缺少导航基本的权限!");
                    break;
                }
            }
        } else if (requestCode == 2) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logInfo(className, "onResume");
        // The marker manager is reset before loading because initMap, run by the task, fetches a
        // fresh instance.
        if (needsMapInit) {
            MapMarkerManager.resetInstance();//重置标记管理器
            loadMapData();
        }
        mMapView.onResume();
        // Restarts the location client that onPause stopped.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
    }

    @Override
    protected void onPause() {
        // Pausing stops location updates and resets the marker manager, while the mapMarkerManager
        // field keeps its instance.
        super.onPause();
        LogUtils.logInfo(className, "onPause");
        mMapView.onPause();
        MapMarkerManager.resetInstance();
        stopLocation();
    }

    /**
     * 初始化视图与列表
     */
    private void setupMap() {
        // Runs from initData before the map loads. It starts from the global fix, sizes the sheet
        // for the device's navigation bar, and builds both adapters, the tab buttons and a locked
        // initial sheet.
        currentLocation = GlobalState.mLocation;
        currentAddress = GlobalState.mLocAddress;

        //隐藏百度地图缩放控件
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(true);

        baiduMap = mMapView.getMap();

        zoomControlView.setMapView(mMapView);


        // Offsets are 98/13 dp or 178/93 dp. Devices without a navigation bar use the larger pair.
        if (ApkInstaller.hasNavigationBar(this)) {
            if (RomUtil.isCustomRom()) {
                // On custom ROMs the system global setting is read with a default of 0; non-zero
                // selects the smaller pair.
                if (Settings.Global.getInt(getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
                    this.exitOffsetTop = DensityUtils.dpToPx(this, 98);
                    this.exitOffsetBottom = DensityUtils.dpToPx(this, 13);
                } else {
                    exitOffsetTop = DensityUtils.dpToPx(this, 178);
                    exitOffsetBottom = DensityUtils.dpToPx(this, 93);
                }
            } else {

                if (!ApkInstaller.isImmersiveMode(this)) {
                    exitOffsetTop = DensityUtils.dpToPx(this, 98);
                    exitOffsetBottom = DensityUtils.dpToPx(this, 13);
                } else {
                    exitOffsetTop = DensityUtils.dpToPx(this, 178);
                    exitOffsetBottom = DensityUtils.dpToPx(this, 93);
                }
            }
        } else {
            this.exitOffsetTop = DensityUtils.dpToPx(this, 178);
            this.exitOffsetBottom = DensityUtils.dpToPx(this, 93);
        }
        // Chooses the left icon and search padding from the hideBack extra; resetToSearchMode and
        // showDetailExitLayout change them later.
        if (isBackHidden) {
            this.ivMapLeftReturn.setImageResource(R.drawable.searchbar_icon_map);
            this.tvMapSearch.setPadding(DensityUtils.dpToPx(this, 10), 0, 0, 0);
        } else {
            this.ivMapLeftReturn.setImageResource(R.drawable.ic_search_left_back);
            this.tvMapSearch.setPadding(DensityUtils.dpToPx(this, 5), 0, 0, 0);
        }

        this.screenWidth = ScreenUtil.getScreenWidth(this);
        this.screenHeight = ScreenUtil.getScreenHeight(this);
        // List mode opens to 60 percent of the screen; for example 1920 gives 1152 pixels.
        maxOffset = (int) (screenHeight * 0.6);
        recyclerMapPlayground.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMapPlayground.setLayoutManager(linearLayoutManager);
        recyclerMapPlayground.setNestedScrollingEnabled(false);//避免列表卡顿
        parkListAdapter = new ParkListAdapter(activity);
        parkListAdapter.setRecItemClick(new RecyclerItemCallback<ParkPotInfo, ParkListAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, ParkPotInfo data, int action, ParkListAdapter.ViewHolder holder) {
                super.onItemClick(position, data, action, holder);
                // Action 0 opens the item's details and action 1 opens the navigation chooser.
                switch (action) {
                    case 0: {
                        currentParkName = data.getParkpotname();
                        selectedParkPot = data;
                        showParkDetailPanel(data);
                        showDetailOpenedLayout();
                        break;
                    }
                    case 1: {
                        double[] latLng = new double[2];
                        latLng[0] = Double.parseDouble(data.getBaidula());
                        latLng[1] = Double.parseDouble(data.getBaidulo());
                        showNavigationChooser(latLng, data);
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        chargingListAdapter = new ChargingListAdapter(activity);
        chargingListAdapter.setRecItemClick(new RecyclerItemCallback<ChargingInfo, ChargingListAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, ChargingInfo data, int action, ChargingListAdapter.ViewHolder holder) {
                super.onItemClick(position, data, action, holder);
                // Same routing for charging items, setting currentCharging instead of
                // selectedParkPot.
                switch (action) {
                    case 0: {
                        currentChargingName = data.getParkpotname();
                        currentCharging = data;
                        showParkDetailPanel(data);
                        showDetailOpenedLayout();
                        break;
                    }
                    case 1: {
                        double[] latLng = new double[2];
                        latLng[0] = Double.parseDouble(data.getBaidula());
                        latLng[1] = Double.parseDouble(data.getBaidulo());
                        showNavigationChooser(latLng, data);
                        break;
                    }
                    default:
                        break;
                }
            }
        });


        recyclerMapPlayground.setAdapter(parkListAdapter);
        tvSelectPark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to parks reuses cached results only when both park sources succeeded;
                // otherwise it searches again around currentLocation.
                selectedTab = 1;
                MAP_ZOOM_LIST = 17.0f;
                tvSelectPark.setBackgroundResource(R.drawable.ic_map_parking_light);
                tvSelectCharge.setBackgroundResource(R.drawable.ic_map_charging_grey);
                tvMapTotal.setText("一键推荐停车场");
                // A (2,3) or (3,2) state counts as not cached here, although the handler merged
                // it.
                if (parkSearchStatus == 2 && parkNearbyStatus == 2) {//在线以及周边
                    showParkResults(nearbyParkInRange);
                } else {
                    searchNearby(currentLocation);
                }
            }
        });
        tvSelectCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The charging tab uses zoom 13 to fit the wider 5000 m radius.
                selectedTab = 2;
                MAP_ZOOM_LIST = 13.0f;
                tvMapTotal.setText("一键推荐充电站");
                tvSelectPark.setBackgroundResource(R.drawable.ic_map_parking_grey);
                tvSelectCharge.setBackgroundResource(R.drawable.ic_map_charging_light);
                // Reuses charging results only after a successful POI search; otherwise it
                // searches again.
                if (chargeSearchStatus == 2) {
                    showChargingResults(nearbyChargingInRange);
                } else {
                    searchNearby(currentLocation);
                }
            }
        });
        //禁止滚动
        scrollDownLayout.setEnable(false);
        // The sheet starts locked at the list's exit height until showParkResults or
        // showChargingResults unlocks it.
        scrollDownLayout.setDraggable(false);
        scrollDownLayout.setExitOffset(exitOffsetBottom);
        scrollDownLayout.setToExit();

    }

    private void showChargingResults(List<ChargingInfo> chargingInfoList) {
        // Charging version of showParkResults. It swaps the recycler's adapter to the charging
        // adapter before setting data.
        if (chargingInfoList != null && chargingInfoList.size() > 0) {
            showChargingMarkers(chargingInfoList);
            //显示的时候恢复默认的设置
            scrollDownLayout.setEnable(true);
            scrollDownLayout.setDraggable(true);
            scrollDownLayout.setOnScrollChangedListener(scrollListener);
            if (chargingListAdapter != null) {
                recyclerMapPlayground.setAdapter(chargingListAdapter);
                chargingListAdapter.setData(chargingInfoList);
                chargingListAdapter.notifyDataSetChanged();
            }

        } else {//未搜索到结果
            //若没有搜索结果,禁止滚动
            if (scrollDownLayout.getCurrentStatus().equals(ScrollLayout.Status.OPENED)) {
                scrollDownLayout.setToExit();
            }
            scrollDownLayout.setEnable(false);
            scrollDownLayout.setDraggable(false);
            scrollDownLayout.setOnScrollChangedListener(null);

        }
        if (includeResultList.getVisibility() == View.VISIBLE) {//列表展开
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(currentLocation, MAP_ZOOM_LIST));
        } else {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(currentLocation, MAP_ZOOM_DEFAULT));
        }
    }

    /**
     * Same rules as filterParkInRange with chargeRadius; an empty input keeps the previous list.
     */
    private void filterChargingInRange(List<ChargingInfo> chargingInfos, LatLng center) {
        if (chargingInfos == null || chargingInfos.size() == 0) return;
        nearbyChargingInRange.clear();
        for (ChargingInfo chargingInfo : chargingInfos) {
            LatLng chargePotLocation = new LatLng(Double.parseDouble(chargingInfo.getBaidula()), Double.parseDouble(chargingInfo.getBaidulo()));
            if (SpatialRelationUtil.isCircleContainsPoint(center, chargeRadius, chargePotLocation)) {
                nearbyChargingInRange.add(chargingInfo);
            }
        }
    }

    /**
     * 停车券赠送弹框
     */
    private void showRedBagDialog() {
        // The coupon gift dialog opens the ticket page with type 0 and from "1" when shared.
        RedBagDialog redBagDialog = new RedBagDialog(this);
        redBagDialog.setListener(new RedBagDialog.OnRedBagListener() {
            @Override
            public void onShareClick() {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putString("from", "1");
                intent.putExtra("args", bundle);
                startActivityTo(ParkingTicketActivity.class, intent);
            }
        });
        Window dialogWindow = redBagDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        redBagDialog.show();
    }

    /**
     * 详情展开时的布局
     */
    private void showDetailOpenedLayout() {
        // Detail layout with the sheet open: recentres, hides the position bar and map controls,
        // and shows the divider for the active tab.
        moveMapToCenter(MAP_ZOOM_DEFAULT);
        hidePositionBar();
        linearMapLeftReturnWithe.setVisibility(View.VISIBLE);
        if (selectedTab == 1) {
            viewYbLine.setVisibility(View.VISIBLE);
        } else if (selectedTab == 2) {
            viewChargYbLine.setVisibility(View.VISIBLE);
        }
        if (linearMapSearch.getVisibility() == View.VISIBLE) {
            linearMapSearch.setVisibility(View.GONE);
        }
        if (tvSwitchTraffic.getVisibility() == View.VISIBLE) {
            tvSwitchTraffic.setVisibility(View.GONE);
        }
        if (tvMapRefresh.getVisibility() == View.VISIBLE) {
            tvMapRefresh.setVisibility(View.GONE);
        }

        if (zoomControlView.getVisibility() == View.VISIBLE) {
            zoomControlView.setVisibility(View.GONE);
        }
    }

    private void showClosedLayout() {//ScrollLayout.Status.CLOSED
        // The closed state hides the detail back button and shows the title bar.
        if (linearMapLeftReturnWithe.getVisibility() == View.VISIBLE) {
            linearMapLeftReturnWithe.setVisibility(View.GONE);
        }
        showMapTitleBar();
    }

    /**
     * 详情收起时的布局
     */
    private void showDetailExitLayout() {
        // Detail layout with the sheet collapsed. It restores the search bar with a back icon,
        // hides controls, and locks the sheet at exit.
        moveMapToCenter(MAP_ZOOM_DEFAULT);
        hidePositionBar();
        RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) ivMapLocation.getLayoutParams();
        // Margins differ by tab. For charging both branches give 44 plus 135 dp.
        if (selectedTab == 1) {
            if (ApkInstaller.hasNavigationBar(this)) {
                marginLayoutParams.bottomMargin = DensityUtils.dpToPx(this, 137);
            } else {
                marginLayoutParams.bottomMargin = 44 + exitOffsetTop;
            }
        } else if (selectedTab == 2) {
            if (ApkInstaller.hasNavigationBar(this)) {
                marginLayoutParams.bottomMargin = 44 + DensityUtils.dpToPx(this, 135);
            } else {
                marginLayoutParams.bottomMargin = 44 + DensityUtils.dpToPx(this, 135);
            }
        }
        if (linearMapLeftReturnWithe.getVisibility() == View.VISIBLE) {
            linearMapLeftReturnWithe.setVisibility(View.GONE);
        }
        // isBackHidden becomes false, so the left icon works as back again.
        linearMapSearch.setVisibility(View.VISIBLE);
        isBackHidden = false;
        ivMapLeftReturn.setImageResource(R.drawable.ic_search_left_back);
        tvMapSearch.setPadding(DensityUtils.dpToPx(this, 5), 0, 0, 0);
        tvSwitchTraffic.setVisibility(View.GONE);
        tvMapRefresh.setVisibility(View.GONE);
        ivMapLocation.setVisibility(View.INVISIBLE);
        zoomControlView.setVisibility(View.GONE);
        mMapView.setScaleControlPosition(new Point(180, screenHeight - 485));
        // Dragging is locked after the collapse, so a detail panel cannot be pulled open by hand.
        scrollDownLayout.setToExit();
        scrollDownLayout.setEnable(false);
        scrollDownLayout.setDraggable(false);
    }


    private void resetToSearchMode() {
        // Leaves detail mode for the list. It clears the selection, unlocks and opens the sheet at
        // 60 percent, restores the previous position unless a city search is active, and redraws
        // the tab's markers.
        currentParkPot = null;
        currentCharging = null;
        linearMapSearch.setVisibility(View.VISIBLE);//显示search
        ivCurrentScan.setAlpha(0);
        linearMapLeftReturnWithe.setVisibility(View.GONE);//详情的回退按钮
        relativePosition.setVisibility(View.VISIBLE);
        tvMapTotal.setVisibility(View.GONE);
        tvMapTotalSecond.setVisibility(View.VISIBLE);
        linearMapTitle.setVisibility(View.GONE);
        //选项卡
        tvSelectPark.setVisibility(View.GONE);
        tvSelectCharge.setVisibility(View.GONE);
        //交通状态
        tvSwitchTraffic.setVisibility(View.GONE);
        tvMapRefresh.setVisibility(View.GONE);
        includeResultInfo.setVisibility(View.GONE);//车场详情内容
        includeResultChargInfo.setVisibility(View.GONE);
        includeResultList.setVisibility(View.VISIBLE);//车场列表
        scrollDownLayout.setEnable(true);
        scrollDownLayout.setDraggable(true);
        scrollDownLayout.setMinOffset(0);
        // maxOffset must be reset because showParkDetailPanel lowered it to 0.45.
        maxOffset = (int) (screenHeight * 0.6);
        scrollDownLayout.setMaxOffset(maxOffset);
        scrollDownLayout.setExitOffset(exitOffsetBottom);
        scrollDownLayout.setToOpen();
        scrollDownLayout.setIsSupportExit(true);
        scrollDownLayout.setAllowHorizontalScroll(false);
        scrollDownLayout.setOnScrollChangedListener(scrollListener);
        recyclerMapPlayground.smoothScrollToPosition(0);

        isBackHidden = true;
        ivMapLeftReturn.setImageResource(R.drawable.searchbar_icon_map);
        tvMapSearch.setPadding(DensityUtils.dpToPx(this, 10), 0, 0, 0);
        // During a city search currentLocation already holds the searched place, so it is not
        // replaced.
        if (!isSearchingCity) {
            currentLocation = previousLocation;
            currentAddress = previousAddress;
        }
        // If the sheet already reports OPENED the map recentres now; if it still reports EXIT,
        // opening is requested again.
        if (scrollDownLayout.getCurrentStatus().equals(ScrollLayout.Status.OPENED)) {
            moveMapToCenter(MAP_ZOOM_LIST);
        } else if (scrollDownLayout.getCurrentStatus().equals(ScrollLayout.Status.EXIT)) {
            scrollDownLayout.setToOpen();
        }

        // Parks redraw from displayedParkList and charging stations from nearbyChargingInRange.
        if (baiduMap != null && mapMarkerManager != null) {
            if (selectedTab == 1) {
                showParkMarkers(displayedParkList);//重新加载车场
            } else if (selectedTab == 2) {
                showChargingMarkers(nearbyChargingInRange);//重新加载充电站
            }
        }
    }


    @OnClick(R.id.iv_map_left_return)
    public void onMapBackClick() {
        // When isBackHidden is true, the icon acts as a map symbol, so taps do nothing.
        if (isBackHidden) return;
        resetToSearchModeOrBack(1);
    }

    @OnClick(R.id.iv_map_left_return_withe)
    public void onMapGoBackClick() {
        // The detail back arrow and the system back key share resetToSearchModeOrBack.
        resetToSearchModeOrBack(1);
    }

    @Override
    public void onBackPressed() {
        // Back leaves details first and finishes the activity only from list mode.
        resetToSearchModeOrBack(1);
    }

    @OnClick(R.id.tv_map_refresh)
    public void onMapRefresh() {
        //刷新地点
        searchNearby(currentLocation);
    }

    /**
     * 搜索当前地图位置
     */
    @OnClick({R.id.tv_current_scan, R.id.tv_current_scansearch, R.id.iv_current_scan})
    public void onCurrentScan() {
        // True lets a small move re-sort cached results instead of doing nothing.
        onMapCenterChanged(true);
    }

    /**
     * 开启/关闭交通情况
     */
    @OnClick(R.id.tv_switch_traffic)
    public void onTrafficStatus() {
        // Flips the traffic layer and the button image together, so the image matches the layer
        // state.
        if (!trafficOn) {
            tvSwitchTraffic.setBackgroundResource(R.drawable.ic_map_traffic_light);
            baiduMap.setTrafficEnabled(true);
            trafficOn = true;
        } else {
            tvSwitchTraffic.setBackgroundResource(R.drawable.ic_map_traffic_grey);
            baiduMap.setTrafficEnabled(false);
            trafficOn = false;
        }

    }

    @OnClick(R.id.tv_map_total)
    public void mapTotalClick() {
        // Ignored without a network or when the sheet is locked. It toggles EXIT to OPENED and
        // OPENED to CLOSED; CLOSED is left as is.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            return;
        }
        if (!scrollDownLayout.isScrollable()) {//不可滚动
            return;
        }
        // No branch handles CLOSED, so the button does nothing in that state.
        if (scrollDownLayout.getCurrentStatus().equals(ScrollLayout.Status.EXIT)) {
            scrollDownLayout.setToOpen();
        } else if (scrollDownLayout.getCurrentStatus().equals(ScrollLayout.Status.OPENED)) {
            scrollDownLayout.setToClose();
        }
    }

    @OnClick(R.id.iv_map_location)
    public void onStartLocationClick() {
        // Clears the previous search result and text, then asks for a fresh fix whose handling is
        // flagged by needsLocateOnce.
        geoResultLocation = null;//重置缓存的地理编码
        tvMapSearch.setText("");
        if (locationClient != null) {
            if (!locationClient.isStarted()) {
                locationClient.start();
            }
            // The fix arrives asynchronously, so recentring happens in updateCurrentLocation
            // rather than here.
            locationClient.requestLocation();
            needsLocateOnce = true;
        } else {
            // Without a location client, the last global fix is used directly.
            Log.d("msg", "locClient is null or not started");
            //移动到定位的位置
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(GlobalState.mLocation, MAP_ZOOM_DEFAULT));
            searchNearby(GlobalState.mLocation);
        }
    }

    /**
     * 提示弹框
     */
    private void showDialog(String title, String message) {
        // One-button notice; confirming only closes it.
        DialogUtils.createNoticeDialogWithListener(this, title, message, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * 导航选择弹出框
     */
    private void showNavigationChooser(final double[] latLng, BaseParkPotInfo mParkPotInfo) {
        // Offers two navigation apps checked by package name. Index 0 shows a notice if the first
        // app is missing; index 1 offers the Baidu map install page.
        final String parkName = mParkPotInfo.getParkpotname();
        mParkPotInfo.getParkpotid();
        final ActionSheet.ActionSheetBuilder builder = new ActionSheet.ActionSheetBuilder(ParkingMapNearActivity.this)
                .setTheme(R.style.IOSActionSheetStyleDefualt);
        builder.addItems("高德导航", "百度导航").setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int index, ActionSheet.ActionSheetItem item) {
                // Indexes follow the addItems order.
                switch (index) {
                    case 0: {//高德地图导航
                        if (ApkInstaller.isAppInstalled(ParkingMapNearActivity.this, "com.autonavi.minimap")) {
                            mapMarkerManager.navigateToAmap(latLng, parkName);
                        } else {
                            showDialog("提示", "您尚未安装高德地图app或app版本过低，无法导航，请更换导航方式或安装!");
                        }
                        break;
                    }
                    case 1: {//百度地图导航
                        if (ApkInstaller.isAppInstalled(ParkingMapNearActivity.this, "com.baidu.BaiduMap")) {
                            mapMarkerManager.navigateToBaiduMap(latLng, parkName);
                        } else {
                            showBaiduMapInstallDialog("提示", "您尚未安装百度地图app或app版本过低，点击确认安装？");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * 安装百度地图--弹框
     */
    private void showBaiduMapInstallDialog(String title, String message) {
        // Confirming opens the SDK's page for getting the latest Baidu map app.
        DialogUtils.createDualChoiceDialog(this, title, message, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                OpenClientUtil.getLatestBaiduMapApp(ParkingMapNearActivity.this);
            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * 详情时回到列表，否则关闭页面
     */
    private void resetToSearchModeOrBack(int arg) {
        // In detail mode it clears the active tab's click flag and returns to the list; arg 1
        // leaves the sheet open and arg 2 also collapses it. In list mode it clears the search
        // text and finishes.
        if (includeResultInfo.getVisibility() == View.VISIBLE || includeResultChargInfo.getVisibility() == View.VISIBLE) {
            if (selectedTab == 1) {
                parkInfoClicked = false;
            } else if (selectedTab == 2) {
                chargeInfoClicked = false;
            }
            // Other arg values leave details open without any change.
            if (arg == 1) {
                resetToSearchMode();
            } else if (arg == 2) {
                resetToSearchMode();
                showListExitLayout();
            }

        } else {
            tvMapSearch.setText("");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the search page result. With RESULT_OK, a keyword, a district and a known city,
        // it issues a one-result city POI search.
        switch (requestCode) {
            case REQUEST_CODE_SUGGEST:
                switch (resultCode) {
                    case RESULT_OK:
                        if (data != null) {
                            keyword = data.getStringExtra("keyword");
                            district = data.getStringExtra("district");
                            if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(district)) {
                                if (!TextUtils.isEmpty(city)) {
                                    String mapSearchCity = city;
                                    String cityKeyword = "";
                                    progressCancelable = true;
                                    showProgressDialog("请稍候...");
                                    progressDialog.setCanceledOnTouchOutside(true);
                                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                        }
                                    });
                                    // Same scope rule as in onMapLoaded, but the scope starts from
                                    // the located city instead of the stored one.
                                    if (mapSearchCity.contains("宁波市")) {
                                        mapSearchCity = "宁波市";
                                        cityKeyword = keyword;
                                    }
                                    if (!district.contains(mapSearchCity)) {
                                        mapSearchCity = "全国";
                                        cityKeyword = district + keyword;
                                    }
                                    // Marks a city search as active before issuing it, so later
                                    // list restores keep the searched place.
                                    isSearchingCity = true;
                                    poiSearch.searchInCity((new PoiCitySearchOption())
                                            .city(mapSearchCity)
                                            .keyword(cityKeyword)
                                            .pageCapacity(1));
                                } else {
                                    getController().showMessage("尚未定位到所处城市，请稍后再试...");
                                }
                            }
                        }
                        // Every result code for this request returns here, so the outer switch
                        // never falls through.
                        return;
                    default:
                        return;
                }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the last fix so onMapLoaded can show it when no new fix is available.
        if (GlobalState.mLocation != null) {
            //记录最后一次的位置,没网络时显示
            PrefsHelper.getInstance(FHParkApp.getContext()).putString("lastLatitude", String.valueOf(GlobalState.mLocation.latitude));
            PrefsHelper.getInstance(FHParkApp.getContext()).putString("lastLongitude", String.valueOf(GlobalState.mLocation.longitude));
        }
        //退出时销毁定位
        if (locationClient != null) {
            // Location teardown runs only if the client was created; baiduMap was set in setupMap.
            baiduMap.setMyLocationEnabled(false);
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // Releases the marker manager and the SDK's navigation, route and POI helpers for this
        // activity.
        MapMarkerManager.resetInstance();
        BaiduMapNavigation.finish(this);
        BaiduMapRoutePlan.finish(this);
        BaiduMapPoiSearch.finish(this);
        // Both searchers are destroyed and nulled, so repeated calls skip them.
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
    }


    /**
     * EventBus delivers on the main thread because of ThreadMode.MAIN, so the handler can touch
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            handleMessageEvent(event);
        }
    }


    protected void handleMessageEvent(MessageEvent event) {
        // Code 268 triggers a nearby search around currentLocation; all other codes are ignored.
        switch (event.getCode()) {
            case 268:
                //周边搜索
                searchNearby(currentLocation);
                break;
            default:
                break;
        }
    }

    /**
     * POI城市搜索回调
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        // Handles city keyword searches, which request one result, so the first POI is used.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // The location of the first POI is taken as the search target; a null location shows
            // an ambiguity message instead.
            geoResultLocation = result.getAllPoi().get(0).location;
            if (geoResultLocation == null) {
                dismissProgress();
                getController().showMessage("目的地不明确，请重新搜索！");
            } else {
                showSearchedPlace();
            }
        } else if (result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            // No results dismisses progress and informs the user.
            dismissProgress();
            getController().showMessage("没有任何查询结果！");
        } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String cityName = "";
            // For an ambiguous keyword, the loop walks the suggested cities, and the search is
            // retried in the last one with district plus keyword.
            String names = "在";
            // cityName holds the last suggested city after the loop.
            for (CityInfo city : result.getSuggestCityList()) {
                cityName = city.city;
                names += city.city;
                names += ",";
            }
            String searchCityHint = names + "找到结果";
            dismissProgress();
            isSearchingCity = true;
            // isSearchingCity is set again so the retried result is also treated as a city search.
            poiSearch.searchInCity((new PoiCitySearchOption())
                    .city(cityName)//搜索区域可以通过city字段指定
                    .keyword(district + keyword)//搜索关键字
                    .pageCapacity(1));
        } else {
            dismissProgress();
            getController().showMessage("搜索出错了！");
        }

    }

    /**
     * 详细地址解析
     */
    private OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        // Converts a forward geocode into the same path as a POI search: a valid location goes to
        // showSearchedPlace.
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                getController().showMessage("搜索不到！");
            } else {
                // The geocoded location replaces geoResultLocation before showSearchedPlace reads
                // it.
                geoResultLocation = result.getLocation();
                if (geoResultLocation == null) {
                    dismissProgress();
                    getController().showMessage("目的地不明确，请重新搜索！");
                } else {
                    PoiInfo addressInfo = new PoiInfo();
                    addressInfo.location = result.getLocation();
                    addressInfo.name = keyword;
                    addressInfo.address = result.getAddress();
                    showSearchedPlace();
                }
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A reverse geocode updates only the address text, not the location.
            currentAddress = result.getAddress();
        }

    };

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Detail results are only logged; they do not affect the map.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            LogUtils.logInfo(className, "onGetPoiDetailResult(PoiDetailResult: 无此结果");
        } else {
            LogUtils.logInfo(className, "onGetPoiDetailResult(PoiDetailResult: 查看详情");
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result) {
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            LogUtils.logInfo(className, "onGetPoiDetailResult(PoiDetailResult: 无此结果");
        } else {
            LogUtils.logInfo(className, "onGetPoiDetailResult(PoiDetailResult: 查看详情");
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {

    }

}
