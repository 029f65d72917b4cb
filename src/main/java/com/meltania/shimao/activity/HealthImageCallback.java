package com.meltania.shimao.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.meltania.shimao.R;

class HealthImageCallback implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	final HealthActivity activity;

	HealthImageCallback(HealthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}

	/**
	 * 图片加载完成回调
	 */
	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		// FIT_XY stretches the loaded bitmap to the full size of the view.
		activity.topImage.setScaleType(ImageView.ScaleType.FIT_XY);
		activity.topImage.setAdjustViewBounds(true);
		activity.topImage.setImageBitmap(arg2);
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, com.nostra13.universalimageloader.core.assist.FailReason arg2) {

	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
		// This fallback shows the app icon centered and unscaled.
		activity.topImage.setScaleType(ImageView.ScaleType.CENTER);
		activity.topImage.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.app_icon));
	}
}
