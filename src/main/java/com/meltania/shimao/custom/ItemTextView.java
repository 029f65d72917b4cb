/*
 * A row view with a text label, optional left and right icons and top and bottom divider lines,
 * inflated from a fixed layout into this RelativeLayout. The constructor that takes attributes
 * reads the ItemTextView styleable set and applies each attribute the XML sets: icon, text,
 * divider colors, divider margin and visibility flags. Anything the XML leaves out keeps what the
 * inflated layout defines.
 */
package com.meltania.shimao.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltania.shimao.R;

/**
 * 类说明：带有左右图片标识及上下分割线的item
 * 分割线，图片资源支持自定义修改
 */
public class ItemTextView extends RelativeLayout {

    private View topLine;
    private View bottomLine;
    private TextView titleView;
    private ImageView leftImage;
    private ImageView rightImage;

    public ItemTextView(Context context) {
        super(context);
        initView(context);
    }

    public ItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        //获得自定义属性
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.ItemTextView);
        //与自定义属性中编号一致的属性会被渲染出来，而不在自定义属性中的属性不会被渲染出来
        int indexCount = attrArray.getIndexCount();
        // getIndexCount and getIndex walk only the attributes present in the XML, so a missing
        // attribute never reaches its case and the layout's own value stays.
        for (int i = 0; i < indexCount; i++) {
            int attrIndex = attrArray.getIndex(i);
            switch (attrIndex) {
                case R.styleable.ItemTextView_leftIcon:
                    //左边图标
                    int leftResId = attrArray.getResourceId(attrIndex, 0);
                    // Falls back to resource id 0 when the attribute cannot be read as a
                    // reference.
                    leftImage.setImageResource(leftResId);
                    break;
                case R.styleable.ItemTextView_text:
                    //文字内容
                    String textStr = attrArray.getString(attrIndex);
                    titleView.setText(textStr);
                    break;
                case R.styleable.ItemTextView_topLineColor:
                    //顶部分割线颜色
                    int topLineColor = attrArray.getColor(attrIndex,0);
                    // A color that cannot be read falls back to 0, which is fully transparent.
                    topLine.setBackgroundColor(topLineColor);
                    break;
                case R.styleable.ItemTextView_bottomLineColor:
                    //底部分割线颜色
                    int botLineColor = attrArray.getColor(attrIndex, 0);
                    bottomLine.setBackgroundColor(botLineColor);
                    break;
                case R.styleable.ItemTextView_showBottomLine:
                    //底部分割线是否显示
                    boolean isShowBottomline = attrArray.getBoolean(attrIndex,true);
                    // The boolean defaults to true, so a value that cannot be read shows the line;
                    // the other three visibility flags use the same default.
                    setBottomlineVisible(isShowBottomline);
                    break;
                case R.styleable.ItemTextView_bottomLineMargin:
                    //底部分割线左右边距
                    int px = attrArray.getDimensionPixelSize(attrIndex, 20);
                    // The cast needs the bottom line's parent in item_textview to be a
                    // LinearLayout. The size goes to left and right only: a 16px margin gives (16,
                    // 0, 16, 0); 20 px is used only if the value cannot be read.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                    params.setMargins(px, 0, px, 0);
                    bottomLine.setLayoutParams(params);
                    break;
                case R.styleable.ItemTextView_showTopLine:
                    boolean isShowtopline = attrArray.getBoolean(attrIndex, true);
                    setToplineVisible(isShowtopline);
                    break;
                case R.styleable.ItemTextView_showLeftIcon:
                    boolean isShowLeft = attrArray.getBoolean(attrIndex,true);
                    setLeftImageVisible(isShowLeft);
                    break;
                case R.styleable.ItemTextView_showRightIcon:
                    boolean isShowRight = attrArray.getBoolean(attrIndex, true);
                    setRightImageVisible(isShowRight);
                    break;
            }
        }

        // Returns the TypedArray to the shared pool; it must not be used after this.
        attrArray.recycle();
    }

    /**
     * Only inflates the layout; no ItemTextView attributes are read in this constructor.
     */
    public ItemTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /* 初始化界面 */
    private void initView(Context context) {
        //加载布局
        View view = inflate(context, R.layout.item_textview, this);
        //获得组件
        topLine = view.findViewById(R.id.line_top);
        // inflate with this as root attaches the layout's children to this view and returns this,
        // so these lookups search the inflated children.
        bottomLine = view.findViewById(R.id.line_bottom);
        titleView = (TextView) view.findViewById(R.id.tv);
        leftImage = (ImageView) view.findViewById(R.id.iv_left);
        rightImage = (ImageView) view.findViewById(R.id.iv_right);
    }

    /**
     * 设置底部分割线是否可见
     */
    private void setBottomlineVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden line takes no space; the other three setters
        // follow the same pattern.
        if (isVisible) {
            bottomLine.setVisibility(VISIBLE);
        } else {
            bottomLine.setVisibility(GONE);
        }
    }

    /**
     * 设置顶部分割线是否可见
     */
    private void setToplineVisible(boolean isVisible) {
        if (isVisible) {
            topLine.setVisibility(VISIBLE);
        } else {
            topLine.setVisibility(GONE);
        }
    }

    /**
     * 设置左边图标是否可见
     */
    private void setLeftImageVisible(boolean isVisible) {
        if (isVisible) {
            leftImage.setVisibility(VISIBLE);
        } else {
            leftImage.setVisibility(GONE);
        }
    }

    /**
     * 设置右边图标是否可见
     */
    private void setRightImageVisible(boolean isVisible) {
        if (isVisible) {
            rightImage.setVisibility(VISIBLE);
        } else {
            rightImage.setVisibility(GONE);
        }
    }

}
