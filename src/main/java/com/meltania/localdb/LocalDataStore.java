/*
 * Maps app data between model objects and five local tables (user, room, basket, consignee and
 * merchant) through the insert, delete, update, query and queryAll helpers inherited from BaseDao.
 * Writes copy model getters into ContentValues keyed by column name. Reads walk a Cursor row by
 * row, look each column up by name and fill a fresh model through its setters. Column names come
 * partly from the private constants and partly from inline string literals, so a renamed column
 * must be changed wherever its name is spelled. Each read closes its cursor after the loop, and
 * each write or delete returns the long its helper reports.
 */
package com.meltania.localdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltania.shimao.model.AccountInfo;
import com.meltania.shimao.model.ConsigneeItem;
import com.meltania.shimao.model.GoodsItem;
import com.meltania.shimao.model.HouseInfo;
import com.meltania.shimao.model.MerchantItem;

import java.util.ArrayList;
import java.util.List;

public class LocalDataStore extends BaseDao {
	/**
	 * Column names shared by the write and read paths. A write and its matching load must use the
	 * same string, or getColumnIndex will not find the column the load asks for.
	 */
	private final String columnRealName = "realName";
	private final String columnAccountUser = "accountUser";
	private final String columnGender = "gender";
	private final String columnRegionName = "regionName";
	private final String columnBuildingName = "buildingName";
	private final String columnRoomId = "roomId";
	private final String columnRoomName = "roomName";
	private final String columnAccountId = "accountId";
	private final String columnReneInfoId = "reneInfoId";
	private final String columnReneInfoName = "reneInfoName";
	private final String columnDetail = "detail";
	private final String columnCreateTime = "createTime";
	private final String columnItemId = "itemId";
	private final String columnItemMainPhoto = "itemMainPhoto";
	private final String columnItemDescribe = "itemDescribe";
	private final String columnItemPrice = "itemPrice";
	private final String columnItemStandard = "itemStandard";
	private final String columnItemUnit = "itmeUnit";
	private final String columnCurrency = "currency";
	private final String columnCount = "count";
	private final String columnMark = "mark";
	

	/**
	 * Passes the database name and schema version straight to BaseDao; nothing is opened or
	 * queried here.
	 */
	public LocalDataStore(Context context, String name, int version) {
		super(context, name, version);
	}

	/**
	 * Replaces the user row for accountId. The delete by accountId runs before the insert, so
	 * repeated saves of one account leave one row from this path instead of piling up copies,
	 * while rows of other accounts stay in place.
	 */
	public long saveUser(String accountId, String accountUser, String realName,
			String gender) {
		delete("user", columnAccountId + "=?", new String[] { accountId });
		ContentValues values = new ContentValues();
		values.put(columnAccountId, accountId);
		values.put(columnRealName, realName);
		values.put(columnAccountUser, accountUser);
		values.put(columnGender, gender);
		return insert("user", values);
	}

	/**
	 * Fills one AccountInfo from the user table. Every row overwrites the same object, so with
	 * several rows the last one read wins. With no rows an AccountInfo with unset fields comes
	 * back, and null is returned only when queryAll gives no cursor. accountId is written by
	 * saveUser but not read back here.
	 */
	public AccountInfo loadAccount() {
		AccountInfo accountInfo = new AccountInfo();
		Cursor cursor = queryAll("user");
		if (cursor == null) {
			accountInfo = null;
		} else {
			while (cursor.moveToNext()) {
				accountInfo.setAccountUser(cursor.getString(cursor
						.getColumnIndex(columnAccountUser)));
				accountInfo.setRealName(cursor.getString(cursor
						.getColumnIndex(columnRealName)));
				accountInfo.setGender(cursor.getString(cursor
						.getColumnIndex(columnGender)));
			}
			cursor.close();
		}
		return accountInfo;
	}

	/**
	 * Passes no where clause or arguments, so the delete applies no row filter to the user table.
	 */
	public long deleteAllUsers() {
		return delete("user", null, null);
	}

