/*
 * Lists goods, each with a name, a price and a remotely loaded image. setItems replaces the
 * backing list and redraws. getView binds one item per row and reuses recycled row views through
 * the GoodsShopHolder kept in each view's tag.
 */
package com.meltania.shimao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltania.shimao.R;
import com.meltania.shimao.model.GoodsShopItem;

import java.util.ArrayList;

public class GoodsShopAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<GoodsShopItem> items;

    /**
     * 用来加载图片并处理
     */
    private ImageLoader imageLoader;

    private Context context;

    public GoodsShopAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Uses the shared ImageLoader singleton rather than a private instance.
        this.imageLoader = ImageLoader.getInstance();
        this.items = new ArrayList<>();
    }

    public void setItems(ArrayList<GoodsShopItem> items) {
        // The caller's list is kept by reference, so later changes to it show after the next
        // redraw.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        GoodsShopItem item = items.get(index);
        GoodsShopHolder holder;
        if (view == null) {
            holder = new GoodsShopHolder(this);
            view = inflater.inflate(R.layout.item_arpaybilldetail, null);
            holder.iconView = (ImageView) view.findViewById(R.id.imgv_item_arpaybilldetail_icon);
            holder.nameView = (TextView) view.findViewById(R.id.txtv_item_arpaybilldetail_name);
            holder.moneyView = (TextView) view.findViewById(R.id.txtv_item_arpaybilldetail_money);
            view.setTag(holder);
        } else {
            holder = (GoodsShopHolder) view.getTag();
        }
        holder.nameView.setText(item.getItemName());
        // The currency text from R.string.yuan is placed directly in front of the item price.
        holder.moneyView.setText(context.getText(R.string.yuan) + item.getItemPrice());
        // The image URL is the base from the ecom.url system property, or a built-in default when
        // it is unset, joined directly to the photo path, so the base must end with a slash.
        String url = System.getProperty("ecom.url", "http://203.0.113.10:8999/ecom/") + item.getItemMainPhoto();
        // The image loads asynchronously, and each bind assigns the current URL to the recycled
        // icon view.
        imageLoader.displayImage(url, holder.iconView);
        return view;
    }
}
