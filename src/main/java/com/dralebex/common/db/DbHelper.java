/*
 * Holds the app-wide greenDAO session, opening a per-user database named from the stored phone
 * number. init must run first, and onGc clears the session along with the DAOs cached by the other
 * helpers.
 */
package com.dralebex.common.db;

import android.app.Application;
import android.text.TextUtils;

import com.dralebex.common.utils.SPUtils;
import com.dralebex.module_sql.dao.DaoMaster;
import com.dralebex.module_sql.dao.DaoSession;

public class DbHelper {
    private Application  application;
    private DaoSession mDaoSession;

    public static DbHelper getHelper(){

        return Helper.dbHelper;
    }

    public void init(Application application){
        this.application = application;

    }

    public void initDb(String dbName){

        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(application, dbName, null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        mDaoSession = daoMaster.newSession();

    }

    public DaoSession getDaoSession() {
        // Each call with a stored number N reopens "DB_N.db" and replaces the session; with no
        // number it returns the previous session, which is null if none was opened.
        String userTelPhone = (String) SPUtils.getInstance().get("phone_number", "");
        if (!TextUtils.isEmpty(userTelPhone)){
            initDb(String.format("DB_%s.db", userTelPhone));
        }
        return mDaoSession;
    }

    private static class Helper{
        private static final DbHelper dbHelper = new DbHelper();
    }

    public void onGc() {
        mDaoSession = null;
        ConversaionHelper.getInstance().onGc();
        FriendsHelper.getInstance().onGc();
        GroupInfoHelper.getInstance().onGc();
        MessageHelper.getInstance().onGc();
        UserInfoHelper.getInstance().onGc();
    }
}
