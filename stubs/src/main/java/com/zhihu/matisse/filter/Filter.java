// Stand-in for Matisse's Filter base class (the app's GifSizeFilter extends it).
package com.zhihu.matisse.filter;

public abstract class Filter {

    public static final int K = 1024;
}
