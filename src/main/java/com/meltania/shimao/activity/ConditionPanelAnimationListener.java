/*
 * Dims the condition panel once its animation ends; the start and repeat callbacks do nothing.
 */
package com.meltania.shimao.activity;

import android.view.animation.Animation;

import com.meltania.shimao.R;

class ConditionPanelAnimationListener implements Animation.AnimationListener {

	final EstateActivity activity;

	ConditionPanelAnimationListener(EstateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.conditionPanel.setBackgroundColor(activity.getResources()
				.getColor(R.color.black));
		// This runs after setBackgroundColor, which installs the drawable this alpha applies to;
		// 150 out of 255 leaves the black semi-transparent.
		activity.conditionPanel.getBackground().setAlpha(150);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
