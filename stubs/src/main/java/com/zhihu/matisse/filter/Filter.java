// Stand-in for Matisse's Filter base class (the app's GifSizeFilter extends it; the picker asks each filter before it takes a file).
package com.zhihu.matisse.filter;

public abstract class Filter {

    public static final int K = 1024;

    /** Why the picker may not take the file at path, or null when it may. */
    public abstract String filter(String path, String mimeType);
}
