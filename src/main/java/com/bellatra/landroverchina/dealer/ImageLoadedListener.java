/*
 * Puts a picture the image loader has finished into the ImageView given at construction. The
 * loader's other callbacks do nothing, so a failed or cancelled load leaves the view as it was.
 */
package com.bellatra.landroverchina.dealer;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Puts a loaded activity picture into its page.
 */
class ImageLoadedListener implements ImageLoadingListener {

	/**
	 * This is the target view, which may differ from the view argument the loader passes to its
	 * callbacks.
	 */
	private final ImageView imageView;

	/**
	 * The activity argument is not kept.
	 */
	ImageLoadedListener(DealerMesssageActivity activity, ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The bitmap goes to the stored imageView, not to the callback's view.
		imageView.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
