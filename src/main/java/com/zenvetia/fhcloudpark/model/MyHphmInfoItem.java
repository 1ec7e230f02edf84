package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

/**
 * Element of MyHphmListResponse.list: a plate (type and number) the user has parked with.
 */
public class MyHphmInfoItem implements Serializable {
    private String hphm;
    private String hpzl;

    public String getHphm() {
        return hphm;
    }

    public String getHpzl() {
        return hpzl;
    }
}
