/*
 * Shows bill rows, each with a check box for choosing bills to pay, and reports the sum of the
 * chosen amounts. Selection lives in checkedStates, keyed by row position. BillCheckListener
 * writes to it through setChecked or setCheckedUpTo and then calls calculateTotal, which sends the
 * sum to the TotalCallback. setItems and addItems rebuild that map, and getSelectedChargeIds reads
 * it. setOnSelectListener has to be called before the first tap.
 */
package com.meltania.shimao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltania.shimao.Interface.TotalCallback;
import com.meltania.shimao.R;
import com.meltania.shimao.model.ChargesItem;
import com.meltania.shimao.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义适配器设定账单显示元素
 */
public class ChargesAdapter extends BaseAdapter {
    LayoutInflater inflater;

    /**
     * Read by BillCheckListener: 2 makes a tap select cumulatively through setCheckedUpTo, and any
     * other value records only the tapped row.
     */
    int mode;

    /**
     * Selection per row position. Every row needs an entry before getView runs, because getView
     * unboxes the Boolean; resetChecked supplies them.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
    private ArrayList<ChargesItem> items;
    private TotalCallback listener;
    private int grayColor, greenColor;
    /**
     * The same text goes into the type column of every row.
     */
    private String kind;
    private Context context;

    public ChargesAdapter(Context context, String kind, int mode) {
        super();

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.kind = kind;
        this.mode = mode;
        items = new ArrayList<ChargesItem>();
        grayColor = context.getResources().getColor(
                R.color.common_gray_text);
        greenColor = context.getResources().getColor(R.color.common_green);
    }

    /**
     * Rows after position become false, the tapped row takes the box's state, and earlier rows
     * with status "0" become true; other earlier rows keep their entry. Example: statuses 0,1,0,0
     * and row 2 ticked gives rows 0 and 2 true, row 1 unchanged, row 3 false.
     */
    final void setCheckedUpTo(int position, CheckBox checkBox) {
        int index = 0;
        while (index < items.size()) {
            if (index > position) {
                checkedStates.put(index, false);
            } else if (position == index) {
                checkedStates.put(index, checkBox.isChecked());
            } else {
                if ("0".equals(items.get(index).getStatus())) {
                    checkedStates.put(index, true);
                }
            }
            index++;
        }
    }

    /**
     * Writes false at every current index. This supplies the entries that getView and
     * calculateTotal unbox, and it wipes any earlier selection.
     */
    private void resetChecked() {
        int index = 0;
        while (index < items.size()) {
            checkedStates.put(index, false);
            index++;
        }
    }

    final void setChecked(int position, CheckBox checkBox) {
        checkedStates.put(position, checkBox.isChecked());
    }

    /**
     * Folds the amounts of checked rows through DisplayUtil.addDecimals and hands the result to
     * the listener; with nothing checked it hands over "0". setOnSelectListener must have been
     * called.
     */
    final void calculateTotal() {
        String total = "0";  //总金额
        int index = 0;
        while (index < items.size()) {
            total = checkedStates.get(index) ?
                    DisplayUtil.addDecimals(total, items.get(index).getAmount())
                    : total;
            index++;
        }

        listener.showTotal(total);
    }

    /**
     * Joins one "chargeId:<id>/" per checked row in row order; checked rows with ids A and B give
     * "chargeId:A/chargeId:B/". With nothing checked the result is "".
     */
    public String getSelectedChargeIds() {
        StringBuffer buffer = new StringBuffer();

        int index = 0;
        while (index < items.size()) {
            if (checkedStates.get(index)) {
                ChargesItem item = items.get(index);
                buffer.append("chargeId:").append(item.getChargeID())
                        .append("/");
            }
            index++;
        }
        return buffer.toString();
    }

    public void setOnSelectListener(TotalCallback callback) {
        listener = callback;
    }

    /**
     * Appending resets the whole map, so rows chosen before the append come back unchecked. A null
     * list changes nothing and skips the refresh.
     */
    public void addItems(ArrayList<ChargesItem> items) {
        if (items != null) {
            this.items.addAll(items);
            resetChecked();
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the rows and drops every selection; with null the list is emptied.
     */
    public void setItems(ArrayList<ChargesItem> items) {
        this.items.clear();
        checkedStates.clear();
        if (items != null) {
            this.items.addAll(items);
            resetChecked();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ChargesItem item = items.get(position);

        BillViewHolder holder;
        if (view == null) {
            // The holder stored as the tag lets recycled rows skip the findViewById lookups.
            view = inflater.inflate(R.layout.item_bill_list, null);
            holder = new BillViewHolder();
            holder.dateView = (TextView) view
                    .findViewById(R.id.txtv_item_pbill_date);
            holder.moneyView = (TextView) view
                    .findViewById(R.id.txtv_item_pbill_money);
            holder.statusView = (TextView) view
                    .findViewById(R.id.txtv_item_pbill_status);
            holder.selectView = (TextView) view
                    .findViewById(R.id.txtv_item_pbill_select);
            holder.typeView = (TextView) view
                    .findViewById(R.id.txtv_item_pbill_kind);
            holder.checkBox = (CheckBox) view
                    .findViewById(R.id.bill_item_box);

            view.setTag(holder);
        } else
            holder = (BillViewHolder) view.getTag();

        holder.dateView.setText(item.getStartDate() + "-" + item.getEndDate());
        holder.moneyView.setText(item.getAmount());
        holder.typeView.setText(kind);

        holder.statusView.setText(DisplayUtil.getAccountBillStateText(context, item
                .getStatus()));

        // The state comes from the map, not from the recycled box, so a reused view never keeps
        // another row's tick.
        holder.checkBox.setChecked(checkedStates.get(position));
        // Each numbered case sets both views because views are recycled. A status outside 0 to 2
        // changes neither view, and a status that isn't a number makes parseInt throw.
        switch (Integer.parseInt(item.getStatus())) {
            case 0:
                holder.selectView.setVisibility(View.INVISIBLE);
                holder.checkBox.setVisibility(View.VISIBLE);
                // A fresh listener per bind captures the current position, since a recycled box
                // may last have served a different row.
                holder.checkBox.setOnClickListener(new BillCheckListener(this, position, holder.checkBox));
                break;

            case 1:
                holder.selectView.setBackgroundColor(grayColor);
                // 0-未缴，1-已缴,2-欠缴
                holder.selectView.setText(context.getString(R.string.account_bill_state_yes));
                holder.selectView.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.INVISIBLE);
                break;

            case 2:
                holder.selectView.setBackgroundColor(grayColor);
                // 0-未缴，1-已缴,2-欠缴
                holder.selectView.setText(context.getString(R.string.account_bill_state_new));
                holder.selectView.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.INVISIBLE);
                break;

            default:

                break;
        }


        return view;
    }


}
