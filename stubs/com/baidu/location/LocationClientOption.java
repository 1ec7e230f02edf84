// Stands in for Baidu's location request options (location SDK): kept as given; the stand-in device has one fix for every mode.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    LocationMode locationMode;
    String coorType;
    int scanSpan;
    boolean openGps, isNeedAddress, needDeviceDirect, ignoreKillProcess;

    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setIsNeedAddress(boolean isNeedAddress) { this.isNeedAddress = isNeedAddress; }
    public void setNeedDeviceDirect(boolean needDeviceDirect) { this.needDeviceDirect = needDeviceDirect; }
    public void setIgnoreKillProcess(boolean ignoreKillProcess) { this.ignoreKillProcess = ignoreKillProcess; }
}
