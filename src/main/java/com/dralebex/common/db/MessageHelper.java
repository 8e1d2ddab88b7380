/*
 * Persists MessageInfo rows, reads chat history in pages and keeps the conversation list current
 * when the user sends. ConversaionHelper.insert(SocketEntity) sets the direction of received
 * packets before calling insertReceiver. Sent messages go through insertSend, which stamps
 * direction and type and then calls ConversaionHelper.insertSelf. Private chats are matched on
 * SendId and group chats on TargetId, and the DAO is fetched again from DbHelper after onGc.
 */
package com.dralebex.common.db;

import com.dralebex.common.Constants;
import com.dralebex.module_sql.dao.MessageInfoDao;
import com.dralebex.module_sql.infos.MessageInfo;
import com.dralebex.module_sql.infos.SocketEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageHelper {



    private MessageInfoDao  messageInfoDao;

    public MessageHelper(){
        // Reads the DAO as soon as getInstance first builds the singleton, so the session must
        // exist by then.
        messageInfoDao = DbHelper.getHelper().getDaoSession().getMessageInfoDao();
    }

    public static MessageHelper getInstance(){

        return Helper.helper;
    }

    private static class Helper{
        private static final MessageHelper helper = new MessageHelper();
    }


    public void insertReceiver(SocketEntity  socketEntity){

        if(messageInfoDao == null){

            messageInfoDao = DbHelper.getHelper().getDaoSession().getMessageInfoDao();

        }

        // The content is stored unchanged, so the caller must have set its direction.
        messageInfoDao.insert(socketEntity.getContent());

    }

    public void insertSend(MessageInfo info , String conversationType){

        info.setDirect(Constants.MESS_SEND);
        info.setConversationType(conversationType);

        if(messageInfoDao == null){



            messageInfoDao = DbHelper.getHelper().getDaoSession().getMessageInfoDao();

        }

        messageInfoDao.insert(info);

        // The message row is written first; insertSelf then moves the conversation to this message
        // and sets its unread count to 0.
        ConversaionHelper.getInstance().insertSelf(info);

    }


    public List<MessageInfo> loadAll(){

        if(messageInfoDao == null){

            messageInfoDao = DbHelper.getHelper().getDaoSession().getMessageInfoDao();

        }
        return   messageInfoDao.loadAll();

    }




    //conversationType  接收消息类型     "PRIVATE" 或 "GROUP"

    public List<MessageInfo> loadHistory(int page , String id , String conversationType){

        if(messageInfoDao == null){

            messageInfoDao = DbHelper.getHelper().getDaoSession().getMessageInfoDao();

        }

        // PRIVATE is matched by SendId and GROUP by TargetId; page n skips the newest n*MESS_SIZE
        // rows, and each page is reversed to oldest first. Any other type returns an empty list.
        if(conversationType.equals("PRIVATE")){//个人消息


            List<MessageInfo> history = messageInfoDao.queryBuilder()
                    .where(MessageInfoDao.Properties.ConversationType.eq("PRIVATE"),
                            MessageInfoDao.Properties.SendId.eq(id)
                            ).orderDesc(MessageInfoDao.Properties.SendTime).offset( page* Constants.MESS_SIZE).limit(Constants.MESS_SIZE).list();

            Collections.reverse(history);

            return  history;

        }else  if(conversationType.equals("GROUP")){  //群消息


            List<MessageInfo> history = messageInfoDao.queryBuilder()
                    .where(MessageInfoDao.Properties.ConversationType.eq("GROUP"),MessageInfoDao.Properties.TargetId.eq(id)
                          ).orderDesc(MessageInfoDao.Properties.SendTime).offset( page* Constants.MESS_SIZE).limit(Constants.MESS_SIZE).list();



            Collections.reverse(history);

            return  history;

        }

        return  new ArrayList<>();

    }


    public  void deleateMess(String conversationType , String id){



        if(messageInfoDao == null){

            messageInfoDao = DbHelper.getHelper().getDaoSession().getMessageInfoDao();

        }

        // Uses the same keys as loadHistory; for any other type nothing is deleted.
        if(conversationType.equals("PRIVATE")){


            List<MessageInfo>  history = messageInfoDao.queryBuilder().where(MessageInfoDao.Properties.SendId.eq(id)).list();

            messageInfoDao.deleteInTx(history);

        }else if(conversationType.equals("GROUP")){

            List<MessageInfo>  history = messageInfoDao.queryBuilder().where(MessageInfoDao.Properties.TargetId.eq(id)).list();

            messageInfoDao.deleteInTx(history);

        }





    }


    /**
     * 查询表
     * @param targetId
     */
    public  List<MessageInfo> selectList(String targetId , String key){

        if(messageInfoDao == null){

            messageInfoDao = DbHelper.getHelper().getDaoSession().getMessageInfoDao();

        }

        // Matches text messages, those with ObjectName equal to TxtMsg, for one target whose
        // content contains key; % or _ in key act as LIKE wildcards.
        return  messageInfoDao.queryBuilder().where(MessageInfoDao.Properties.TargetId.eq(targetId),
                MessageInfoDao.Properties.ObjectName.eq(Constants.TxtMsg), MessageInfoDao.Properties.Content.like("%" + key + "%")).list();

    }

    public  void updateHeadPic(String uid,String headpicurl){

        if(messageInfoDao==null){

            messageInfoDao = DbHelper.getHelper().getDaoSession().getMessageInfoDao();

        }

    }

    public void onGc() {
        messageInfoDao = null;
    }
}
