package com.zenvetia.fhcloudpark.map;

/**
 * 单独打开的停车地图（首页、搜索页进入）：与首页标签里的附近停车地图是同一个界面，
 * 同样读取 keyword、district、fromtype、selectParkPotInfo、hideBack，视图由 ParkingMapActivity_ViewBinding 绑定。
 */
public class ParkingMapActivity extends ParkingMapNearActivity {
}
