/*
 * Interpolator with a quintic ease-out curve, which starts fast and slows to a stop.
 */
package com.meltania.shimao.drawable.carousel;

import android.view.animation.Interpolator;

final class ScrollInterpolator implements Interpolator {


    public float getInterpolation(float t) {
        // Shifting t down by one makes (t-1)^5 + 1 map 0 to 0 and 1 to 1; t = 0.5 gives 0.96875.
        t -= 1.0F;
        return (t * (t * (t * (t * t)))) + 1.0F;
    }

}
