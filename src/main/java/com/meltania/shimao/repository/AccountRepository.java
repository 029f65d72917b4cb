/*
 * Reads and writes the signed-in account's profile in a local store keyed by the account id from
 * AppPrefs. fetchAccountInfo asks the hosting activity to send a server request while the
 * "userInfo" flag is set. It then returns at once whatever profile is stored locally, not the
 * server's reply. Saving replaces every stored user with a single record.
 */
package com.meltania.shimao.repository;

import android.content.Context;

import com.meltania.localdb.LocalDataStore;
import com.meltania.shimao.application.MyApplication;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.AccountInfo;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;

public class AccountRepository {
    private LocalDataStore database;
    private Context context;
    private MyApplication application;

    public AccountRepository(Context context) {
        this.context = context;
        this.database = new LocalDataStore(context, AppPrefs.getAccountIdOrEmpty(context), 1);
        this.application = (MyApplication) context.getApplicationContext();
    }

    public AccountInfo getAccountInfo() {
        return this.database.loadAccount();
    }

    public AccountInfo fetchAccountInfo(int taskId) {
        // The cast requires the Context passed to the constructor to be a BaseActivity when the
        // flag is set.
        if (this.application.getFlag("userInfo")) {
            ((BaseActivity) this.context).executeTask(taskId, ApiRequest.accountParams(AppPrefs.getToken(this.context), AppPrefs.getAccountIdOrEmpty(this.context)));
        }

        return getAccountInfo();
    }

    public void saveAccountInfo(AccountInfo accountInfo) {
        // Clearing first leaves exactly one user row, saved under the current account id.
        this.database.deleteAllUsers();
        this.database.saveUser(AppPrefs.getAccountIdOrEmpty(this.context), accountInfo.getAccountUser(), accountInfo.getRealName(), accountInfo.getGender());
    }

    public void saveAccount(String username, String realName, String gender) {
        AccountInfo account = new AccountInfo();

        account.setAccountUser(username);
        account.setGender(gender);
        account.setRealName(realName);
        saveAccountInfo(account);
    }
}
