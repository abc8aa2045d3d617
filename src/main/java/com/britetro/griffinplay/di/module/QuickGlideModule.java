/*
 * Configures Glide for the whole app. applyOptions gives the memory cache and the internal disk
 * cache the same 20 MB budget. It also installs default request options that every image load
 * inherits unless that request overrides them.
 */
package com.britetro.griffinplay.di.module;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.britetro.griffinplay.R;

@GlideModule
public class QuickGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        // Both caches share this one limit: 1024 * 1024 * 20 = 20,971,520 bytes, computed in int
        // and then widened to long.
        long cacheSizeBytes = 1024 * 1024 * 20; // 20 MB

        builder.setMemoryCache(new LruResourceCache(cacheSizeBytes));

        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, cacheSizeBytes));


        builder.setDefaultRequestOptions(buildRequestOptions(context));
    }

    private static RequestOptions buildRequestOptions(final Context context) {
        final RequestOptions options = new RequestOptions();
        // Glide reads default options once at initialisation, so the day number is fixed for the
        // life of the process and a long-running process keeps the same signature.
        final long millis = System.currentTimeMillis();
        // Milliseconds per day, 86,400,000; for example, millis 1,700,000,000,000 gives day 19675
        // after integer division.
        final long day = 24 * 60 * 60 * 1000;
        // The signature changes once a day, so cached images are refreshed daily
        final long daysSinceEpoch = millis / day;
        // The same no_image drawable shows while loading and on failure; RESOURCE caches only the
        // decoded, center-cropped result on disk, encoded losslessly as PNG.
        return options.signature(new ObjectKey(daysSinceEpoch))
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .centerCrop()
                .encodeFormat(Bitmap.CompressFormat.PNG)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false);
    }
}
