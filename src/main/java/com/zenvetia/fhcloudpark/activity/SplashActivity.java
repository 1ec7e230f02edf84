/*
 * Shows a swipeable intro carousel loaded from the server and, from its last page, sends the user
 * on to login. initData triggers onSuccess, which posts a signed getCarouselList request for
 * module start and decrypts the reply. When the reply holds items, it collects their image URLs,
 * builds one ImageView page per URL, and attaches the pager and indicator dots. Page changes from
 * swiping (onPageSelected) and from tapping a dot (onClick) both go through updateIndicator, which
 * moves the highlighted dot and shows btnOpen only on the last page. imageUrls, indicatorDots and
 * currentIndex are shared by these paths and are rebuilt together in setupPages.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.adapter.SplashViewPagerAdapter;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.CarouselInfo;
import com.zenvetia.fhcloudpark.model.CarouselListResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.utils.image.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.btnOpen)
    Button btnOpen;

    /**
     * Index of the highlighted dot; updateIndicator compares against it to skip work when the page
     * has not changed.
     */
    private int currentIndex;
    private ImageView[] indicatorDots;
    private SplashViewPagerAdapter pagerAdapter;
    private List<View> pageViews;
    private List<CarouselInfo> carouselList = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();
    /**
     * True while a network-failure notice is on screen, so another failure does not stack a second
     * dialog.
     */
    private boolean alertShown;

    @Override
    public void initData(Bundle savedInstanceState) {
        onSuccess();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @OnClick(R.id.btnOpen)
    public void onBtnOpenClick() {
        // The splash is finished after login starts, so going back from login does not return
        // here.
        startActivityTo(LoginActivity.class, new Intent());
        finish();
    }

    //滑动到指定页面
    private void scrollToPage(int index){
        // Ignores indexes outside the loaded images, including any call made while imageUrls is
        // still empty.
        if(index<0||index>=imageUrls.size()){
            return;
        }
        viewPager.setCurrentItem(index);
    }

    //更新小圆点
    private void updateIndicator(int position) {
        // The bound comes from imageUrls, which setupIndicatorDots also uses to size
        // indicatorDots, so indicatorDots[position] is in range after this check.
        if ((position < 0) || (position > imageUrls.size() - 1)) {
            return;
        }
        // Example with 3 images: moving from 0 to 2 shows btnOpen, highlights dot 2 and resets dot
        // 0; selecting 2 again changes nothing.
        if (currentIndex != position) {
            if (position == imageUrls.size() - 1) {
                btnOpen.setVisibility(View.VISIBLE);
            }else {
                btnOpen.setVisibility(View.INVISIBLE);
            }
            indicatorDots[position].setBackgroundResource(R.drawable.banner_indicator_dot_enable);
            indicatorDots[currentIndex].setBackgroundResource(R.drawable.banner_indicator_dot_normal);
            currentIndex=position;
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer index set in setupIndicatorDots. setCurrentItem normally reports
        // the new page through onPageSelected first, so the following updateIndicator call then
        // finds currentIndex already equal to i and does nothing.
        int i = (int) v.getTag();
        scrollToPage(i);
        updateIndicator(i);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * Builds a signed getCarouselList request with mmodule set to start and enqueues it; the
     * callback runs later on the main thread.
     */
    private void onSuccess() {
        Map<String, String> params = new HashMap<>();
        params.put("mmodule", "start");
        try {
            String jsonRequest = ApiClient.buildSignedRequest(GlobalState.sessionid,
                    "getCarouselList", params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonRequest);
            ApiClient.getInstance(getApplicationContext()).getApi().getCarouselList(body).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        // A result of 1 means the server returned an error; its description is
                        // shown and no pages are built.
                        if (baseResponse.getResult() == 1) {
                            dismissProgress();
                            delegate.showMessage(baseResponse.getDescription());
                        } else {
                            if (baseResponse.getData() != null) {
                                dismissProgress();
                                // The reply is decrypted with a literal key here, not with
                                // GlobalState.key as in the session-based requests.
                                String decrypted = TripleDesCrypto.decryptWithKey(baseResponse
                                                .getData(), "YOUR_DEFAULT_KEY");
                                LogUtils.logDebug("data", decrypted);
                                CarouselListResponse carouselListResponse = JsonUtils.fromJson
                                        (decrypted, CarouselListResponse.class);
                                if (carouselListResponse != null) {
                                    // A zero total count leaves the previous list and pages
                                    // untouched. Otherwise the list is replaced rather than
                                    // appended before the pages are rebuilt.
                                    if (carouselListResponse.getTotalcount() > 0) {
                                        carouselList.clear();
                                        carouselList.addAll(carouselListResponse.getList());
                                        setupPages();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    // The flag keeps a second failure from opening another notice while one is
                    // already showing.
                    if (!isFinishing() && !alertShown) {
                        DialogUtils.createNoticeDialogWithListener(SplashActivity.this, "获取启动页失败", "请检查网络连接",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Clearing the flag when the dialog button is pressed lets
                                        // the next failure show a notice again.
                                        alertShown = false;
                                    }
                                }).show();
                        alertShown = true;
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupPages() {
        imageUrls.clear();
        for (CarouselInfo carousel : carouselList) {
            String picurl = new String(carousel.getImg());
            imageUrls.add(picurl);
        }
        pageViews = new ArrayList<>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pageViews.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(mParams);
            String url = imageUrls.get(i);
            // A null or empty URL still gets a blank page, so pages, URLs and dots keep the same
            // indexes.
            if (url != null && !url.isEmpty()) {
                ImageLoaderHolder.getInstance().displayImage(imageView, url, null);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            pageViews.add(imageView);
        }

        pagerAdapter = new SplashViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // setOnPageChangeListener replaces any earlier listener, so rebuilding the pages does not
        // register this activity twice.
        viewPager.setOnPageChangeListener(this);
        setupIndicatorDots();
    }

    /**
     * Takes the first imageUrls.size() children of ll as dots, so the layout must hold at least
     * that many ImageView children. Each dot gets its index as a tag for onClick. Dot 0 is
     * highlighted and currentIndex reset to 0 to match the pager's first page.
     */
    private void setupIndicatorDots() {
        indicatorDots = new ImageView[imageUrls.size()];
        for (int i = 0; i < imageUrls.size(); i++) {
            indicatorDots[i] = (ImageView) ll.getChildAt(i);
            indicatorDots[i].setBackgroundResource(R.drawable.banner_indicator_dot_normal);
            indicatorDots[i].setOnClickListener(this);
            indicatorDots[i].setTag(i);
        }
        currentIndex=0;
        indicatorDots[currentIndex].setBackgroundResource(R.drawable.banner_indicator_dot_enable);
    }
}
