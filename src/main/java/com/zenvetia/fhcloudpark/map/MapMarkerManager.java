/*
 * Draws park and charging-station markers on a Baidu map, tracks which one is selected, shows info
 * windows above them, and hands driving routes to external map apps. A single shared instance
 * comes from getInstance. Marker rebuilding and selection run as tasks on one background executor,
 * so they execute in the order submitted; only the lookup of the recommended item is posted back
 * to the UI thread. markerList, selectedMarker, selectedPark/selectedCharging and infoWindowType
 * are shared across calls, and each info-window method overwrites infoWindowType. Taps arrive
 * through onMarkerClick, which routes by marker title to the MarkerClickListener and, when
 * enabled, to the selection methods.
 */
package com.zenvetia.fhcloudpark.map;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.app.FHParkApp;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.ChargingInfo;
import com.zenvetia.fhcloudpark.model.ParkPotInfo;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zenvetia.fhcloudpark.utils.DensityUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 百度地图样式管理类
 */

public class MapMarkerManager implements BaiduMap.OnMarkerClickListener {

    /**
     * Display-mode constants; showMode starts at MODE_SHOW_ALL and none of the methods here change
     * it.
     */
    public static final int MODE_SHOW_ALL = 0;
    public static final int MODE_SHOW_PAYABLE = 1;
    public static final int MODE_SHOW_CHARG = 2;

    /**
     * Values stored in infoWindowType and returned by getInfoWindowType. The REMARK_* values are
     * also passed as the stateType argument of the label windows. INFOWINDOW_CHARG and
     * INFOWINDOW_REMARK_CAMERA share the value 1, so the two cannot be told apart by value.
     */
    public static final int INFOWINDOW_OTHER = -1;
    public static final int INFOWINDOW_NULL = -2;
    public static final int INFOWINDOW_PARK = 0;
    public static final int INFOWINDOW_CHARG = 1;
    public static final int INFOWINDOW_REMARK_CAMERA = 1;
    public static final int INFOWINDOW_REMARK_LOCATION = 2;
    public static final int INFOWINDOW_REMARK_RECOMMEND = 3;// 推荐车场标签
    public static final int INFOWINDOW_CHAREMARK_RECOMMEND = 4;// 推荐充电站标签

    /**
     * Log tag taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();
    private int showMode = MODE_SHOW_ALL;
    /**
     * Kind of info window last requested. hideInfoWindow sets it to INFOWINDOW_NULL, and every
     * show method overwrites it with its own type.
     */
    private int infoWindowType = INFOWINDOW_PARK;

    private BaiduMap baiduMap;

    private BaseActivity activity;
    /**
     * Single reusable marker: showRemarkMarker creates it once and then only moves it, and
     * clearRemarkMarker removes it.
     */
    private Marker remarkMarker;
    private Marker tempMarker;

    /**
     * Single-threaded, so marker tasks from the show, select and showAll methods run one at a time
     * in submission order and never overlap each other.
     */
    private ExecutorService executor;

    /**
     * Recommended park, set when its id matches the id given to showParkMarkers or showParkPopup.
     * selectParkMarker compares against it to decide whether to draw the recommend label.
     */
    private ParkPotInfo selectedPark;
    /**
     * When false, tapping an unselected park marker only notifies the listener and does not
     * highlight it.
     */
    private boolean parkClickable;
    private ChargingInfo selectedCharging;
    private boolean chargClickable;
    /**
     * Marker currently drawn with the selected icon. It is set inside the executor tasks and
     * cleared by the showAll methods; onMarkerClick compares taps against it by reference.
     */
    private Marker selectedMarker;

    /**
     * Filled once, from the first icon view rendered by createParkIcon or createChargingIcon, and
     * never reset afterwards.
     */
    private BitmapDescriptor cachedIcon;

    private MarkerClickListener listener;

    /**
     * Holds markers of only one kind at a time, because each showXMarkers task removes every
     * existing marker before adding the new ones.
     */
    private ArrayList<Marker> markerList = new ArrayList<>();

    /**
     * onParkSelected and onChargingSelected fire when a marker that is not the current selection
     * is tapped. The *InfoClick methods fire when the already-selected marker is tapped, or when
     * the popup's navigation view is tapped.
     */
    public interface MarkerClickListener {
        public void onParkSelected(ParkPotInfo park);

        public void onChargingSelected(ChargingInfo park);

        public void onParkInfoClick(ParkPotInfo park);

        public void onChargingInfoClick(ChargingInfo park);
    }

    private PopupHolder popupHolder;

    /**
     * Views of the park popup, found once in showParkPopup and reused on later calls so the layout
     * is inflated only once.
     */
    static class PopupHolder {
        View popupView;
        ImageView stateView;
        TextView contentView;
        ImageView triangleView;
        TextView naviView;
    }


    /**
     * Private so that instances come only from getInstance. The activity is used to inflate icon
     * views, post UI work and start route intents.
     */
    private MapMarkerManager(BaiduMap baiduMap, BaseActivity activity) {
        this.baiduMap = baiduMap;
        this.activity = activity;

        executor = Executors.newSingleThreadScheduledExecutor();
    }

