/*
 * Runs the parking app's home screen, which loads account data, shows banners and vehicle cards,
 * and previews nearby parking on a Baidu map. Loading is a chain of signed JSON requests: the
 * carousel list, then the current promotion, then the bound vehicles. Each reply's data is
 * 3DES-decrypted and parsed, and each step starts the next only on success. When a reply reports
 * error code 1, the matching retryType is recorded and KeyManager is asked for a new key;
 * onSuccess then replays that request. Each location fix centers the map and starts two concurrent
 * parking searches, one on the server by GPS and one as a Baidu POI search on its own thread. Both
 * report to the static MainHandler, which merges the results, filters them to the search circle
 * and shows the first lot.
 */
package com.zenvetia.fhcloudpark.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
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
import com.javonlee.dragpointview.view.DragPointView;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.app.FHParkApp;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.account.UserManager;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.database.ParkDbHelper;
import com.zenvetia.fhcloudpark.database.ParkDbHelper.MessageDao;
import com.zenvetia.fhcloudpark.database.ParkDbHelper.VehicleDao;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.map.GpsSettingsHelper;
import com.zenvetia.fhcloudpark.map.LocationBean;
import com.zenvetia.fhcloudpark.map.MapMarkerManager;
import com.zenvetia.fhcloudpark.map.ParkingMapActivity;
import com.zenvetia.fhcloudpark.map.ParkingSearchActivity;
import com.zenvetia.fhcloudpark.model.ActivityNowResponse;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.CarouselInfo;
import com.zenvetia.fhcloudpark.model.CarouselListResponse;
import com.zenvetia.fhcloudpark.model.GetParkpotBusinessFeeResponse;
import com.zenvetia.fhcloudpark.model.MessageInfoItem;
import com.zenvetia.fhcloudpark.model.ParkPotInfo;
import com.zenvetia.fhcloudpark.model.ParkPotInfoListResponse;
import com.zenvetia.fhcloudpark.model.UserBean;
import com.zenvetia.fhcloudpark.model.VehicleInfo;
import com.zenvetia.fhcloudpark.model.VehicleListResponse;
import com.zenvetia.fhcloudpark.service.ParkFeeService;
import com.zenvetia.fhcloudpark.utils.ApkInstaller;
import com.zenvetia.fhcloudpark.utils.DateUtils;
import com.zenvetia.fhcloudpark.utils.DensityUtils;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.ListUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zenvetia.fhcloudpark.utils.NetworkUtil;
import com.zenvetia.fhcloudpark.utils.ParkingFeeCalculator;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;
import com.zenvetia.fhcloudpark.utils.RepeatTapGuard;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.widget.ActionSheet;
import com.zenvetia.fhcloudpark.widget.BannerImageHolder;
import com.zenvetia.fhcloudpark.widget.EmptyCardHolder;
import com.zenvetia.fhcloudpark.widget.ParkCardHolder;
import com.zenvetia.fhcloudpark.widget.VehicleParkCard;
import com.zenvetia.fhcloudpark.widget.dialog.ArrearageDialog;
import com.zenvetia.fhcloudpark.widget.dialog.GiftDialog;
import com.zenvetia.fhcloudpark.widget.dialog.PayTaxDialog;
import com.zenvetia.fhcloudpark.widget.dialog.PromptDialog;
import com.zenvetia.fhcloudpark.widget.dialog.ReminderDialog;
import com.zenvetia.fhcloudpark.widget.MyConvenientBanner.ConvenientBanner;
import com.zenvetia.fhcloudpark.widget.MyNestedScrollView;
import com.zenvetia.fhcloudpark.widget.PullToRefresh.library.HomePullToRefreshScrollView;
import com.zenvetia.fhcloudpark.widget.PullToRefresh.library.LoadingLayout;
import com.zenvetia.fhcloudpark.widget.PullToRefresh.library.PullToRefreshBase;
import com.zenvetia.fhcloudpark.widget.PullToRefresh.library.PullToRefreshBase.Mode;
import com.zenvetia.fhcloudpark.widget.PullToRefresh.library.PullToRefreshBase.OnPullEventListener;
import com.zenvetia.fhcloudpark.widget.PullToRefresh.library.PullToRefreshBase.OnRefreshListener;
import com.zenvetia.fhcloudpark.widget.PullToRefresh.library.PullToRefreshBase.State;
import com.zenvetia.fhcloudpark.widget.zxingScan.com.google.zxing.activity.CaptureActivity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides being the home activity, it is the listener for several sources. KeyManager calls
 * onSuccess or onError after a key refresh. The location manager calls onLocationReceived or
 * onLocationFailed. The Baidu map reports load, click, touch, status and my-location events to it.
 */
