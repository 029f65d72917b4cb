/*
 * Holds one item line of an order as eleven String fields with plain accessors and Java
 * serialization support. Quantity, price and sub-amount are independent text values:
 * tradeSubAmount is stored as given rather than computed from itemQuantity and itemPrice, so
 * nothing keeps them consistent.
 */
package com.meltania.shimao.model;

import java.io.Serializable;

public class GoodsShopItem implements Serializable{
	/**
	 * Explicit version ID so serialized instances match this class across rebuilds.
	 */
	private static final long serialVersionUID = 1L;
private String itemOrderId;
private String itemId;
private String itemMainPhoto;
private String itemName;
private String itemDescribe;
/**
 * Stored as raw text, with no set of allowed values checked here.
 */
private String commentStatus;
private String itmeUnit;
private String itemQuantity;
private String itemPrice;
private String tradeSubAmount;
/**
 * A String rather than a boolean; callers decide how its text is interpreted.
 */
private String virtual;
public String getCommentStatus() {
	return commentStatus;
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
public String getItemOrderId() {
	return itemOrderId;
}
public String getItemPrice() {
	return itemPrice;
}
public String getItemQuantity() {
	return itemQuantity;
}
public String getItmeUnit() {
	return itmeUnit;
}
public String getTradeSubAmount() {
	return tradeSubAmount;
}
public String getVirtual() {
	return virtual;
}

public void setCommentStatus(String commentStatus) {
	this.commentStatus = commentStatus;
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
public void setItemOrderId(String itemOrderId) {
	this.itemOrderId = itemOrderId;
}
public void setItemPrice(String itemPrice) {
	this.itemPrice = itemPrice;
}
public void setItemQuantity(String itemQuantity) {
	this.itemQuantity = itemQuantity;
}
public void setItmeUnit(String itmeUnit) {
	this.itmeUnit = itmeUnit;
}
public void setTradeSubAmount(String tradeSubAmount) {
	this.tradeSubAmount = tradeSubAmount;
}
public void setVirtual(String virtual) {
	this.virtual = virtual;
}

}
