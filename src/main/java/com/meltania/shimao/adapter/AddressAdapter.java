/*
 * Shows consignee addresses as rows with single-choice checkboxes, and a tap on a row's content
 * area opens that address for editing. setItems replaces the list and rebuilds checkedStates with
 * one false entry per position. A checkbox click goes through AddressCheckListener to toggleCheck,
 * which leaves at most one position true and redraws. getView reads checkedStates to set each box
 * and attaches fresh listeners for the row's index, and getCheckedItem reads the same map to
 * return the chosen consignee.
 */
package com.meltania.shimao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltania.shimao.R;
import com.meltania.shimao.model.ConsigneeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddressAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    ArrayList<ConsigneeItem> items;

    @SuppressLint("UseSparseArrays")
    private Map<Integer, Boolean> checkedStates = new HashMap<>();

    private void resetCheckStates(ArrayList<ConsigneeItem> items) {
        checkedStates.clear();
        for (int index = 0; index < items.size(); index++) {
            checkedStates.put(index, false);
        }
    }

    /**
     * 获取选中项的ConsigneeItem
     */
    public ConsigneeItem getCheckedItem() {
        // Scans positions in order and returns the first checked one. With nothing checked, or an
        // empty list, it returns a new empty ConsigneeItem rather than null.
        for (int index = 0; index < checkedStates.size(); index++) {
            if (checkedStates.get(index)) {
                return items.get(index);
            }
        }
        return new ConsigneeItem();
    }

    public AddressAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<ConsigneeItem>();
    }

    public void toggleCheck(int index, CheckBox checkBox) {
        // Stores the clicked box's own state, so clicking an already checked box clears the
        // selection. Every other position is forced to false. Example: with 3 rows and row 1
        // checked, clicking row 2 gives {0:false, 1:false, 2:true}.
        for (int i = 0; i < checkedStates.size(); i++) {
            if (i == index) {
                checkedStates.put(index, checkBox.isChecked());
            } else {
                checkedStates.put(i, false);
            }
        }
        // Redraws so the other rows' boxes show their cleared state.
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<ConsigneeItem> items) {
        this.items = items;
        // Resetting here keeps checkedStates sized to the new list, which getView and
        // getCheckedItem rely on.
        this.resetCheckStates(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.isEmpty() ? 0 : items.size();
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
        ConsigneeItem item = items.get(index);
        AddressHolder holder;

        if (view == null) {
            holder = new AddressHolder();
            view = inflater.inflate(R.layout.item_address_list, null);
            holder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb);
            holder.defaultImage = (ImageView) view.findViewById(R.id.iv_default);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.mobileView = (TextView) view.findViewById(R.id.tv_mobile);
            holder.addressView = (TextView) view.findViewById(R.id.tv_price);
            view.setTag(holder);
        } else {
            holder = (AddressHolder) view.getTag();
        }

        // Listeners are rebuilt on each bind because a recycled row may now show a different
        // position.
        holder.contentLayout.setOnClickListener(new AddressEditClickListener(this, index));
        holder.nameView.setText(item.getConsigneeLocationName());
        holder.mobileView.setText(item.getConsigneeTelephone());
        holder.addressView.setText(item.getConsigneeLocationAddress());
        holder.checkBox.setOnClickListener(new AddressCheckListener(this, index, holder.checkBox));
        holder.checkBox.setChecked(checkedStates.get(index));
        // Only the exact string "1" shows the default-address marker; GONE removes the marker from
        // the layout entirely.
        if ("1".equals(item.getDefaultLocation())) {
            holder.defaultImage.setVisibility(View.VISIBLE);
        } else {
            holder.defaultImage.setVisibility(View.GONE);
        }

        return view;
    }
}
