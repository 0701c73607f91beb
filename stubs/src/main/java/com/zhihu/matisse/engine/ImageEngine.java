// Stand-in for Matisse's ImageEngine: how the picker loads its thumbnails (the app's Glide4Engine implements it).
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
