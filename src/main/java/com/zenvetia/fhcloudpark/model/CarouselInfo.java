/*
 * One carousel entry: an int id plus image and url strings, all stored as given with no checks.
 * CarouselListResponse holds lists of these in two separate fields.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class CarouselInfo implements Serializable{

    private int carouselid;
    private String img;
    private String url;

    public int getCarouselid() {
        return carouselid;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public void setCarouselid(int carouselid) {
        this.carouselid = carouselid;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
