/*
 * Serializable wrapper for a MerchantItem list, null until setMerchantList runs; the getter hands
 * back the same list, so edits made through it change this object.
 */
package com.meltania.shimao.vo;

import com.meltania.shimao.model.MerchantItem;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchantListVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<MerchantItem> merchantList;

	public ArrayList<MerchantItem> getMerchantList() {
		return merchantList;
	}

	public void setMerchantList(ArrayList<MerchantItem> merchantList) {
		this.merchantList = merchantList;
	}

}
