/*
 * Shows fee charges with time, order number, amount and status, and lets the user pay or cancel
 * each unpaid one. getView gives each row's cancel and pay buttons a PaybillItemListener, which
 * records the row index in the shared position field. The pay path builds a PayMessage and starts
 * PayWayActivity. The cancel path opens a confirmation dialog whose positive listener reads
 * position back and hands that charge's order number to the PayActionListener. removeSelected also
 * relies on position, so setPosition must run before it.
 */
package com.meltania.shimao.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltania.shimao.Interface.PayActionListener;
import com.meltania.shimao.R;
import com.meltania.shimao.activity.PayWayActivity;
import com.meltania.shimao.model.OrderListChargesItem;
import com.meltania.shimao.model.PayMessage;
import com.meltania.shimao.util.DisplayUtil;

import java.util.ArrayList;

/**
 * Property fee and parking fee list adapter
 *
 */
public class BillListAdapter extends BaseAdapter {
	/**
	 * Package-visible so CancelOrderConfirmListener can read the selected charge.
	 */
	ArrayList<OrderListChargesItem>charges;
	private LayoutInflater inflater;
	/**
	 * Index of the row last clicked, set through setPosition by PaybillItemListener and read by
	 * removeSelected and the cancel confirmation.
	 */
	int position;
	private Context context;
	/**
	 * Chooses the payment type and subject: true for property fees, false for parking fees.
	 */
	private boolean isProperty;
	PayActionListener listener;
	public BillListAdapter(Context context,PayActionListener listener,Boolean isProperty) {
		this.context=context;
		this.isProperty=isProperty;
		this.listener=listener;
		this.charges=new ArrayList<OrderListChargesItem>();
		this.inflater=LayoutInflater.from(context);
	}
	
	/**
	 * Confirming calls the listener with the order number at position; the negative button does
	 * nothing more.
	 */
	final void showCancelDialog()
	  {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
	    builder.setTitle(this.context.getString(R.string.dialog_title));
	    builder.setMessage(this.context.getString(R.string.dialog_massage));
	    builder.setPositiveButton(this.context.getString(R.string.dialog_bt_ok), new CancelOrderConfirmListener(this));
	    builder.setNegativeButton(this.context.getString(R.string.dialog_bt_no), new DialogCancelListener(this));
	    builder.create().show();
	  }

	/**
	 * The index is passed in directly rather than read from position. The PayMessage reaches
	 * PayWayActivity as a Serializable extra under the key "message".
	 */
	final void payBill(int index)
	  {
	    PayMessage message = new PayMessage();
	    OrderListChargesItem item = this.charges.get(index);
	    message.setOrderNo(item.getOrderNo());
	    message.setPrice(item.getTradeAmount());
	    // Property fees are sent with PayWayActivity.TYPE_ALIPAY and parking fees with TYPE_UPAY;
	    // the fee name string serves as both subject and body.
	    if (this.isProperty)
	    {
	      message.setPayType(PayWayActivity.TYPE_ALIPAY);
	      message.setSubject(this.context.getString(R.string.property_fee));
	      message.setBody(this.context.getString(R.string.property_fee));
	    }
	    else
	    {
	      message.setPayType(PayWayActivity.TYPE_UPAY);
	      message.setSubject(this.context.getString(R.string.parking_fee));
	      message.setBody(this.context.getString(R.string.parking_fee));
	    }
	    Intent intent = new Intent(this.context, PayWayActivity.class);
	    Bundle bundle = new Bundle();
	    bundle.putSerializable("message", message);
	    intent.putExtras(bundle);
	    this.context.startActivity(intent);
	  }

	/**
	 * Removes the row at the last recorded position and redraws; position itself is left
	 * unchanged.
	 */
	public void removeSelected(){
		charges.remove(position);
		this.notifyDataSetChanged();
	}
	public void setPosition(int position){
		this.position=position;
	}
	/**
	 * Appends without calling notifyDataSetChanged, so the caller must refresh the list afterward.
	 */
	public void addCharges(ArrayList<OrderListChargesItem>items){
		this.charges.addAll(items);
	}
	public String getOrderNoAt(int position){
		return this.charges.get(position).getOrderNo();
	}
	@Override
	public int getCount() {
		return this.charges.size();
	}

	@Override
	public Object getItem(int position) {
		return this.charges.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderListChargesItem item=this.charges.get(position);
		PaybillViewHolder holder;
		if(convertView==null){
			holder=new PaybillViewHolder(this);
			convertView=inflater.inflate(R.layout.item_paybill_list, null);
			holder.timeView=(TextView)convertView.findViewById(R.id.txtv_item_paybill_time);
			holder.billNumberView=(TextView)convertView.findViewById(R.id.txtv_item_paybill_billnumber);
			holder.moneyView=(TextView)convertView.findViewById(R.id.txtv_item_paybill_money);
			holder.statusView=(TextView)convertView.findViewById(R.id.txtv_item_paybill_status);
			holder.cancelView=(TextView)convertView.findViewById(R.id.txtv_item_paybill_cancel);
			holder.payView=(TextView)convertView.findViewById(R.id.txtv_item_paybill_pay);
			convertView.setTag(holder);
		}else
			holder=(PaybillViewHolder)convertView.getTag();
		holder.timeView.setText(item.getCreateTime());
		holder.billNumberView.setText(item.getOrderNo());
		holder.moneyView.setText(context.getString(R.string.yuan)+item.getTradeAmount());
		holder.statusView.setText(DisplayUtil.getAccountBillStateText(context, item.getTradeStatus()));
		// Only status "0" enables both buttons; any other status, including null, disables them.
		if("0".equals(item.getTradeStatus())){
			holder.cancelView.setEnabled(true);
			holder.payView.setEnabled(true);
		}else{
			holder.cancelView.setEnabled(false);
			holder.payView.setEnabled(false);
		}
		// New listeners are attached on every bind, so a recycled row always reports its current
		// position.
		holder.cancelView.setOnClickListener(new PaybillItemListener(this, position));
		holder.payView.setOnClickListener(new PaybillItemListener(this, position));
		return convertView;
	}
}
