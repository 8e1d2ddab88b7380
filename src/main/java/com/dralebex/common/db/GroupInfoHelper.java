/*
 * Stores GroupInfo rows through greenDAO and answers the group lookups used for message routing
 * and member lists. Deleting a group also removes its conversation through ConversaionHelper. The
 * DAO is fetched again from DbHelper whenever onGc has cleared it.
 */
package com.dralebex.common.db;

import com.dralebex.module_sql.dao.GroupInfoDao;
import com.dralebex.module_sql.infos.GroupInfo;
import com.dralebex.module_sql.infos.MemberInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoHelper {


    private GroupInfoDao groupInfoDao;

    public GroupInfoHelper(){

        groupInfoDao = DbHelper.getHelper().getDaoSession().getGroupInfoDao();
    }

    public static GroupInfoHelper getInstance(){

        return Helper.helper;
    }

    private static class Helper{
        private static final GroupInfoHelper helper = new GroupInfoHelper();
    }

    public void insert(GroupInfo info){

        if(groupInfoDao == null){
            groupInfoDao =  DbHelper.getHelper().getDaoSession().getGroupInfoDao();
        }
        groupInfoDao.insert(info);
    }


    public void insert(List<GroupInfo>  infos){
        if(groupInfoDao == null){
            groupInfoDao =  DbHelper.getHelper().getDaoSession().getGroupInfoDao();
        }

      // Writes the whole list in a single transaction.
      groupInfoDao.insertInTx(infos);

    }

    public List<GroupInfo> loadAll(){

        if(groupInfoDao == null){
            groupInfoDao =  DbHelper.getHelper().getDaoSession().getGroupInfoDao();
        }

        return groupInfoDao.loadAll();
    }


    public void deleteAll() {

          if(groupInfoDao == null){
              groupInfoDao =  DbHelper.getHelper().getDaoSession().getGroupInfoDao();
          }


          groupInfoDao.deleteAll();

    }


    public  void delete(GroupInfo info){
        if(groupInfoDao == null){
            groupInfoDao =  DbHelper.getHelper().getDaoSession().getGroupInfoDao();
        }


        groupInfoDao.delete(info);

        // The conversation shares the group id as its uid; the first match is removed, and a
        // missing one is ignored.
        ConversaionHelper.getInstance().delete(info.getId());


    }


    public  GroupInfo getGroupInfo(String id){


        if(groupInfoDao == null){
            groupInfoDao =  DbHelper.getHelper().getDaoSession().getGroupInfoDao();
        }

        // Returns null when no group has this id.
        return  groupInfoDao.queryBuilder().where(GroupInfoDao.Properties.Id.eq(id)).unique();

    }


    public List<MemberInfo> loadAllMember(String groupId){

        if(groupInfoDao == null){
            groupInfoDao =  DbHelper.getHelper().getDaoSession().getGroupInfoDao();
        }

        GroupInfo info =  getGroupInfo(groupId);

        // Returns an empty list rather than null when the group is unknown or has no members, so
        // callers can iterate the result directly.
        if(info != null &&  info.getMemberInfos() != null){


            return  info.getMemberInfos();
        }

        return  new ArrayList<>();

    }


    public void updateGroupInfo(GroupInfo info){

        if(groupInfoDao == null){
            groupInfoDao =  DbHelper.getHelper().getDaoSession().getGroupInfoDao();
        }



        groupInfoDao.update(info);


    }

    public void onGc() {
        groupInfoDao = null;
    }
}
