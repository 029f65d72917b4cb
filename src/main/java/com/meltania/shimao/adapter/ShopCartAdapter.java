/*
 * Shows a shopping cart as one flat list that mixes merchant header rows and goods rows, with
 * checkboxes, quantity editing, deletion and a running total of checked goods. checkedStates maps
 * each position to a flag and is rebuilt all false whenever the list is replaced or a row is
 * removed. Checkbox clicks, select-all and quantity changes update the flags or goods, then call
 * notifyTotal, which reports computeTotal to the TotalCallback. Quantity and delete actions start
 * in CartItemClickListener, open a dialog, and return through CartQuantityListener to updateCount
 * or through DeleteConfirmListener to the repository and removeItem.
 */
package com.meltania.shimao.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltania.shimao.R;
import com.meltania.shimao.model.GoodsItem;
import com.meltania.shimao.model.MerchantItem;
import com.meltania.shimao.util.DisplayUtil;
import com.meltania.shimao.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShopCartAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Holds MerchantItem and GoodsItem objects in display order. Positions here match
     * checkedStates keys and getView positions.
     */
    ArrayList<Object> items;

    /**
     * Set by every getView call to that row's holder. bindClickListeners reads it, so it must be
     * assigned before the listeners are bound.
     */
    private ShopCartHolder shopCartHolder;

    private int viewType;
    @SuppressLint("UseSparseArrays")
    Map<Integer, Boolean> checkedStates = new HashMap<>();

    private com.meltania.shimao.Interface.TotalCallback totalListener;

    /**
     * Starts false. Select-all flips it before applying it, so the first call checks every goods
     * row and the next call clears them.
     */
    private boolean allSelected = false;

    protected ImageLoader imageLoader;
    /**
     * The quantity TextView of the row whose controls were last clicked; updateCount writes the
     * saved count into it.
     */
    TextView selectedView;
    com.meltania.shimao.repository.GoodsRepository dataSource;

    /**
     * One listener is shared by every count dialog, and the dialog passes back the position it was
     * opened for.
     */
    private com.meltania.shimao.repository.ResultListener quantityListener = new CartQuantityListener(this);

    Context context;

    public ShopCartAdapter(Context context, com.meltania.shimao.Interface.TotalCallback totalListener, com.meltania.shimao.repository.GoodsRepository dataSource) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.totalListener = totalListener;
        this.dataSource = dataSource;
        items = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, goods rows (0) and merchant headers (1), so ListView only recycles a row
        // view into a row of the same kind.
        return 2;
    }

    /**
     * 显示输入数量对话框
     */
    void showCountDialog(int index) {
        // The cast holds because only goods rows carry the controls that lead here. The dialog
        // receives the row's current count and price.
        GoodsItem item = (GoodsItem) items.get(index);
        com.meltania.shimao.custom.CartCountDialog dialog = new com.meltania.shimao.custom.CartCountDialog(context, R.style.ShopCartDialog, quantityListener,
                index, item.getCount(), item.getItemPrice());
        dialog.show();
    }

    /**
     * 按钮点击处理
     */
    private void bindClickListeners(int index, TextView textView) {
        shopCartHolder.deleteButton.setOnClickListener(new CartItemClickListener(this, index, textView));
        shopCartHolder.increaseButton.setOnClickListener(new CartItemClickListener(this, index, textView));
        shopCartHolder.reduceButton.setOnClickListener(new CartItemClickListener(this, index, textView));
        shopCartHolder.changeNumLayout.setOnClickListener(new CartItemClickListener(this, index, textView));

    }

    /**
     * 删除商品
     */
    void showDeleteDialog(int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.dialog_title));
        builder.setMessage(context.getString(R.string.shop_dialog_message));
        // Confirm runs DeleteConfirmListener for this position; cancel only closes the dialog.
        builder.setPositiveButton(context.getString(R.string.confirm), new DeleteConfirmListener(this, index));
        builder.setNegativeButton(context.getString(R.string.cancel), new CancelDialogListener(this));
        builder.create().show();
    }

    private void resetCheckStates(ArrayList<Object> items) {
        checkedStates.clear();
        for (int index = 0; index < items.size(); index++) {
            checkedStates.put(index, false);
        }
    }

    /**
     * After removing the goods row, drops merchant headers left with no goods: a header that is
     * last in the list, or one directly followed by another header. Example: removing position 3
     * from [M1, G1, M2, G2] gives [M1, G1, M2]; M2 is then last and is removed, leaving [M1, G1].
     */
    final void removeItem(int index) {
        items.remove(index);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof MerchantItem) {
                if (i == items.size() - 1) {
                    items.remove(i);
                } else {
                    if (items.get(i + 1) instanceof MerchantItem) {
                        items.remove(i);
                    }
                }
            }
        }
        ToastUtil.showToast(context, context.getString(R.string.shop_delete_success));
        // All checks are cleared because positions shift after a removal, so old keys would point
        // at different rows.
        resetCheckStates(items);
        notifyDataSetChanged();
        // Flips the select-all flag as well, then reports a total with nothing checked.
        toggleSelectAll();
        notifyTotal();
    }

    final void notifyTotal() {
        totalListener.showTotal(computeTotal());
    }

    /**
     * 计算总价格
     */
    private String computeTotal() {
        // Starts from the default price text and, for each checked row, adds its price multiplied
        // by its count using DisplayUtil's helpers.
        String total = context.getString(R.string.price_default);
        for (int index = 0; index < checkedStates.size(); index++) {
            if (checkedStates.get(index)) {
                GoodsItem item = (GoodsItem) items.get(index);
                total = DisplayUtil.addDecimals(total, String.valueOf(DisplayUtil.multiplyToFloat(item.getItemPrice(), item.getCount())));
            }
        }
        return total;
    }

    public long updateCount(int position, String count) {
        GoodsItem item = (GoodsItem) items.get(position);
        // Saves the new count for the item id first. The row text, the model and the total change
        // only when the repository reports more than zero rows.
        long nums = dataSource.saveGoodsEntry(item.getItemId(), count);
        if (nums <= 0) {
            String itemName = item.getItemName();
            String msg = context.getString(R.string.shop_operation_error);
            // On failure a toast shows the item name followed by the error text, and the displayed
            // count stays as it was.
            ToastUtil.showToast(context, itemName + msg);
            return nums;
        }
        selectedView.setText(count);
        item.setCount(count);
        notifyTotal();
        return nums;
    }

    public void applySelectAll() {
        // Does nothing before any list is set or for an empty list, since checkedStates is then
        // empty.
        if (!checkedStates.isEmpty()) {
            // Flipping first means allSelected holds the state being applied in the loop below.
            toggleSelectAll();
            for (int index = 0; index < checkedStates.size(); index++) {
                // Merchant headers are never checked, so the total and the id list only ever
                // include goods.
                if (items.get(index) instanceof GoodsItem) {
                    if (allSelected) {
                        checkedStates.put(index, true);
                    } else {
                        checkedStates.put(index, false);
                    }
                } else {
                    checkedStates.put(index, false);
                }
            }
            notifyDataSetChanged();
            notifyTotal();
        }
    }

    public void setItems(ArrayList<Object> items) {
        this.items = items;
        this.resetCheckStates(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the item ids of checked goods in list order, or an empty list when nothing is
     * checked.
     */
    public ArrayList<String> getCheckedIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (int index = 0; index < checkedStates.size(); index++) {
            if (checkedStates.get(index)) {
                ids.add(((GoodsItem) items.get(index)).getItemId());
            }
        }
        return ids;
    }

    /**
     * Flips allSelected.
     */
    public void toggleSelectAll() {
        allSelected = !allSelected;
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
    public int getItemViewType(int index) {
        if (items.get(index) instanceof MerchantItem)
            viewType = 1;
        else
            viewType = 0;
        return viewType;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        Object object = items.get(index);
        // A fresh holder is made on each call. For a recycled view it is replaced by the holder in
        // the tag, which belongs to the same row type because of getViewTypeCount.
        shopCartHolder = new ShopCartHolder();
        switch (getItemViewType(index)) {
            // 如果是商品列表
            case 0:
                if (view == null) {
                    view = inflater.inflate(R.layout.item_shopcart_list, null);
                    shopCartHolder.nameView = (TextView) view.findViewById(R.id.tv_item_name);
                    shopCartHolder.descriptionView = (TextView) view.findViewById(R.id.tv_description);
                    shopCartHolder.priceView = (TextView) view.findViewById(R.id.tv_price);
                    shopCartHolder.leftImage = (ImageView) view.findViewById(R.id.iv_left);
                    shopCartHolder.checkBox = (CheckBox) view.findViewById(R.id.cb);
                    shopCartHolder.deleteButton = (TextView) view.findViewById(R.id.tv_delete);
                    shopCartHolder.increaseButton = (TextView) view.findViewById(R.id.tv_increase);
                    shopCartHolder.reduceButton = (TextView) view.findViewById(R.id.tv_reduce);
                    shopCartHolder.numView = (TextView) view.findViewById(R.id.tv_num);
                    shopCartHolder.changeNumLayout = (LinearLayout) view.findViewById(R.id.ll_changeNum);
                    view.setTag(shopCartHolder);
                } else {
                    shopCartHolder = (ShopCartHolder) view.getTag();
                }
                final GoodsItem item = (GoodsItem) object;
                shopCartHolder.nameView.setText(item.getItemName());
                shopCartHolder.descriptionView.setText(item.getItmeUnit());
                shopCartHolder.priceView.setText(context.getString(R.string.yuan) + item.getItemPrice());
                shopCartHolder.numView.setText(item.getCount());
                // checkedStates must hold this position; setItems and removeItem ensure it by
                // rebuilding the map for the whole list.
                shopCartHolder.checkBox.setChecked(checkedStates.get(index));

                String url = System.getProperty("ecom.url", "http://203.0.113.10:8999/ecom/") + item.getItemMainPhoto();
                imageLoader.displayImage(url, shopCartHolder.leftImage);

                // Binds the delete, increase, reduce and quantity-area clicks for this position.
                // They read shopCartHolder, which now refers to this row's holder.
                bindClickListeners(index, shopCartHolder.numView);
                shopCartHolder.checkBox.setOnClickListener(
                        new CartCheckListener(this, index, shopCartHolder.checkBox));
                break;

            case 1:
                if (view == null) {
                    view = inflater.inflate(R.layout.item_shopcart_list2, null);
                    shopCartHolder.descriptionView = (TextView) view.findViewById(R.id.shopcart_merchant);
                    view.setTag(shopCartHolder);
                } else {
                    shopCartHolder = (ShopCartHolder) view.getTag();
                }
                MerchantItem merchantItem = (MerchantItem) object;
                shopCartHolder.descriptionView.setText(merchantItem.getAlias());
                break;
            default:
                break;
        }
        // Retags the view with the holder used for this bind, which is the same object already in
        // the tag.
        view.setTag(shopCartHolder);

        return view;
    }

}
