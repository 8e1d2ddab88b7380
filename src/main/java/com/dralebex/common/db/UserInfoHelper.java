/*
 * Looks up stored user records by login name through a database session that is fetched lazily and
 * can be dropped. One shared instance serves all callers: select, insert and update fetch the
 * session on first use, and onGc clears it so the next call fetches it again. getUserInfo finds
 * the current user from the phone number in shared preferences. If no row matches while the login
 * flag is set, it ends the login and routes to the login screen.
 */
package com.dralebex.common.db;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralebex.common.utils.AppManager;
import com.dralebex.common.utils.SPUtils;
import com.dralebex.common.utils.ToastUtils;
import com.dralebex.module_sql.dao.DaoSession;
import com.dralebex.module_sql.dao.UserInfoDao;
import com.dralebex.module_sql.infos.UserInfo;

public class UserInfoHelper {
    private DaoSession daoSession;

    public static UserInfoHelper getInstance() {
        return Helper.helper;
    }

    /**
     * Returns null when no row has this login name.
     */
    public UserInfo select(String LoginName) {
        if (daoSession == null) {
            daoSession = DbHelper.getHelper().getDaoSession();
        }
        return daoSession.getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.LoginName.eq(LoginName)).build().unique();
    }

    public boolean has(String LoginName) {
        return select(LoginName) != null;
    }

    public void insert(UserInfo userInfo) {
        if (daoSession == null) {
            daoSession = DbHelper.getHelper().getDaoSession();
        }
        daoSession.insert(userInfo);

    }

    /**
     * Copies the stored row's db_id onto an object that has none, so the update hits the existing
     * row rather than failing to match one.
     */
    public void update(UserInfo userInfo) {
        UserInfo userInfo1 = select(userInfo.getLoginName());
        if (userInfo.getDb_id() == null){
            userInfo.setDb_id(userInfo1.getDb_id());
        }
        if (daoSession == null) {
            daoSession = DbHelper.getHelper().getDaoSession();
        }
        daoSession.update(userInfo);
    }

    /**
     * Never returns null: when no row matches, an empty UserInfo comes back, also when the user
     * was not logged in.
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = select((String) SPUtils.getInstance().get("phone_number", ""));
        if (userInfo == null) {
            // Login flag set but no stored row means the cached data is stale. The flag is cleared
            // before navigating, so a later call does not trigger a second logout.
            if ((Boolean) SPUtils.getInstance().get("isLogin", false)) {
                ToastUtils.shortToast(AppManager.getAppManager().currentActivity(), "缓存异常，请重新登录");
                SPUtils.getInstance().put("isLogin", false);
                AppManager.getAppManager().finishAllActivity();
                ARouter.getInstance().build("/app/LoginActivity").navigation();
            }
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public void onGc() {
        daoSession = null;
    }

    /**
     * Holder class: the instance is created on first getInstance call, and class loading makes
     * that creation happen once.
     */
    private static class Helper {
        private static final UserInfoHelper helper = new UserInfoHelper();
    }
}