	/**
	 * Copies the seven room fields, mark included, into one new row. Unlike saveUser, no delete
	 * runs first, so an existing row with the same roomId is not removed here.
	 */
	public long insertRoom(HouseInfo house) {
		ContentValues cv = new ContentValues();

		cv.put(columnRegionName, house.getRegionName());
		cv.put(columnBuildingName, house.getBuildingName());
		cv.put(columnRoomId, house.getRoomId());
		cv.put(columnRoomName, house.getRoomName());
		cv.put(columnReneInfoId, house.getReneInfoId());
		cv.put(columnReneInfoName, house.getReneInfoName());
		cv.put(columnMark, house.getMark());

		return insert("room", cv);
	}

	/**
	 * Writes one basket row. itemName, shoppingProcessId, merchantId and merchantName use literal
	 * column names, and count comes from getCount; updateBasketCount later changes count in place.
	 */
	public long insertGoods(GoodsItem item) {
		ContentValues cv = new ContentValues();
		cv.put(columnItemId, item.getItemId());
		cv.put("itemName", item.getItemName());
		cv.put(columnItemMainPhoto, item.getItemMainPhoto());
		cv.put(columnItemDescribe, item.getItemDescribe());
		cv.put(columnItemPrice, item.getItemPrice());
		cv.put(columnItemUnit, item.getItmeUnit());
		cv.put("shoppingProcessId", item.getShoppingProcessId());
		cv.put("merchantId", item.getMerchantId());
		cv.put("merchantName", item.getMerchantName());
		cv.put(columnCount, item.getCount());

		return insert("basket", cv);
	}