    private static MapMarkerManager instance;

    /**
     * Returns the first instance ever built. Arguments on later calls are ignored until
     * resetInstance clears it, so a new map or activity needs a reset first.
     */
    public static MapMarkerManager getInstance(BaiduMap baiduMap,
                                               BaseActivity activity) {
        if (instance == null) {
            synchronized (MapMarkerManager.class) {
                if (instance == null) {
                    instance = new MapMarkerManager(baiduMap, activity);
                }
            }
        }
        return instance;
    }

    /**
     * 展示附近充电站
     *
     * @param chargingInfoList
     */
    public void showChargingMarkers(final List<ChargingInfo> chargingInfoList, final String chargId) {
        // Null counts as zero items in the log line.
        LogUtils.logInfo(TAG, "附近充电站个数：" + "--->> " + (chargingInfoList == null ? 0 : chargingInfoList.size()));

        // A null or empty list leaves the current markers untouched, because the rebuild task is
        // never queued.
        if (chargingInfoList != null && chargingInfoList.size() != 0) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Removes the old markers from the map and the list first, so park markers and
                    // charging markers are never shown together.
                    if (markerList != null && markerList.size() != 0) {
                        for (Marker marker : markerList) {
                            marker.remove();
                        }
                        markerList.clear();
                    }

                    for (ChargingInfo item : chargingInfoList) {
                        // Each item's result is added as returned. addChargingMarker yields null
                        // for a null item or a failed overlay add.
                        markerList.add(addChargingMarker(item));
                    }

                    // The UI-thread loop walks this copy, so a later rebuild of markerList on the
                    // executor cannot change the list while it is being iterated.
                    final List<Marker> shownMarkers = new ArrayList<>(markerList);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With an empty chargId, no recommended station is picked and
                            // selectedCharging keeps its earlier value.
                            if (!TextUtils.isEmpty(chargId)) {
                                Iterator<Marker> iterator = shownMarkers.iterator();
                                while (iterator.hasNext()) {
                                    Marker marker = iterator.next();
                                    // Each charging marker carries its ChargingInfo under the key
                                    // "charg", put there by addChargingMarker.
                                    ChargingInfo chargingInfo = (ChargingInfo) marker.getExtraInfo().getSerializable("charg");
                                    if (TextUtils.equals(chargId, chargingInfo.getParkpotid())) {
                                        LogUtils.logInfo(TAG, "" + chargId);
                                        // The first marker whose id matches becomes the
                                        // recommended station. selectChargingMarker later uses it
                                        // to decide whether to show the recommend label.
                                        selectedCharging = chargingInfo;
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 展示附近车场
     *
     * @param parkPotInfoList
     */
    public void showParkMarkers(final List<ParkPotInfo> parkPotInfoList, final String parkId) {

        LogUtils.logInfo(TAG, "附近车场个数：" + "--->> " + (parkPotInfoList == null ? 0 : parkPotInfoList.size()));

        // Same flow as showChargingMarkers, but for parks: a null or empty list queues nothing,
        // and otherwise the executor replaces all markers before the UI thread picks the
        // recommended park.
        if (parkPotInfoList != null && parkPotInfoList.size() != 0) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (markerList != null && markerList.size() != 0) {
                        for (Marker marker : markerList) {
                            marker.remove();
                        }
                        markerList.clear();
                    }

                    // Order of markerList follows the order of parkPotInfoList.
                    for (ParkPotInfo item : parkPotInfoList) {
                        markerList.add(addParkMarker(item));
                    }

                    final List<Marker> shownMarkers = new ArrayList<>(markerList);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(parkId)) {
                                Iterator<Marker> iterator = shownMarkers.iterator();
                                while (iterator.hasNext()) {
                                    Marker marker = iterator.next();
                                    // Park markers carry their ParkPotInfo under the key "park",
                                    // put there by addParkMarker.
                                    ParkPotInfo parkPotInfo = (ParkPotInfo) marker.getExtraInfo().getSerializable("park");
                                    if (TextUtils.equals(parkId, parkPotInfo.getParkpotid())) {
                                        LogUtils.logInfo(TAG, "" + parkId);
                                        // The first matching park becomes selectedPark. Later
                                        // selections use it to show the recommend label.
                                        selectedPark = parkPotInfo;
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 展示备注标记
     *
     * @param latLng
     */
    public void showRemarkMarker(LatLng latLng) {

        // A null position does nothing, so any temp or remark marker already on the map stays as
        // it is.
        if (latLng != null) {

            clearTempMarker();

            // The marker is created once with the title "remark". onMarkerClick consumes taps on
            // that title without doing anything.
            if (remarkMarker == null) {

                BitmapDescriptor remarkMarkerIcon = createLocationTargetIcon();
                MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(remarkMarkerIcon).title("remark").visible(true);

                try {
                    remarkMarker = (Marker) baiduMap.addOverlay(markerOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                // Later calls only move the existing marker, which keeps a single remark marker on
                // the map.
                try {
                    remarkMarker.setPosition(latLng);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Two-button dialog; the confirm button asks the map SDK helper to open the latest app
     * download, and the other button just dismisses.
     */
    public void showInstallBaiduMapDialog(Activity activity) {
        DialogUtils.createDualChoiceDialog(activity,
                "",
                "您尚未安装百度地图app或app版本过低，点击确认安装？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OpenClientUtil.getLatestBaiduMapApp(activity);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    // 使用百度地图导航
    public void navigateToBaiduMap(double[] objLocation, String endName) {

        // objLocation is read as {latitude, longitude}. A null array shows a short toast and stops
        // before any route is requested.
        if (objLocation == null) {
            Toast.makeText(FHParkApp.getContext(),
                    "",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The start point is the last location stored in GlobalState. Without it no route can be
        // built, so the user is told to retry.
        if (GlobalState.mLocation == null) {
            Toast.makeText(FHParkApp.getContext(),
                    "暂未获取到当前位置，请稍后再试！",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        LatLng myPosition = GlobalState.mLocation;
        LatLng endPosition = new LatLng(objLocation[0], objLocation[1]);

        RouteParaOption para = new RouteParaOption()
                .startPoint(myPosition)
                .endPoint(endPosition);

        try {
            // The SDK call is expected to throw when the map app cannot handle the request. The
            // catch turns that into the install prompt.
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, this.activity);
        } catch (Exception e) {
            e.printStackTrace();
            showInstallBaiduMapDialog(activity);
        }
    }

    /**
     * 使用外部导航到高德地图
     *
     * @param sname 出发名称
     * @param dname 目的名称
     * @param slat  起点纬度
     * @param slon  起点经度
     * @param dlat  终点纬度
     * @param dlon  终点经度
     */
    public void startAmapNavigation(final String sname, final String dname, final double slat, final double slon, final double dlat,
                                    final double dlon) {
        // Both the coordinate-system flag and the style value are fixed at 0 in the generated URI.
        final int dev = 0; // 坐标系标识
        final int style = 0;
        StringBuffer str = new StringBuffer();
        // Builds the route request as a URI query string from the start and end names and
        // coordinates, for example "&slat=31.2&slon=121.4" for a start at (31.2, 121.4).
        str.append("androidamap://route?");
        str.append("sourceApplication=").append("");
        str.append("&sname=" + sname);
        str.append("&dname=" + dname);
        str.append("&slat=" + slat);
        str.append("&slon=" + slon);
        str.append("&dlat=" + dlat);
        str.append("&dlon=" + dlon);
        str.append("&dev=").append(dev);
        str.append("").append(style);
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str.toString()));
            // setPackage limits the VIEW intent to that one app. When the app is missing,
            // startActivity throws, the exception is only printed, and the user sees nothing.
            intent.setPackage("com.autonavi.minimap");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将百度坐标转换为高德坐标
    public static LatLng baiduToGcj(LatLng latLng) {
        // Shifts the point by fixed offsets, turns it into polar form with small sine and cosine
        // corrections to the radius and the angle, then converts back. For example, input (lat
        // 0.006, lon 0.0065) gives x = y = 0, so z = 0 and the result is (0, 0).
        double x = latLng.longitude - 0.0065;
        double y = latLng.latitude - 0.006;

        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);

        double gcjLon = z * Math.cos(theta);
        double gcjLat = z * Math.sin(theta);

        // LatLng takes latitude first, so gcjLat goes in the first argument.
        return new LatLng(gcjLat, gcjLon);
    }

    // 使用高德地图导航
    public void navigateToAmap(double[] objLocation, String endName) {

        // The whole body sits in the try, so any failure, including a short objLocation array, is
        // only printed.
        try {

            if (objLocation == null) {
                Toast.makeText(FHParkApp.getContext(),
                        "",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            if (GlobalState.mLocation == null) {
                Toast.makeText(FHParkApp.getContext(),
                        "暂未获取到当前位置，请稍后再试！",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            LatLng myPosition = GlobalState.mLocation;
            LatLng endPosition = new LatLng(objLocation[0], objLocation[1]);

            // Both ends are converted with baiduToGcj before being handed on. The start name is
            // passed empty.
            LatLng p1 = baiduToGcj(myPosition);
            LatLng p2 = baiduToGcj(endPosition);

            startAmapNavigation("", endName, p1.latitude, p1.longitude, p2.latitude, p2.longitude);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 车场未选中时的样式，缓存使用
    private BitmapDescriptor createParkIcon(ParkPotInfo parkPotInfo) {

        // Inflates the marker layout and sets its image to the level icon from getParkIconRes.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_park_icon_marker, null);
        ImageView imgMarker = (ImageView) view.findViewById(R.id.img_marker);
        TextView parkFree = (TextView) view.findViewById(R.id.text_marker);
        int level = getParkIconRes(parkPotInfo);

        imgMarker.setImageResource(level);

        // Only the first rendered view is kept in cachedIcon. Later calls skip this step.
        if (cachedIcon == null) {
            cachedIcon = BitmapDescriptorFactory.fromView(view);
        }

        // The returned icon is built straight from the drawable id, not from the inflated view.
        return BitmapDescriptorFactory.fromResource(level);
    }

    // 添加车场Marker
    private Marker addParkMarker(ParkPotInfo parkPotInfo) {
        // Stays null for a null parkPotInfo or when the overlay cannot be added; the caller stores
        // that null in markerList as is.
        Marker marker = null;

        if (parkPotInfo != null) {
            BitmapDescriptor icon = createParkIcon(parkPotInfo);
            // Coordinates come from the info's string fields through BigDecimal, so text that is
            // not a number throws here before any marker is added.
            LatLng position = new LatLng(new BigDecimal(parkPotInfo.getBaidula()).doubleValue(),
                    new BigDecimal(parkPotInfo.getBaidulo()).doubleValue());

            Bundle bundle = new Bundle();
            // Stores the info under the key "park". Selection and click handling read it back from
            // the marker with that key.
            bundle.putSerializable("park", parkPotInfo);

            // The title "park" routes taps on this marker to the park branch of onMarkerClick.
            MarkerOptions markerOptions = new MarkerOptions().icon(icon).position(position).extraInfo(bundle).title("park");

            try {
                marker = (Marker) baiduMap.addOverlay(markerOptions);
            } catch (Exception e) {
                e.printStackTrace();
                marker = null;
            }
        }

        return marker;
    }

    // 充电桩icon
    private BitmapDescriptor createChargingIcon(ChargingInfo chargingInfo) {

        // Same rendering as createParkIcon, but for a charging station: the returned icon comes
        // from the drawable id, and the view only feeds cachedIcon the first time.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_park_icon_marker, null);
        ImageView imgMarker = (ImageView) view.findViewById(R.id.img_marker);
        TextView parkFree = (TextView) view.findViewById(R.id.text_marker);
        int level = getChargingIconRes(chargingInfo);

        imgMarker.setImageResource(level);

        if (cachedIcon == null) {
            cachedIcon = BitmapDescriptorFactory.fromView(view);
        }

        return BitmapDescriptorFactory.fromResource(level);
    }

    // 添加充电站Marker
    private Marker addChargingMarker(ChargingInfo chargingInfo) {
        // Null for a null chargingInfo or a failed overlay add. The key "charg" and the title
        // "charg" tie the marker to the charging branches of the click and selection code.
        Marker marker = null;

        if (chargingInfo != null) {
            BitmapDescriptor icon = createChargingIcon(chargingInfo);
            LatLng position = new LatLng(new BigDecimal(chargingInfo.getBaidula()).doubleValue(),
                    new BigDecimal(chargingInfo.getBaidulo()).doubleValue());

            Bundle bundle = new Bundle();
            bundle.putSerializable("charg", chargingInfo);

            MarkerOptions markerOptions = new MarkerOptions().icon(icon).position(position).extraInfo(bundle).title("charg");

            try {
                marker = (Marker) baiduMap.addOverlay(markerOptions);
            } catch (Exception e) {
                e.printStackTrace();
                marker = null;
            }
        }

        return marker;
    }

    // 根据车场类别和车位占用率选择图标
    private int getParkIconRes(ParkPotInfo parkPotInfo) {

        // Fallback icon, used when id or classification is empty or the classification is "10".
        int defaultRes = R.drawable.spot_in_parking3;

        if (parkPotInfo == null || TextUtils.isEmpty(parkPotInfo.getParkpotid()) || TextUtils.isEmpty(parkPotInfo.getParkpotclassify())) {
            return defaultRes;
        }

        if (parkPotInfo.getParkpotclassify().equals("10")) {
            return defaultRes;
        }

        // 车场车位为 0
        if (parkPotInfo.getTotalparklotcount() == 0) {
            if (parkPotInfo.getParkpotclassify().equals("01")) {
                defaultRes = R.drawable.spot_parking0;
            } else {
                defaultRes = R.drawable.spot_in_parking0;
            }
        } else {

            // The rate is compared against percent bands: 0–70 gives level 0, over 70 up to 90
            // gives level 1, over 90 up to 100 gives level 2, and anything else, such as a
            // negative rate, a rate above 100 or NaN, falls back to level 0. For example,
            // classification "01" at rate 80 gives spot_parking1, and classification "02" at rate
            // 95 gives spot_in_parking2.
            float rate = MoneyFormatter.getOccupancyRate(parkPotInfo);

            if (rate >= 0 && rate <= 70) {
                // Classification "01" uses the spot_parking set; every other classification uses
                // the spot_in_parking set.
                if (parkPotInfo.getParkpotclassify().equals("01")) {
                    defaultRes = R.drawable.spot_parking0;
                } else {
                    defaultRes = R.drawable.spot_in_parking0;
                }
            } else if (rate > 70 && rate <= 90) {
                if (parkPotInfo.getParkpotclassify().equals("01")) {
                    defaultRes = R.drawable.spot_parking1;
                } else {
                    defaultRes = R.drawable.spot_in_parking1;
                }
            } else if (rate > 90 && rate <= 100) {
                if (parkPotInfo.getParkpotclassify().equals("01")) {
                    defaultRes = R.drawable.spot_parking2;
                } else {
                    defaultRes = R.drawable.spot_in_parking2;
                }
            } else {
                if (parkPotInfo.getParkpotclassify().equals("01")) {
                    defaultRes = R.drawable.spot_parking0;
                } else {
                    defaultRes = R.drawable.spot_in_parking0;
                }
            }
        }

        return defaultRes;
    }

    // 充电桩点样式
    private int getChargingIconRes(ChargingInfo chargingInfo) {
        // Returns spot_charging0 for every input, so all charging markers share one unselected
        // icon.
        int defaultRes = R.drawable.spot_charging0;

        if (chargingInfo != null && TextUtils.isEmpty(chargingInfo.getParkpotid())) {
        }

        return defaultRes;
    }

    // 车场被选中时的样式
    private BitmapDescriptor createSelectedParkIcon(ParkPotInfo parkPotInfo) {

        View view = LayoutInflater.from(activity).inflate(R.layout.view_park_icon_marker, null);
        ImageView imgMarker = (ImageView) view.findViewById(R.id.img_marker);
        TextView parkFree = (TextView) view.findViewById(R.id.text_marker);
        int id = getParkIconRes(parkPotInfo);

        // The selected park icon is always spot_parking_selected, whatever the occupancy level. It
        // is rendered from the view, not from a resource id.
        imgMarker.setImageResource(R.drawable.spot_parking_selected);

        return BitmapDescriptorFactory.fromView(view);
    }

    // 充电站被选中的样式
    private BitmapDescriptor createSelectedChargingIcon(ChargingInfo chargingInfo) {

        View view = LayoutInflater.from(activity).inflate(R.layout.view_park_icon_marker, null);
        ImageView imgMarker = (ImageView) view.findViewById(R.id.img_marker);
        TextView parkFree = (TextView) view.findViewById(R.id.text_marker);
        int id = getChargingIconRes(chargingInfo);

        // The switch has only a default branch, so the selected charging icon is always
        // spot_charging_selected.
        switch (id) {
            default:
                imgMarker.setImageResource(R.drawable.spot_charging_selected);
                break;
        }

        return BitmapDescriptorFactory.fromView(view);
    }

    // 选中车场Marker
    public void selectParkMarker(final String parkId) {

        // An empty id or an empty marker list does nothing. In that case infoWindowType is also
        // left unchanged.
        if (!TextUtils.isEmpty(parkId) && markerList != null && markerList.size() != 0) {
            executor.execute(new Runnable() {
                @Override
                public void run() {

                    // Restores the unselected park icon on the previous selection first. This
                    // assumes that marker still carries a "park" extra.
                    if (!isNoSelection()) {
                        BitmapDescriptor unselectedIcon = createParkIcon((ParkPotInfo) selectedMarker.getExtraInfo().getSerializable("park"));
                        selectedMarker.setIcon(unselectedIcon);
                    }

                    for (Marker markerItem : markerList) {

                        final ParkPotInfo parkPotInfo = (ParkPotInfo) markerItem.getExtraInfo().getSerializable("park");

                        // The matching marker is raised above the others, given the selected icon,
                        // kept visible and recorded as selectedMarker.
                        if (parkPotInfo != null && parkPotInfo.getParkpotid().equals(parkId)) {

                            BitmapDescriptor selectedIcon = createSelectedParkIcon(parkPotInfo);

                            markerItem.setToTop();
                            markerItem.setIcon(selectedIcon);

                            // 判断selectedPark是否为parkPotInfo, 是则展示InfoWindow
                            if (selectedPark != null && selectedPark.getParkpotid().equals(parkPotInfo.getParkpotid())) {
                                hideInfoWindow();
                                showParkInfoWindow(selectedPark, INFOWINDOW_REMARK_LOCATION);
                            }

                            markerItem.setVisible(true);
                            selectedMarker = markerItem;

                        } else {

                            // The recommended park stays visible even when it is not the
                            // selection, and gets its label with the CAMERA offset. All other
                            // markers are hidden, so only the selection and the recommendation
                            // remain on the map.
                            if (selectedPark != null && selectedPark.getParkpotid().equals(parkPotInfo.getParkpotid())) {
                                showParkInfoWindow(selectedPark, INFOWINDOW_REMARK_CAMERA);
                                markerItem.setVisible(true);
                            } else {
                                markerItem.setVisible(false);
                            }
                        }
                    }
                }
            });

            // Set on the calling thread before the queued task runs. If that task then draws a
            // recommend label, the value is overwritten with INFOWINDOW_REMARK_RECOMMEND.
            infoWindowType = INFOWINDOW_PARK;
        }
    }

    // 选中充电站
    public void selectChargingMarker(final String chargingId) {
        // Charging counterpart of selectParkMarker: an empty id or an empty marker list does
        // nothing, and otherwise the task runs on the executor.
        if (!TextUtils.isEmpty(chargingId) && markerList != null && markerList.size() != 0) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Restores the unselected charging icon on the previous selection, which is
                    // read back through its "charg" extra.
                    if (!isNoSelection()) {
                        BitmapDescriptor unselectedIcon = createChargingIcon((ChargingInfo) selectedMarker.getExtraInfo().getSerializable("charg"));
                        selectedMarker.setIcon(unselectedIcon);
                    }

                    for (Marker markerItem : markerList) {
                        final ChargingInfo chargingInfo = (ChargingInfo) markerItem.getExtraInfo().getSerializable("charg");

                        if (TextUtils.equals(chargingInfo.getParkpotid(), chargingId)) {
                            BitmapDescriptor selectedIcon = createSelectedChargingIcon(chargingInfo);
                            markerItem.setToTop();
                            markerItem.setIcon(selectedIcon);
                            // Only a selected station that is also the recommended one gets the
                            // recommend label, drawn with the LOCATION offset.
                            if (selectedCharging != null && selectedCharging.getParkpotid().equals(chargingInfo.getParkpotid())) {
                                hideInfoWindow();
                                showChargingInfoWindow(selectedCharging, INFOWINDOW_REMARK_LOCATION);
                            }

                            markerItem.setVisible(true);
                            selectedMarker = markerItem;
                        } else {
                            // Unlike the park flow, a recommended station that is not selected
                            // stays visible but gets no label.
                            if (selectedCharging != null && selectedCharging.getParkpotid().equals(chargingInfo.getParkpotid())) {
                                markerItem.setVisible(true);
                            } else {
                                markerItem.setVisible(false);
                            }
                        }
                    }
                }
            });

            // Written immediately, ahead of the queued task, which may replace it with
            // INFOWINDOW_CHAREMARK_RECOMMEND.
            infoWindowType = INFOWINDOW_CHARG;
        }
    }

    /**
     * 临时Marker，用于短暂显示Marker
     */
    public void clearTempMarker() {
        // Safe to call repeatedly; the field is nulled so a second call finds nothing to remove.
        if (tempMarker != null) {
            tempMarker.remove();
            tempMarker = null;
        }
    }

    /**
     * 清除备注Marker
     */
    public void clearRemarkMarker() {
        // Nulling the field makes the next showRemarkMarker create a fresh marker instead of
        // moving a removed one.
        if (remarkMarker != null) {
            remarkMarker.remove();
            remarkMarker = null;
        }
    }

    /**
     * 通过获取当前所选中的Marker，判断是否有车位点被选中
     *
     * @return
     */
    private boolean isNoSelection() {
        // Also true when the selected marker has no extras, as with the remark marker, so the
        // restore steps never read a missing extra.
        return selectedMarker == null || selectedMarker.getExtraInfo() == null;
    }

    public void hideInfoWindow() {
        // Failures from the map are only printed. The type is still reset to INFOWINDOW_NULL.
        try {
            baiduMap.hideInfoWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }

        infoWindowType = INFOWINDOW_NULL;
    }

    public int getInfoWindowType() {
        return infoWindowType;
    }

    public void setClickListener(MarkerClickListener listener) {
        this.listener = listener;
    }

    public void setParkClickable(boolean isParkClickable) {
        this.parkClickable = isParkClickable;
    }

    public void setChargClickable(boolean isChargClickable) {
        this.chargClickable = isChargClickable;
    }

    /**
     * Returns the live list that the executor tasks rewrite, not a copy.
     */
    public ArrayList<Marker> getMarkers() {
        return markerList;
    }

    public Marker getRemarkMarker() {
        return this.remarkMarker;
    }

    /**
     * 展示所有充电站Marker
     */
    public void showAllChargingMarkers() {
        // Queued on the executor, so it runs after any pending rebuild or selection task.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Puts the normal icon back on the selection and clears selectedMarker, so the
                // next tap on any marker counts as a new selection.
                if (!isNoSelection()) {
                    BitmapDescriptor unselectedIcon = createChargingIcon((ChargingInfo) selectedMarker.getExtraInfo().getSerializable("charg"));
                    selectedMarker.setIcon(unselectedIcon);
                    selectedMarker = null;
                }

                // Undoes the hiding done by the selection methods.
                for (Marker markerItem : markerList) {
                    if (!markerItem.isVisible()) {
                        markerItem.setVisible(true);
                    }
                }
            }
        });
    }

    /**
     * 展示所有车场Marker
     */
    public void showAllParkMarkers() {
        // Park counterpart of showAllChargingMarkers: it restores the selected icon through its
        // "park" extra, clears the selection and shows every marker.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!isNoSelection()) {
                    BitmapDescriptor unselectedIcon = createParkIcon((ParkPotInfo) selectedMarker.getExtraInfo().getSerializable("park"));
                    selectedMarker.setIcon(unselectedIcon);
                    selectedMarker = null;
                }

                for (Marker markerItem : markerList) {
                    if (!markerItem.isVisible()) {
                        markerItem.setVisible(true);
                    }
                }
            }
        });
    }

    public void showParkPopup(ParkPotInfo info, String parkId) {

        // A null info does nothing, and the previous popup and state are kept.
        if (info == null) {
            return;
        }

        // The popup views are built from the application context on first use. Each later call
        // only rebinds text, visibility and the click handler on the same views.
        if (null == popupHolder) {
            popupHolder = new PopupHolder();
            popupHolder.popupView = View.inflate(FHParkApp.getContext(), R.layout.item_map_popwindow, null);
            popupHolder.stateView = (ImageView) popupHolder.popupView.findViewById(R.id.iv_pop_state);
            popupHolder.contentView = (TextView) popupHolder.popupView.findViewById(R.id.tv_pop_content);
            popupHolder.naviView = (TextView) popupHolder.popupView.findViewById(R.id.tv_popup_navi);
            popupHolder.triangleView = (ImageView) popupHolder.popupView.findViewById(R.id.iv_marker_triangle);
        }

        double x = Double.parseDouble(info.getBaidula());
        double y = Double.parseDouble(info.getBaidulo());

        // Showing the popup for the park whose id equals parkId also makes it the recommended park
        // and shows the label image. Any other park hides that image.
        if (TextUtils.equals(parkId, info.getParkpotid())) {
            LogUtils.logInfo(TAG, "" + parkId);
            selectedPark = info;
            popupHolder.stateView.setVisibility(View.VISIBLE);
            popupHolder.stateView.setImageResource(R.drawable.rec_label);
        } else {
            popupHolder.stateView.setVisibility(View.GONE);
        }

        InfoWindow wrapperWindow = new InfoWindow(popupHolder.popupView, new LatLng(x, y), DensityUtils.dip2px(activity, -35));

        InfoWindow parkWindow = null;

        // Park types "1", "2" and "3" show the free-space count and use a -50 dp offset. Any other
        // type shows empty text with a -35 dp offset.
        switch (info.getParkpottype()) {
            case "1":
                popupHolder.contentView.setText(info.getFreecount() + "");
                parkWindow = new InfoWindow(popupHolder.popupView, new LatLng(x, y), DensityUtils.dip2px(activity, -50));
                break;
            case "2":
                popupHolder.contentView.setText(info.getFreecount() + "");
                parkWindow = new InfoWindow(popupHolder.popupView, new LatLng(x, y), DensityUtils.dip2px(activity, -50));
                break;
            case "3":
                popupHolder.contentView.setText(info.getFreecount() + "");
                parkWindow = new InfoWindow(popupHolder.popupView, new LatLng(x, y), DensityUtils.dip2px(activity, -50));
                break;
            default:
                popupHolder.contentView.setText("");
                parkWindow = new InfoWindow(popupHolder.popupView, new LatLng(x, y), DensityUtils.dip2px(activity, -35));
                break;
        }

        final ParkPotInfo copyedInfo = info;
        // The navigation view forwards to onParkInfoClick with this popup's info. The listener is
        // replaced on every call, so it always refers to the latest park.
        popupHolder.naviView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onParkInfoClick(copyedInfo);
                }
            }
        });

        try {
            baiduMap.showInfoWindow(parkWindow);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Records that the park popup is open, whatever type was stored before.
        infoWindowType = INFOWINDOW_PARK;
    }

    public void showParkInfoWindow(ParkPotInfo info, int stateType) {

        if (info == null) {
            return;
        }

        // Latitude and longitude are parsed with Double.parseDouble, so non-numeric fields throw
        // before any window is shown.
        LatLng location = new LatLng(Double.parseDouble(info.getBaidula()), Double.parseDouble(info.getBaidulo()));

        // The label is a TextView with the recommend background, rendered to a bitmap, so the
        // window shows a static image.
        TextView wrapperView = new TextView(activity);
        wrapperView.setBackgroundResource(R.drawable.recforyou_label);

        // -46 dp by default and -40 dp for INFOWINDOW_REMARK_CAMERA. selectParkMarker passes
        // LOCATION for the selected park, whose selected icon needs the larger offset, and CAMERA
        // for an unselected one.
        int offsetDistance = -46;
        if (stateType == INFOWINDOW_REMARK_CAMERA) {
            offsetDistance = -40;
        }

        wrapperView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        offsetDistance = DensityUtils.dip2px(activity, offsetDistance);

        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {

            }
        };

        InfoWindow wrapperWindow = new InfoWindow(BitmapDescriptorFactory.fromView(wrapperView), location, offsetDistance, listener);

        try {
            baiduMap.showInfoWindow(wrapperWindow);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Marks that a park recommend label is on screen, replacing any earlier type.
        infoWindowType = INFOWINDOW_REMARK_RECOMMEND;
    }

    public void showChargingInfoWindow(ChargingInfo info, int state) {

        if (info == null) {
            return;
        }

        // Built like showParkInfoWindow: a recommend-label bitmap at the station's parsed
        // coordinates.
        LatLng location = new LatLng(Double.parseDouble(info.getBaidula()), Double.parseDouble(info.getBaidulo()));

        TextView wrapperView = new TextView(activity);
        wrapperView.setBackgroundResource(R.drawable.recforyou_label);

        wrapperView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // -36 dp by default and -24 dp when state is 1, which matches both
        // INFOWINDOW_REMARK_CAMERA and INFOWINDOW_CHARG. selectChargingMarker passes LOCATION,
        // which keeps -36.
        int offset = -36;

        if (state == 1) {
            offset = -24;
        }

        offset = DensityUtils.dip2px(activity, offset);

        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {

            }
        };

        InfoWindow wrapperWindow = new InfoWindow(BitmapDescriptorFactory.fromView(wrapperView), location, offset, listener);

        try {
            baiduMap.showInfoWindow(wrapperWindow);
        } catch (Exception e) {
            e.printStackTrace();
        }

        infoWindowType = INFOWINDOW_CHAREMARK_RECOMMEND;
    }

    public void showTextInfoWindow(String text) {

        // Text bubble placed at the current location from GlobalState, 16 dip text centred on the
        // normal info-window background, raised by an -8 dp offset.
        TextView infoWindowsView = new TextView(activity);
        infoWindowsView.setBackgroundResource(R.drawable.bg_infowindow_normal);
        infoWindowsView.setGravity(Gravity.CENTER);
        infoWindowsView.setText(text);
        infoWindowsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        InfoWindow infoWindow = new InfoWindow(infoWindowsView, GlobalState.mLocation, DensityUtils.dip2px(FHParkApp.getContext(), -8));

        try {
            baiduMap.showInfoWindow(infoWindow);
        } catch (Exception e) {
            e.printStackTrace();
        }

        infoWindowType = INFOWINDOW_OTHER;
    }

    // marker点击事件
    @Override
    public boolean onMarkerClick(Marker markerItem) {
        // Taps on hidden markers return false, so the map is not told the tap was handled.
        if (markerItem.isVisible()) {

            // The title set when each marker was made, "remark", "charg", "park" or "poi", picks
            // the branch. An empty title returns false.
            String markerId = markerItem.getTitle();

            if (!TextUtils.isEmpty(markerId)) {
                switch (markerId) {
                    case "remark":
                        break;
                    case "charg":

                        ChargingInfo chargingInfo = (ChargingInfo) markerItem.getExtraInfo().getSerializable("charg");
                        // A second tap on the already-selected station means "open details". A tap
                        // on any other station means "select". selectedMarker is only updated once
                        // the queued selection task runs.
                        if (markerItem == selectedMarker) {

                            if (listener != null) {
                                listener.onChargingInfoClick(chargingInfo);
                            }

                        } else {
                            if (listener != null) {
                                listener.onChargingSelected(chargingInfo);
                            }

                            // The listener hears about the tap even when selection is disabled.
                            // Only the highlight and the hiding of other markers depend on the
                            // flag.
                            if (chargClickable) {
                                selectChargingMarker(chargingInfo.getParkpotid());
                                markerItem.setToTop();

                                LogUtils.logInfo(TAG, "marker infomation: --->> " + chargingInfo.toString());
                            }
                        }

                        break;

                    case "park":
                        ParkPotInfo parkInfo = (ParkPotInfo) markerItem.getExtraInfo().getSerializable("park");
                        // Same two-step behavior for parks: the first tap selects, and a tap on
                        // the selected park opens its info.
                        if (markerItem == selectedMarker) {

                            if (listener != null) {
                                listener.onParkInfoClick(parkInfo);
                            }

                        } else {
                            if (listener != null) {
                                listener.onParkSelected(parkInfo);
                            }

                            if (parkClickable) {
                                selectParkMarker(parkInfo.getParkpotid());
                                markerItem.setToTop();

                                LogUtils.logInfo(TAG, "marker infomation: --->> " + parkInfo.toString());
                            }
                        }
                        break;
                    case "poi":

                        // Zooms the map to level 18 centred on the tapped marker, then shows a
                        // toast with text read from the marker's extras.
                        try {
                            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(markerItem.getPosition(), 18));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String label = markerItem.getExtraInfo().getString("");
                        Toast.makeText(activity, label, Toast.LENGTH_SHORT).show();

                        break;
                    default:
                        // Unknown titles are left unhandled. Every recognised title falls through
                        // to return true.
                        return false;
                }

                return true;

            } else {
                return false;
            }
        }

        return false;
    }

    // 备注标记， 加载标记view
    private BitmapDescriptor createLocationTargetIcon() {
        // Renders the location-target layout into a bitmap for the single remark marker.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_park_icon_location_target, null);
        ImageView locationTargetView = (ImageView) view.findViewById(R.id.iv_marker_location);

        return BitmapDescriptorFactory.fromView(view);
    }

    public void onDestroy() {

    }

    // 释放单例
    public static void resetInstance() {
        // Clears only the static reference. The next getInstance builds a new manager with the map
        // and activity it is given.
        instance = null;
    }
}
