/*
 * Serializable wrapper around one list of ShopListItem orders; the getter and setter pass the same
 * list reference through, uncopied, and null is allowed.
 */
package com.meltania.shimao.vo;

import com.meltania.shimao.model.ShopListItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopOrderListVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<ShopListItem> orders;

	public ArrayList<ShopListItem> getOrders() {
		return this.orders;
	}

	public void setOrders(ArrayList<ShopListItem> orders) {
		this.orders = orders;
	}
}
