/*
 * Image-loader callback for one banner page: the bitmap goes into the ImageView given at
 * construction, and a failed, started or cancelled load leaves that page as it is.
 */
package com.bellatra.landroverchina.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Puts a loaded banner picture into its page.
 */
class BannerImageListener implements ImageLoadingListener {

	private final ActivityMain activity;
	private final ImageView imageView;

	BannerImageListener(ActivityMain activity, ImageView imageView) {
		this.activity = activity;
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
		// Uses the stored imageView, not the loader's view argument, so each listener must be
		// built for the page it fills.
		imageView.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
