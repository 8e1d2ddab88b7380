/*
 * Gives one database a DAO for each of its seven entity types, all built at construction from the
 * DaoMaster's configuration map and an identity scope type. The session registers each DAO under
 * its entity class so greenDAO's generic session calls can find it, and the getters hand out those
 * same DAO instances for the session's whole life.
 */
package com.dralebex.module_sql.dao;

import com.dralebex.module_sql.infos.ConversationEntity;
import com.dralebex.module_sql.infos.FriendInfo;
import com.dralebex.module_sql.infos.GroupInfo;
import com.dralebex.module_sql.infos.MessageInfo;
import com.dralebex.module_sql.infos.SystemInfo;
import com.dralebex.module_sql.infos.UserInfo;
import com.dralebex.module_sql.infos.veteran.DbMessage;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity over one database, in greenDAO's generated form.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configurations; each carries this session's identity
     * scope.
     */
    private final DaoConfig conversationEntityDaoConfig;
    private final DaoConfig dbMessageDaoConfig;
    private final DaoConfig friendInfoDaoConfig;
    private final DaoConfig groupInfoDaoConfig;
    private final DaoConfig messageInfoDaoConfig;
    private final DaoConfig systemInfoDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final ConversationEntityDao conversationEntityDao;
    private final DbMessageDao dbMessageDao;
    private final FriendInfoDao friendInfoDao;
    private final GroupInfoDao groupInfoDao;
    private final MessageInfoDao messageInfoDao;
    private final SystemInfoDao systemInfoDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope out of the map shared with every other
        // session from the same DaoMaster; a class missing from the map would make get return null
        // and this line throw.
        conversationEntityDaoConfig = daoConfigMap.get(ConversationEntityDao.class).clone();
        conversationEntityDaoConfig.initIdentityScope(type);
        dbMessageDaoConfig = daoConfigMap.get(DbMessageDao.class).clone();
        dbMessageDaoConfig.initIdentityScope(type);
        friendInfoDaoConfig = daoConfigMap.get(FriendInfoDao.class).clone();
        friendInfoDaoConfig.initIdentityScope(type);
        groupInfoDaoConfig = daoConfigMap.get(GroupInfoDao.class).clone();
        groupInfoDaoConfig.initIdentityScope(type);
        messageInfoDaoConfig = daoConfigMap.get(MessageInfoDao.class).clone();
        messageInfoDaoConfig.initIdentityScope(type);
        systemInfoDaoConfig = daoConfigMap.get(SystemInfoDao.class).clone();
        systemInfoDaoConfig.initIdentityScope(type);
        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is ready, since each constructor takes its config
        // and this session.
        conversationEntityDao = new ConversationEntityDao(conversationEntityDaoConfig, this);
        dbMessageDao = new DbMessageDao(dbMessageDaoConfig, this);
        friendInfoDao = new FriendInfoDao(friendInfoDaoConfig, this);
        groupInfoDao = new GroupInfoDao(groupInfoDaoConfig, this);
        messageInfoDao = new MessageInfoDao(messageInfoDaoConfig, this);
        systemInfoDao = new SystemInfoDao(systemInfoDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Maps each entity class to its DAO, so calls such as insert or load on the session with
        // an entity or class reach the right table.
        registerDao(ConversationEntity.class, conversationEntityDao);
        // DbMessage comes from the veteran entity package but is registered the same way as the
        // others.
        registerDao(DbMessage.class, dbMessageDao);
        registerDao(FriendInfo.class, friendInfoDao);
        registerDao(GroupInfo.class, groupInfoDao);
        registerDao(MessageInfo.class, messageInfoDao);
        registerDao(SystemInfo.class, systemInfoDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    /**
     * Each getter returns the one DAO made in the constructor, never a new one.
     */
    public ConversationEntityDao getConversationEntityDao() {
        return conversationEntityDao;
    }

    public DbMessageDao getDbMessageDao() {
        return dbMessageDao;
    }

    public FriendInfoDao getFriendInfoDao() {
        return friendInfoDao;
    }

    public GroupInfoDao getGroupInfoDao() {
        return groupInfoDao;
    }

    public MessageInfoDao getMessageInfoDao() {
        return messageInfoDao;
    }

    public SystemInfoDao getSystemInfoDao() {
        return systemInfoDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }
}
