// Stand-in for com.b.a.b.g, the shrunk name of Universal-Image-Loader's ImageLoader in the older app; hands on
// to the served ImageLoader.getInstance(). a() = getInstance, a(h) = init, a(uri, view[, options[, listener]])
// = displayImage, a(uri, listener) = loadImage, b() = getDiskCache (whose a(uri) = get).
package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class g {

    private static g instance;

    private final ImageLoader loader = ImageLoader.getInstance();

    public static synchronized g a() {
        if (instance == null) {
            instance = new g();
        }
        return instance;
    }

    public void a(h configuration) {
        loader.init(configuration.configuration);
    }

    public void a(String uri, ImageView view) {
        loader.displayImage(uri, view);
    }

    public void a(String uri, ImageView view, c_2 options) {
        loader.displayImage(uri, view, options.options);
    }

    public void a(String uri, ImageView view, c_2 options, com.b.a.b.a.c listener) {
        loader.displayImage(uri, view, options.options, listener);
    }

    public void a(String uri, com.b.a.b.a.c listener) {
        loader.loadImage(uri, listener);
    }

    public DiskCache b() {
        return new DiskCache();
    }

    /** The disk cache as b() hands it out; a(uri) = get, the cached file of that uri. */
    public class DiskCache {
        public File a(String uri) {
            return loader.getDiskCache().get(uri);
        }
    }
}
