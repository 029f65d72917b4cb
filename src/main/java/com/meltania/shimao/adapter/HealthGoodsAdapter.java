/*
 * Lists goods with name, unit, price, rating and photo, and adds items to a basket kept in a
 * per-account LocalDataStore. Each bind attaches a fresh cart listener for the position and a
 * comment listener for the item. addToCart reads the stored basket row for an item and either
 * raises its count or inserts it. A toast then reports the outcome.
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
import com.meltania.localdb.LocalDataStore;
import com.meltania.shimao.R;
import com.meltania.shimao.model.GoodsItem;
import com.meltania.shimao.repository.GoodsRepository;
import com.meltania.shimao.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义适配器设定商品信息显示内容
 */
public class HealthGoodsAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private ArrayList<GoodsItem> goods;
    private ImageLoader imageLoader;
    private LocalDataStore dbHelper;
    /**
     * Held as a field rather than a local, so it always refers to the holder of the row bound most
     * recently.
     */
    private GoodsViewHolder holder;
    Context context;
    private GoodsRepository goodsRepository;

    public HealthGoodsAdapter(Context context, GoodsRepository goodsRepository) {
        this.context = context;
        this.goodsRepository = goodsRepository;
        inflater = LayoutInflater.from(context);
        goods = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        // The store is opened for the signed-in account id, or an empty id if there is none.
        dbHelper = new LocalDataStore(context,
                AppPrefs.getAccountIdOrEmpty(context), 1);
    }

    //添加商品
    void addToCart(int position) {
        // get target goods
        GoodsItem good = goods.get(position);
        // Stays 0 unless the update or insert returns a positive result; 0 or less leads to the
        // error toast.
        long resultCode = 0L;

        //save state in dbHelper
        List<GoodsItem> items = dbHelper.loadBasketByIds(new String[]{good.getItemId()});
        if (!items.isEmpty()) {
            // The count is stored as text; "3" becomes "4".
            int count = Integer.valueOf(items.get(0).getCount());
            resultCode = dbHelper.updateBasketCount(good.getItemId(), String.valueOf(count + 1));

        } else {
            // Sets the count on the listed item itself before inserting it. A new basket entry
            // also makes the repository reload its goods in the background.
            good.setCount(String.valueOf(1));
            resultCode = dbHelper.insertGoods(good);
            goodsRepository.loadGoodsAsync();
        }
        //show result
        StringBuilder builder = new StringBuilder().append(good.getItemName());
        if (resultCode <= 0L) {
            com.meltania.shimao.util.ToastUtil.showToast(context, builder.append(context.getString(R.string.health_add_error)).toString());
        } else {
            com.meltania.shimao.util.ToastUtil.showToast(context, builder.append(context.getString(R.string.health_add_success)).toString());
        }
    }

    /**
     * Appends without copying, and the list must not be null.
     */
    public void addGoods(ArrayList<GoodsItem> list) {
        goods.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        GoodsItem item = goods.get(position);

        if (contentView == null) {
            holder = new GoodsViewHolder();
            contentView = inflater.inflate(R.layout.item_health_list, null);
            holder.titleView = (TextView) contentView
                    .findViewById(R.id.tv_item_name);
            holder.subtitleView = (TextView) contentView
                    .findViewById(R.id.tv_description);
            holder.priceView = (TextView) contentView.findViewById(R.id.tv_price);
            holder.ratingView = (TextView) contentView.findViewById(R.id.tv_haoping);
            holder.cartView = (TextView) contentView.findViewById(R.id.tv_shop);
            holder.photoView = (ImageView) contentView.findViewById(R.id.iv_left);
            contentView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) contentView.getTag();
        }

        holder.titleView.setText(item.getItemName());
        holder.subtitleView.setText(item.getItmeUnit());
        // The currency text from resources comes before the price.
        holder.priceView.setText(context.getString(R.string.yuan) + item.getItemPrice());
        // Comment percent and comment total; for example 95 and 20 give "95(20)".
        String rating = item.getGoodCommentPercent() + "("
                + item.getTotalCommentCount() + ")";
        holder.ratingView.setText(rating);


        //Show Good Photo
        imageLoader.displayImage(System.getProperty("ecom.url", "http://203.0.113.10:8999/ecom/") + item.getItemMainPhoto(),
                holder.photoView);

        // Listener:购物车
        holder.cartView.setOnClickListener(new AddToCartListener(this, position));
        // Listener:好评率
        holder.ratingView.setOnClickListener(new GoodsCommentListener(this, item));

        return contentView;
    }


}
