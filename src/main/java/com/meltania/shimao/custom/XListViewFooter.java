/*
 * The footer row for XListView, inflated from a layout into this LinearLayout. Its content view's
 * bottom margin is the pull-up distance XListView reads and animates, and setState shows a hint
 * text or a progress bar for the normal, ready and loading states.
 */
package com.meltania.shimao.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltania.shimao.R;

/*
 * 类说明：列表页脚自定义组件
 */


public class XListViewFooter extends LinearLayout {

    /**
     * State codes passed to setState; any value other than READY or LOADING is treated as NORMAL.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private Context context;
    private View contentView;
    private View progressBar;
    private TextView hintView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context)
    {
        this.context = context;
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.xlistview_footer, null);
        addView(moreView);
        // Params are set after addView and replace the defaults it created, so the inflated layout
        // fills the width and wraps its height.
        moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));

        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }


    public void hide()
    {
        // Hides only the content view; this footer container stays in the list.
        contentView.setVisibility(View.GONE);
    }

    public void show()
    {
        contentView.setVisibility(View.VISIBLE);
        LayoutParams layoutParams=(LinearLayout.LayoutParams)contentView.getLayoutParams();
        // Restores a wrap-content height when the content is shown again.
        layoutParams.height=LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(layoutParams);
    }

    public int getBottomMargin()
    {
        // The cast requires the content view's parent in the footer layout to be a LinearLayout;
        // setBottomMargin needs the same.
        return ((LinearLayout.LayoutParams) contentView.getLayoutParams()).bottomMargin;
    }

    public void setBottomMargin(int height)
    {
        // Negative heights are ignored, so the margin never drops below zero and a push past 0
        // keeps the last value.
        if (height < 0)
        {
            return;
        }
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        localLayoutParams.bottomMargin = height;
        contentView.setLayoutParams(localLayoutParams);
    }

    public void setState(int state)
    {
        // Clears both indicators, then shows the one for the state: the ready hint, the progress
        // bar alone while loading, or the normal hint.
        hintView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        if (state == STATE_READY)
        {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_ready);
        }
        else if (state == STATE_LOADING)
        {
            progressBar.setVisibility(View.VISIBLE);
        }
        else
        {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

}
