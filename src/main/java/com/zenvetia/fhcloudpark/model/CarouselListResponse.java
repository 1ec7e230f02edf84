/*
 * Carries two separate lists of CarouselInfo (carousel_list and list), a string list notice, a
 * move_content string, a totalcount and two int flags. No method ties totalcount to the size of
 * either list, so the values can disagree, and loops should be sized from the list itself.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;
import java.util.List;

public class CarouselListResponse implements Serializable {

    private int totalcount;
    private List<CarouselInfo> carousel_list;
    /**
     * is_move and is_close are ints rather than booleans; their meaningful values come from
     * whoever fills the object, and both read 0 when never set.
     */
    private int is_move;
    private String move_content;
    private List<String> notice;
    private int is_close;
    private List<CarouselInfo> list;

    public List<CarouselInfo> getCarousel_list() {
        return carousel_list;
    }

    public int getIs_close() {
        return is_close;
    }

    public int getIs_move() {
        return is_move;
    }

    public List<CarouselInfo> getList() {
        return list;
    }

    public String getMove_content() {
        return move_content;
    }

    public List<String> getNotice() {
        return notice;
    }

    public int getTotalcount() {
        return totalcount;
    }


    public void setCarousel_list(List<CarouselInfo> carousel_list) {
        this.carousel_list = carousel_list;
    }

    public void setIs_close(int is_close) {
        this.is_close = is_close;
    }

    public void setIs_move(int is_move) {
        this.is_move = is_move;
    }

    public void setList(List<CarouselInfo> list) {
        this.list = list;
    }

    public void setMove_content(String move_content) {
        this.move_content = move_content;
    }

    public void setNotice(List<String> notice) {
        this.notice = notice;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }
}
