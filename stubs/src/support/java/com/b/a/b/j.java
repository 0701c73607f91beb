// Stand-in for com.b.a.b.j, the shrunk name of Universal-Image-Loader's ImageLoaderConfiguration.Builder in the
// older app; hands on to the served builder. a(c_2) = defaultDisplayImageOptions, a() = build.
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class j {

    private final ImageLoaderConfiguration.Builder builder;

    public j(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    public j a(c_2 options) {
        builder.defaultDisplayImageOptions(options.options);
        return this;
    }

    public h a() {
        return new h(builder.build());
    }
}