	/**
	 * Builds one HouseInfo per room row in cursor order; a null cursor yields an empty list, never
	 * null.
	 */
	public ArrayList<HouseInfo> loadRooms() {
		ArrayList<HouseInfo> rooms = new ArrayList<HouseInfo>();
		Cursor cursor = queryAll("room");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				HouseInfo house = new HouseInfo();
				house.setRegionName(cursor.getString(cursor
						.getColumnIndex(columnRegionName)));
				house.setBuildingName(cursor.getString(cursor
						.getColumnIndex(columnBuildingName)));
				house.setRoomId(cursor.getString(cursor
						.getColumnIndex(columnRoomId)));
				house.setRoomName(cursor.getString(cursor
						.getColumnIndex(columnRoomName)));
				house.setReneInfoId(cursor.getString(cursor
						.getColumnIndex(columnReneInfoId)));
				house.setReneInfoName(cursor.getString(cursor
						.getColumnIndex(columnReneInfoName)));
				house.setMark(cursor.getString(cursor.getColumnIndex(columnMark)));
				rooms.add(house);
			}
			cursor.close();
		}
		return rooms;
	}

	/**
	 * Deletes every room row whose roomId equals the argument, bound as a ? parameter.
	 */
	public long deleteRoom(String roomId) {
		return delete("room", columnRoomId + "=?",
				new String[] { roomId });
	}

	/**
	 * Changes only the mark column of the rows matching roomId; every other room field keeps its
	 * stored value.
	 */
	public long updateRoomMark(String roomId, String mark) {
		ContentValues values = new ContentValues();
		values.put(columnMark, mark);
		return update("room", values, columnRoomId + "=?",
				new String[] { roomId });
	}

	/**
	 * No where clause or arguments are given, so the delete on room applies no row filter.
	 */
	public long deleteAllRooms() {
		return delete("room", null, null);
	}
	
	/**
	 * Removes basket rows by itemId, the same column loadBasketByIds and updateBasketCount match
	 * on.
	 */
	public long deleteBasketItem(String itemId) {
		return delete("basket", columnItemId + "=?",
				new String[] { itemId });
	}
	
	/**
	 * No where clause or arguments are given, so the delete on merchant applies no row filter.
	 */
	public long deleteAllMerchants() {
		return delete("merchant", null, null);
	}
	
	/**
	 * Overwrites count for the rows with this itemId. count is passed and stored as a String, the
	 * same type loadBasket reads back with getString.
	 */
	public long updateBasketCount(String itemId, String count) {
		ContentValues values = new ContentValues();
		values.put(columnCount, count);
		return update("basket", values,columnItemId + "=?",
				new String[] { itemId });
	}
	
	/**
	 * Reads every basket row into a GoodsItem, using the same column set insertGoods writes; an
	 * absent cursor gives an empty list.
	 */
	public ArrayList<GoodsItem> loadBasket() {

		Cursor cursor = queryAll("basket");
		ArrayList<GoodsItem> goodsList = new ArrayList<GoodsItem>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				GoodsItem goodsItem = new GoodsItem();
				goodsItem.setItemId(cursor.getString(cursor
						.getColumnIndex(columnItemId)));
				goodsItem.setItemName(cursor.getString(cursor
						.getColumnIndex("itemName")));
				goodsItem.setItemMainPhoto(cursor.getString(cursor
						.getColumnIndex(columnItemMainPhoto)));
				goodsItem.setItemDescribe(cursor.getString(cursor
						.getColumnIndex(columnItemDescribe)));
				goodsItem.setItemPrice(cursor.getString(cursor
						.getColumnIndex(columnItemPrice)));
				goodsItem.setItmeUnit(cursor.getString(cursor
						.getColumnIndex(columnItemUnit)));
				goodsItem.setShoppingProcessId(cursor.getString(cursor
						.getColumnIndex("shoppingProcessId")));
				goodsItem.setMerchantId(cursor.getString(cursor
						.getColumnIndex("merchantId")));
				goodsItem.setMerchantName(cursor.getString(cursor
						.getColumnIndex("merchantName")));
				goodsItem.setCount(cursor.getString(cursor
						.getColumnIndex(columnCount)));
				goodsList.add(goodsItem);
			}
			cursor.close();
		}
		return goodsList;
	}

	/**
	 * Returns the basket rows whose itemId is any of itemIds, in the order the query yields them.
	 * Ids with no stored row are simply absent from the result.
	 */
	public List<GoodsItem> loadBasketByIds(String[] itemIds) {
		// one "itemId = ?" clause per id, joined with OR
		String selection = "";
		// For itemIds of length 3 the loop builds " itemId = ? OR itemId = ? OR itemId = ? ".
		// Index 0 starts the clause and each later index adds OR, so the number of ? always equals
		// itemIds.length.
		for (int i = 0; i < itemIds.length; i++) {
			selection = i == 0 ? selection + " itemId = ? " : selection + "OR itemId = ? ";
		}
		// itemIds doubles as the bind arguments, one id per ? by position, so no id is spliced
		// into the SQL text. An empty array leaves selection as an empty string with no arguments.
		Cursor cursor = query("basket", selection, itemIds, null, null, null, null);
		List<GoodsItem> items = new ArrayList<GoodsItem>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				GoodsItem goodsItem = new GoodsItem();
				goodsItem.setItemId(cursor.getString(cursor
						.getColumnIndex(columnItemId)));
				goodsItem.setItemName(cursor.getString(cursor
						.getColumnIndex("itemName")));
				goodsItem.setItemMainPhoto(cursor.getString(cursor
						.getColumnIndex(columnItemMainPhoto)));
				goodsItem.setItemDescribe(cursor.getString(cursor
						.getColumnIndex(columnItemDescribe)));
				goodsItem.setItemPrice(cursor.getString(cursor
						.getColumnIndex(columnItemPrice)));
				goodsItem.setItmeUnit(cursor.getString(cursor
						.getColumnIndex(columnItemUnit)));
				goodsItem.setShoppingProcessId(cursor.getString(cursor
						.getColumnIndex("shoppingProcessId")));
				goodsItem.setMerchantId(cursor.getString(cursor
						.getColumnIndex("merchantId")));
				goodsItem.setMerchantName(cursor.getString(cursor
						.getColumnIndex("merchantName")));
				goodsItem.setCount(cursor.getString(cursor
						.getColumnIndex(columnCount)));
				items.add(goodsItem);
			}
			cursor.close();
		}
		return items;
	}

	/**
	 * Selects basket rows whose shoppingProcessId equals processId and maps them with the same
	 * column reads as loadBasket; a null cursor gives an empty list.
	 */
	public List<GoodsItem> loadBasketByProcess(String processId) {
		List<GoodsItem> items = new ArrayList<GoodsItem>();
		Cursor cursor = query("basket", "shoppingProcessId"+"=?", new String[]{processId}, 
				null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				GoodsItem goodsItem = new GoodsItem();
				goodsItem.setItemId(cursor.getString(cursor
						.getColumnIndex(columnItemId)));
				goodsItem.setItemName(cursor.getString(cursor
						.getColumnIndex("itemName")));
				goodsItem.setItemMainPhoto(cursor.getString(cursor
						.getColumnIndex(columnItemMainPhoto)));
				goodsItem.setItemDescribe(cursor.getString(cursor
						.getColumnIndex(columnItemDescribe)));
				goodsItem.setItemPrice(cursor.getString(cursor
						.getColumnIndex(columnItemPrice)));
				goodsItem.setItmeUnit(cursor.getString(cursor
						.getColumnIndex(columnItemUnit)));
				goodsItem.setShoppingProcessId(cursor.getString(cursor
						.getColumnIndex("shoppingProcessId")));
				goodsItem.setMerchantId(cursor.getString(cursor
						.getColumnIndex("merchantId")));
				goodsItem.setMerchantName(cursor.getString(cursor
						.getColumnIndex("merchantName")));
				goodsItem.setCount(cursor.getString(cursor
						.getColumnIndex(columnCount)));
				items.add(goodsItem);
			}
			cursor.close();
		}
		return items;
	}

	/**
	 * Inserts one consignee row from the five ConsigneeItem fields. defaultLocation is stored as
	 * given, and no other consignee row is touched.
	 */
	public long insertConsignee(ConsigneeItem item) {
		ContentValues cv = new ContentValues();
		cv.put("consigneeLocationId", item.getConsigneeLocationId());
		cv.put("consigneeLocationName",
				item.getConsigneeLocationName());
		cv.put("consigneeTelephone",
				item.getConsigneeTelephone());
		cv.put("consigneeLocationAddress",
				item.getConsigneeLocationAddress());
		cv.put("defaultLocation",
				item.getDefaultLocation());
		return insert("consignee", cv);
	}
	
	/**
	 * Rewrites all five columns of the rows whose consigneeLocationId equals the item's, the id
	 * column included, which is set to the value it already matches.
	 */
	public long updateConsignee(ConsigneeItem item) {
		ContentValues cv = new ContentValues();
		cv.put("consigneeLocationId", item.getConsigneeLocationId());
		cv.put("consigneeLocationName",
				item.getConsigneeLocationName());
		cv.put("consigneeTelephone",
				item.getConsigneeTelephone());
		cv.put("consigneeLocationAddress",
				item.getConsigneeLocationAddress());
		cv.put("defaultLocation",
				item.getDefaultLocation());
		return update("consignee", cv, "consigneeLocationId" + "=?",
		new String[] { item.getConsigneeLocationId() });
	}
	
	/**
	 * Uses the same column set and the same consigneeLocationId match as updateConsignee, so both
	 * give the same result for one item.
	 */
	public long updateConsigneeById(ConsigneeItem item) {
		ContentValues cv = new ContentValues();
		cv.put("consigneeLocationId", item.getConsigneeLocationId());
		cv.put("consigneeLocationName",
				item.getConsigneeLocationName());
		cv.put("consigneeTelephone",
				item.getConsigneeTelephone());
		cv.put("consigneeLocationAddress",
				item.getConsigneeLocationAddress());
		cv.put("defaultLocation",
				item.getDefaultLocation());
		return update("consignee", cv, "consigneeLocationId" + "=?",
		new String[] { item.getConsigneeLocationId() });
	}
	
	/**
	 * Reads every consignee row into its own ConsigneeItem; a null cursor yields an empty list.
	 */
	public ArrayList<ConsigneeItem> loadConsignees() {
		ArrayList<ConsigneeItem> items = new ArrayList<ConsigneeItem>();
		Cursor cursor = queryAll("consignee");
		if(cursor!=null) {
			while(cursor.moveToNext()) {
				ConsigneeItem item = new ConsigneeItem();
				item.setConsigneeLocationId(cursor.getString(cursor.getColumnIndex("consigneeLocationId")));
				item.setConsigneeLocationName(cursor.getString(cursor.getColumnIndex("consigneeLocationName")));
				item.setConsigneeLocationAddress(cursor.getString(cursor.getColumnIndex("consigneeLocationAddress")));
				item.setConsigneeTelephone(cursor.getString(cursor.getColumnIndex("consigneeTelephone")));
				item.setDefaultLocation(cursor.getString(cursor.getColumnIndex("defaultLocation")));
				items.add(item);
			}
			cursor.close();
		}
		return items;
	}
	
	/**
	 * Returns a ConsigneeItem even when no row matches, and its setters are then never called.
	 * When several rows share the defaultLocation value, the last row read overwrites the earlier
	 * ones, since one object is reused.
	 */
	public ConsigneeItem loadConsigneeByDefault(String defaultLocation) {
		ConsigneeItem item = new ConsigneeItem();
		Cursor cursor=query("consignee", "defaultLocation"+"=?", new String[]{defaultLocation}, null, null, null, null);
		if(cursor!=null) {
			while(cursor.moveToNext()) {
				item.setConsigneeLocationId(cursor.getString(cursor.getColumnIndex("consigneeLocationId")));
				item.setConsigneeLocationName(cursor.getString(cursor.getColumnIndex("consigneeLocationName")));
				item.setConsigneeLocationAddress(cursor.getString(cursor.getColumnIndex("consigneeLocationAddress")));
				item.setConsigneeTelephone(cursor.getString(cursor.getColumnIndex("consigneeTelephone")));
				item.setDefaultLocation(cursor.getString(cursor.getColumnIndex("defaultLocation")));
			}
			cursor.close();
		}
		return item;
	}
	
	/**
	 * Deletes by consigneeLocationId, the same key the two update methods match on.
	 */
	public long deleteConsignee(String consigneeLocationId) {
		return delete("consignee", "consigneeLocationId" + "=?",
				new String[] { consigneeLocationId });
	}
	
	/**
	 * No where clause or arguments are given, so the delete on consignee applies no row filter.
	 */
	public long deleteAllConsignees() {
		return delete("consignee", null, null);
	}
	
	/**
	 * Writes one merchant row from nine MerchantItem fields, all under literal column names that
	 * loadMerchants reads back.
	 */
	public long insertMerchant(MerchantItem item) {
		ContentValues cv = new ContentValues();
		cv.put("merchantId", item.getMerchantId());
		cv.put("title", item.getTitle());
		cv.put("address", item.getAddress());
		cv.put("telephone", item.getTelephone());
		cv.put("mobile", item.getMobile());
		cv.put("intro", item.getIntro());
		cv.put("contacts", item.getContacts());
		cv.put("alias", item.getAlias());
		cv.put("mainPhoto", item.getMainPhoto());
		return insert("merchant", cv);
	}
	
	/**
	 * Maps every merchant row to a MerchantItem in cursor order; an empty list comes back when
	 * queryAll gives no cursor.
	 */
	public ArrayList<MerchantItem> loadMerchants() {
		Cursor cursor = queryAll("merchant");
		ArrayList<MerchantItem> merchantItems = new ArrayList<MerchantItem>();
		if(cursor!=null) {
			while(cursor.moveToNext()) {
				MerchantItem item = new MerchantItem();
				item.setMerchantId(cursor.getString(cursor.getColumnIndex("merchantId")));
				item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				item.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				item.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
				item.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
				item.setIntro(cursor.getString(cursor.getColumnIndex("intro")));
				item.setContacts(cursor.getString(cursor.getColumnIndex("contacts")));
				item.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
				item.setMainPhoto(cursor.getString(cursor.getColumnIndex("mainPhoto")));
				merchantItems.add(item);
			}
			cursor.close();
		}
		return merchantItems;
	}
}
