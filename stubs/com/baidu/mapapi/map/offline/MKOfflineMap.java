// Stands in for Baidu's offline map downloads (map SDK): the stand-in map server offers no offline packages, so
// nothing is held, started or reported.
package com.baidu.mapapi.map.offline;

public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    public static final int TYPE_NEW_OFFLINE = 6;
    public static final int TYPE_VER_UPDATE = 4;

    public boolean init(MKOfflineMapListener listener) {
        return true;
    }

    public MKOLUpdateElement getUpdateInfo(int cityId) {
        return null;
    }

    public boolean start(int cityId) {
        return false;
    }

    public boolean pause(int cityId) {
        return false;
    }

    public boolean remove(int cityId) {
        return false;
    }

    public void destroy() {
    }
}
