/*
 * Wraps a SalesItem list, null until setSales runs; the getter returns the same list.
 */
package com.meltania.shimao.vo;

import com.meltania.shimao.model.SalesItem;

import java.util.ArrayList;

public class SalesVO {
	private ArrayList<SalesItem> sales;

	public ArrayList<SalesItem> getSales() {
		return sales;
	}

	public void setSales(ArrayList<SalesItem> sales) {
		this.sales = sales;
	}

}
