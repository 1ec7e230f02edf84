/*
 * Shows a grid of square photo cells, each a quarter of the screen width wide, with an optional
 * trailing "add" cell. getItemCount decides whether that extra cell exists from the mode and the
 * cap. bindPhoto treats the position equal to photos.size() as the add cell. It decodes local
 * files into thumbnails and hands http(s) URLs to the shared image loader. Taps on a cell or on
 * its delete icon are forwarded by position to the listeners, which may be left null.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.utils.ButterKnifeBinder;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.ScreenUtil;
import com.zenvetia.fhcloudpark.utils.image.ImageLoader;
import com.zenvetia.fhcloudpark.utils.image.ImageLoaderHolder;

import java.util.ArrayList;

public class PhotosAdapter extends RecyclerView.Adapter {

    /** 照片点击的事件监听器 */
    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    /** 删除图片事件监听器 */
    public interface OnItemDeleteListener {

        void onItemDelete(int position);
    }

    /** 一行最大照片数 */
    public static final int ITEM_PER_ROW = 4;

    public static final int TAG_VIEW = 0;

    /** 显示模式 */
    private int mode;

    /** 最大图片数量 */
    private int maxCount;

    /** 上下文环境 */
    private Context context;

    /** 要显示的照片列表 */
    private ArrayList<String> photos;

    /** 照片点击的事件监听 */
    private OnItemClickListener clickListener;

    /** 删除照片的事件监听 */
    private OnItemDeleteListener deleteListener;

    /**
     * 构造函数，初始化参数
     *
     * @param context 上下文环境
     * @param photos 显示的照片列表
     * @param mode 显示模式
     * @param maxCount 最大照片数量
     */
    public PhotosAdapter(Context context, ArrayList<String> photos, int mode, int maxCount) {
        this.context = context;
        // The list is stored by reference, so the caller's later additions or removals appear here
        // once the adapter is notified.
        this.photos = photos;
        // Mode 0 shows delete icons on photos. Modes 0 and 1 also add the trailing add cell (see
        // getItemCount).
        this.mode = mode;
        // A value of zero makes getItemCount fall back to a cap of five photos.
        this.maxCount = maxCount;
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches item views itself.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(context).inflate(R.layout.adapter_photo, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    public void bindPhoto(ViewHolder holder, int position) {
        // Integer division: a 1080 px wide screen gives 270 px square cells, and any remainder
        // pixels are dropped.
        int size = ScreenUtil.getScreenWidth(context) / ITEM_PER_ROW;
        holder.itemView.getLayoutParams().width = size;
        holder.itemView.getLayoutParams().height = size;
        // This position only exists when getItemCount added the extra cell. The add cell never
        // shows a delete icon.
        if (position == photos.size()) {
            holder.imageView.setImageResource(R.drawable.addpic_s);
            holder.imgDelete.setVisibility(View.GONE);
        }
        else {
            String imagePath = photos.get(position);
            if (!imagePath.startsWith("http://") && !imagePath.startsWith("https://")) {
                Bitmap bitmap;
                try {
                    // decodeFile returns null for a file it cannot decode, and the null check
                    // below then skips display.
                    bitmap = BitmapFactory.decodeFile(imagePath);
                }
                catch (OutOfMemoryError error) {
                    try {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // After an out-of-memory error, the decode is retried at half the width
                        // and half the height, which is a quarter of the pixels. A second failure
                        // is logged and leaves bitmap null.
                        opts.inSampleSize = 2;
                        Bitmap bm = BitmapFactory.decodeFile(imagePath, opts);
                        bitmap = bm;
                    }
                    catch (Exception | OutOfMemoryError e) {
                        LogUtils.logError("PhotoAdapter", e.toString());
                        bitmap = null;
                    }
                }
                if (bitmap != null) {
                    // Crops and scales to the cell size, then recycles the full-size bitmap,
                    // because only the thumbnail is kept on screen.
                    Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, size, size);
                    bitmap.recycle();
                    System.gc();
                    holder.imageView.setImageBitmap(thumbnail);
                }
            }
            else {
                // The cast requires the ImageView's parent to be a FrameLayout. The view is sized
                // to the cell before the loader fills it, and the same drawable is passed for both
                // loader options.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)holder.imageView.getLayoutParams();
                params.width = size;
                params.height = size;
                holder.imageView.setLayoutParams(params);
                ImageLoaderHolder.getInstance().load(holder.imageView, imagePath, new ImageLoader.ImageOptions(R.drawable.feedback_pic_icon, R.drawable.feedback_pic_icon));
            }
            // Only mode 0 lets the user remove photos. Every other mode shows them read-only.
            if (mode == 0) {
                holder.imgDelete.setVisibility(View.VISIBLE);
            } else {
                holder.imgDelete.setVisibility(View.GONE);
            }
        }

        // The position is captured at bind time, so it is only correct while cells are rebound
        // after the list changes. A tap on the add cell reports photos.size().
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read on each click, so a listener set after binding still
                // receives events.
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });

        // The add cell gets this handler too, but its icon is hidden, so it cannot be tapped.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onItemDelete(position);
                }
            }
        });
    }

    /**
     * 设置删除图片的事件监听
     *
     * @param deleteListener  事件监听器
     */
    public void setOnItemDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * 设置照片点击的事件监听
     *
     * @param clickListener 事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Example: mode 0, maxCount 9 and 3 photos give 4 cells (3 photos plus the add cell),
        // while 9 photos give just 9. With maxCount 0 the cap is 5. Modes other than 0 and 1 show
        // photos only.
        int count = photos.size();
        if ((mode == 0) || (mode == 1)) {
            if (this.maxCount != 0) {
                if (count < this.maxCount) {
                    count++;
                }
            }
            //默认最多5张图片
            else {
                if (count < 5) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PhotosAdapter.ViewHolder.
        bindPhoto((ViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * The fields are not private so that the binding class in this package can assign and clear
     * them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;

        @BindView(R.id.img_delete)
        ImageView imgDelete;

        @BindView(R.id.container)
        FrameLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnifeBinder.bindViewWithTarget(this, itemView);
        }
    }
}
