/*
 * Confirms a cart deletion by deleting the goods row by item id through the adapter's repository.
 * It then removes the entry from the list, or shows a failure toast.
 */
package com.meltania.shimao.adapter;

import android.content.DialogInterface;

import com.meltania.shimao.R;
import com.meltania.shimao.model.GoodsItem;
import com.meltania.shimao.util.ToastUtil;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ShopCartAdapter adapter;
    final int index;

    DeleteConfirmListener(final ShopCartAdapter adapter, final int index)
    {
        super();
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        long rows = adapter.dataSource.deleteGoods(((GoodsItem)adapter.items.get(index)).getItemId());
        // More than zero affected rows counts as success. Only then is the list entry removed, so
        // a failed delete leaves the list and its checks unchanged.
        if(rows > 0L)
        {
            adapter.removeItem(index);
            return;
        } else
        {
            ToastUtil.showToast(adapter.context, adapter.context.getString(R.string.shop_delete_fail));
            return;
        }
    }
}
