// Stand-in for com.b.a.b.a.c, the shrunk name of Universal-Image-Loader's ImageLoadingListener in the older app;
// it is the served listener (onLoadingStarted, onLoadingFailed, onLoadingComplete, onLoadingCancelled).
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public interface c extends ImageLoadingListener {
}
