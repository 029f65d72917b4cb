/*
 * Pull-down header for a list. The inflated container starts at zero height inside this layout and
 * grows as its visible height is raised, so the hint text and progress bar come into view as the
 * list is pulled. setState chooses the hint for the normal, ready or refreshing state, and the
 * progress bar shows only while refreshing.
 */
package com.meltania.shimao.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltania.shimao.R;

/*
 * 类说明：列表头部（下拉刷新）自定义组件
 */


public class XListViewHeader extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    private View container;
    private View progressBar;
    private TextView hintView;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context)
    {
        // 初始可见高度为0，下拉时由XListView加高
        container = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(container, new LayoutParams(LayoutParams.FILL_PARENT, 0));
        // Bottom gravity pins the content to the lower edge, so a partly revealed header shows its
        // bottom part first.
        setGravity(Gravity.BOTTOM);

        progressBar = container.findViewById(R.id.xlistview_header_progressbar);
        hintView = (TextView) container.findViewById(R.id.xlistview_header_hint_textview);
    }

    public void setState(int state)
    {
        // Hidden first so that only the refreshing branch shows it; any state value other than
        // READY or REFRESHING falls to the normal hint.
        progressBar.setVisibility(View.INVISIBLE);
        if (state == STATE_READY)
        {
            hintView.setText(R.string.xlistview_header_hint_ready);
        }
        else if (state == STATE_REFRESHING)
        {
            progressBar.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_header_hint_loading);
        }
        else
        {
            hintView.setText(R.string.xlistview_header_hint_normal);
        }
    }

    public void setVisiableHeight(int height)
    {
        // Clamped because negative layout heights are the special MATCH_PARENT and WRAP_CONTENT
        // constants, not sizes.
        if (height < 0)
        {
            height = 0;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        layoutParams.height = height;
        container.setLayoutParams(layoutParams);
    }

    public int getVisiableHeight()
    {
        // Returns the height last set through the layout params, not the measured height.
        return container.getLayoutParams().height;
    }

}
