/*
 * Serializable wrapper for a GoodsItem list; serializing succeeds only if GoodsItem is
 * serializable too, since ArrayList writes each element.
 */
package com.meltania.shimao.vo;

import com.meltania.shimao.model.GoodsItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemListVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<GoodsItem> items;

	public ArrayList<GoodsItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<GoodsItem> items) {
		this.items = items;
	}

}
