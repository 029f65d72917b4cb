package com.meltania.shimao.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.meltania.shimao.R;

class HealthImageCallback implements com.b.a.b.f.a {

	final HealthActivity activity;

	HealthImageCallback(HealthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String arg0, View arg1) {

	}

	/**
	 * 图片加载完成回调
	 */
	@Override
	public void a(String arg0, View arg1, Bitmap arg2) {
		// FIT_XY stretches the loaded bitmap to the full size of the view.
		activity.topImage.setScaleType(ImageView.ScaleType.FIT_XY);
		activity.topImage.setAdjustViewBounds(true);
		activity.topImage.setImageBitmap(arg2);
	}

	@Override
	public void a(String arg0, View arg1, com.b.a.b.a.b arg2) {

	}

	@Override
	public void b(String arg0, View arg1) {
		// This fallback shows the app icon centered and unscaled.
		activity.topImage.setScaleType(ImageView.ScaleType.CENTER);
		activity.topImage.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.app_icon));
	}
}
