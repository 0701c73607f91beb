// Stand-in for com.b.a.b.c_2, the shrunk name of Universal-Image-Loader's DisplayImageOptions in the older app;
// holds the served library's options that com.b.a.b.e builds.
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {

    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }
}
