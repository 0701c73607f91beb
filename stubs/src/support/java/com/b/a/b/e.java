// Stand-in for com.b.a.b.e, the shrunk name of Universal-Image-Loader's DisplayImageOptions.Builder in the older
// app; hands on to the served builder. a(int) = showImageOnLoading, b(int) = showImageForEmptyUri,
// a() = cacheInMemory, b() = cacheOnDisk, a(ImageScaleType), a(Bitmap.Config) = bitmapConfig, c() = build.
package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class e {

    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public e a(int imageRes) {
        builder.showImageOnLoading(imageRes);
        return this;
    }

    public e b(int imageRes) {
        builder.showImageForEmptyUri(imageRes);
        return this;
    }

    public e a() {
        builder.cacheInMemory(true);
        return this;
    }

    public e b() {
        builder.cacheOnDisk(true);
        return this;
    }

    public e a(com.b.a.b.a.d scaleType) {
        builder.imageScaleType(scaleType.type);
        return this;
    }

    public e a(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    public c_2 c() {
        return new c_2(builder.build());
    }
}
