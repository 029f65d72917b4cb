/*
 * Describes one goods entry as fifteen String fields behind plain accessors, and supports Java
 * serialization. Prices, counts and the comment percentage are all kept as text, so any sum or
 * comparison must parse them first. No field is derived from another: the comment counts and
 * percentage are each set independently, and nothing here checks that they agree.
 */
package com.meltania.shimao.model;

import java.io.Serializable;

public class GoodsItem implements Serializable{
	/**
	 * Explicit version ID; keep it when adding compatible fields, since a changed value makes
	 * older serialized instances fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String count;
	private String itemId;
	private String itemMainPhoto;
	private String itemName;
	private String itemDescribe;
	private String itemPrice;
	private String itmeUnit;
	private String merchantId;
	/**
	 * These five comment figures are independent strings; for example, setting totalCommentCount
	 * to "10" and goodCommentCount to "8" does not update goodCommentPercent, which keeps whatever
	 * was last set.
	 */
	private String goodCommentPercent;
	private String totalCommentCount;
	private String negativeCommentCount;
	private String goodCommentCount;
	private String generalCommentCount;
	private String merchantName;
	private String shoppingProcessId;
	public String getCount() {
		return count;
	}
	public String getGeneralCommentCount() {
		return generalCommentCount;
	}
	public String getGoodCommentCount() {
		return goodCommentCount;
	}
	public String getGoodCommentPercent() {
		return goodCommentPercent;
	}
	public String getItemDescribe() {
		return itemDescribe;
	}
	public String getItemId() {
		return itemId;
	}
	public String getItemMainPhoto() {
		return itemMainPhoto;
	}
	public String getItemName() {
		return itemName;
	}
	public String getItemPrice() {
		return itemPrice;
	}
	public String getItmeUnit() {
		return itmeUnit;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public String getMerchantName() {
		return merchantName;
	}
	public String getNegativeCommentCount() {
		return negativeCommentCount;
	}
	public String getShoppingProcessId() {
		return shoppingProcessId;
	}
	public String getTotalCommentCount() {
		return totalCommentCount;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setGeneralCommentCount(String generalCommentCount) {
		this.generalCommentCount = generalCommentCount;
	}
	public void setGoodCommentCount(String goodCommentCount) {
		this.goodCommentCount = goodCommentCount;
	}
	public void setGoodCommentPercent(String goodCommentPercent) {
		this.goodCommentPercent = goodCommentPercent;
	}
	public void setItemDescribe(String itemDescribe) {
		this.itemDescribe = itemDescribe;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setItemMainPhoto(String itemMainPhoto) {
		this.itemMainPhoto = itemMainPhoto;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}
	public void setItmeUnit(String itmeUnit) {
		this.itmeUnit = itmeUnit;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	public void setNegativeCommentCount(String negativeCommentCount) {
		this.negativeCommentCount = negativeCommentCount;
	}
	public void setShoppingProcessId(String shoppingProcessId) {
		this.shoppingProcessId = shoppingProcessId;
	}
	public void setTotalCommentCount(String totalCommentCount) {
		this.totalCommentCount = totalCommentCount;
	}
	@Override
	public String toString() {
		return "GoodsItem [itemId=" + itemId + ", itemMainPhoto="
				+ itemMainPhoto + ", itemDescribe=" + itemDescribe
				+ ", itemPrice=" + itemPrice + ", itmeUnit=" + itmeUnit
				+ ", merchantId=" + merchantId + ", goodCommentPercent="
				+ goodCommentPercent + ", totalCommentCount="
				+ totalCommentCount + ", goodCommentCount=" + goodCommentCount
				+ ", generalCommentCount=" + generalCommentCount
				+ ", negativeCommentCount=" + negativeCommentCount + "]";
	}
	

	
}
