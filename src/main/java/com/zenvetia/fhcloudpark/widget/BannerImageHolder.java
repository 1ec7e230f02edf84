/*
 * Supplies the view for one carousel banner page. createView builds a single stretched ImageView
 * that the holder keeps, and updateView fills that same view for a CarouselInfo, so createView has
 * to run first. Image strings without an http or https prefix show a bundled drawable. Web images
 * are loaded with a placeholder and get a click handler that routes by markers in the item's link.
 * Activity links open a detail screen with a parsed numeric id; fee, referral and other links open
 * a web view with a title and URL, and referral links carry the mobile number kept in preferences.
 */
package com.zenvetia.fhcloudpark.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.activity.ActivityDetailActivity;
import com.zenvetia.fhcloudpark.activity.WebViewActivity;
import com.zenvetia.fhcloudpark.model.CarouselInfo;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;
import com.zenvetia.fhcloudpark.utils.image.ImageLoaderHolder;
import com.zenvetia.fhcloudpark.utils.image.ImageLoader;
import com.zenvetia.fhcloudpark.widget.MyConvenientBanner.HolderContainer.BannerItemHolder;

public class BannerImageHolder implements BannerItemHolder<CarouselInfo> {
    /**
     * Set by createView and reused by every updateView call on this holder instance.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView=new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void updateView(final Context context, int position, final CarouselInfo carouselInfo) {
        // A value lacking both scheme prefixes is never fetched; the bundled banner drawable is
        // shown instead, and this branch attaches no click handler.
        if (!carouselInfo.getImg().startsWith("http://") && !carouselInfo.getImg().startsWith("https://")) {
            ImageLoaderHolder.getInstance().
                    load(imageView, R.drawable.banner,
                            new ImageLoader.ImageOptions(R.drawable.home_banner_default, R.drawable.home_banner_default)
                                    .setScaleType(ImageView.ScaleType.CENTER_CROP));
        } else {

            // The default home banner serves as both the placeholder and the error image.
            ImageLoaderHolder.getInstance().
                    load(imageView,
                            carouselInfo.getImg(),
                            new ImageLoader.ImageOptions(R.drawable.home_banner_default, R.drawable.home_banner_default)
                                    .setScaleType(ImageView.ScaleType.CENTER_CROP));

            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A null or empty link makes the tap do nothing. Markers are tested in order,
                    // so a link matching several takes the first matching branch.
                    if (carouselInfo.getUrl() != null && !carouselInfo.getUrl().isEmpty()) {
                        if (carouselInfo.getUrl().contains("defined-activityid")) {
                            // The id is the text after the first '=' that follows the marker, up to
                            // the next '&', e.g. "defined-activityid=42" gives 42.
                            String url = carouselInfo.getUrl();
                            int idStart = url.indexOf('=', url.indexOf("defined-activityid")) + 1;
                            // With a trailing parameter, as in "defined-activityid=42&x=1", the
                            // text stops at the '&'. Integer.valueOf throws NumberFormatException
                            // if the extracted text is not a number.
                            int idEnd = url.indexOf('&', idStart);
                            int activityId = Integer.valueOf(idEnd < 0 ? url.substring(idStart) : url.substring(idStart, idEnd));
                            Intent it = new Intent(context, ActivityDetailActivity.class);
                            // The id travels as an int extra under the key "activityid".
                            it.putExtra("activityid", activityId);
                            context.startActivity(it);
                        } else if (carouselInfo.getUrl().contains("feesRule")) {//收费明细
                            Intent it = new Intent(context, WebViewActivity.class);
                            it.putExtra("title", "收费明细");
                            it.putExtra("url", carouselInfo.getUrl());
                            context.startActivity(it);
                        } else if (carouselInfo.getUrl().contains("defined-referral")) {//推荐有礼
                            // Yields an empty string when no mobile number is stored, so the built
                            // address ends in "phonenum=".
                            String mobile = PrefsHelper.getInstance(context).getString("MOBILE", "");
                            String referralCode = "https://www.city-lots.example/static-html-web/referralCode"
                                    + "?phonenum="
                                    + mobile;
                            Intent it = new Intent(context, WebViewActivity.class);
                            it.putExtra("title", "推荐有礼");
                            it.putExtra("url", referralCode);
                            context.startActivity(it);
                        } else if (carouselInfo.getUrl().contains("referralCode")) {//推荐有礼
                            String mobile = PrefsHelper.getInstance(context).getString("MOBILE", "");
                            // The query is appended directly, so a link ending "/referralCode"
                            // becomes "/referralCode?phonenum=" plus the mobile number. A link
                            // that also holds "defined-referral" never reaches here, because that
                            // marker is checked first.
                            String referralCode = carouselInfo.getUrl() + "?phonenum=" + mobile;
                            Intent it = new Intent(context, WebViewActivity.class);
                            it.putExtra("title", "推荐有礼");
                            it.putExtra("url", referralCode);
                            context.startActivity(it);
                        } else {//其它默认是活动
                            // Any other non-empty link opens unchanged in the web view.
                            Intent it = new Intent(context, WebViewActivity.class);
                            it.putExtra("title", "活动");
                            it.putExtra("url", carouselInfo.getUrl());
                            context.startActivity(it);
                        }
                    }
                }
            });
        }
    }
}
