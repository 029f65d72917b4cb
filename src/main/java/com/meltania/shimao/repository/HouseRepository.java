/*
 * Keeps the account's rooms in a per-account local store and in a shared in-memory list.
 * fetchHouses may request the server data through the hosting activity while the "account" flag is
 * set, and returns the stored rooms at once. parseHouses flattens the nested region, building and
 * room reply into HouseInfo rows that carry their region and building names. It then rewrites the
 * store with them.
 */
package com.meltania.shimao.repository;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.meltania.localdb.LocalDataStore;
import com.meltania.shimao.application.MyApplication;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.HouseInfo;
import com.meltania.shimao.model.RoomItem;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.vo.AccountRoomVO;
import com.meltania.shimao.vo.BuildingItemVO;
import com.meltania.shimao.vo.RegionsItemVO;

import java.util.ArrayList;

public class HouseRepository {
    private LocalDataStore database;
    private ArrayList<HouseInfo> houses;
    private Context context;

    public HouseRepository(Context context) {
        this.context = context;
        database = new LocalDataStore(context, AppPrefs.getAccountIdOrEmpty(context), 1);
        houses = new ArrayList<>();
    }

    private ArrayList<HouseInfo> reloadHouses() {
        synchronized (houses) {
            houses.clear();
            houses.addAll(database.loadRooms());
        }

        // Returns the shared list itself, not a copy, so a later reload or parseHouses clears and
        // refills the list the caller holds.
        return houses;
    }

    public long saveHouse(HouseInfo house) {
        return database.insertRoom(house);
    }

    public ArrayList<HouseInfo> fetchHouses(int taskId) {
        // The cast requires the Context to be a BaseActivity whenever this flag is set.
        if (((MyApplication) context.getApplicationContext()).getFlag("account")) {
            ((BaseActivity) context).executeTask(taskId, ApiRequest.accountParams(AppPrefs.getToken(context), AppPrefs.getAccountIdOrEmpty(context)));
        }

        return reloadHouses();
    }

    public ArrayList<HouseInfo> parseHouses(String message) {
        AccountRoomVO roomVO =  JSON.parseObject(message, AccountRoomVO.class);

        // Clearing here discards any rooms loaded earlier, so the list holds only the rooms in
        // this reply.
        houses.clear();

        for (RegionsItemVO regionVO : roomVO.getRegions()) {
            String regionName = regionVO.getRegionName();

            for (BuildingItemVO buildingItemVO : regionVO.getBuildings()) {
                String buildingName = buildingItemVO.getBuildingName();

                for (RoomItem item : buildingItemVO.getRooms()) {
                    HouseInfo houseInfo = new HouseInfo();

                    // Every room inherits the names of the region and building it is nested in.
                    houseInfo.setRegionName(regionName);
                    houseInfo.setBuildingName(buildingName);
                    houseInfo.setRoomId(item.getRoomId());
                    houseInfo.setRoomName(item.getRoomName());
                    houseInfo.setMark(item.getMark());

                    houses.add(houseInfo);
                }
            }
            // After each region the store is emptied and refilled with every room collected so
            // far, so after the last region it holds the full reply. If the reply has no regions,
            // the stored rooms stay as they were.
            database.deleteAllRooms();

            for (HouseInfo h : houses) {
                database.insertRoom(h);
            }
        }

        return houses;
    }

    public long deleteHouse(HouseInfo house) {
        // Deletes by room id, so only the id of the given house matters.
        return this.database.deleteRoom(house.getRoomId());
    }
}
