/*
 * Merges lists of parking spots and of charging records, and checks vehicle lists for arrears
 * warnings. The merges use TreeSet, so the model classes must be Comparable; their compareTo
 * decides both the output order and which items count as duplicates.
 */
package com.zenvetia.fhcloudpark.utils;

import com.zenvetia.fhcloudpark.model.ChargingInfo;
import com.zenvetia.fhcloudpark.model.ParkPotInfo;
import com.zenvetia.fhcloudpark.model.VehicleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ListUtils {

    /**
     * 合并停车位列表
     */
    public static List<ParkPotInfo> mergeParkPots(List<ParkPotInfo> a,
                                                  List<ParkPotInfo> b) {
        List<ParkPotInfo> rst = new ArrayList<>();

        // Every element of a is kept. An element of b is added only if its name contains no name
        // from a as a substring, so "A12" is skipped when a holds "A1".
        Set<ParkPotInfo> total = new TreeSet<>(a);


        for (ParkPotInfo bItem : b) {
            boolean found = false;
            for (ParkPotInfo aItem : a) {
                if (bItem.getParkpotname().contains(aItem.getParkpotname())) {
                    found = true;
                }
            }
            if (!found) {
                total.add(bItem);
            }
        }


        rst = new ArrayList<ParkPotInfo>(total);
        return rst;
    }

    /**
     * 合并在充电中的车辆列表
     */
    public static List<ChargingInfo> mergeChargingInfos(List<ChargingInfo> a,
                                                        List<ChargingInfo> b) {
        List<ChargingInfo> rst = new ArrayList<>();
        // An element of b whose compareTo ties with one already present is not added, so the copy
        // from a wins.
        Set<ChargingInfo> total = new TreeSet<>(a);

        for (ChargingInfo bItem : b) {
            total.add(bItem);
        }

        rst = new ArrayList<ChargingInfo>(total);
        return rst;
    }



    /**
     * 筛选出后台返回的有欠费   欠费车
     *
     * @param wxBinded 已绑定车辆
     * @param returns  后台返回的车辆列表
     */
    public static boolean hasRepayWarning(List<VehicleInfo> wxBinded,
                                                     List<VehicleInfo> returns) {
        // Chooses which vehicles to check. With nothing bound it checks all of returns; with
        // returns empty it checks all bound vehicles; otherwise it checks only returned vehicles
        // whose getHphm and getHpzl pair matches no bound vehicle. It returns true if any chosen
        // vehicle has getRepaycount_warn_hphm above 0.
        List<VehicleInfo> common = new ArrayList<>();
        List<VehicleInfo> chooses = new ArrayList<>();

        if (wxBinded == null || wxBinded.size() == 0) {
            if (returns != null && returns.size() > 0) {
                for (VehicleInfo cloud : returns) {
                    chooses.add(cloud);
                }
            } else {
                return false;
            }
        } else if (returns == null || returns.size() <= 0) {
            chooses.addAll(wxBinded);
        } else {
            for (VehicleInfo cloud : returns) {
                for (VehicleInfo local : wxBinded) {
                    if (cloud.getHphm().equals(local.getHphm()) && cloud.getHpzl().equals(local.getHpzl())) {
                        common.add(cloud);
                    }
                }
            }
            // removeAll edits the caller's returns list in place and matches by equals.
            returns.removeAll(common);
            chooses.addAll(returns);
        }

        for (VehicleInfo item : chooses) {
            if (item.getRepaycount_warn_hphm() > 0) {
                return true;
            }
        }

        return false;
    }
}
