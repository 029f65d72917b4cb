/*
 * Turns the cached filter-conditions JSON into lists of ConditionsItem for five filter kinds:
 * floor, area, model, price and rent. The JSON is loaded from AppPrefs on construction and
 * replaced through saveConditionsJson. Each getter parses it into ConditionsVO with fastjson and
 * copies one interval list into ConditionsItems tagged with their kind number. getConditions
 * chooses the getter from that same number. selectedType is only stored and returned here.
 */
package com.meltania.shimao.repository;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.meltania.shimao.model.AreaItem;
import com.meltania.shimao.model.ConditionsItem;
import com.meltania.shimao.model.FloorItem;
import com.meltania.shimao.model.ModeItem;
import com.meltania.shimao.model.PriceItem;
import com.meltania.shimao.model.RentItem;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.vo.ConditionsVO;

import java.util.ArrayList;

public class ConditionsRepository {
    private Context context;
    /**
     * In-memory copy of the JSON, kept equal to the stored preference by saveConditionsJson.
     */
    private String rawJson;
    /**
     * Not set in the constructor, so it starts at 0, which matches none of the five kinds.
     */
    private int selectedType;

    public ConditionsRepository(Context context) {
        this.context = context;
        this.rawJson = AppPrefs.getConditions(context);
    }

    public int getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    /**
     * Updates memory and preferences together, so the getters here and a repository created later
     * both see the new JSON.
     */
    public void saveConditionsJson(String conditionsJson) {
        this.rawJson = conditionsJson;
        AppPrefs.saveConditions(context, conditionsJson);
    }

    // 1 floor, 2 area, 3 model, 4 price, 5 rent
    public ArrayList<ConditionsItem> getConditions(int type) {
        // Example: type 4 returns the price list with every item tagged 4. Any value outside 1 to
        // 5 falls through to null, so callers must check for it.
        if (1 == type) {
            return getFloorConditions();
        } else if (2 == type) {
            return getAreaConditions();
        } else if (3 == type) {
            return getModelConditions();
        } else if (4 == type) {
            return getPriceConditions();
        } else if (5 == type) {
            return getRentConditions();
        }
        return null;
    }

    /**
     * True only when the cached JSON is neither null nor empty. The getters use the parsed object
     * and its list without null checks, so they need this to hold.
     */
    public boolean hasConditions() {
        return !TextUtils.isEmpty(rawJson);
    }

    /**
     * Each getter parses the whole JSON again on every call, so results reflect the latest saved
     * JSON and nothing is cached.
     */
    public ArrayList<ConditionsItem> getAreaConditions() {
        ArrayList<ConditionsItem> units = new ArrayList<>();
        ConditionsVO conditionsVO = JSON.parseObject(rawJson, ConditionsVO.class);
        for (AreaItem item : conditionsVO.getHousingAreaIntervalList()) {
            ConditionsItem conditionsItem = new ConditionsItem();
            // The area interval id and text become the item's id and interval, tagged as kind 2.
            conditionsItem.setId(item.getHousingAreaIntervalId());
            conditionsItem.setInterval(item.getHousingAreaInterval());
            conditionsItem.setType(2);
            units.add(conditionsItem);
        }
        return units;
    }

    public ArrayList<ConditionsItem> getModelConditions() {
        ArrayList<ConditionsItem> units = new ArrayList<>();
        ConditionsVO conditionsVO = JSON.parseObject(rawJson, ConditionsVO.class);
        for (ModeItem item : conditionsVO.getHousingModelList()) {
            ConditionsItem conditionsItem = new ConditionsItem();
            // The housing model id and model name fill the id and interval fields, tagged as kind
            // 3.
            conditionsItem.setId(item.getHousingModelId());
            conditionsItem.setInterval(item.getHousingModel());
            conditionsItem.setType(3);
            units.add(conditionsItem);
        }
        return units;
    }

    public ArrayList<ConditionsItem> getPriceConditions() {
        ArrayList<ConditionsItem> units = new ArrayList<>();
        ConditionsVO conditionsVO = JSON.parseObject(rawJson, ConditionsVO.class);
        for (PriceItem item : conditionsVO.getHousingPriceIntervalList()) {
            ConditionsItem conditionsItem = new ConditionsItem();
            // The price interval id and text map to id and interval, tagged as kind 4.
            conditionsItem.setId(item.getHousingPriceIntervalId());
            conditionsItem.setInterval(item.getHousingPriceInterval());
            conditionsItem.setType(4);
            units.add(conditionsItem);
        }
        return units;
    }

    public ArrayList<ConditionsItem> getRentConditions() {
        ArrayList<ConditionsItem> units = new ArrayList<>();
        ConditionsVO conditionsVO = JSON.parseObject(rawJson, ConditionsVO.class);
        for (RentItem item : conditionsVO.getMonthlyRentIntervalList()) {
            ConditionsItem conditionsItem = new ConditionsItem();
            // The monthly rent interval id and text map to id and interval, tagged as kind 5.
            conditionsItem.setId(item.getMonthlyRentIntervalId());
            conditionsItem.setInterval(item.getMonthlyRentInterval());
            conditionsItem.setType(5);
            units.add(conditionsItem);
        }
        return units;
    }

    public ArrayList<ConditionsItem> getFloorConditions() {
        ArrayList<ConditionsItem> units = new ArrayList<>();
        ConditionsVO conditionsVO = JSON.parseObject(rawJson, ConditionsVO.class);
        for (FloorItem item : conditionsVO.getFloorIntervalList()) {
            ConditionsItem conditionsItem = new ConditionsItem();
            // The floor interval id and text map to id and interval, tagged as kind 1, the value
            // getConditions checks first.
            conditionsItem.setId(item.getFloorIntervalId());
            conditionsItem.setInterval(item.getFloorInterval());
            conditionsItem.setType(1);
            units.add(conditionsItem);
        }
        return units;
    }

}
