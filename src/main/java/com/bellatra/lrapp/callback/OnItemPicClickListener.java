/*
 * Callback for a tapped picture, given the whole image list and the tapped index.
 */
package com.bellatra.lrapp.callback;

import java.util.ArrayList;

import cc.shinichi.library.bean.ImageInfo;

public interface OnItemPicClickListener {
    void onPicClick(ArrayList<ImageInfo> imageInfos, int position);
}
