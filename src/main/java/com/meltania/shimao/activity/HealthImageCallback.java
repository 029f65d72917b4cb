package com.meltania.shimao.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.meltania.shimao.R;

/**
 * Image-loader listener for the health screen's top image. A finished load is shown stretched to
 * the view, a cancelled load falls back to the centred app icon, and the start and failure
 * callbacks do nothing.
 */
class HealthImageCallback implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	final HealthActivity activity;

	HealthImageCallback(HealthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	/**
	 * 图片加载完成回调
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// FIT_XY together with adjustViewBounds stretches the bitmap to fill the view's bounds.
		activity.topImage.setScaleType(ImageView.ScaleType.FIT_XY);
		activity.topImage.setAdjustViewBounds(true);
		activity.topImage.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		activity.topImage.setScaleType(ImageView.ScaleType.CENTER);
		// CENTER shows the icon at its own size instead of stretching it like a loaded photo.
		activity.topImage.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.app_icon));
	}
}
