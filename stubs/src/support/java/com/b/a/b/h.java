// Stand-in for com.b.a.b.h, the shrunk name of Universal-Image-Loader's ImageLoaderConfiguration in the older
// app; holds the served library's configuration that com.b.a.b.j builds.
package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {

    final ImageLoaderConfiguration configuration;

    h(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }
}
