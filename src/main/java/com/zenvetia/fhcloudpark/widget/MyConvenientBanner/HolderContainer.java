package com.zenvetia.fhcloudpark.widget.MyConvenientBanner;

import android.content.Context;
import android.view.View;

/**
 * The two parts a ConvenientBanner page is made from: a creator giving one holder per page, and
 * the holder making and filling the page's view.
 */
public class HolderContainer {

    public interface HolderCreator<Holder extends BannerItemHolder> {
        Holder createHolder();
    }

    public interface BannerItemHolder<T> {
        View createView(Context context);

        void updateView(Context context, int position, T data);
    }
}
