/*
 * Stores fingerprint-login credentials as Gson JSON in shared preferences, one entry per account,
 * under a market prefix plus LoginInfo.getKey(). Every save also records the full key in a
 * comma-separated index under SAVE_USERS. clearLoginInfo and clearAllLoginInfo walk that index to
 * find entries to blank. Clearing writes an empty string over an entry instead of removing it.
 */
package com.drateren.newmtrader.utils.zhiwen;

import com.google.gson.Gson;
import com.drateren.newmtrader.utils.LogUtils;
import com.drateren.newmtrader.utils.SharePrefUtil;
import com.drateren.newmtrader.utils.zhiwen.ZhiWenUtils.LoginInfo;
import com.drateren.newmtrader.utils.zhiwen.ZhiWenUtils.Model;

import java.util.Arrays;
import java.util.List;

/**
 * 处理SP存取的逻辑
 */
public class SharePrefModel implements Model {

    public static final String FTURE_LOGIN_INFO = "FTURE_LOGIN_INFO_";
    public static final String STOCK_LOGIN_INFO = "STOCK_LOGIN_INFO_";

    /**
     * Index key whose value lists full entry keys separated by commas, e.g.
     * "FTURE_LOGIN_INFO_A_u1,STOCK_LOGIN_INFO_A_u1".
     */
    private static final String SAVE_USERS = "SAVE_USERS";

    private static final String TAG = SharePrefModel.class.getSimpleName();

    private Gson gson = new Gson();

    @Override
    public void saveFutureLoginInfo(LoginInfo info) {
        // For accountType "A" and userName "u1" this gives "FTURE_LOGIN_INFO_A_u1". Saving the
        // same account again overwrites the entry and leaves the index unchanged.
        String key = FTURE_LOGIN_INFO + info.getKey();
        SharePrefUtil.put(null, key, gson.toJson(info));
        saveUser(key);
        LogUtils.d(TAG, "saveFutureLoginInfo() " + key);
    }

    @Override
    public LoginInfo getFutureLoginInfo(String key) {
        // Callers pass only the accountType_userName part, and the prefix is added here so the
        // lookup matches keys written by the save methods.
        key=FTURE_LOGIN_INFO + key;
        LogUtils.d(TAG, "getFutureLoginInfo() " + key);
        return gson.fromJson(SharePrefUtil.get(null, key), LoginInfo.class);
    }

    @Override
    public void saveStockLoginInfo(LoginInfo info) {
        String key = STOCK_LOGIN_INFO + info.getKey();
        SharePrefUtil.put(null, key, gson.toJson(info));
        saveUser(key);
        LogUtils.d(TAG, "saveStockLoginInfo() " + key);
    }

    @Override
    public LoginInfo getStockLoginInfo(String key) {
        key = STOCK_LOGIN_INFO + key;
        LogUtils.d(TAG, "getFutureLoginInfo() " + key);
        return gson.fromJson(SharePrefUtil.get(null, key), LoginInfo.class);
    }

    @Override
    public void clearStockLoginInfo(String key) {
        LogUtils.d(TAG, "clearStockLoginInfo() " + key);
        // Unlike the getters, no prefix is added here, so key must already be the full key as
        // listed in SAVE_USERS.
        SharePrefUtil.put(null, key, "");
    }

    @Override
    public void clearFutureLoginInfo(String key) {
        LogUtils.d(TAG, "clearFutureLoginInfo() " + key);
        SharePrefUtil.put(null, key, "");
    }

    private void saveUser(String name) {
        LogUtils.d(TAG, "saveUser() " + name);
        String users = (String) SharePrefUtil.get(null, SAVE_USERS, "");
        // An empty index splits into one empty element, so contains fails and the branch below
        // stores the first name without a leading comma.
        List<String> userList = Arrays.asList(users.split(","));
        LogUtils.d(TAG, "userList " + userList);
        if (userList.contains(name)) {
            return;
        }
        if (!users.equals("")) {
            name = users + "," + name;
        }
        LogUtils.d(TAG, "saveUser() " + name);
        SharePrefUtil.put(null, SAVE_USERS, name);
    }

    @Override
    public void clearLoginInfo(String mType, String accountName) {
        String users = (String) SharePrefUtil.get(null, SAVE_USERS, "");
        LogUtils.d(TAG, "clearLoginInfo() " + users);
        if (users == null) {
            return;
        }
        // Only the first key that starts with the market prefix ("0" selects future, anything else
        // stock) and ends with accountName is blanked. Its name stays in SAVE_USERS.
        for (String name : users.split(",")) {
            if (name.endsWith(accountName) && name.startsWith(mType.equals("0") ? FTURE_LOGIN_INFO : STOCK_LOGIN_INFO)) {
                if (mType.equals("0")) {
                    clearFutureLoginInfo(name);
                } else if (mType.equals("1")) {
                    clearStockLoginInfo(name);
                }
                break;
            }
        }
    }

    @Override
    public void clearAllLoginInfo() {
        String users = (String) SharePrefUtil.get(null, SAVE_USERS, "");
        LogUtils.d(TAG, "clearAllLoginInfo() " + users);
        if (users == null) {
            return;
        }
        // Each listed full key is blanked, and the index is then emptied so later saves start a
        // new list.
        for (String name : users.split(",")) {
            clearFutureLoginInfo(name);
            clearStockLoginInfo(name);
        }
        SharePrefUtil.put(null, SAVE_USERS, "");
    }
}
