/*
 * Describes one VIP purchase option with plain accessors; vipmoney and vipmonth are independent
 * ints, so no per-month price is derived here, and a 0 in either field cannot be told apart from
 * an unset one.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class VipMonthItem implements Serializable {
    /**
     * VIP费用
     */
    private int vipmoney;

    /**
     * VIP月数
     */
    private int vipmonth;

    /**
     * VIP时间类型
     */
    private int viptimetype;

    /**
     * VIP类型备注
     */
    private String viptypememo;

    public int getVipmoney() {
        return vipmoney;
    }

    public int getVipmonth() {
        return vipmonth;
    }

    public int getViptimetype() {
        return viptimetype;
    }

    /**
     * The memo is free text returned as stored, or null if never set.
     */
    public String getViptypememo() {
        return viptypememo;
    }

    public void setVipmoney(int vipmoney) {
        this.vipmoney = vipmoney;
    }

    public void setVipmonth(int vipmonth) {
        this.vipmonth = vipmonth;
    }

    public void setViptimetype(int viptimetype) {
        this.viptimetype = viptimetype;
    }

    public void setViptypememo(String viptypememo) {
        this.viptypememo = viptypememo;
    }
}
