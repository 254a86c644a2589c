package com.solnorix.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solnorix.utils.ContextHolder;

/**
 * Image loading over Universal Image Loader. The loader is set up with its default configuration
 * on first use.
 */
public final class WuliuImageLoader {

    private WuliuImageLoader() {
    }

    public static WuliuImageLoader getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final WuliuImageLoader instance = new WuliuImageLoader();
    }

    /**
     * With a null imageView the image is only loaded and handed to the listener.
     */
    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
                             ImageLoadingListener listener) {
        ImageLoader loader = getLoader(imageView != null ? imageView.getContext() : null);
        if (imageView != null) {
            loader.displayImage(uri, imageView, options, listener);
        } else {
            loader.loadImage(uri, options, listener);
        }
    }

    private static synchronized ImageLoader getLoader(Context fallback) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            Context context = ContextHolder.getContext() != null ? ContextHolder.getContext() : fallback;
            loader.init(ImageLoaderConfiguration.createDefault(context));
        }
        return loader;
    }
}