public class HomeActivity extends BaseActivity implements KeyManager.KeyListener, GpsSettingsHelper.LocationCallback,
        BaiduMap.OnMapClickListener, BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapTouchListener, BaiduMap.OnMyLocationClickListener {
    /**
     * Static so that background tasks and network callbacks can post to it. Each call to
     * initData(Bundle) replaces it with a handler bound to the thread that created it, the main
     * thread. Messages sent from PoiSearchTask and ParkFeeUpdateTask therefore run on the UI
     * thread.
     */
    public static MainHandler mHandler;
    /**
     * The views below are injected by ButterKnife from the layout ids and can only be used after
     * the activity is bound.
     */
    @BindView(R.id.home_refresh_view)
    HomePullToRefreshScrollView homeRefreshView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.rl_near_by_refresh)
    RelativeLayout rlNearByRefresh;
    @BindView(R.id.ll_near_by_content)
    LinearLayout llNearByContent;
    @BindView(R.id.ll_near_by_parking)
    LinearLayout llNearByParking;
    @BindView(R.id.no_near_by_parking)
    TextView noNearByParking;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.notice_banner)
    ConvenientBanner noticeBanner;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.park_card_banner)
    ConvenientBanner parkCardBanner;
    @BindView(R.id.tv_nearby_parking)
    TextView tvNearbyParking;
    @BindView(R.id.tv_nearby_refresh)
    TextView tvNearbyRefresh;
    @BindView(R.id.tv_parking_type)
    TextView tvParkingType;
    @BindView(R.id.tv_logo)
    TextView tvLogo;
    @BindView(R.id.ll_toolbar_right)
    LinearLayout llToolbarRight;
    @BindView(R.id.iv_toolbar_right_msg)
    ImageView ivToolbarRightMsg;
    @BindView(R.id.iv_home_feedback)
    ImageView ivHomeFeedback;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.iv_marker_location)
    ImageView ivMarkerLocation;
    @BindView(R.id.relative_info)
    AutoRelativeLayout relativeInfo;
    @BindView(R.id.ll_park_type)
    AutoLinearLayout llParkType;
    @BindView(R.id.tv_playground_name)
    TextView tvPlaygroundName;
    @BindView(R.id.iv_nb_park)
    ImageView ivNbPark;
    @BindView(R.id.iv_playground_sitstatus)
    ImageView ivPlaygroundSitstatus;
    @BindView(R.id.tv_playground_money)
    TextView tvPlaygroundMoney;
    @BindView(R.id.tv_playground_sit_status)
    TextView tvPlaygroundSitStatus;
    @BindView(R.id.tv_playground_sitstatus)
    TextView tvPlaygroundCarSitStatus;
    @BindView(R.id.tv_playground_freecount)
    TextView tvPlaygroundFreecount;
    @BindView(R.id.tv_playground_type)
    TextView tvPlaygroundType;
    @BindView(R.id.tv_park_type)
    TextView tvParkType;
    @BindView(R.id.tv_playground_fysm)
    TextView tvPlaygroundFysm;
    @BindView(R.id.linear_playground_name)
    AutoLinearLayout linearPlaygroundName;
    @BindView(R.id.linear_playground_position)
    AutoLinearLayout linearPlaygroundPosition;
    @BindView(R.id.ll_playground_desc)
    AutoLinearLayout llPlaygroundDesc;
    @BindView(R.id.tv_playground_desc)
    TextView tvPlaygroundDesc;
    @BindView(R.id.ll_park_info)
    AutoLinearLayout llParkInfo;
    @BindView(R.id.iv_temp_icon)
    ImageView ivTempIcon;
    @BindView(R.id.ll_launch_navi)
    AutoLinearLayout llLaunchNavi;
    @BindView(R.id.tv_launch_navi)
    TextView tvLaunchNavi;
    @BindView(R.id.home_toolbar)
    Toolbar homeToolbar;
    @BindView(R.id.home_app_bar)
    AppBarLayout homeAppBar;
    /**
     * The map view's onResume, onPause and onDestroy are forwarded from this activity's matching
     * lifecycle methods, as the map SDK's texture view expects.
     */
    @BindView(R.id.map_view)
    TextureMapView mMapView;
    @BindView(R.id.ll_home_order)
    LinearLayout llHomeOrder;
    @BindView(R.id.ll_home_tingche)
    LinearLayout llHomeTingche;
    @BindView(R.id.ll_home_cheku)
    LinearLayout llHomeCheku;
    @BindView(R.id.iv_home_topay)
    ImageView ivHomeTopay;
    @BindView(R.id.ll_topay)
    LinearLayout llTopay;
    @BindView(R.id.iv_home_cheku)
    ImageView ivHomeCheku;
    @BindView(R.id.iv_home_order)
    ImageView ivHomeOrder;
    @BindView(R.id.iv_home_search_voice)
    ImageView ivHomeSearchVoice;
    @BindView(R.id.iv_home_tingche)
    ImageView ivHomeTingche;
    /**
     * Tapping this flipper opens the QR scanner with request code 1002.
     */
    @BindView(R.id.ll_toolbar_left)
    ViewFlipper llToolbarLeft;
    /**
     * Badge that shows the total count of unpaid parking records summed over all bound vehicles.
     * It is hidden when that total is zero or there are no vehicles.
     */
    @BindView(R.id.drag_point_view)
    DragPointView dragPointView;
    @BindView(R.id.rv_banner)
    RecyclerView rvBanner;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.rl_home_search)
    RelativeLayout rlHomeSearch;

    /**
     * Handled by MainHandler: this code merges and redraws the nearby-parking results.
     */
    public static final int MSG_WHAT_NEARPARKPOT = 0x07;
    /**
     * Handled by MainHandler: this code rebuilds the vehicle cards after ParkFeeUpdateTask
     * recomputes fees.
     */
    public static final int MSG_WHAT_REFRESHVECHICLE = 0x08;

    /**
     * Zoom used when the map first loads; centerOnLocation uses the wider MAP_ZOOM_LIST.
     */
    public static final float MAP_ZOOM_DEFAULT = 18;
    public static final float MAP_ZOOM_LIST = 17;

    private String mobileNum;
    private UserBean userBean;
    private KeyManager keyManager;
    private String city;
    /**
     * Selects which request onSuccess replays after a key refresh: 1 vehicle list, 2 carousel, 3
     * current activity, 4 auto-pay switch, 5 parking fee. It keeps its value after the replay.
     */
    private int retryType;
    /**
     * The vehicle's isautopay value parsed as an int and sent as the autopay parameter by
     * setAutoPaySwitch. It is also what a retry with retryType 4 resends.
     */
    private int autoPayFlag;
    private LocationBean location;
    /**
     * Vehicle whose auto-pay switch is being changed. setAutoPaySwitch reads its hpzl and hphm, so
     * it must be set before that call.
     */
    private VehicleInfo selectedVehicle;
    private String longitude;
    private String latitude;

    private ReminderDialog newUserDialog;
    private GiftDialog activityDialog;
    private ArrearageDialog parkingRecordDialog;
    private PayTaxDialog payTaxDialog;

    /**
     * In-memory marker, 0 or 1, of whether the arrears dialog has been shown by this activity
     * instance. It starts at 0 for each new instance.
     */
    private int repayWarnShown;
    /**
     * Copy of the persisted "qftx" preference, read by updateRepayWarning.
     */
    private int qftxFlag;

    /**
     * Guards initData() and onNewIntent against starting the load chain twice. loadVehicleList
     * clears it when the chain completes, so the next onNewIntent loads again.
     */
    private boolean dataLoaded;
    private List<CarouselInfo> carouselList = new ArrayList<>();
    /**
     * Holds a single placeholder item: "1" for the no-vehicle card or "0" for the offline card. It
     * gives the card banner exactly one page.
     */
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * Also used as the lock object. loadVehicleList replaces its contents while ParkFeeUpdateTask
     * iterates and edits it on another thread, and both synchronize on this same list instance.
     */
    private List<VehicleInfo> vehicleList = new ArrayList<>();
    /**
     * Snapshot of the database's vehicles taken just before loadVehicleList clears them.
     */
    private List<VehicleInfo> localVehicles = new ArrayList<>();
    private List<VehicleInfo> unusedVehicles = new ArrayList<>();

    private Timer refreshTimer;
    private String payStatus = "0";

    private boolean locationDialogShown;
    private boolean parkFeeServiceRunning = false;

    private Animation rotateAnimation;

    //Map
    private BaiduMap baiduMap;

    /**
     * Latch so that onLocationFailed reacts only once. onResume, onLocationReceived and the
     * refresh buttons reset it.
     */
    private boolean locateFailed;

    private MyNestedScrollView scrollView;

    /**
     * Prevents the carousel, activity and fee failures from stacking several network-error
     * dialogs. The dialog's button clears it.
     */
    private boolean errorDialogShown;
    /**
     * Search radius in meters. It is set to 620 before each search, and the same value is used by
     * filterParkPotsInRadius.
     */
    private int searchRadius;
    /**
     * Center of the latest search. filterParkPotsInRadius measures against it, so it must be set
     * before results are merged.
     */
    private LatLng searchCenter;
    private MapMarkerManager mapNavigator;
    /**
     * Set by onResume and both refresh buttons, and consumed by moveToCurrentLocation. Only the
     * first location fix after each request recenters the map and searches.
     */
    private boolean needMoveToLocation;

    /**
     * Vehicle whose fee query is in flight. A key-refresh retry with retryType 5 queries the same
     * vehicle again.
     */
    private VehicleInfo pendingVehicle;
    /**
     * Blocks a second launch of the search screen until onResume clears it.
     */
    private boolean searchPending;
    /**
     * Set in initData(Bundle). Once it is set, each onResume rebuilds the map setup through
     * initMap.
     */
    private boolean mapInitialized;

    // search result
    private List<ParkPotInfo> gpsParkPots = new ArrayList<>();
    /**
     * Lots from the POI search. PoiSearchTask replaces the whole reference rather than filling
     * this list in place.
     */
    private List<ParkPotInfo> poiParkPots = new ArrayList<>();
    /**
     * Union of the two sources built by mergeParkPotLists. If both sources are empty, it keeps the
     * previous search's contents.
     */
    private List<ParkPotInfo> mergedParkPots = new ArrayList<>();
    /**
     * Merged lots that lie within searchRadius of searchCenter; the nearby panel and map marker
     * come from this list.
     */
    private List<ParkPotInfo> nearbyParkPots = new ArrayList<>();

    // 1: 查询中, 2: 查询成功, 3: 查询失败
    private int gpsSearchState = 1;
    /**
     * POI search state, using the same codes as gpsSearchState. searchNearbyParking resets both to
     * 1 before each search.
     */
    private int poiSearchState = 1;

    String address = null;

    /**
     * Starts the load chain at most once until dataLoaded is cleared again.
     */
    private void initData() {
        if (!dataLoaded) {
            reloadHome();
            dataLoaded = true;
        }
    }

    /**
     * Checks by class name whether the service already runs and starts it only if not. On API 26
     * and above it must be started as a foreground service, and the service then has to call
     * startForeground promptly.
     */
    private void startParkFeeService() {
        parkFeeServiceRunning = ApkInstaller.isServiceRunning(this, "com.zenvetia.fhcloudpark.service.ParkFeeService");
        if (!parkFeeServiceRunning) {
            Intent intent = new Intent(this, ParkFeeService.class);
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    /**
     * Stops the fee service only when the running check finds it. Called from onDestroy.
     */
    private void stopParkFeeService() {
        parkFeeServiceRunning = ApkInstaller.isServiceRunning(this, "com.zenvetia.fhcloudpark.service.ParkFeeService");
        if (parkFeeServiceRunning) {
            stopService(new Intent(this, ParkFeeService.class));
        }
    }

    /**
     * Holds the activity through a SoftReference instead of a strong field. Both message codes are
     * sent from this file.
     */
    public static class MainHandler extends Handler {
        private SoftReference<HomeActivity> activityRef;

        public MainHandler(HomeActivity activity) {
            this.activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages in this file come from obtainMessage(what) without an object, so obj is
            // null here and item is not read.
            MessageInfoItem item = (MessageInfoItem) msg.obj;
            super.handleMessage(msg);
            switch (msg.what) {
                // Each arrival of a GPS or POI result posts this code, and any matching branch
                // runs the same merge with whatever lists are current. The view can therefore
                // redraw once per source. If no test matches, for example when both states are
                // still 1, nothing is redrawn.
                case HomeActivity.MSG_WHAT_NEARPARKPOT:
                    // 如果成功，更新列表和地图数据
                    if (activityRef.get().gpsSearchState == 2 || activityRef.get().poiSearchState == 3) {
                        activityRef.get().mergeParkPotLists();
                    } else if (activityRef.get().gpsSearchState == 3 || activityRef.get().poiSearchState == 2) {
                        activityRef.get().mergeParkPotLists();
                    } else if (activityRef.get().gpsSearchState == 2 && activityRef.get().poiSearchState == 2) {
                        activityRef.get().mergeParkPotLists();
                    }
                    break;
                // Sent by ParkFeeUpdateTask once it has recomputed fees for parked vehicles.
                case MSG_WHAT_REFRESHVECHICLE:
                    // 刷新已绑车辆
                    activityRef.get().refreshParkCardBanner();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Stores the account's message-push setting under the key mobileNum + "open_msg", true when
     * messagepush is 1. Does nothing before userBean is loaded.
     */
    private void updateMessagePushSetting() {
        if (userBean != null) {
            PrefsHelper.getInstance(getApplicationContext())
                    .putBoolean(mobileNum + "open_msg", userBean.getMessagepush() == 1);
        }
    }

    /**
     * Counts stored messages for the current session and phone number. The toolbar uses the "new"
     * mail icon when there is at least one.
     */
    private void updateMessageIcon() {
        Integer count = MessageDao.getCount(HomeActivity.this, GlobalState.sessionid, mobileNum);
        if (count > 0) {
            ivToolbarRightMsg.setImageResource(R.drawable.top_mail_icon_new);
        } else {
            ivToolbarRightMsg.setImageResource(R.drawable.top_mail_icon);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(homeToolbar);
    }

    private static final String[] writeStoragePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION"};

    private static final String[] phoneStatePermissions = {"android.permission.READ_PHONE_STATE"};

    /**
     * Sets up the pull-to-refresh scroll view. It then draws an initial card banner so a
     * placeholder page is visible before any data arrives.
     */
    private void initViews2() {
        dragPointView.a(null);
        dragPointView.setOnDragListener(null);
        dragPointView.setOnTouchListener(null);

        homeRefreshView.setMode(Mode.PULL_FROM_START);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotating_anim);
        // Fetched from the app object for later use.
        userBeanManager = getApp().getMyUserBeanManager();

        homeRefreshView.setOnPullEventListener(new OnPullEventListener<MyNestedScrollView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<MyNestedScrollView> refreshView, PullToRefreshBase.State state, Mode direction) {

                // Each time a pull begins, the last-updated label is reset to the current time,
                // formatted with the resource pattern and prefixed by the resource label.
                if (state.equals(State.PULL_TO_REFRESH)) {
                    String dateFormat = activity.getString(R.string.list_month_day_hour_mm);
                    SimpleDateFormat format = new SimpleDateFormat(dateFormat);
                    String curDate = format.format(new Date());
                    String label = activity.getString(R.string.list_pull_last_update_time_label);
                    curDate = label + curDate;
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(curDate);
                }
            }
        });

        scrollView = homeRefreshView.getRefreshableView();
        // Returning false lets every touch continue to the scroll view's own handling.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        setPullLabels();

        // 刷新监听
        homeRefreshView.setOnRefreshListener(new OnRefreshListener<MyNestedScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MyNestedScrollView> refreshView) {
                // A pull from the top reruns the whole chain from the carousel request onward.
                reloadHome();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MyNestedScrollView> refreshView) {

            }
        });

        refreshParkCardBanner();
    }

    private UserManager userBeanManager;

    /**
     * The start labels are for pulling down, the end labels for pulling up. Only PULL_FROM_START
     * is enabled above.
     */
    private void setPullLabels() {
        LoadingLayout startLabels = homeRefreshView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新中...");// 刷新时
        startLabels.setReleaseLabel("释放即可刷新");// 下来达到一定距离时，显示的提示

        LoadingLayout endLabels = homeRefreshView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("拼命加载中...");// 加载时
        endLabels.setReleaseLabel("释放即可加载更多");// 上拉达到一定距离时，显示的提示
    }

    /**
     * Does nothing unless the view is refreshing. The completion is posted to the view's queue so
     * it runs after the current callback, not inside it.
     */
    private void stopRefreshing() {
        if (homeRefreshView.isRefreshing()) {
            homeRefreshView.post(new Runnable() {
                @Override
                public void run() {
                    homeRefreshView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * If locating failed, this prompts to enable GPS. Otherwise it opens the full parking map.
     */
    @OnClick(R.id.ll_near_by_content)
    public void onNearbyContent() {
        if (locateFailed) {
            onLocationNeeded();
        } else {
            startActivityTo(ParkingMapActivity.class, new Intent());
        }
    }

    /**
     * The first tap for each phone number shows the intro dialog and records a per-number flag.
     * Later taps go straight to PayTaxActivity.
     */
    @OnClick(R.id.ll_topay)
    public void onTopayClick() {
        if (!PrefsHelper.getInstance(this).getBoolean((mobileNum + "_isOneClick"), false)) {
            showPayTaxDialog();
            PrefsHelper.getInstance(this).putBoolean((mobileNum + "_isOneClick"), true);
        } else {
            startActivityTo(PayTaxActivity.class, new Intent());
        }
    }

    /**
     * First step of the load chain. If a body is returned and its result is not 1, the chain
     * continues to loadActivityNow. A result of 1 or a network failure ends the chain with a
     * message.
     */
    private void loadCarouselList() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("mmodule", "app");
        try {
            // Builds the signed request JSON from the session id, method name and parameters. A
            // JSONException here skips the request and the rest of the chain.
            String requestStr = ApiClient.buildSignedRequest(GlobalState.sessionid, "getCarouselList", paramsMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
            Call<BaseResponse> loadCarousel = ApiClient.getInstance(getApplicationContext()).getApi().getCarouselList(body);
            loadCarousel.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    stopRefreshing();
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    if (!isFinishing() && !errorDialogShown) {
                        DialogUtils.createNoticeDialogWithListener(HomeActivity.this, "获取轮播图失败",
                                "请检查网络连接", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        errorDialogShown = false;
                                    }
                                }).show();
                        errorDialogShown = true;
                    }
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        if (baseResponse.getResult() == 1) {
                            // 接口返回错误
                            stopRefreshing();
                            dismissProgress();
                            delegate.showMessage(baseResponse.getDescription());
                            return;
                        }
                        if (baseResponse.getData() != null) {
                            dismissProgress();
                            // This reply is decrypted with the literal key passed here, while the
                            // later steps use the session key GlobalState.key.
                            String data = TripleDesCrypto.decryptWithKey(baseResponse.getData(), "YOUR_3DES_KEY");
                            LogUtils.logDebug("data", data);
                            CarouselListResponse carouselListResponse = JsonUtils.fromJson(data, CarouselListResponse.class);
                            if (carouselListResponse != null) {
                                // A totalcount of 0 leaves the previous carousel list and banner
                                // in place.
                                if (carouselListResponse.getTotalcount() > 0) {
                                    carouselList.clear();
                                    carouselList.addAll(carouselListResponse.getList());
                                    showNoticeBanner();
                                }
                            }
                        }
                        // Runs even when the reply had no data, as long as a body came back.
                        loadActivityNow();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step of the load chain. Error code 0 shows the server text, 1 refreshes the key and
     * replays this call as retryType 3, and 2 asks the user to log in again. A successful reply
     * continues to loadVehicleList.
     */
    private void loadActivityNow() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("mobilenum", mobileNum);
        try {
            String requestStr = ApiClient.buildSignedRequest(GlobalState.sessionid, "getActivityNow", paramsMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
            Call<BaseResponse> loadActivity = ApiClient.getInstance(getApplicationContext()).getApi().getActivityNow(body);
            loadActivity.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    stopRefreshing();
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    if (!isFinishing() && !errorDialogShown) {
                        DialogUtils.createNoticeDialogWithListener(HomeActivity.this, "获取新人礼活动失败",
                                "请检查网络连接", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        errorDialogShown = false;
                                    }
                                }).show();
                        errorDialogShown = true;
                    }
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        if (baseResponse.getResult() == 1) {
                            // 接口返回错误
                            switch (baseResponse.getErrorcode()) {
                                case 0:
                                    stopRefreshing();
                                    dismissProgress();
                                    delegate.showMessage(baseResponse.getDescription());
                                    break;
                                case 1:
                                    retryType = 3;
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    stopRefreshing();
                                    dismissProgress();
                                    showReloginDialog(baseResponse.getDescription());
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            if (baseResponse.getData() != null) {
                                dismissProgress();
                                String data = TripleDesCrypto.decryptWithKey(baseResponse.getData(), GlobalState.key);
                                LogUtils.logDebug("data", data);
                                ActivityNowResponse activityNowResponse = JsonUtils.fromJson(data, ActivityNowResponse.class);
                                if (activityNowResponse != null) {
                                    // The gift dialog appears only when is_join is "0", the
                                    // activity id is nonzero, and the id differs from the stored
                                    // "activityid". For example, with 5 stored and 7 received, the
                                    // dialog is shown and 7 is stored, so the next load of 7 skips
                                    // it.
                                    if (activityNowResponse.getIs_join() != null && activityNowResponse.getIs_join().equals("0")) {
                                        if (activityNowResponse.getActivityid() != 0) {
                                            int activityid = PrefsHelper.getInstance(HomeActivity.this).getInt("activityid", 0);
                                            if (activityNowResponse.getActivityid() != activityid) {
                                                // Discarding the old dialog makes showActivityDialog
                                                // build a new one with this response's image and id
                                                // instead of reusing the previous activity's.
                                                activityDialog = null;
                                                showActivityDialog(activityNowResponse);
                                                PrefsHelper.getInstance(HomeActivity.this).putInt("activityid", activityNowResponse.getActivityid());
                                            }
                                        }
                                    }
                                }
                            }
                            loadVehicleList();
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is built once and reused. It is sized to 70% of the display width, for example
     * 756 px on a 1080 px screen. It cannot be cancelled, so the user must use its own buttons.
     */
    private void showPayTaxDialog() {
        if (payTaxDialog == null) {
            payTaxDialog = new PayTaxDialog(this);
            payTaxDialog.setListener(new PayTaxDialog.OnPayTaxListener() {
                @Override
                public void onPayClick() {
                    startActivityTo(PayTaxActivity.class, new Intent());
                }
            });
        }

        // A dialog that is already visible is not shown or resized again.
        if (payTaxDialog == null || payTaxDialog.isShowing()) {
            return;
        }

        Display display = HomeActivity.this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = payTaxDialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.7);// 设置窗口宽度为屏幕0.7
        payTaxDialog.getWindow().setAttributes(lp);
        Window window = payTaxDialog.getWindow();

        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        payTaxDialog.setCancelable(false);
        payTaxDialog.show();
    }

    /**
     * Arrears reminder. Its pay button opens the parking records screen. It uses the same sizing
     * and non-cancelable setup as the tax dialog.
     */
    private void showParkingRecordDialog() {
        if (parkingRecordDialog == null) {
            parkingRecordDialog = new ArrearageDialog(this);
            parkingRecordDialog.setListener(new ArrearageDialog.OnArrearageListener() {
                @Override
                public void onPayClick() {
                    startActivityTo(ParkingRecordActivity.class, new Intent());
                }
            });
        }
        if (parkingRecordDialog == null || parkingRecordDialog.isShowing()) {
            return;
        }

        Display display = HomeActivity.this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = parkingRecordDialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.7);// 设置窗口宽度为屏幕0.7
        parkingRecordDialog.getWindow().setAttributes(lp);
        Window window = parkingRecordDialog.getWindow();

        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        parkingRecordDialog.setCancelable(false);
        parkingRecordDialog.show();
    }

    /**
     * Built once with an empty text argument. It takes 76% of the screen width and dims the
     * background to 0.8 before showing.
     */
    private void showNewUserDialog() {
        if (newUserDialog == null) {
            newUserDialog = new ReminderDialog(this, "");
        }
        if (newUserDialog == null || newUserDialog.isShowing()) {
            return;
        }

        Display display = HomeActivity.this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = newUserDialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.76);// 设置窗口宽度为屏幕0.76
        lp.dimAmount = 0.8f;
        newUserDialog.getWindow().setAttributes(lp);
        Window window = newUserDialog.getWindow();

        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        newUserDialog.setCancelable(false);
        newUserDialog.show();

    }

    /**
     * Starts a fee-update thread only if at least one vehicle has parkstate "1". Each call starts
     * a new thread.
     */
    private void startParkFeeUpdates() {
        if (vehicleList == null || vehicleList.size() == 0) {
            return;
        }
        boolean hasVehicle = false;
        for (VehicleInfo vi : vehicleList) {
            if (vi.getParkstate().equals("1")) {
                hasVehicle = true;
            }
        }
        if (hasVehicle) {
            new Thread(new ParkFeeUpdateTask()).start();
        }
    }

    /**
     * Rebuilds the card banner for one of three cases. Offline, it shows a single EmptyCardHolder
     * page. Online with no vehicles, it shows a single ParkCardHolder page. Otherwise it shows one
     * VehicleParkCard per bound vehicle. Every case sets the banner height to 155 dp.
     */
    private void refreshParkCardBanner() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parkCardBanner.getLayoutParams();
        if (NetworkUtil.isConnected(HomeActivity.this)) {
            if (vehicleList == null || vehicleList.size() <= 0) {
                bannerUrls.clear();
                bannerUrls.add("1");
                layoutParams.height = DensityUtils.dp2px(this, 155);
                dragPointView.setVisibility(View.GONE);
                parkCardBanner.setPages(new com.zenvetia.fhcloudpark.widget.MyConvenientBanner.HolderContainer.HolderCreator() {
                    @Override
                    public ParkCardHolder createHolder() {
                        return new ParkCardHolder();
                    }
                }, bannerUrls).setPageIndicator(new int[]{R.drawable.banner_indicator_dot_normal, R.drawable.banner_indicator_dot_enable});
                parkCardBanner.setCanLoop(false);
                parkCardBanner.setManualPageable(false);
            } else {
                // 已绑车辆时，累计欠费次数
                int totalRepaycount = 0;
                for (int i = 0; i < vehicleList.size(); i++) {
                    totalRepaycount += vehicleList.get(i).getRepaycount();
                }
                if (totalRepaycount > 0) {
                    dragPointView.setVisibility(View.VISIBLE);
                    dragPointView.setText(totalRepaycount + "");
                } else {
                    dragPointView.setVisibility(View.GONE);
                }

                layoutParams.height = DensityUtils.dp2px(this, 155);
                parkCardBanner.setPages(new com.zenvetia.fhcloudpark.widget.MyConvenientBanner.HolderContainer.HolderCreator() {
                    @Override
                    public VehicleParkCard createHolder() {
                        VehicleParkCard vehicleParkCard = new VehicleParkCard();
                        vehicleParkCard.setActionListener(new VehicleParkCard.OnPayActionListener() {
                            @Override
                            public void onAutoPayOpen(VehicleInfo info) {
                                // The flag sent is this vehicle's isautopay value parsed as an
                                // int; a non-numeric value throws NumberFormatException here.
                                autoPayFlag = Integer.parseInt(info.getIsautopay());
                                selectedVehicle = info;
                                showProgressDialog("正在打开...");
                                setAutoPaySwitch(autoPayFlag);
                            }

                            @Override
                            public void onAutoPayClose(VehicleInfo info) {
                                autoPayFlag = Integer.parseInt(info.getIsautopay());
                                selectedVehicle = info;
                                // Closing is not sent directly. The confirm dialog's OK runs
                                // setAutoPaySwitch, and its cancel writes "1" back to the vehicle.
                                showAutoPayConfirmDialog("确定关闭自动支付功能吗？", "关闭自动支付，离场时后台将不能自动扣除余额里的金额，" +
                                        "只能手动通过一网通银联卡或者支付宝或者微信或者余额支付停车费", "确定", "取消", 1, info);
                            }

                            @Override
                            public void onPayClick(VehicleInfo info) {
                                // Stored first so that a key-refresh retry queries the same
                                // vehicle.
                                pendingVehicle = info;
                                queryParkFee(info);
                            }
                        });
                        return vehicleParkCard;
                    }
                }, vehicleList).setPageIndicator(new int[]{R.drawable.banner_indicator_dot_normal, R.drawable.banner_indicator_dot_enable});
                parkCardBanner.setCanLoop(false);
                parkCardBanner.setManualPageable(true);
                parkCardBanner.notifyDataSetChanged();
                // The rebuild keeps the page the user was on rather than jumping back to the first
                // card.
                if (parkCardBanner.getCurrentItem() > 0) {
                    parkCardBanner.setcurrentitem(parkCardBanner.getCurrentItem());
                } else {
                    parkCardBanner.setcurrentitem(0);
                }
                // The fee service is started only in the case where vehicles are shown.
                startParkFeeService();
            }
        } else {
            bannerUrls.clear();
            bannerUrls.add("0");
            layoutParams.height = DensityUtils.dp2px(this, 155);
            dragPointView.setVisibility(View.GONE);
            parkCardBanner.setPages(new com.zenvetia.fhcloudpark.widget.MyConvenientBanner.HolderContainer.HolderCreator() {
                @Override
                public EmptyCardHolder createHolder() {
                    return new EmptyCardHolder();
                }
            }, bannerUrls).setPageIndicator(new int[]{R.drawable.banner_indicator_dot_normal, R.drawable.banner_indicator_dot_enable});
            parkCardBanner.setCanLoop(false);
            parkCardBanner.setManualPageable(false);
        }
    }

    /**
     * Last step of the load chain. It replaces the vehicles stored in the database and in
     * vehicleList with the server's list, redraws the cards, and checks the arrears warning. Error
     * code 1 is retried as retryType 1.
     */
    private void loadVehicleList() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("mobilenum", mobileNum);
        paramsMap.put("clientid", GlobalState.clientId);
        try {
            String requestStr = ApiClient.buildSignedRequest(GlobalState.sessionid, "getVehicleList", paramsMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
            Call<BaseResponse> getVehicleList = ApiClient.getInstance(getApplicationContext()).getApi().getVehicleList(body);
            getVehicleList.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    stopRefreshing();
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    if (!isFinishing()) {
                        showAlertDialog("获取已绑定车辆失败", "请检查网络连接");
                    }
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        if (baseResponse.getResult() == 1) {
                            // 接口返回错误
                            switch (baseResponse.getErrorcode()) {
                                case 0:
                                    dismissProgress();
                                    stopRefreshing();
                                    delegate.showMessage(baseResponse.getDescription());
                                    break;
                                case 1:
                                    retryType = 1;
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    dismissProgress();
                                    stopRefreshing();
                                    showReloginDialog(baseResponse.getDescription());
                                    break;
                                default:
                                    break;
                            }
                            return;
                        }
                        if (baseResponse.getData() != null) {
                            dismissProgress();
                            stopRefreshing();
                            String data = TripleDesCrypto.decryptWithKey(baseResponse.getData(), GlobalState.key);
                            LogUtils.logDebug("data", data);
                            VehicleListResponse vehicleListResponse = JsonUtils.fromJson(data, VehicleListResponse.class);
                            if (vehicleListResponse != null) {
                                // Read before the table is cleared, so the snapshot holds the
                                // previous vehicles.
                                localVehicles = VehicleDao.getList(HomeActivity.this);
                                //数据库中是否存在车辆信息，若存在清空数据添加新的车辆信息，否则直接添加。
                                Integer count = VehicleDao.getCount(HomeActivity.this);
                                if (count > 0) {
                                    ParkDbHelper.clearVehicleData(HomeActivity.this);
                                }
                                // Locked because ParkFeeUpdateTask iterates this list on another
                                // thread; clearing it mid-iteration would break that loop.
                                synchronized (vehicleList) {
                                vehicleList.clear();
                                // With a totalcount of 0, both the list and the table stay empty,
                                // and the banner falls back to its single no-vehicle page.
                                if (vehicleListResponse.getTotalcount() > 0) {
                                    VehicleDao.addList(HomeActivity.this, vehicleListResponse.getList());
                                    vehicleList.addAll(vehicleListResponse.getList());
                                }
                                }
                                refreshParkCardBanner();
                                // The server's warning count decides whether the arrears dialog
                                // appears, using the rule in updateRepayWarning.
                                updateRepayWarning(vehicleListResponse.getRepaycount_warn());
                                // Completing the chain re-arms onNewIntent to reload the next time
                                // the activity is brought back.
                                dataLoaded = false;
                            }
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point of the load chain. Each step starts the next on success.
     */
    private void reloadHome() {
        loadCarouselList();
    }

    /**
     * The banner pages are created from carouselList, with one BannerImageHolder per item. Looping
     * is enabled.
     */
    private void showNoticeBanner() {
        List<String> urls = new ArrayList<>();
        for (CarouselInfo info : carouselList) {
            urls.add(new String(info.getImg()));
        }
        noticeBanner.setPages(new com.zenvetia.fhcloudpark.widget.MyConvenientBanner.HolderContainer.HolderCreator() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        }, carouselList).setPageIndicator(new int[]{R.drawable.bannerview_indicator_dot_normal, R.drawable.bannerview_indicator_dot_enable});
        noticeBanner.setCanLoop(true);
        // Turning is started only if it is not already running, so rebuilding the banner does not
        // restart the timer.
        if (!noticeBanner.isTurning()) {
            noticeBanner.startTurning();
        }
    }

    /**
     * Sends the auto-pay setting for selectedVehicle, which must already be set. flag is final so
     * the response handler can still read it. Error code 1 keeps retryType 4 for the replay.
     */
    private void setAutoPaySwitch(final int flag) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("mobilenum", mobileNum);
        paramsMap.put("hpzl", selectedVehicle.getHpzl());
        paramsMap.put("hphm", selectedVehicle.getHphm());
        paramsMap.put("autopay", flag + "");
        try {
            String requestStr = ApiClient.buildSignedRequest(GlobalState.sessionid, "settingAutoPaySwitch", paramsMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
            Call<BaseResponse> settingAutoPaySwitch = ApiClient.getInstance(getApplicationContext()).getApi().settingAutoPaySwitch(body);
            settingAutoPaySwitch.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    if (!isFinishing()) {
                        DialogUtils.createNoticeDialog(HomeActivity.this, "自动支付设置失败",
                                "请检查网络连接").show();
                    }
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        if (baseResponse.getResult() == 1) {
                            // 接口返回错误
                            switch (baseResponse.getErrorcode()) {
                                case 0:
                                    dismissProgress();
                                    delegate.showMessage(baseResponse.getDescription());
                                    break;
                                case 1:
                                    retryType = 4;
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    dismissProgress();
                                    showReloginDialog(baseResponse.getDescription());
                                    break;
                                default:
                                    break;
                            }
                            return;
                        }
                        dismissProgress();
                        getController().showMessage("设置成功!");
                        // Event 266 comes back through handleEvent, which refreshes the mail icon
                        // and reloads the vehicle list. The cards therefore show the server's new
                        // state.
                        EventBusProvider.getInstance().post(new MessageEvent(266));
                        if (flag == 1) {
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null position only stops the spinner. Otherwise both search states are reset to 1 and the
     * center is stored. The server query and the POI search thread then start together, and their
     * results meet in MainHandler.
     */
    private void searchNearbyParking(LatLng position) {
        if (position == null) {
            dismissProgress();
            stopRefreshAnimation();
        } else {
            gpsSearchState = 1;
            poiSearchState = 1;
            searchCenter = position;
            String longitude = "" + searchCenter.longitude;
            String latitude = "" + searchCenter.latitude;

            if (baiduMap == null) {
                baiduMap = mMapView.getMap();
            }

            Point pointCenter = baiduMap.getMapStatus().targetScreen;

            // The same 620 m radius is used in PoiSearchTask and in the circle filter. Lots either
            // source returns beyond it are dropped when the results are merged.
            searchRadius = 620;
            loadNearbyParkPots(position, searchRadius, "");
            new Thread(new PoiSearchTask(position)).start();
        }
    }

    /**
     * Queries the server for lots around the position. Each lot's distance is computed locally
     * from its Baidu coordinates. For example, 153.6 m is rounded to 154 before being stored.
     */
    private void loadNearbyParkPots(LatLng position, int distance, String parkType) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("mobilenum", mobileNum);
        paramsMap.put("citycode", "3302");
        paramsMap.put("longitude", String.valueOf(position.longitude));
        paramsMap.put("latitude", String.valueOf(position.latitude));
        paramsMap.put("distance", String.valueOf(distance));
        paramsMap.put("parkpottype", parkType);
        try {
            String requestStr = ApiClient.buildSignedRequest(GlobalState.sessionid, "getParkpotListByGps", paramsMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
            Call<BaseResponse> getParkPots = ApiClient.getInstance(getApplicationContext()).getApi().getParkpotListByGps(body);
            getParkPots.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    stopRefreshAnimation();
                    LogUtils.logDebug(className, t.getMessage());
                    // On failure the GPS state becomes 3 and a merge is still posted, so POI
                    // results alone can be shown.
                    gpsSearchState = 3;
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARPARKPOT));
                    if (!isFinishing()) {
                        DialogUtils.createNoticeDialog(HomeActivity.this, "获取附近停车场数据失败",
                                "请检查网络连接").show();
                    }
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    dismissProgress();
                    BaseResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        // On this path the state becomes 3 and no merge is posted from here, so
                        // the list is redrawn only when the POI result arrives.
                        if (baseResponse.getResult() == 1) {
                            delegate.showMessage(baseResponse.getDescription());
                            gpsSearchState = 3;
                            return;
                        }

                        if (baseResponse.getData() != null) {
                            String data = TripleDesCrypto.decryptWithKey(baseResponse.getData(), "YOUR_3DES_KEY");
                            LogUtils.logDebug("data", data);
                            ParkPotInfoListResponse parkPotInfoListResponse = JsonUtils.fromJson(data, ParkPotInfoListResponse.class);
                            if (parkPotInfoListResponse != null) {
                                if (parkPotInfoListResponse != null) {
                                    // The previous GPS list is cleared only once a new reply has
                                    // parsed. A totalcount of 0 then leaves it empty.
                                    gpsParkPots.clear();
                                    if (parkPotInfoListResponse.getTotalcount() > 0) {
                                        for (int i = 0; i < parkPotInfoListResponse.getList().size(); i++) {
                                            ParkPotInfo parkPotInfo = parkPotInfoListResponse.getList().get(i);
                                            LatLng end = new LatLng(Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo()));
                                            parkPotInfo.setDistance(Integer.parseInt("" + Math.round(DistanceUtil.getDistance(position, end))));
                                            gpsParkPots.add(parkPotInfo);
                                        }
                                    }
                                }
                            }
                            // State 2 is set whenever data was present, even if parsing returned
                            // null.
                            gpsSearchState = 2;
                        }
                    }
                    // Posted for every reply except a result of 1, including a missing body, which
                    // leaves the state at 1.
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARPARKPOT));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with the activity image. Tapping it opens ActivityDetailActivity with the activity id.
     * It is sized and shown like the other reminder dialogs.
     */
    private void showActivityDialog(final ActivityNowResponse response) {
        if (activityDialog == null) {
            activityDialog = new GiftDialog(this, response.getActivityimg());
            activityDialog.setListener(new GiftDialog.OnGiftListener() {
                @Override
                public void onGiftClick() {
                    Intent intent = new Intent();
                    intent.putExtra("activityid", response.getActivityid());
                    startActivityTo(ActivityDetailActivity.class, intent);
                }
            });
        }

        if (activityDialog == null || activityDialog.isShowing()) {
            return;
        }

        Display display = HomeActivity.this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = activityDialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.76);// 设置窗口宽度为屏幕0.76
        activityDialog.getWindow().setAttributes(lp);
        Window window = activityDialog.getWindow();

        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        activityDialog.setCancelable(false);
        activityDialog.show();
    }

    /**
     * Fills the nearby panel for one lot: its name, an icon when is_manage is 1, occupancy, type
     * label, address and formatted distance. It also wires the navigate button and the panel
     * click.
     */
    private void showParkPotInfo(final ParkPotInfo parkPot) {

        tvPlaygroundName.setText(parkPot.getParkpotname());

        tvParkingType.setVisibility(View.VISIBLE);
        // 车位模块两控件左边距
        tvPlaygroundMoney.setVisibility(View.GONE);
        // When the is_manage icon is shown, the status text gets a 5 dp left margin; otherwise the
        // margin is zero.
        LinearLayout.LayoutParams parameter1 = new LinearLayout.LayoutParams(tvPlaygroundCarSitStatus.getLayoutParams());

        if (parkPot.getIs_manage() == 1) {
            ivNbPark.setVisibility(View.VISIBLE);
            parameter1.setMargins(DensityUtils.dp2px(this, 5), 0, 0, 0);
        } else {
            ivNbPark.setVisibility(View.GONE);
            parameter1.setMargins(0, 0, 0, 0);
        }

        tvPlaygroundCarSitStatus.setLayoutParams(parameter1);


        // Lots from the POI search carry classify "10" and no occupancy data, so their status icon
        // is hidden. A lot with zero total spaces is hidden the same way.
        if (parkPot.getParkpotclassify().equals("10") || parkPot.getTotalparklotcount() == 0) {
            ivPlaygroundSitstatus.setVisibility(View.GONE);
        } else {
            ivPlaygroundSitstatus.setVisibility(View.VISIBLE);
            // 车位状态
            float rate = MoneyFormatter.getOccupancyRate(parkPot);
            if (rate >= 0 && rate <= 70) {
                ivPlaygroundSitstatus.setImageResource(R.drawable.pic_chongzu);
            } else if (rate > 70 && rate <= 90) {
                ivPlaygroundSitstatus.setImageResource(R.drawable.pic_shaoliang);
            } else if (rate > 90 && rate <= 100) {
                ivPlaygroundSitstatus.setImageResource(R.drawable.pic_jinzhang);
            }
        }
        // Codes "01" to "07" map to 0 to 6, and "09" maps to 7. Any other code, such as "08" or
        // the POI records' "10", becomes -1 and gets the default label.
        int classify = 0;
        String classify2 = parkPot.getParkpotclassify();
        switch (classify2) {
            case "01":
                break;
            case "02":
                classify = 1;
                break;
            case "03":
                classify = 2;
                break;
            case "04":
                classify = 3;
                break;
            case "05":
                classify = 4;
                break;
            case "06":
                classify = 5;
                break;
            case "07":
                classify = 6;
                break;
            case "09":
                classify = 7;
                break;
            default:
                classify = -1;
                break;
        }

        switch (classify) {
            case 0:
                tvParkType.setText("路侧停车场");
                break;
            case 1:
                tvParkType.setText("广场式停车场");
                break;
            case 2:
                tvParkType.setText("地下停车场");
                break;
            case 3:
                tvParkType.setText("室内立体停车场");
                break;
            case 4:
                tvParkType.setText("升降式停车库");
                break;
            case 5:
                tvParkType.setText("地上停车场");
                break;
            case 6:
                tvParkType.setText("单层停车场");
                break;
            case 7:
                tvParkType.setText("其他停车场");
                break;
            //兼容 非法 停车场类型
            default:
                tvParkType.setText("普通停车场");
                break;
        }

        tvPlaygroundDesc.setText(parkPot.getAddress());
        tvLaunchNavi.setText(MoneyFormatter.formatDistance(parkPot.getDistance()));

        // Reads the Baidu latitude and longitude strings only when tapped, then offers the
        // navigation apps for that point.
        llLaunchNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double latitude = Double.parseDouble(parkPot.getBaidula());
                double longitude = Double.parseDouble(parkPot.getBaidulo());
                double[] latlng = new double[]{latitude, longitude};
                showNavigationChooser(latlng, parkPot);
            }
        });
        // The marker manager is reset before opening the full map with the chosen lot, so that
        // screen builds its own.
        relativeInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapMarkerManager.resetInstance();
                Intent intent = new Intent();
                intent.putExtra("selectParkPotInfo", parkPot);
                startActivityTo(ParkingMapActivity.class, intent);
            }
        });
    }


    /**
     * Asks the server for the vehicle's current fee and opens payment when something is owed.
     * Error code 1 is retried as retryType 5 using pendingVehicle.
     */
    private void queryParkFee(final VehicleInfo vehicleInfo) {
        showProgressDialog("正在获取停车场停车费用...");
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("mobilenum", mobileNum);
        paramsMap.put("uuid", vehicleInfo.getUuid());
        try {
            String requestStr = ApiClient.buildSignedRequest(GlobalState.sessionid, "getParkpotBusinessFee", paramsMap);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
            Call<BaseResponse> getParkPotBusinessFee = ApiClient.getInstance(getApplicationContext()).getApi().getParkpotBusinessFee(body);
            getParkPotBusinessFee.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    if (!isFinishing() && !errorDialogShown) {
                        DialogUtils.createNoticeDialogWithListener(HomeActivity.this, "停车场停车费查询失败",
                                "请检查网络连接", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        errorDialogShown = false;
                                    }
                                }).show();
                        errorDialogShown = true;
                    }
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        if (baseResponse.getResult() == 1) {
                            // 接口返回错误
                            switch (baseResponse.getErrorcode()) {
                                case 0:
                                    dismissProgress();
                                    showAlertDialog("提示", baseResponse.getDescription());
                                    break;
                                case 1:
                                    retryType = 5;
                                    keyManager.refreshKey();
                                    break;
                                case 2:
                                    dismissProgress();
                                    showReloginDialog(baseResponse.getDescription());
                                    break;
                                default:
                                    break;
                            }
                            return;
                        }
                        dismissProgress();
                        if (baseResponse.getData() != null) {
                            String data = TripleDesCrypto.decryptWithKey(baseResponse.getData(), GlobalState.key);
                            LogUtils.logDebug("data", data);
                            GetParkpotBusinessFeeResponse getBusinessFeeResponse =
                                    JsonUtils.fromJson(data, GetParkpotBusinessFeeResponse.class);
                            if (getBusinessFeeResponse != null) {
                                if (vehicleInfo != null) {
                                    boolean modified = false;
                                    if (vehicleInfo.getPaymenttotal() != getBusinessFeeResponse.getPaymenttotal()) {
                                        vehicleInfo.setPaymenttotal(getBusinessFeeResponse.getPaymenttotal());
                                        modified = true;
                                    }
                                    vehicleInfo.setPayment(getBusinessFeeResponse.getPayment());
                                    vehicleInfo.setPaypreferential(getBusinessFeeResponse.getPaypreferential());
                                    // The amount due is paymenttotal minus (payment plus
                                    // paypreferential). For example, 1500 − (500 + 200) = 800
                                    // opens payment with sumMoney 800. Zero or less shows the
                                    // no-fee notice.
                                    int fee = vehicleInfo.getPaymenttotal() - (vehicleInfo.getPayment() + vehicleInfo.getPaypreferential());
                                    if (fee <= 0) {
                                        showAlertDialog("提示", "没有产生停车费!");
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(HomeActivity.this, PayParkingActivity.class);
                                        intent.putExtra("from", 1);
                                        intent.putExtra("paytime", DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
                                        intent.putExtra("sumMoney", fee);
                                        // True when the server's total differed from the amount
                                        // the card was showing.
                                        intent.putExtra("ischangeMoney", modified);
                                        intent.putExtra("vehicleInfo", vehicleInfo);
                                        startActivity(intent);
                                    }
                                } else {
                                    showAlertDialog("提示", "没有可用的费率!");
                                }
                            } else {
                                showAlertDialog("提示", "没有可用的费率!");
                            }
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 confirms closing auto-pay: OK sends autoPayFlag, and cancel sets the vehicle's
     * isautopay back to "1". Type 2 sends OK to the payment screen.
     */
    private void showAutoPayConfirmDialog(String title, String msg, String okBtn, String cancelBtn,
                                          final int type, final VehicleInfo vehicle) {
        PromptDialog promptDialog =
                new PromptDialog(this, title, msg, okBtn, cancelBtn,
                        new PromptDialog.OnPromptListener() {
                            @Override
                            public void onOkClick() {
                                if (type == 1) {
                                    showProgressDialog("正在关闭...");
                                    setAutoPaySwitch(autoPayFlag);
                                } else if (type == 2) {
                                    startActivityTo(PaymentActivity.class, new Intent());
                                }
                            }

                            @Override
                            public void onCancelClick() {
                                if (type == 1) {
                                    vehicle.setIsautopay("1");
                                }
                            }
                        });
        promptDialog.show();
    }

    /**
     * Offers two navigation apps. Each one is used only if its package is installed; otherwise a
     * notice or an install prompt is shown. mapNavigator is created in initMap, which runs from
     * onResume.
     */
    private void showNavigationChooser(final double[] latlng, final ParkPotInfo parkPotInfo) {
        final String parkName = parkPotInfo.getParkpotname();
        parkPotInfo.getParkpotid();
        ActionSheet.ActionSheetBuilder dialog = new ActionSheet.ActionSheetBuilder(this)
                .setTheme(R.style.IOSActionSheetStyleDefualt)
                .addItems("高德导航", "百度导航").setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(com.zenvetia.fhcloudpark.widget.ActionSheet actionSheet,
                                            int index, com.zenvetia.fhcloudpark.widget.ActionSheet.ActionSheetItem item) {
                        switch (index) {
                            case 0:
                                if (ApkInstaller.isAppInstalled(HomeActivity.this, "com.autonavi.minimap")) {
                                    mapNavigator.navigateToAmap(latlng, parkName);
                                } else {
                                    showAlertDialog2("提示", "您尚未安装高德地图app或app版本过低，无法导航，请更换导航方式或安装!");
                                }
                                break;
                            case 1:
                                //百度地图
                                if (ApkInstaller.isAppInstalled(HomeActivity.this, "com.baidu.BaiduMap")) {
                                    mapNavigator.navigateToBaiduMap(latlng, parkName);
                                } else {
                                    showMapInstallDialog("提示", "您尚未安装百度地图app或app版本过低，点击确认安装？");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        dialog.show();
    }

    /**
     * Only the first failure after a reset acts. With no network it shows a toast; with a network
     * it checks whether GPS is off and prompts.
     */
    @Override
    public void onLocationFailed() {
        LogUtils.logError(className, "定位失败");
        if (!locateFailed) {
            locateFailed = true;
            if (!NetworkUtil.isConnected(HomeActivity.this)) {
                getController().showMessage("定位失败，未能获取您的位置，请检查您的网络！");
            } else {
                onLocationNeeded();
            }
        }
    }

    /**
     * Resets the rotation and removes it from the refresh icon.
     */
    public void stopRefreshAnimation() {
        rotateAnimation.reset();
        ivRefresh.clearAnimation();
    }

    @OnClick(R.id.ll_home_cheku)
    public void goLtCheKu() {
        showAlertDialog2("提示", "本功能还未开放!");
    }

    @OnClick(R.id.ll_home_order)
    public void goParkingRecord() {
        startActivityTo(ParkingRecordActivity.class, new Intent());
    }

    @OnClick(R.id.ll_home_tingche)
    public void goWyPark() {
        showAlertDialog2("提示", "本功能还未开放!");
    }

    /**
     * The animation is reset and cleared before starting, so a spin already in progress restarts
     * from its first frame.
     */
    public void startRefreshAnimation() {
        rotateAnimation.reset();
        ivRefresh.clearAnimation();
        ivRefresh.startAnimation(rotateAnimation);
    }

    /**
     * Request 1002 is the scanner opened from the toolbar; its text arrives under the "result"
     * extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String text = bundle.getString("result");// text为扫描得到的信息
                        if (text != null && !text.isEmpty()) {
                        }
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The new-user dialog is shown only while the current time is before the deadline parsed
     * below.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Date now = new Date();
        String deadline = "2020-05-31 23:59:59";
        Date deadTime = DateUtils.parse(deadline, "yyyy-MM-dd HH:mm:ss");

        boolean expired = DateUtils.isNotBefore(now, deadTime);
        if (!expired) {
            showNewUserDialog();
        }
    }

    /**
     * Unregisters from location updates, cancels the timer and stops the fee service. It then
     * saves the last location, destroys the map view, resets the marker manager, broadcasts the
     * GPS state and finishes the Baidu SDK's navigation, route and POI helpers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getApp().getLocationManager().removeCallback(this);
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        stopParkFeeService();

        if (GlobalState.mLocation != null) {
            // Saved as strings so that onMapLoaded can center on them on a later launch before any
            // new fix arrives.
            PrefsHelper.getInstance(FHParkApp.getContext()).putString("lastLatitude", String.valueOf(GlobalState.mLocation.latitude));
            PrefsHelper.getInstance(FHParkApp.getContext()).putString("lastLongitude", String.valueOf(GlobalState.mLocation.longitude));
        }

        mMapView.onDestroy();
        MapMarkerManager.resetInstance();

        GpsSettingsHelper.sendGpsStateBroadcast(HomeActivity.this);

        BaiduMapNavigation.finish(HomeActivity.this);
        BaiduMapRoutePlan.finish(HomeActivity.this);
        BaiduMapPoiSearch.finish(HomeActivity.this);
    }

    /**
     * Delivered on the main thread, so handleEvent can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            handleEvent(event);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home2;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    /**
     * The order of steps matters. The key manager must exist before it is given this listener and
     * asked for the key. mHandler must exist before the view setup and searches that post to it.
     * The views are set up before startInit begins loading.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mapInitialized = true;

        keyManager = getApp().getKeyManager();
        userBean = this.getUserBean();
        mobileNum = this.getUserName();

        GlobalState.logined = PrefsHelper.getInstance(getApplicationContext()).getBoolean("logined", false);
        // -1 is read when no session id has been stored.
        GlobalState.sessionid = PrefsHelper.getInstance(this).getInt("sessionid", -1);

        mHandler = new MainHandler(this);

        keyManager.setListener(this);

        // The session key later used to decrypt most replies.
        GlobalState.key = keyManager.getKey(this);

        setupToolbar();//设置toolBar

        initViews2();

        startInit();
    }

    private void startInit() {
        runWhenActive();
    }

    /**
     * While the activity is not finishing, loading waits until the BaseActivity confirm dialog is
     * accepted.
     */
    private void runWhenActive() {
        if (!isFinishing()) {
            showConfirmDialog(new BaseActivity.ConfirmListener() {
                @Override
                public void onConfirm() {
                    initData();
                }
            });
        } else {
            initData();
        }
    }

    /**
     * Codes handled: 316 recomputes parking fees, 266 refreshes the mail icon and reloads vehicles
     * (posted after an auto-pay change), and 306 refreshes only the mail icon.
     */
    protected void handleEvent(MessageEvent event) {
        switch (event.getCode()) {
            case 316:
                startParkFeeUpdates();
                break;
            case 266:
                updateMessageIcon();
                loadVehicleList();
                break;
            case 306:
                updateMessageIcon();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the city, draws the location dot with a custom icon, saves the position and a trimmed
     * address globally, and then possibly recenters and searches. baiduMap is set by initMap in
     * onResume before this callback is registered there.
     */
    @Override
    public void onLocationReceived(LocationBean location) {
        locateFailed = false;
        this.location = location;
        if (this.location != null) {
            PrefsHelper.getInstance(HomeActivity.this).putString("city", this.location.getCity());
            longitude = "" + this.location.getLongitude();
            latitude = "" + this.location.getLatitude();

            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(this.location.getLatitude())
                    .longitude(this.location.getLongitude())
                    .accuracy(0)
                    .build();
            if (locData != null) {
                baiduMap.setMyLocationData(locData);
            }

            // 设置自定义图标
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_quyu);
            MyLocationConfiguration config = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
            baiduMap.setMyLocationConfiguration(config);

            // The coordinates pass through the latitude and longitude strings stored above before
            // becoming the global LatLng.
            GlobalState.mLocation = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            GlobalState.mLocAddress = location.getAddress().replace("中国", "");

            if ((GlobalState.mLocAddress != null) && (!TextUtils.isEmpty(GlobalState.mLocAddress))) {
                tvNearbyRefresh.setText(GlobalState.mLocAddress);
            }

            moveToCurrentLocation();
        }
    }

    /**
     * Called by KeyManager when a key refresh fails. Type 0 shows the message, 2 asks the user to
     * log in again, and 3 shows the upgrade dialog.
     */
    @Override
    public void onError(String error, int type) {
        switch (type) {
            case 0:
                dismissProgress();
                getController().showMessage(error);
                break;
            case 2:
                dismissProgress();
                showReloginDialog(error);
                break;
            case 3:
                dismissProgress();
                showUpgradeDialog("", mobileNum);
                break;
            default:
                break;
        }

    }

    /**
     * Called after a successful key refresh. It replays the request recorded in retryType so the
     * interrupted step runs with the new key.
     */
    @Override
    public void onSuccess() {
        if (retryType == 1) {
            loadVehicleList();
        } else if (retryType == 2) {
            loadCarouselList();
        } else if (retryType == 3) {
            loadActivityNow();
        } else if (retryType == 4) {
            setAutoPaySwitch(autoPayFlag);
        } else if (retryType == 5) {
            queryParkFee(pendingVehicle);
        }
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
     * When the activity is reused, the stored login flag, session and key may have changed, so
     * they are reread before deciding whether to reload.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mobileNum = this.getUserName();
        GlobalState.logined = PrefsHelper.getInstance(getApplicationContext()).getBoolean("logined", false);
        GlobalState.sessionid = PrefsHelper.getInstance(this).getInt("sessionid", -1);
        GlobalState.key = keyManager.getKey(this);
        if (!dataLoaded) {
            reloadHome();
            dataLoaded = true;
        }
    }

    /**
     * The map is set up before the location callback is registered and a location requested, so
     * baiduMap exists when a fix arrives. needMoveToLocation makes that fix recenter the map and
     * search.
     */
    @Override
    protected void onResume() {
        super.onResume();

        noticeBanner.startTurning();

        searchPending = false;
        mMapView.onResume();
        updateMessageIcon();
        // Reapplies the warning rule with the stored count, so a fresh instance can show the
        // arrears dialog once.
        updateRepayWarning(PrefsHelper.getInstance(HomeActivity.this).getInt("repaycountwarn", 0));
        if (mapInitialized) {
            initMap();
        }

        startRefreshAnimation();

        locateFailed = false;
        needMoveToLocation = true;
        getApp().getLocationManager().addCallback(this);
        getApp().getLocationManager().requestLocation(false);
        updateMessagePushSetting();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        //清除mapview引用
        MapMarkerManager.resetInstance();
        super.onPause();
        noticeBanner.stopTurning();

    }

    /**
     * Quick repeat taps are ignored, and searchPending allows one launch until onResume. The city
     * comes from the value saved by onLocationReceived, with "宁波" as the default.
     */
    @OnClick(R.id.rl_home_search)
    public void onSearchPark() {
        if (RepeatTapGuard.isRepeat(R.id.rl_home_search)) {
            return;
        }
        if (!searchPending) {
            searchPending = true;
            LogUtils.logError(className, DateUtils.nowCompact());
            city = PrefsHelper.getInstance(this).getString("city", "宁波");
            Intent intent = new Intent();
            intent.putExtra("from", "1");//homeactivity
            intent.putExtra("city", city);
            startActivityTo(ParkingSearchActivity.class, intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }


    @OnClick(R.id.ll_toolbar_left)
    public void onToolbarLeftClick() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 1002);
    }

    /**
     * Opens the notices screen.
     */
    @OnClick(2131231100)
    public void onToolbarRightClick() {
        startActivityTo(NoticeActivity.class, new Intent());
    }

    @OnClick(R.id.ll_feedback)
    public void onFeedbackClick() {
        getController().showMessage("对不起，目前该功能未开放！");
    }

    /**
     * A notice whose button only dismisses it.
     */
    private void showAlertDialog2(String title, String message) {
        DialogUtils.createNoticeDialogWithListener(this, title,
                message, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * The dialog appears when the count is positive and any of these holds: it has not been shown
     * by this instance, "qftx" is 0, or the count exceeds the stored count. For example, stored 2
     * and new 3 shows it. The new count is always stored, even zero.
     */
    private void updateRepayWarning(int repaycount) {
        int repaycountwarn = PrefsHelper.getInstance(this).getInt("repaycountwarn", 0);
        if (repaycount > 0) {
            qftxFlag = PrefsHelper.getInstance(this).getInt("qftx", 0);
            if ((repayWarnShown == 0)
                    || (qftxFlag == 0)
                    || (repaycount > repaycountwarn)) {
                showParkingRecordDialog();
                repayWarnShown = 1;
                PrefsHelper.getInstance(this).putInt("qftx", 1);
            }
        }
        PrefsHelper.getInstance(this).putInt("repaycountwarn", repaycount);
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

    }

    /**
     * Recomputes holding time and fee for each parked vehicle off the main thread, then posts
     * MSG_WHAT_REFRESHVECHICLE so the cards redraw.
     */
    private class ParkFeeUpdateTask implements Runnable {
        boolean hasParkingVehicle = false;

        @Override
        public void run() {
            // quitSafely is requested before loop, so loop delivers only messages already due and
            // then returns, ending the thread.
            Looper.prepare();
            updateAllFees();
            Looper.myLooper().quitSafely();
            Looper.loop();
        }

        private void updateAllFees() {
            // Holds the same lock as loadVehicleList, so the list cannot be replaced mid-loop.
            synchronized (vehicleList) {
            if (vehicleList != null && !vehicleList.isEmpty()) {
                if (vehicleList.size() == 1 && vehicleList.get(0) == null) {
                    return;
                }
                for (VehicleInfo info : vehicleList) {
                    if (info.getParkstate().equals("1")) {
                        hasParkingVehicle = true;
                        info.setHodingtime(DateUtils.minutesSince(info.getParktimestr()));
                        info.setHodingsecond(DateUtils.secondsSince(info.getParktimestr()).intValue());
                        int sumMoney = info.getPaymenttotal() - (info.getPayment() + info.getPaypreferential());
                        // The fee is recomputed when freesecond is 0 or money is already owed.
                        // Otherwise a grace period applies: 3 minutes for businesstype "1", 15 for
                        // "2", and 3 for others. For example, under "2" that is 900 s; with 1000 s
                        // held and 50 free, 900 − 950 < 0, so the fee is updated.
                        if (info.getFreesecond() == 0 || sumMoney > 0) {
                            updateFee(info);
                        } else {
                            int freeSeconds = 3;
                            String tolerance = info.getBusinesstype().equals("1") ? "3" :
                                    (info.getBusinesstype().equals("2") ? "15" : "3");
                            freeSeconds = Integer.parseInt(tolerance) * 60;
                            if (freeSeconds - (info.getHodingsecond() - info.getFreesecond()) < 0) {
                                updateFee(info);
                            }
                        }
                    }
                }
                // Reset so that the next call on this task starts counting again.
                if (hasParkingVehicle) {
                    hasParkingVehicle = false;
                    // notify the handler to refresh the vehicle cards
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_REFRESHVECHICLE));
                }
            }
            }
        }

        /**
         * Charges from the VIP end date when parkbusinesstype is "12" and the VIP period has
         * expired; otherwise it charges from the parking start. The end time is now, truncated to
         * whole seconds by the compact-string round trip. On ParseException, paymenttotal keeps
         * its old value.
         */
        private void updateFee(VehicleInfo info) {
            Date now = new Date();
            Date start = null;
            if (info.getParkbusinesstype().equals("12") && DateUtils.isExpired(info.getVipenddate())) {
                start = DateUtils
                        .parse(info.getVipenddate(), "yyyy-MM-dd HH:mm:ss");
            } else {
                start = DateUtils.parse(info.getParktimestr(), "yyyy-MM-dd HH:mm:ss");
            }

            Date end = DateUtils.parse(DateUtils.nowCompact(), "yyyyMMddHHmmss");
            try {
                int fee = ParkingFeeCalculator.calcFeeByType(info.getRatetype(), start, end, info.getHpzl());
                MoneyFormatter.notifyFee(fee);
                info.setPaymenttotal(fee);
            } catch (ParseException e) {
            }
        }
    }

    //初始化地图
    private void initMap() {
        // Scroll, rotate and zoom gestures are turned off, so the map is a fixed preview; a tap
        // opens the full map screen. mapNavigator is created after baiduMap is set.
        baiduMap = mMapView.getMap();
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setTrafficEnabled(false);
        baiduMap.setBuildingsEnabled(false);

        mMapView.showZoomControls(false);
        UiSettings uiSettings = baiduMap.getUiSettings();

        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
        baiduMap.setOnMapLoadedCallback(this);
        baiduMap.setOnMyLocationClickListener(this);
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMapTouchListener(this);
        baiduMap.setOnMapStatusChangeListener(this);

        mapNavigator = MapMarkerManager.getInstance(baiduMap, this);
    }

    /**
     * Acts only on the first fix after each request. It may prompt for GPS, then centers the map
     * and searches around the global location.
     */
    private void moveToCurrentLocation() {
        if (needMoveToLocation) {
            onLocationNeeded();

            centerOnLocation();
            searchNearbyParking(GlobalState.mLocation);
            needMoveToLocation = false;
        }
    }

    /**
     * Animates to the global location at the wider list zoom. GlobalState.mLocation must already
     * be set.
     */
    private void centerOnLocation() {
        baiduMap.animateMapStatus(
                MapStatusUpdateFactory.newLatLngZoom(GlobalState.mLocation, MAP_ZOOM_LIST));
    }

    /**
     * Prompts only when GPS is off and no prompt is already open. Both buttons clear the flag, and
     * the first one also opens the system location settings.
     */
    private void onLocationNeeded() {
        if (!GpsSettingsHelper.isGpsEnabled(this)) {
            if (!locationDialogShown) {
                DialogUtils.createDualChoiceDialog(this, "提示",
                        "请开启定位服务,获取更精确的位置!",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GpsSettingsHelper
                                        .openLocationSettings(HomeActivity.this);
                                locationDialogShown = false;
                            }
                        },
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                locationDialogShown = false;
                            }
                        }).show();
                locationDialogShown = true;
            }

        }
    }

    /**
     * Offline, it stops the spinner and shows a notice. Online, it requests a new fix, and
     * needMoveToLocation makes that fix recenter the map and search again.
     */
    @OnClick(R.id.rl_near_by_refresh)
    public void onNearRefresh() {
        startRefreshAnimation();
        needMoveToLocation = true;
        if (!NetworkUtil.isConnected(HomeActivity.this)) {
            stopRefreshAnimation();
            DialogUtils.createNoticeDialog(this, "提示",
                    "网络异常，请检查网络连接").show();
        } else {
            onLocationNeeded();
            locateFailed = false;
            getApp().getLocationManager().requestLocation(false);
        }
    }

    //刷新地图
    @OnClick(2131231084)
    public void onRefreshMap() {
        // Same steps as onNearRefresh, bound to a second view.
        startRefreshAnimation();
        needMoveToLocation = true;
        if (!NetworkUtil.isConnected(HomeActivity.this)) {
            stopRefreshAnimation();
            DialogUtils.createNoticeDialog(this, "提示",
                    "网络异常，请检查网络连接").show();
        } else {
            onLocationNeeded();
            locateFailed = false;
            getApp().getLocationManager().requestLocation(false);
        }
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

    }

    /**
     * 地图加载完成的回调
     */
    @Override
    public void onMapLoaded() {
        // With a known location, the map zooms to it and searches if online. Otherwise it centers
        // on the last saved coordinates, or on the defaults given here, without searching.
        if (GlobalState.mLocation != null) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(GlobalState.mLocation, MAP_ZOOM_DEFAULT));

            if (NetworkUtil.isConnected(HomeActivity.this)) {
                searchNearbyParking(GlobalState.mLocation);
            }
        } else {
            String lastLatitude = PrefsHelper.getInstance(FHParkApp.getContext())
                    .getString("lastLatitude", "39.915182");
            String lastLongitude = PrefsHelper.getInstance(FHParkApp.getContext())
                    .getString("lastLongitude", "116.403876");
            double lastLat = new BigDecimal(lastLatitude).doubleValue();
            double lastLgt = new BigDecimal(lastLongitude).doubleValue();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(lastLat, lastLgt), MAP_ZOOM_DEFAULT));
        }
    }


    // nearby POI search for parking lots
    private class PoiSearchTask implements Runnable {
        /**
         * Runs its own Looper so the search listener's callbacks are delivered on this thread.
         * finishSearch destroys the search and quits the looper, which ends run().
         */
        private PoiSearch poiSearch;
        private LatLng center;
        private Looper looper;

        public PoiSearchTask(LatLng center) {
            this.center = center;
        }

        @Override
        public void run() {
            Looper.prepare();
            looper = Looper.myLooper();
            startSearch();
            Looper.loop();
        }

        private void startSearch() {
            if (poiSearch == null) {
                poiSearch = PoiSearch.newInstance();
                poiSearch.setOnGetPoiSearchResultListener(searchListener);
            }
            PoiNearbySearchOption searchOption = new PoiNearbySearchOption();
            searchOption.keyword("停车场");
            searchOption.location(center);
            // Matches searchRadius. The search returns the first page of 20 results, sorted
            // nearest first.
            searchOption.radius(620);
            searchOption.sortType(PoiSortType.distance_from_near_to_far);
            searchOption.pageNum(0);
            searchOption.pageCapacity(20);
            poiSearch.searchNearby(searchOption);
        }

        private OnGetPoiSearchResultListener searchListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }

            @Override
            public void onGetPoiResult(PoiResult result) {
                // A null or not-found result sets the state to 3, still posts a merge so server
                // results can show, and ends the thread.
                if (result == null
                        || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    // the toast goes to the main thread: this thread's looper quits below
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getController().showMessage("未找到结果");
                        }
                    });
                    poiSearchState = 3;
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARPARKPOT));
                    finishSearch();
                    return;
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    // Each POI becomes a lot with type "4" and classify "10". The distance is
                    // rounded to whole meters from the search center.
                    if (result != null
                            && result.getAllPoi() != null
                            && result.getAllPoi().size() > 0) {
                        List<ParkPotInfo> found = new ArrayList<>(); // this search's thread: a list of its own
                        for (PoiInfo info : result.getAllPoi()) {
                            ParkPotInfo parkPotInfo = new ParkPotInfo();
                            parkPotInfo.setParkpotid(info.uid);
                            parkPotInfo.setParkpotname(info.name);
                            parkPotInfo.setParkpottype("4");
                            parkPotInfo.setParkpotclassify("10");
                            parkPotInfo.setBaidula(String.valueOf(info.location.latitude));
                            parkPotInfo.setBaidulo(String.valueOf(info.location.longitude));
                            parkPotInfo.setAddress(info.address);
                            parkPotInfo.setDistance(Integer.parseInt
                                    ("" + Math.round(DistanceUtil.getDistance(center, info.location))));
                            found.add(parkPotInfo);
                        }
                        // The completed list is published in one assignment, so the main thread
                        // never sees a partly filled list.
                        poiParkPots = found;
                    }
                    // State 2 is set even when no POIs came back. Other error codes leave the
                    // state at 1 but still post and finish.
                    poiSearchState = 2;
                }
                mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_NEARPARKPOT));
                finishSearch();
            }
        };

        private void finishSearch() {
            poiSearch.destroy();
            looper.quit();
        }
    }

    /**
     * If both sources have lots, ListUtils merges them; if only one does, that list is used as is.
     * If neither does, the previous merged list is filtered again.
     */
    private void mergeParkPotLists() {
        if (gpsParkPots != null && gpsParkPots.size() > 0
                && poiParkPots != null && poiParkPots.size() > 0) {
            mergedParkPots = ListUtils.mergeParkPots(gpsParkPots, poiParkPots);
        } else if (poiParkPots != null && poiParkPots.size() > 0) {
            mergedParkPots = poiParkPots;
        } else if (gpsParkPots != null && gpsParkPots.size() > 0) {
            mergedParkPots = gpsParkPots;
        }

        filterParkPotsInRadius(mergedParkPots, searchCenter);
        showNearbyParkings(nearbyParkPots);
    }

    /**
     * Only the first nearby lot gets a map marker, popup and info window. This requires both the
     * map and mapNavigator to be set.
     */
    private void showFirstParkPotMarker() {
        // 更新地图上附近停车场的点标记
        if (nearbyParkPots != null && nearbyParkPots.size() > 0) {
            if (baiduMap != null && mapNavigator != null) {
                String selectedParkId = nearbyParkPots.get(0).getParkpotid();
                // 显示图标覆盖物
                List<ParkPotInfo> show = new ArrayList<ParkPotInfo>();
                show.add(nearbyParkPots.get(0));
                mapNavigator.showParkMarkers(show, selectedParkId);
                mapNavigator.showParkPopup(nearbyParkPots.get(0), selectedParkId);
                mapNavigator.setParkClickable(true);

                mapNavigator.showParkInfoWindow(nearbyParkPots.get(0), 1);
            }
        }

    }

    /**
     * Shows the count with the number highlighted in #3540A5; for example, 5 lots read "附近 5
     * 个停车场". It then fills the panel and marker from the first lot. With no lots it shows the
     * empty text.
     */
    private void showNearbyParkings(List<ParkPotInfo> parkPots) {
        stopRefreshAnimation();
        llNoData.setVisibility(View.GONE);
        if (parkPots != null && parkPots.size() > 0) {
            llNearByParking.setVisibility(View.VISIBLE);
            noNearByParking.setVisibility(View.GONE);
            SpannableString text =
                    MoneyFormatter.buildHighlightText(HomeActivity.this,
                            "附近 " + parkPots.size() + " 个停车场", parkPots.size() + "",
                            "#3540A5", 0, 0);

            tvNearbyParking.setText(text);
            showParkPotInfo(parkPots.get(0));
            showFirstParkPotMarker();
        } else {
            llNearByParking.setVisibility(View.GONE);
            noNearByParking.setVisibility(View.VISIBLE);
            tvNearbyParking.setText("附近停车场");
        }
    }

    /**
     * Returns early on an empty input, keeping the previous nearbyParkPots. Otherwise it refills
     * the list with only the lots inside the circle.
     */
    private void filterParkPotsInRadius(List<ParkPotInfo> orig, LatLng center) {
        if (orig == null || orig.size() == 0) {
            return;
        }

        nearbyParkPots.clear();
        for (ParkPotInfo info : orig) {
            LatLng parkPotPosition = new LatLng(Double.parseDouble(info.getBaidula()),
                    Double.parseDouble(info.getBaidulo()));

            // A lot 700 m from the center is dropped when searchRadius is 620.
            if (SpatialRelationUtil.isCircleContainsPoint(center, searchRadius, parkPotPosition)) {
                nearbyParkPots.add(info);
            }
        }
    }

    /**
     * Returning false leaves the my-location click unconsumed.
     */
    @Override
    public boolean onMyLocationClick() {
        return false;
    }

    /**
     * Any tap on the preview map opens the full parking map.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        Intent intent = new Intent();
        startActivityTo(ParkingMapActivity.class, intent);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        Intent intent = new Intent();
        startActivityTo(ParkingMapActivity.class, intent);
        return false;
    }

    /**
     * Not shown while the activity is finishing. OK calls OpenClientUtil.getLatestBaiduMapApp, and
     * cancel does nothing.
     */
    private void showMapInstallDialog(String title, String message) {
        if (!isFinishing()) {
            DialogUtils.createDualChoiceDialog(this, title, message,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OpenClientUtil.getLatestBaiduMapApp(HomeActivity.this);
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }
    }
}
