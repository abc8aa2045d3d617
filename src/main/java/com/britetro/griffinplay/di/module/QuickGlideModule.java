package com.britetro.griffinplay.di.module;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.britetro.griffinplay.R;

import s1.j_2;

import u1.f_2;
import u1.g_2;

public class QuickGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        long diskCacheSizeBytes = 1024 * 1024 * 20; // 20 MB

        builder.e(new g_2(diskCacheSizeBytes));

        builder.setDiskCache(new f_2(context, diskCacheSizeBytes));


        builder.setDefaultRequestOptions(buildRequestOptions(context));
    }

    private static RequestOptions buildRequestOptions(final Context context) {
        final RequestOptions options = new RequestOptions();
        final long millis = System.currentTimeMillis();
        final long day = 24 * 60 * 60 * 1000;
        // The signature changes once a day, so cached images are refreshed daily
        final long daysSinceEpoch = millis / day;
        return options.signature(new ObjectKey(daysSinceEpoch))
                .T(R.drawable.no_image)
                .h(R.drawable.no_image)
                .i()
                .encodeFormat(Bitmap.CompressFormat.PNG)
                .e(j_2.d)
                .c0(false);
    }
}
