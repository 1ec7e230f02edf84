/*
 * Stacks an image view and a crop border view, both filling this layout, and passes image setting
 * and crop retrieval straight to the image view. The border view is added second, so it draws on
 * top of the image. One padding value is handed to both children when the view is built, so they
 * share the same inset.
 */
package com.zenvetia.fhcloudpark.widget.imgcrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 自定义裁图控件
 */
public class CropImageView extends RelativeLayout {
    private ImageScaleView scaleView;
    private CropBorderView borderView;
    /**
     * Read only in the constructor, where it becomes the image view's left padding and the border
     * view's horizontal padding. Changing it later has no effect.
     */
    private int padding = 80;


    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleView = new ImageScaleView(context);
        borderView = new CropBorderView(context);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(scaleView, params);
        this.addView(borderView, params);

        scaleView.setLeftPadding(padding);
        borderView.setHorizontalPadding(padding);
    }

    /**
     * 获取裁剪后的信息
     * @return     裁剪后的图片
     */
    public Bitmap getCropImage() {
        return scaleView.getCropImage();
    }

    public void setImageBitmap(Bitmap bitmap) {
        scaleView.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable) {
        scaleView.setImageDrawable(drawable);
    }

    public void setImageResoure(int id) {
        scaleView.setImageResource(id);
    }
}
