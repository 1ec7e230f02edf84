/*
 * Holds one ImageLoader, created when the class loads, so all callers share its cache, thread pool
 * and view-to-url map.
 */
package com.zenvetia.fhcloudpark.utils.image;

/**
 * 全局唯一的 ImageLoader
 */
public class ImageLoaderHolder {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }
}
