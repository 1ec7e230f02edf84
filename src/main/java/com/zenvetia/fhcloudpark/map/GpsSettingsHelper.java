/*
 * Wraps a Baidu LocationClient for one-shot address lookups, plus static helpers that check or
 * open the device's location settings. The constructor registers the inner listener and applies
 * high-accuracy options. requestLocation either starts the client or, when cache is allowed and a
 * fix is already stored, hands the stored LocationBean straight to the callbacks. Each SDK report
 * goes to handleLocation. On a good fix it fills the one shared LocationBean, stops the client and
 * notifies every LocationCallback. On a bad fix it sends onLocationFailed and leaves the client
 * running.
 */
package com.zenvetia.fhcloudpark.map;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenvetia.fhcloudpark.app.FHParkApp;

import java.util.ArrayList;

public class GpsSettingsHelper {

  private FHParkApp app;


  private LocationClient locationClient = null;
  private LocationListenerImpl locationListener = new LocationListenerImpl();
  /**
   * One instance is reused for every fix and passed by reference to callbacks, so a later fix
   * overwrites the object earlier callbacks were handed.
   */
  private LocationBean locationBean;


  /**
   * addCallback keeps this list free of null and duplicate entries; it exists from construction,
   * so add and remove work immediately.
   */
  private ArrayList<LocationCallback> callbacks;

  /**
   * @return 是否开启GPS.
   */
  public static final boolean isGpsEnabled(Context context) {
    // Checks only the GPS provider; network-based location being on does not make this return
    // true.
    LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    boolean isOpenGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    return isOpenGPS;
  }

  public static final boolean isLocationEnabled(Context context) {
    String locationProviders = Settings.System.getString(context.getContentResolver(), Settings.System.LOCATION_PROVIDERS_ALLOWED);

    // The settings value lists the allowed providers as text; null, empty or a single space is
    // treated as location being off.
    return (locationProviders != null && !locationProviders.equals("") && !locationProviders.equals(" "));
  }

  public static final void openLocationSettings(Context context) {
    // The result of the settings screen is not observed, so callers have to recheck isGpsEnabled
    // or isLocationEnabled when they resume.
    Intent viewIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    context.startActivity(viewIntent);
  }

  public static final void  sendGpsStateBroadcast(Context context) {
    // Sends the GPS_ENABLED_CHANGE action with disabled set to true; any exception from sending is
    // caught here and never reaches the caller.
    try {
      Intent intent = new Intent("android.location.GPS_ENABLED_CHANGE");
      intent.putExtra("disabled", true);
      context.sendBroadcast(intent);
    } catch (Exception e) {

    }
  }

  public void removeCallback(LocationCallback callback) {
    if (callback != null && callbacks.contains(callback)) {
      callbacks.remove(callback);
    }
  }

  public void addCallback(LocationCallback callback) {
    if (callback != null && !callbacks.contains(callback)) {
      callbacks.add(callback);
    }
  }

  /**
   * The listener is registered before options are set and before any start, so the first report
   * after requestLocation reaches handleLocation.
   */
  public GpsSettingsHelper(FHParkApp app) {
    this.app = app;
    this.locationClient = new LocationClient(app);
    this.locationBean = new LocationBean();
    locationClient.registerLocationListener(locationListener);
    callbacks = new ArrayList<>();
    configureOptions();


  }

  private void configureOptions() {
    LocationClientOption option = new LocationClientOption();
    option.setOpenGps(true);
    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

    option.setCoorType("bd09ll");
    // Asks for a fix every 3000 ms while started; handleLocation stops the client after the first
    // good fix, so repeats continue only while fixes keep failing.
    option.setScanSpan(3000);
    option.setIsNeedAddress(true);//获取当前位置详细地址
    option.setNeedDeviceDirect(false);//设置是否需要设备方向结果
    option.setIgnoreKillProcess(false);//百度定位sdk，设置是否当kill进程时，终止定位服务
    locationClient.setLocOption(option);
  }

  /**
   * 实现定位回调
   */
  public class LocationListenerImpl extends BDAbstractLocationListener {

    @Override
    public void onConnectHotSpotMessage(String s, int i) {
      super.onConnectHotSpotMessage(s, i);
    }

    @Override
    public void onLocDiagnosticMessage(int i, int i1, String s) {
      super.onLocDiagnosticMessage(i, i1, s);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
      handleLocation(location);
    }

  }

  /**
   * Called for every report from LocationListenerImpl; success and failure each notify all
   * callbacks, walking the list from its end.
   */
  private void handleLocation(BDLocation location) {
    // A latitude of 0 or a missing address counts as no fix. Callbacks get onLocationFailed and the
    // client keeps running.
    if (location == null || location.getLatitude() == 0 || location.getAddrStr() == null) {
      for (int j = callbacks.size() - 1; j >= 0; j--) {
        callbacks.get(j).onLocationFailed();
      }
      return;
    }
    // City is stored as province and city joined by a space, e.g. province P and city C give "P
    // C".
    locationBean.setCity(location.getProvince() + " " + location.getCity());
    locationBean.setAddress(location.getAddrStr());
    locationBean.setLatitude(location.getLatitude());
    locationBean.setLongitude(location.getLongitude());
    // The client is stopped before callbacks run, so a callback that calls requestLocation(false)
    // restarts it rather than having it stopped afterwards.
    locationClient.stop();
    // Walking backwards lets a callback remove itself during notification without the loop
    // skipping the next entry or running past the end.
    for (int i = callbacks.size() - 1; i >= 0; i--) {
      callbacks.get(i).onLocationReceived(locationBean);
    }
    onLocationUpdated(locationBean);
  }

  private void onLocationUpdated(LocationBean location) {

  }

  public void requestLocation(boolean cache) {
    // A stored latitude of 0 means no fix yet, because handleLocation never stores a 0 latitude;
    // in that case, or when cache is false, the result arrives later through handleLocation.
    if (!cache || locationBean.getLatitude() == 0) {
      locationClient.requestLocation();
      locationClient.start();
    } else {
      // Cached path: callbacks get the stored bean synchronously and the client is neither
      // requested nor started.
      for (int i = callbacks.size() - 1; i >= 0; i--) {
        callbacks.get(i).onLocationReceived(locationBean);
      }
      return;
    }
  }

  /**
   * For each SDK report exactly one of these runs for every registered callback;
   * onLocationReceived also runs directly from requestLocation when the cached fix is used.
   */
  public interface LocationCallback {
    void onLocationReceived(LocationBean location);

    void onLocationFailed();
  }

}
