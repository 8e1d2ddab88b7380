/*
 * Stores and queries DbMessage rows keyed by From_user_id through a greenDAO DAO. Inserts stamp
 * the direction first, and history is read in pages of Constants.MESS_SIZE. The DAO is fetched
 * again from DbHelper whenever onGc has cleared it.
 */
package com.dralebex.common.db;

import com.dralebex.common.Constants;
import com.dralebex.module_sql.dao.DbMessageDao;
import com.dralebex.module_sql.infos.veteran.DbMessage;

import java.util.Collections;
import java.util.List;

public class DbMessageHelper {


    private DbMessageDao messageDao;


    public DbMessageHelper(){

        synchronized (this){

            messageDao = DbHelper.getHelper().getDaoSession().getDbMessageDao();
        }
    }

    public static DbMessageHelper getInstance(){

        return Helper.helper;
    }

    private static class Helper{
        private static final DbMessageHelper helper = new DbMessageHelper();
    }



    public void insertReceiver(DbMessage info){

        if(messageDao == null){

            messageDao = DbHelper.getHelper().getDaoSession().getDbMessageDao();

        }

        // The direction is overwritten before insert, so any value set by the caller is lost.
        info.setDirect(Constants.MESS_RECEIVER);
        messageDao.insert(info);



    }

    public void insertSend(DbMessage info){

        info.setDirect(Constants.MESS_SEND);


        if(messageDao == null){

            messageDao = DbHelper.getHelper().getDaoSession().getDbMessageDao();
        }

        messageDao.insert(info);


    }


    public List<DbMessage> loadAll(){

        if(messageDao == null){

            messageDao = DbHelper.getHelper().getDaoSession().getDbMessageDao();
        }
        return   messageDao.loadAll();

    }




    public List<DbMessage> loadHistory(int page , String chatid){


        if(messageDao == null){

            messageDao = DbHelper.getHelper().getDaoSession().getDbMessageDao();
        }

         // Page 0 is the newest MESS_SIZE rows, and page n skips the newest n*MESS_SIZE; the
         // reverse then puts the page in oldest-first order.
         List<DbMessage> history = messageDao.queryBuilder().where(DbMessageDao.Properties.From_user_id.eq(chatid)) .orderDesc(DbMessageDao.Properties.Push_time).offset( page* Constants.MESS_SIZE).limit(Constants.MESS_SIZE).list();

         Collections.reverse(history);

         return  history;



    }


    public  void deleateMess(String type , String memId){

        if(messageDao == null){

            messageDao = DbHelper.getHelper().getDaoSession().getDbMessageDao();
        }

        List<DbMessage>  histroy =  messageDao.queryBuilder().where(DbMessageDao.Properties.From_user_id.eq(memId)).list();

        // Removes every message whose From_user_id equals memId in one transaction.
        messageDao.deleteInTx(histroy);




    }


    /**
     * 查询表
     * @param targetId
     */
    public  List<DbMessage> selectList(String targetId , String key){
        if(messageDao == null){

            messageDao = DbHelper.getHelper().getDaoSession().getDbMessageDao();
        }

         // Matches only rows whose Msg_type equals TxtMsg and whose content contains key; any % or
         // _ inside key acts as a LIKE wildcard.
         return  messageDao.queryBuilder().where(DbMessageDao.Properties.From_user_id.eq(targetId),
                                DbMessageDao.Properties.Msg_type.eq(Constants.TxtMsg), DbMessageDao.Properties.Content.like("%" + key + "%")).list();

    }

    public  void updateHeadPic(String uid,String headpicurl){

        if(messageDao==null){
            messageDao=DbHelper.getHelper().getDaoSession().getDbMessageDao();
        }

    }

    public void onGc() {
        messageDao = null;
    }
}
