/*
 * Image-loader callback for the home screen's avatar: a finished load puts the bitmap into
 * activity.avatarImage, a failed one restores the default drawable, and start and cancel are
 * ignored.
 */
package com.bellatra.landroverchina.main;

import android.graphics.Bitmap;
import android.view.View;

import com.bellatra.landroverchina.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The home screen's avatar load: a picture that cannot be loaded leaves the default avatar.
 */
class AvatarLoadListener implements ImageLoadingListener {

	private final ActivityMain activity;

	AvatarLoadListener(ActivityMain activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Writes to the activity's avatarImage, not the view argument the loader passes.
		activity.avatarImage.setImageResource(R.drawable.home_avatar_default);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.avatarImage.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
