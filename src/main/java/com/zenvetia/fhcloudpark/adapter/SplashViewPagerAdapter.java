/*
 * Pager adapter over a fixed list of prebuilt page views. Each page view is itself the page key:
 * it is added to the ViewPager when instantiated and removed when destroyed. saveState returns no
 * state and restoreState ignores what it is given, so the adapter keeps nothing across a restore.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class SplashViewPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public SplashViewPagerAdapter(List<View> pages){
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == obj;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ViewPager viewPager = (ViewPager) container;
        View imageView = pages.get(position);
        // A view can have only one parent, so a page must be removed in destroyItem before it can
        // be added here again.
        viewPager.addView(imageView,0);
        return pages.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager viewPager = (ViewPager) container;
        View imageView = pages.get(position);
        viewPager.removeView(imageView);
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }
}
