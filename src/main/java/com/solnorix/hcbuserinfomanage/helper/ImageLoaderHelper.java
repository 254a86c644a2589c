/*
 * Wraps a shared image loader so callers can show an image by URL with common defaults. Every
 * displayImage overload funnels into the four-argument form. That form skips null URLs, and when
 * no options are given it uses the thumbnail placeholder with memory caching on and disk caching
 * off. getOption builds options that show one placeholder while loading, for an empty URI and on
 * failure.
 */
package com.solnorix.hcbuserinfomanage.helper;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solnorix.hcbuserinfomanage.R;
import com.solnorix.imageloader.WuliuImageLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ImageLoaderHelper {

    /**
     * This placeholder is what displayImage falls back to when the caller passes no options.
     */
    public static final int DEFAULT_PIC_BG = R.drawable.thumbnails; //默认背景图
    public static final int DEFAULT_HEAD_PIC = R.drawable.default_head_pic;//默认头像

    private ImageLoaderHelper() {
        throw new AssertionError("Don't instance! ");
    }

    /**
     * 获取UIL的DisplayImageOptions
     *
     * @param defaultRes 默认图片资源Id
     * @return DisplayImageOptions
     */
    public static DisplayImageOptions getOption(int defaultRes, boolean cacheOnDisc, boolean cacheInMemory) {
        // A corner radius of 0 keeps bitmaps square even though they go through the rounded
        // displayer.
        return new DisplayImageOptions.Builder()
                .showStubImage(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisc(cacheOnDisc)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }

    /**
     * Same as the three-argument form, except that memory caching is always on.
     */
    public static DisplayImageOptions getOption(int defaultRes, boolean cacheOnDisc) {
        return new DisplayImageOptions.Builder()
                .showStubImage(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisc(cacheOnDisc)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }

    public static void displayImage(String imageUrl, ImageLoadingListener listener) {
        displayImage(imageUrl, null, null, listener);
    }

    public static void displayImage(String imageUrl, ImageView imageView) {
        displayImage(imageUrl, imageView, null, null);
    }

    public static void displayImage(String imageUrl, ImageView imageView, DisplayImageOptions options) {
        displayImage(imageUrl, imageView, options, null);
    }

    public static void displayImage(String imageUrl, ImageView imageView, ImageLoadingListener listener) {
        displayImage(imageUrl, imageView, null, listener);
    }

    public static void displayImage(String imageUrl, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        // A null URL returns at once: no placeholder is set and the listener is never called.
        if (imageUrl != null) {
            if (options == null) {
                // Default: thumbnail placeholder, memory cache on, disk cache off.
                options = getOption(DEFAULT_PIC_BG, false);
            }
            WuliuImageLoader.getInstance().displayImage(imageUrl, imageView, options, listener);
        }
    }

    /**
     * A source-only marker annotation with no members, so nothing is checked at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PicDefaultBackground {
    }
}
