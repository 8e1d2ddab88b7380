/*
 * Keeps the conversation list, one ConversationEntity row per uid, in step with incoming and
 * outgoing chat traffic through a greenDAO DAO. Incoming socket packets enter at
 * insert(SocketEntity), which picks a title, image and direction for each conversation type. It
 * then calls insert(ConversationEntity, boolean), where the row is merged with any existing one
 * and the unread and gq counters are kept. MessageHelper.insertSend reaches the same path through
 * insertSelf, and GroupInfoHelper.delete calls delete(String). Each DAO-using method except clear
 * re-fetches the DAO from DbHelper when it is null, so after onGc the next call binds to the
 * current session.
 */
package com.dralebex.common.db;

import android.text.TextUtils;
import android.util.Log;

import com.dralebex.common.Constants;
import com.dralebex.module_entitys.EventMessage;
import com.dralebex.module_sql.dao.ConversationEntityDao;
import com.dralebex.module_sql.dao.SystemInfoDao;
import com.dralebex.module_sql.infos.ContentBean;
import com.dralebex.module_sql.infos.ConversationEntity;
import com.dralebex.module_sql.infos.FriendInfo;
import com.dralebex.module_sql.infos.GroupInfo;
import com.dralebex.module_sql.infos.MessageInfo;
import com.dralebex.module_sql.infos.SocketEntity;
import com.dralebex.module_sql.infos.SystemInfo;
import com.dralebex.module_sql.infos.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConversaionHelper {


    /**
     * DAO handle shared by all methods of the instance; it is null after onGc until a method
     * reloads it.
     */
    private ConversationEntityDao conversationEntityDao;

    public ConversaionHelper(){

        if(conversationEntityDao == null){

            conversationEntityDao = DbHelper.getHelper().getDaoSession().getConversationEntityDao();
        }
    }

    /**
     * The holder class is initialized on the first call, and the constructor then reads the DAO,
     * so the database session must already exist at that moment.
     */
    public static ConversaionHelper getInstance(){

        return Helper.helper;
    }


    /**
     * Lists every conversation except the row with uid "1", newest Time first; that row is read on
     * its own by loadMainGroup.
     */
    public List<ConversationEntity> loadAll(){

        if(conversationEntityDao == null){

            conversationEntityDao = DbHelper.getHelper().getDaoSession().getConversationEntityDao();
        }
        return   conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.Uid.notEq("1" )).orderDesc(ConversationEntityDao.Properties.Time).list();

    }

    /**
     * No exception handling here: unique() returns null when nothing matches but fails when
     * several rows share the uid.
     */
    public ConversationEntity getConversation(String uid){

        if(conversationEntityDao == null){

            conversationEntityDao = DbHelper.getHelper().getDaoSession().getConversationEntityDao();
        }
        return  conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.Uid.eq(uid)).unique();

    }


    /**
     * Reads the single row with uid "1", the one loadAll leaves out.
     */
    public ConversationEntity loadMainGroup(){

        if(conversationEntityDao == null){

            conversationEntityDao = DbHelper.getHelper().getDaoSession().getConversationEntityDao();
        }
      return    conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.Uid.eq("1")   ).unique();

    }




    private static class Helper {
        private static final ConversaionHelper helper = new ConversaionHelper();

    }


    /**
     * Same lookup as getConversation, but any failure of the query yields null, so callers need
     * only a null check.
     */
    public   ConversationEntity getConversationEntity(String uid){

        if(conversationEntityDao == null){
            conversationEntityDao = DbHelper.getHelper().getDaoSession().getConversationEntityDao();
        }
        try{

            return   conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.Uid.eq(uid) ).unique();

        }catch ( Exception e){

            return   null;
        }

    }

    /**
     * Resets gq, the counter that insert raises for each RJ:SupNtf message, and leaves the unread
     * count alone; with no matching row nothing happens.
     */
    public void clear(String targetId){

        Log.i("TAG", "公求未读清0");

        ConversationEntity entity = getConversationEntity(targetId);
        if(entity != null){

            entity.setGq(0);

            conversationEntityDao.update(entity);

        }

    }


    /**
     * Routes one incoming packet by conversation type; types other than SSS, SYSTEM, PRIVATE and
     * GROUP write nothing.
     */
    public void  insert(SocketEntity socketEntity){

          MessageInfo info = socketEntity.getContent();

          switch (info.getConversationType()){

              case "SSS":

                  // Only the contact and group notification names create a conversation; other SSS
                  // names go straight to the request flag below.
                  switch (info.getObjectName()){

                      case "RJ:ContactNtf":
                      case "RJ:GrpNtf":

                          // The title is one of two fixed strings, chosen by whether the object
                          // name is RJ:GrpNtf; the row is stored as received, so its unread count
                          // rises by one.
                          String title = info.getObjectName().equals("RJ:GrpNtf") ? "群申请" : "好友申请";

                          ConversaionHelper.getInstance().insert(info.getConversationType(),info.getTargetId(),info.getSendPortraitUri(),
                                  title,info.getContent(), info.getObjectName(),info.getSendTime(),Constants.MESS_RECEIVER);

                          break;
                  }

                  // 标记有新的申请
                  try{

                      // Sets requests on the first SystemInfo row; if the table is empty, get(0)
                      // throws and the flag is simply left unset.
                      SystemInfoDao systemInfoDao = DbHelper.getHelper().getDaoSession().getSystemInfoDao();
                      SystemInfo systemInfo = systemInfoDao.loadAll().get(0);
                      systemInfo.setRequests(1);
                      systemInfoDao.update(systemInfo);

                  }catch ( Exception e){

                  }

                  break;

              case "SYSTEM":

                  // System packets take the sender's name as title and always count as unread.
                  ConversaionHelper.getInstance().insert(info.getConversationType(),info.getTargetId(),info.getSendPortraitUri(),
                          info.getSendName(),info.getContent(), info.getObjectName(),info.getSendTime(),Constants.MESS_RECEIVER);

                  break;

              case  "PRIVATE":


                  // The saved friend's head image and nickname are overwritten with the values in
                  // this packet, so stored contacts follow the sender's latest profile.
                  FriendInfo  friendInfo = FriendsHelper.getInstance().getFriendInfo(info.getSendId());

                  if(friendInfo != null &&  friendInfo.getFriendId()  != null){

                      friendInfo.getFriendId().setHeadImg(  info.getSendPortraitUri());
                      friendInfo.getFriendId().setNickname(  info.getSendName());

                      FriendsHelper.getInstance().updateFriendInfo(friendInfo);

                  }

                 // Private conversations are keyed by the sender id rather than the target id, so
                 // all messages from one friend land on the same row.
                 ConversaionHelper.getInstance().insert(info.getConversationType(),info.getSendId(),info.getSendPortraitUri(),
                          info.getSendName(),info.getContent(),info.getObjectName(), info.getSendTime(),Constants.MESS_RECEIVER);

                  // Direction is set on the packet itself because MessageHelper.insertReceiver
                  // stores the content unchanged.
                  socketEntity.getContent().setDirect(Constants.MESS_RECEIVER);
                  MessageHelper.getInstance().insertReceiver(socketEntity);

                  break;

              case "GROUP":

                  String groupId = info.getTargetId();

                  // Title and image come from the stored GroupInfo, then from the existing
                  // conversation row; only when both are missing is no conversation written.
                  GroupInfo groupInfo =  GroupInfoHelper.getInstance().getGroupInfo(groupId);


                  UserInfo selfInfo = UserInfoHelper.getInstance().getUserInfo();
                  if(groupInfo != null){

                      // A packet whose sender id equals the user's own id is stored as sent, which
                      // resets unread to 0 instead of raising it.
                      ConversaionHelper.getInstance().insert(info.getConversationType(),info.getTargetId(),groupInfo.getHeadImg(),groupInfo.getName(),
                              info.getContent(),info.getObjectName(), info.getSendTime(),selfInfo.getId().equals(info.getSendId()) ? Constants.MESS_SEND : Constants.MESS_RECEIVER);

                  }else{

                      ConversationEntity conversationEntity = getConversationEntity(groupId);

                      if(conversationEntity != null){

                          ConversaionHelper.getInstance().insert(info.getConversationType(),info.getTargetId(),conversationEntity.getImageUrl(),conversationEntity.getTitle(),
                                 info.getContent(), info.getObjectName(),info.getSendTime(),selfInfo.getId().equals(info.getSendId()) ? Constants.MESS_SEND : Constants.MESS_RECEIVER);

                      }else{

                          // With no group data and no existing row, MAIN_REFRESH is posted on the
                          // event bus instead of writing a row with no title.
                          EventBus.getDefault().post(new EventMessage<>(EventMessage.MAIN_REFRESH, true));

                      }


                  }


                  // The message itself is stored in every group case, the unknown-group branch
                  // included.
                  socketEntity.getContent().setDirect(selfInfo.getId().equals(info.getSendId()) ? Constants.MESS_SEND : Constants.MESS_RECEIVER);
                  MessageHelper.getInstance().insertReceiver(socketEntity);

                  break;
          }


    }


    /**
     * Records a message the user just sent, keyed by its target id; passing false sets the
     * conversation's unread count to 0.
     */
    public void  insertSelf(MessageInfo info){

        ConversationEntity entity = new ConversationEntity();

        entity.setConversationType(info.getConversationType());
        entity.setUid(info.getTargetId());
        entity.setImageUrl(info.getSendPortraitUri());
        entity.setTitle(info.getSendName());
        entity.setMessage(info.getContent());
        entity.setObjectName(info.getObjectName());
        entity.setTime(info.getSendTime());

        insert(entity  , false);

    }

    /**
     * isUnRead is true only when direct equals MESS_RECEIVER, so a MESS_SEND direction clears the
     * unread count.
     */
    public void  insert(String conversationType, String compid , String image , String title , ContentBean msg,
                        String objectName , long time   ,  int direct ){

        ConversationEntity entity = new ConversationEntity();

        entity.setConversationType(conversationType);
        entity.setUid(compid);
        entity.setImageUrl(image);
        entity.setTitle(title);
        entity.setMessage(msg);
        entity.setObjectName(objectName);
        entity.setTime(time);


       // atId is a comma-separated id list: "7,12,30" with own id "12" sets isAt to 1, while
       // "7,30" leaves it unchanged. Items are compared whole, so "120" does not match "12".
       if(!TextUtils.isEmpty(msg.getAtId())){

             UserInfo info = UserInfoHelper.getInstance().getUserInfo();
            String id =  info.getId();

            String []strings =  msg.getAtId().split(",");

            for(String s : strings){

                if(s.equals(id)){

                    entity.setIsAt(1);

                    break;
                }
            }
       }

        insert(entity  , direct == Constants.MESS_RECEIVER);

    }



    /**
     * Upsert by uid: the entity replaces an existing row with the same uid and inherits its
     * database id and counters; otherwise it becomes a new row.
     */
    public void  insert(ConversationEntity  entity  , boolean isUnRead){


        if(conversationEntityDao == null){
            conversationEntityDao = DbHelper.getHelper().getDaoSession().getConversationEntityDao();
        }

        // The merge relies on at most one row per uid, since unique() fails when several match.
        ConversationEntity backUp =  conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.Uid.eq(entity.getUid()) ).unique();

        if(backUp != null){

            // Copying db_id makes update() overwrite the old row rather than treat the entity as
            // new.
            entity.setDb_id(backUp.getDb_id());

            // Unread rises by one per received message and drops to 0 otherwise; for example,
            // stored 3 becomes 4 after a received message and 0 after a sent one.
            if(isUnRead){
                entity.setUnread(backUp.getUnread() + 1 );
            }else{
                entity.setUnread(0 );
            }

            // gq is carried over and rises only for RJ:SupNtf; stored 2 plus one such message
            // gives 3. objectName must be non-null because equals is called on it.
            entity.setGq(backUp.getGq());

            if(entity.getObjectName().equals("RJ:SupNtf")){

                entity.setGq(backUp.getGq() + 1  );
            }



            conversationEntityDao.update(entity);

        }else{

            // A new row starts gq from the value the entity already holds, plus one for RJ:SupNtf.
            if(entity.getObjectName().equals("RJ:SupNtf")){

                entity.setGq(entity.getGq() + 1  );
            }


            conversationEntityDao.insert(entity);
        }
    }




    /**
     * The entity must already be stored so that update can find it by its key.
     */
    public void UpdateRead(ConversationEntity entity){

        if(conversationEntityDao == null){
            conversationEntityDao = DbHelper.getHelper().getDaoSession().getConversationEntityDao();
        }
        entity.setUnread(0);
        conversationEntityDao.update(entity);
    }


    /**
     * If no row has this uid, the null result throws inside the try and nothing is changed.
     */
    public void UpdateRead(String uid){

        if(conversationEntityDao == null){
            conversationEntityDao = DbHelper.getHelper().getDaoSession().getConversationEntityDao();
        }

        try{

            ConversationEntity   cb = null ;

            cb = conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.Uid.eq(uid)  ).unique();

            cb.setUnread(0);
            conversationEntityDao.update(cb);


        }catch ( Exception e){


        }


    }

    /**
     * Returns the stored unread count, or 0 when no row matches or the lookup fails.
     */
    public int getUnReadNum(String uid){

        if(conversationEntityDao == null){
            conversationEntityDao = DbHelper.getHelper().getDaoSession().getConversationEntityDao();
        }


        try{

            return  conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.Uid.eq(uid) ).unique().getUnread();

        }catch ( Exception e){

            return 0;
        }


    }


    /**
     * Deletes every row with this uid, unlike delete(String), which removes only the first.
     */
    public void remove(String groupId){

        if(conversationEntityDao == null){
            conversationEntityDao = DbHelper.getHelper().getDaoSession().getConversationEntityDao();
        }

        List<ConversationEntity> lists =  conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.Uid.eq(groupId)).list();

        for(ConversationEntity m : lists){

            delete(m);
        }
    }



    public void delete(ConversationEntity  info){

        if(conversationEntityDao == null){
            conversationEntityDao = DbHelper.getHelper().getDaoSession().getConversationEntityDao();
        }

        conversationEntityDao.delete(info);
    }


    public void delete(String uid){


        if(conversationEntityDao == null){
            conversationEntityDao = DbHelper.getHelper().getDaoSession().getConversationEntityDao();
        }

        try{
            // An empty result makes get(0) throw, which is ignored, so an unknown uid changes
            // nothing.
            delete(  conversationEntityDao.queryBuilder().where(ConversationEntityDao.Properties.Uid.eq(uid    )).list().get(0));

        }catch ( Exception e){

        }


    }

    /**
     * The next call fetches the DAO again from DbHelper's current session.
     */
    public void onGc() {
        conversationEntityDao = null;
    }

}
