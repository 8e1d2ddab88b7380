/*
 * Reads and writes FriendInfo rows through greenDAO and fetches the DAO again from DbHelper after
 * onGc clears it. ConversaionHelper uses it to refresh a friend's profile from incoming private
 * messages.
 */
package com.dralebex.common.db;

import com.dralebex.module_sql.dao.FriendInfoDao;
import com.dralebex.module_sql.infos.FriendInfo;

import java.util.List;

public class FriendsHelper {


    private FriendInfoDao friendInfoDao;

    public FriendsHelper(){

        friendInfoDao = DbHelper.getHelper().getDaoSession().getFriendInfoDao();
    }

    public  static  FriendsHelper getInstance(){

        return  Helper.helper;
    }

    private static class Helper{
        private  static final FriendsHelper helper = new FriendsHelper();
    }


    public FriendInfo getFriendInfo(String  id){

        if(friendInfoDao == null){
            friendInfoDao =  DbHelper.getHelper().getDaoSession().getFriendInfoDao();
        }

     // Loads the whole table and scans it, returning the first friend whose nested FriendId id
     // equals id, or null; every row needs a non-null FriendId.
     List<FriendInfo> list =  friendInfoDao.loadAll();

     for(FriendInfo f : list){
           if(f.getFriendId().getId().equals(id)){

               return f;
           }
     }

        return  null;
    }

    public void updateFriendInfo(FriendInfo info){

        if(friendInfoDao == null){
            friendInfoDao =  DbHelper.getHelper().getDaoSession().getFriendInfoDao();
        }

        // The row is located by the entity's key, so the info must come from this table, for
        // example through getFriendInfo.
        friendInfoDao.update(info);

    }



    public void insert(List<FriendInfo> friendInfos){

        if(friendInfoDao == null){
            friendInfoDao =  DbHelper.getHelper().getDaoSession().getFriendInfoDao();
        }


        // Writes the whole list in a single transaction.
        friendInfoDao.insertInTx(friendInfos);

    }

    public void deleteAll() {
        if(friendInfoDao == null){
            friendInfoDao =  DbHelper.getHelper().getDaoSession().getFriendInfoDao();
        }
        friendInfoDao.deleteAll();
    }

    public void onGc() {
        friendInfoDao = null;
    }
}
