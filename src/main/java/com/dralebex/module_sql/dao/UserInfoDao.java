/*
 * Maps UserInfo objects to rows of the USER_INFO table and back. Apart from the autoincrement key,
 * every column is nullable TEXT holding a plain String field, so no converter is involved.
 * Properties fixes the order that createTable, bindValues (parameter ordinal+1) and readEntity
 * (cursor column offset+ordinal) share. After an insert, updateKeyAfterInsert copies SQLite's row
 * id into db_id, which getKey and hasKey then report.
 */
package com.dralebex.module_sql.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dralebex.module_sql.infos.UserInfo;

/**
 * DAO for table "USER_INFO" (greenDAO's generated form).
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo, for QueryBuilder and column names.
     */
    public static class Properties {
        /**
         * This is the only property whose primary-key flag is true. db_id stays null until the
         * first insert.
         */
        public final static Property Db_id = new Property(0, Long.class, "db_id", true, "DB_ID");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property LoginName = new Property(2, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property HeadImg = new Property(4, String.class, "headImg", false, "HEAD_IMG");
        public final static Property LevelType = new Property(5, String.class, "levelType", false, "LEVEL_TYPE");
        public final static Property Token = new Property(6, String.class, "token", false, "TOKEN");
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists true makes the CREATE a no-op on an existing table instead of an error.
     * AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: db_id
                "\"ID\" TEXT," + // 1: id
                "\"LOGIN_NAME\" TEXT," + // 2: loginName
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"HEAD_IMG\" TEXT," + // 4: headImg
                "\"LEVEL_TYPE\" TEXT," + // 5: levelType
                "\"TOKEN\" TEXT);"); // 6: token
    }

    /**
     * When ifExists is false, dropping an absent table raises an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clearing first sets every parameter to NULL, so each null field skipped below is saved
        // as NULL rather than a leftover value.
        stmt.clearBindings();
        Long db_id = entity.getDb_id();
        // An unbound DB_ID lets SQLite choose the key during insert.
        if (db_id != null) stmt.bindLong(1, db_id);
        String id = entity.getId();
        if (id != null) stmt.bindString(2, id);
        String loginName = entity.getLoginName();
        if (loginName != null) stmt.bindString(3, loginName);
        String nickname = entity.getNickname();
        if (nickname != null) stmt.bindString(4, nickname);
        String headImg = entity.getHeadImg();
        if (headImg != null) stmt.bindString(5, headImg);
        String levelType = entity.getLevelType();
        if (levelType != null) stmt.bindString(6, levelType);
        String token = entity.getToken();
        // token, ordinal 6, binds to one-based parameter 7, the last one.
        if (token != null) stmt.bindString(7, token);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Adapts the Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // DB_ID is the row's first column, at offset within a possibly wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Creates an empty UserInfo and populates it through the three-argument overload.
        UserInfo entity = new UserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Each column is checked with isNull so an SQL NULL comes back as a Java null. With offset
        // 0, token is read from column 6.
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLoginName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeadImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLevelType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToken(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Puts SQLite's row id on the object, so a user inserted as row 2 then carries db_id 2.
        entity.setDb_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        // Returns null for a null entity and for an entity never inserted.
        return entity != null ? entity.getDb_id() : null;
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Calls getDb_id on entity directly, so entity must not be null.
        return entity.getDb_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows this DAO to update and refresh existing rows.
        return true;
    }
}
