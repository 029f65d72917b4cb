/*
 * Wraps a list of OrderListChargesItem, not the ChargesItem type used by FeeVO and
 * OrderRegionsItemVO.
 */
package com.meltania.shimao.vo;

import com.meltania.shimao.model.OrderListChargesItem;

import java.util.ArrayList;

public class OrderListVO {

	private ArrayList<OrderListChargesItem> charges;

	public ArrayList<OrderListChargesItem> getCharges() {
		return charges;
	}

	public void setCharges(ArrayList<OrderListChargesItem> charges) {
		this.charges = charges;
	}

}
