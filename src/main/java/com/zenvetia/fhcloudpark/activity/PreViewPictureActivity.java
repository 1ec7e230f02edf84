/*
 * Full-screen pager that previews a list of images and shows the current position as "n/total".
 * start checks the list and launches the activity with the urls and the starting index as extras.
 * initViews reads them back, installs ImagePagerAdapter and updates the counter on every page
 * change. The adapter builds one PhotoView per page, and a tap on any image closes the screen.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bm.library.PhotoView;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.utils.ScreenUtil;
import com.zenvetia.fhcloudpark.utils.image.ImageLoader;
import com.zenvetia.fhcloudpark.utils.image.ImageLoaderHolder;
import com.zenvetia.fhcloudpark.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览图的查看器
 *
 */

public class PreViewPictureActivity extends BaseActivity {
    @BindView(R.id.preview_currect_index)
    TextView mTvIndex;
    @BindView(R.id.preview_viewpager)
    ViewPagerFixed mViewPager;

    private List<String> imageUrls;

    /**
     * A null or empty list shows a toast and starts nothing. index is zero-based, e.g. 0 selects
     * the first image.
     */
    public static void start(Context context, ArrayList<String> imgs, int index) {
        if (imgs == null || imgs.size() == 0) {
            Toast.makeText(context, "需要显示的图片为空.", Toast.LENGTH_SHORT).show();

        } else {
            Intent intent = new Intent(context, PreViewPictureActivity.class);
            intent.putStringArrayListExtra("urls", imgs);
            intent.putExtra("index", index);
            context.startActivity(intent);
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        // Requires the urls extra written by start, since imageUrls.size() below is called without
        // a null check.
        imageUrls = getIntent().getStringArrayListExtra("urls");
        // A missing index defaults to 1, which is the second image.
        int index = getIntent().getIntExtra("index", 1);
        mViewPager.setAdapter(new ImagePagerAdapter(this, imageUrls));
        mViewPager.setCurrentItem(index);

        // Shown one-based: index 0 of 5 images reads "1/5".
        mTvIndex.setText((index + 1) + "/" + imageUrls.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTvIndex.setText((position + 1) + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_picture;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Static, so it holds no implicit activity reference. context must still be the
     * PreViewPictureActivity, because a tap casts it in order to finish the screen.
     */
    static class ImagePagerAdapter extends PagerAdapter {
        List<String> urls;

        Context context;

        public ImagePagerAdapter(Context context, List<String> urls) {
            this.urls = urls;
            this.context = context;
        }

        @Override
        public int getCount() {
            return urls == null ? 0 : urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity check matches a view to
            // its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createPage(container, position);
            return view;
        }

        public View createPage(ViewGroup container, int position) {
            PhotoView imageView = new PhotoView(container.getContext());
            imageView.a();
            String tag = urls.get(position);
            if (tag.startsWith("http://") || tag.startsWith("https://")) {
                ImageLoaderHolder.getInstance().load(imageView, tag,
                        new ImageLoader.ImageOptions(R.drawable.ic_default_photo, R.drawable.ic_default_photo));
            } else {
                // decodeFile returns null for a path it cannot decode, which leaves the view
                // without an image.
                Bitmap b = BitmapFactory.decodeFile(tag);
                imageView.setImageBitmap(b);
            }

            // Added first so the view has layout params, which are then set to screen width by
            // three quarters of it. For example, a screen 1080 px wide gives 810 px tall;
            // multiplying first keeps the integer division exact here.
            container.addView(imageView, ViewPager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (imageView.getLayoutParams() != null) {
                imageView.getLayoutParams().width = ScreenUtil.getScreenWidth(context);
                imageView.getLayoutParams().height = ScreenUtil.getScreenWidth(context) * 3 / 4;
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((PreViewPictureActivity) context).finish();
                }
            });
            return imageView;
        }



        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added.
            container.removeView((View) object);
        }
    }
}
