/*
 * Callback that receives a page view and a float position for transforming it.
 */
package com.meltania.shimao.drawable.carousel;

import android.view.View;

public interface PageTransformer {
    public abstract void transformPage(View view, float position);
}
