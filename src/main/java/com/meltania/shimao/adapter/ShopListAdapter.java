/*
 * Shows a list of orders, each with status texts and a strip of product thumbnails. addItems
 * either replaces the rows or appends to them. getView binds each order, picks status wording by
 * mode, hides the delivery and comment parts when their status is "0", and rebuilds the thumbnail
 * strip through loadThumbnails. Row taps and comment taps go to the OrderActionListener with
 * action codes 0 and 1.
 */
package com.meltania.shimao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltania.shimao.R;
import com.meltania.shimao.model.ShopListItem;
import com.meltania.shimao.util.DisplayUtil;

import java.util.ArrayList;

public class ShopListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<ShopListItem> items;

    /**
     * 用来加载图片并处理
     */
    private ImageLoader imageLoader;

    private Context context;

    com.meltania.shimao.Interface.OrderActionListener listener;

    /**
     * Selects the order status wording: 1 uses logistics text, and any other value uses
     * payment-state text.
     */
    private int mode;

    public ShopListAdapter(Context context, com.meltania.shimao.Interface.OrderActionListener listener, ImageLoader imageLoader, int mode) {
        this.context = context;
        this.listener = listener;
        // The image loader is supplied by the caller rather than taken from the singleton.
        this.imageLoader = imageLoader;
        this.mode = mode;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    /**
     * 装载缩略图
     */
    public void loadThumbnails(ViewGroup container, String[] mainPhotos) {
        int count = mainPhotos.length;
        // Old thumbnails are removed first because a recycled row still holds the images of the
        // order it showed before.
        container.removeAllViews();

        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            // Each path is appended to the ecom.url system property base, or to a built-in
            // default, and the result is logged at error level.
            String url = System.getProperty("ecom.url", "http://203.0.113.10:8999/ecom/") + mainPhotos[i];
            Log.e("url", url);
            imageLoader.displayImage(url, imageView);
            // Each image takes its natural width, fills the container's height, keeps a 20-pixel
            // gap on its right and keeps its aspect ratio.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 20, 0);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(params);
            container.addView(imageView);
        }
    }

    public void addItems(ArrayList<ShopListItem> items, boolean isRefresh) {
        // A refresh replaces all rows with the new ones; otherwise the new rows are appended.
        // Example: 10 rows plus a page of 10 give 20, while a refresh with 10 gives 10.
        if (isRefresh) {
            this.items.clear();
            this.items.addAll(items);
        } else {
            this.items.addAll(items);
        }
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
    public View getView(final int index, View view, ViewGroup parent) {
        ShopListItem item = items.get(index);
        ShopListHolder holder;

        if (view == null) {
            holder = new ShopListHolder(this);
            view = inflater.inflate(R.layout.item_arpaybill_list, null);
            holder.sellerNumberView = (TextView) view.findViewById(R.id.txtv_item_arpaybill_sellernumber);
            holder.timeView = (TextView) view.findViewById(R.id.txtv_item_arpaybill_time);
            holder.billNumberView = (TextView) view.findViewById(R.id.txtv_item_arpaybill_billnumber);
            holder.billStatusView = (TextView) view.findViewById(R.id.txtv_item_arpaybill_billstatus);
            holder.moneyView = (TextView) view.findViewById(R.id.txtv_item_arpaybill_money);
            holder.distributionStatusView = (TextView) view.findViewById(R.id.txtv_item_arpaybill_distributionstatus);
            holder.commentView = (TextView) view.findViewById(R.id.txtv_item_arpaybill_comment);
            holder.iconContainer = (ViewGroup) view.findViewById(R.id.ll_item_arpaybill_iconcontent);
            holder.deliveryLayout = view.findViewById(R.id.order_delivery_ll);
            view.setTag(holder);
        } else {
            holder = (ShopListHolder) view.getTag();
        }

        holder.sellerNumberView.setText(item.getMerchantTradeSn());
        holder.timeView.setText(item.getCreatetime());
        holder.billNumberView.setText(item.getOrderNo());

        if (mode == 1) {
            holder.billStatusView.setText(DisplayUtil.getBillLogisticsText(context, item.getOrderStatus()));
        } else {
            holder.billStatusView.setText(DisplayUtil.getPayBillStateText(context, item.getOrderStatus()));
        }

        holder.moneyView.setText(item.getTradeAmount());
        // INVISIBLE rather than GONE keeps the delivery area's space in the row layout.
        if ("0".equals(item.getShipStatus())) {
            holder.deliveryLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.distributionStatusView.setText(DisplayUtil.getShipmentStatusText(context, item.getShipStatus()));
            holder.deliveryLayout.setVisibility(View.VISIBLE);
        }
        if ("0".equals(item.getSevrviceCommentStatus())) {
            holder.commentView.setVisibility(View.INVISIBLE);
        } else {
            holder.commentView.setVisibility(View.VISIBLE);
            holder.commentView.setText(DisplayUtil.getCommentStatusText(context, item.getSevrviceCommentStatus()));
        }

        // Listeners are replaced on each bind so a recycled view reports the order it now shows.
        view.setOnClickListener(new OrderDetailClickListener(this, item));
        holder.commentView.setOnClickListener(new OrderReplyClickListener(this, item));
        // The comma-separated photo list is split into paths, so "a.jpg,b.jpg" gives two
        // thumbnails.
        loadThumbnails(holder.iconContainer, item.getMainPhotoList().split(","));
        return view;
    }
}
