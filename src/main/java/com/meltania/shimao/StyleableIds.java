package com.meltania.shimao;

/**
 * The declare-styleable attribute arrays of the custom views (res/values/attrs.xml).
 */
public final class StyleableIds {

    /** ItemTextView's attributes, indices as R.styleable.ItemTextView_*. */
    public static final int[] ItemTextView = R.styleable.ItemTextView;

    private StyleableIds() {
    }
}
