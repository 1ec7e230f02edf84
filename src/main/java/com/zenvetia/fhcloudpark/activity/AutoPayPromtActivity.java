/*
 * Shows a title bar, a looping banner of three built-in images, and a finish button that opens
 * MainActivity. initData runs onSuccess, which only sets up the toolbar, and then setupViews,
 * which builds the banner. Each drawable id travels through BannerView as a string, and the
 * banner's image loader parses it back before loading. The user can leave through the home arrow,
 * a "跳过" menu item or the finish button, and swipe-back is turned off.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.utils.image.ImageLoader;
import com.zenvetia.fhcloudpark.utils.image.ImageLoaderHolder;
import com.zenvetia.fhcloudpark.widget.BannerView;

import java.util.ArrayList;
import java.util.List;

public class AutoPayPromtActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.tv_use_help)
    TextView tvUseHelp;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.ll_wxpay)
    LinearLayout llWxpay;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.banner_auto_apy)
    BannerView bannerView;
    /**
     * Drawable resource ids shown by the banner, in display order.
     */
    private List<Integer> bannerImages = new ArrayList<>();


    /**
     * Installs the toolbar as the action bar with an up arrow and an empty built-in title. The
     * heading is shown in tbtitle instead.
     */
    private void onSuccess() {

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");

        tbtitle.setText("自动支付");
    }

    private void setupViews() {
        setupBanner();
    }

    @OnClick(R.id.tv_use_help)
    public void onUserHelp() {
    }

    private void setupBanner() {
        // Cleared first so that calling setupBanner again does not repeat the images.
        bannerImages.clear();
        bannerImages.add(R.drawable.autopay_dredged);
        bannerImages.add(R.drawable.autopay_free_worry);
        bannerImages.add(R.drawable.autopay_simpify_matter);

        List<BannerView.BannerItem> banerImages = new ArrayList<>();

        for (Integer item : bannerImages) {
            // BannerItem carries strings, so each int id is turned into its decimal text; for
            // example, id 42 becomes "42".
            banerImages.add(new BannerView.BannerItem("", item + ""));
        }

        bannerView.setTitleEnabled(false);
        bannerView.setBannerItems(banerImages);
        bannerView.setIsLoopEnable(true);
        bannerView.start();

        bannerView.setOnItemClickListener(new BannerView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

        bannerView.setImageLoadder(new BannerView.BannerImageLoader() {
            @Override
            public void displayImage(final ImageView img, String data) {
                // Reverses the conversion above with Integer.parseInt. Data that is not a decimal
                // int would throw NumberFormatException.
                ImageLoaderHolder.getInstance().load(img, Integer.parseInt(data), new ImageLoader.ImageOptions(R.drawable.home_banner_default, R.drawable.home_banner_default));
            }
        });

    }

    @OnClick(R.id.ll_alipay)
    public void onBindAlipay() {

    }

    @OnClick(R.id.ll_wxpay)
    public void onBindWxpay() {

    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        onSuccess();
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds "跳过" with item id 0 and order 100, shown in the bar if there is room.
        menu.add(0, 0, 100, "跳过").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // Item id 0 is the menu entry added in onCreateOptionsMenu, and it finishes the screen
            // just like the home arrow.
            case 0:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_pay_promt;
    }

    @OnClick(R.id.btn_finish)
    public void btnFinish() {
        // Opens MainActivity and then finishes this screen, so it does not stay behind
        // MainActivity.
        startActivityTo(MainActivity.class, new Intent());
        finish();
    }
}
