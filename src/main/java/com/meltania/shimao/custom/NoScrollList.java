/*
 * A ListView that measures itself tall enough to show every row, so it does not scroll by itself.
 */
package com.meltania.shimao.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 类说明：可完全展开的list，当列表的数据显示完全时，不会出现滚动条
 */
public class NoScrollList extends ListView{

    public NoScrollList(Context context) {
        super(context);
    }
    public NoScrollList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public NoScrollList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //调用measure测量界面大小
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
        // largest size that fits; with AT_MOST the list takes its full content height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
