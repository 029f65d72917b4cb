/*
 * Serializable wrapper around a list of ConsigneeItem; ArrayList writes each element, so the whole
 * object serializes only if ConsigneeItem does too.
 */
package com.meltania.shimao.vo;

import com.meltania.shimao.model.ConsigneeItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ConsigneeListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<ConsigneeItem> consigneeList;

	public ArrayList<ConsigneeItem> getConsigneeList() {
		return consigneeList;
	}

	public void setConsigneeList(ArrayList<ConsigneeItem> consigneeList) {
		this.consigneeList = consigneeList;
	}

}
