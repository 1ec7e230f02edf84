/*
 * Shows images in ImageViews from a resource id, a local file path or an http(s) url, and keeps
 * decoded bitmaps in a memory cache keyed by url or path. Resource and file loads finish on the
 * calling thread; url loads are downloaded on a pool of three threads and handed back to the main
 * thread. The requests map remembers the last url asked for each view, and a downloaded bitmap is
 * shown only if it still matches, so a reused view never shows an older image. While paused,
 * finished downloads wait in pending until resume replays them.
 */
package com.zenvetia.fhcloudpark.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.zenvetia.fhcloudpark.utils.LogUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载: 资源id和本地文件直接解码, 网络地址在后台线程下载, 结果缓存在内存中.
 * 一个 ImageView 只显示它最后一次请求的图片.
 */
public class ImageLoader {

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Weak keys let views that nothing else references drop out of the map without being removed
     * by hand.
     */
    private final Map<ImageView, String> requests = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final List<Runnable> pending = new ArrayList<>();
    private boolean paused;
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    public static class ImageOptions {
        public final int loadingResId;
        public final int loadErrorResId;
        public ImageView.ScaleType scaleType;

        public ImageOptions(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }

        public ImageOptions setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }
    }

    public void load(ImageView view, int resId, ImageOptions options) {
        // Clearing the view's entry means a download still running for this view is dropped when
        // it finishes.
        requests.remove(view);
        applyOptions(view, options);
        view.setImageResource(resId);
    }

    public void displayImage(ImageView view, String url, ImageOptions options) {
        load(view, url, options);
    }

    /**
     * url 为 http(s) 地址时后台下载, 否则当作本地文件路径
     */
    public void load(final ImageView view, final String url, final ImageOptions options) {
        applyOptions(view, options);
        // The loading picture stays only until a result arrives; a cache hit replaces it within
        // this same call.
        if (options != null && options.loadingResId != 0) {
            view.setImageResource(options.loadingResId);
        }
        if (TextUtils.isEmpty(url)) {
            requests.remove(view);
            showError(view, options);
            return;
        }
        // A cached bitmap is shown without touching the network or the disk; local paths are
        // cached too, because deliver stores them under their path.
        Bitmap cached = cache.get(url);
        if (cached != null) {
            requests.remove(view);
            view.setImageBitmap(cached);
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            requests.remove(view);
            // decodeFile returns null for a missing or undecodable file, and deliver turns that
            // null into the error picture.
            deliver(view, url, BitmapFactory.decodeFile(url), options);
            return;
        }
        // The url is recorded before the task starts, so the check on the main thread compares
        // against the newest request for this view.
        requests.put(view, url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // The view may only be changed on the main thread, so the result is posted there
                // through a new Handler on the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // If the view has since been given another url, a cached bitmap or a
                        // resource, its entry no longer matches, and the result is dropped without
                        // being cached.
                        if (!url.equals(requests.get(view))) {
                            return;
                        }
                        if (paused) {
                            // The same runnable is queued, so on resume it checks again that the
                            // view still wants this url.
                            pending.add(this);
                            return;
                        }
                        requests.remove(view);
                        deliver(view, url, bitmap, options);
                    }
                });
            }
        });
    }

    /**
     * 暂停期间下载完成的图片等 resume 后再显示
     */
    public void pause(Context context) {
        paused = true;
    }

    public void resume(Context context) {
        paused = false;
        List<Runnable> runs = new ArrayList<>(pending);
        pending.clear();
        for (Runnable run : runs) {
            run.run();
        }
    }

    /**
     * Only non-null bitmaps are cached, so a failed url or path is tried again on the next load.
     */
    private void deliver(ImageView view, String key, Bitmap bitmap, ImageOptions options) {
        if (bitmap == null) {
            showError(view, options);
            return;
        }
        cache.put(key, bitmap);
        view.setImageBitmap(bitmap);
    }

    private void applyOptions(ImageView view, ImageOptions options) {
        if (options != null && options.scaleType != null) {
            view.setScaleType(options.scaleType);
        }
    }

    private void showError(ImageView view, ImageOptions options) {
        if (options != null && options.loadErrorResId != 0) {
            view.setImageResource(options.loadErrorResId);
        }
    }

    private Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting may take up to 10 s and each read up to 20 s before an exception ends the
            // download with null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // Any status other than 200 returns null without reading the body, and the caller then
            // shows the error picture.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any exception is passed to LogUtils with the url and becomes null; the finally block
            // disconnects the connection in every case.
            LogUtils.logError("ImageLoader", url + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
