/*
 * Keeps the account's consignee addresses in a per-account local store and in an in-memory list.
 * fetchConsignees returns the local rows and may ask the hosting activity to request the server
 * list while the "Consignees" flag is set. parseConsignees takes that reply, clears the flag so
 * later fetches stop requesting, and replaces the stored rows with the server's. The default
 * address is marked by the defaultLocation string "1", and any other is set to "0".
 */
package com.meltania.shimao.repository;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.meltania.localdb.LocalDataStore;
import com.meltania.shimao.application.MyApplication;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.ConsigneeItem;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.vo.ConsigneeListVO;

import java.util.ArrayList;

public class ConsigneeRepository {
    /**
     * The values written to defaultLocation; loadConsigneeByDefault looks rows up by isDefault.
     */
    public final String isDefault = "1";
    public final String notDefault = "0";
    private Context context;
    private LocalDataStore database;
    private ArrayList<ConsigneeItem> consignees;
    private MyApplication application;

    public ConsigneeRepository(Context context) {
        this.context = context;
        database = new LocalDataStore(context, AppPrefs.getAccountIdOrEmpty(context), 1);
        consignees = new ArrayList<>();
        application = (MyApplication) context.getApplicationContext();
    }

    private ArrayList<ConsigneeItem> reloadConsignees() {
        // The clear and the refill happen under one lock, so another thread locking the list never
        // sees it half-filled.
        synchronized (consignees) {
            consignees.clear();
            consignees.addAll(database.loadConsignees());
        }

        // A copy: the screens keep the list in their adapters while the next reload refills this one.
        return new ArrayList<>(consignees);
    }

    public long saveConsignee(ConsigneeItem consignee) {
        return database.insertConsignee(consignee);
    }

    public ConsigneeItem getDefaultConsignee() {
        return database.loadConsigneeByDefault(isDefault);
    }

    public ArrayList<ConsigneeItem> fetchConsignees(int taskId) {
        // The local copy is read before the request goes out, so it is shown before the server's
        // list arrives rather than over it.
        ArrayList<ConsigneeItem> local = reloadConsignees();
        if (application.getFlag("Consignees")) {
            ((BaseActivity) context).executeTask(taskId, ApiRequest.accountParams(AppPrefs.getToken(context), AppPrefs.getAccountIdOrEmpty(context)));
        }
        return local;
    }

    public ArrayList<ConsigneeItem> parseConsignees(String message) {
        // The flag is cleared before parsing, so a reply that fails to parse still stops further
        // server requests.
        this.application.setFlag("Consignees", false);
        ConsigneeListVO vo = JSON.parseObject(message, ConsigneeListVO.class);

        // Stored rows are deleted before the reply's rows are inserted one by one, so the table
        // ends up holding only the server's list.
        this.database.deleteAllConsignees();

        consignees.clear();
        for (ConsigneeItem item : vo.getConsigneeList()) {
            consignees.add(item);
            saveConsignee(item);
        }

        // Returns the parsed list, not the in-memory list it was copied into.
        return vo.getConsigneeList();
    }

    public void deleteConsignees(ArrayList<ConsigneeItem> deleteConsignees) {
        // Removes rows only from the store; the in-memory list is refreshed on the next fetch.
        for (ConsigneeItem item : deleteConsignees) {
            this.database.deleteConsignee(item.getConsigneeLocationId());
        }
    }

    public long setDefaultConsignee(ConsigneeItem newDefConsignee) {
        ConsigneeItem oldDefConsignee = getDefaultConsignee();
        // An old default whose location id is empty is left untouched. Otherwise it is demoted
        // first, so at most one row stays marked "1".
        if (!TextUtils.isEmpty(oldDefConsignee.getConsigneeLocationId())) {
            oldDefConsignee.setDefaultLocation(this.notDefault);
            this.database.updateConsigneeById(oldDefConsignee);
        }

        newDefConsignee.setDefaultLocation(this.isDefault);
        // The returned value is the store's result for updating the new default only.
        return this.database.updateConsigneeById(newDefConsignee);
    }
}
