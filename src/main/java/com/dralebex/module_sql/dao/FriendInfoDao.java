/*
 * Maps FriendInfo objects to rows of the FRIEND_INFO table and back. The field order fixed in
 * Properties is shared by createTable's column list, by bindValues (parameter ordinal+1) and by
 * readEntity (cursor column offset+ordinal). Every column except the key is nullable TEXT. The
 * friendId field is a FriendIdBean rather than a string, so one converter instance turns it into a
 * string on write and back into a bean on read. After an insert, updateKeyAfterInsert copies
 * SQLite's row id into db_id.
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

import com.dralebex.module_sql.FriendIdBean;
import com.dralebex.module_sql.infos.FriendInfo;

/**
 * DAO for table "FRIEND_INFO" (greenDAO's generated form).
 */
public class FriendInfoDao extends AbstractDao<FriendInfo, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "FRIEND_INFO";

    /**
     * Properties of entity FriendInfo, for QueryBuilder and column names.
     */
    public static class Properties {
        /**
         * This is the only property whose primary-key flag is true. A null db_id means the object
         * has not been inserted yet.
         */
        public final static Property Db_id = new Property(0, Long.class, "db_id", true, "DB_ID");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Aid = new Property(2, String.class, "aid", false, "AID");
        public final static Property CreateDate = new Property(3, String.class, "createDate", false, "CREATE_DATE");
        public final static Property UpdateDate = new Property(4, String.class, "updateDate", false, "UPDATE_DATE");
        /**
         * The declared type is String, the form stored in the column, not FriendIdBean, the type
         * of the entity field.
         */
        public final static Property FriendId = new Property(5, String.class, "friendId", false, "FRIEND_ID");
        public final static Property NoteName = new Property(6, String.class, "noteName", false, "NOTE_NAME");
        public final static Property IsBlack = new Property(7, String.class, "isBlack", false, "IS_BLACK");
        public final static Property FriendCirclePower = new Property(8, String.class, "friendCirclePower", false, "FRIEND_CIRCLE_POWER");
        public final static Property MsgTop = new Property(9, String.class, "msgTop", false, "MSG_TOP");
        public final static Property IsTips = new Property(10, String.class, "isTips", false, "IS_TIPS");
    }

    /**
     * A single converter is kept per DAO and shared by bindValues and readEntity. Write and read
     * must go through it for the stored text to round-trip.
     */
    private final FriendIdBean friendIdConverter = new FriendIdBean();

    public FriendInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does nothing
     * on an existing table. AUTOINCREMENT stops SQLite from handing out the ids of deleted rows
     * again.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_INFO\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: db_id
                "\"ID\" TEXT," + // 1: id
                "\"AID\" TEXT," + // 2: aid
                "\"CREATE_DATE\" TEXT," + // 3: createDate
                "\"UPDATE_DATE\" TEXT," + // 4: updateDate
                "\"FRIEND_ID\" TEXT," + // 5: friendId
                "\"NOTE_NAME\" TEXT," + // 6: noteName
                "\"IS_BLACK\" TEXT," + // 7: isBlack
                "\"FRIEND_CIRCLE_POWER\" TEXT," + // 8: friendCirclePower
                "\"MSG_TOP\" TEXT," + // 9: msgTop
                "\"IS_TIPS\" TEXT);"); // 10: isTips
    }

    /**
     * With ifExists false, a missing table makes the DROP fail with an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendInfo entity) {
        // Resetting every parameter to NULL first means each null field skipped below lands in the
        // row as NULL, not as a stale value from an earlier bind.
        stmt.clearBindings();
        Long db_id = entity.getDb_id();
        // An unbound DB_ID lets SQLite assign the key on insert.
        if (db_id != null) stmt.bindLong(1, db_id);
        String id = entity.getId();
        if (id != null) stmt.bindString(2, id);
        String aid = entity.getAid();
        if (aid != null) stmt.bindString(3, aid);
        String createDate = entity.getCreateDate();
        if (createDate != null) stmt.bindString(4, createDate);
        String updateDate = entity.getUpdateDate();
        if (updateDate != null) stmt.bindString(5, updateDate);
        FriendIdBean friendId = entity.getFriendId();
        // The bean is converted to text only when it is non-null. A null friendId leaves FRIEND_ID
        // as NULL and never reaches the converter.
        if (friendId != null) stmt.bindString(6, friendIdConverter.convertToDatabaseValue(friendId));
        String noteName = entity.getNoteName();
        if (noteName != null) stmt.bindString(7, noteName);
        String isBlack = entity.getIsBlack();
        if (isBlack != null) stmt.bindString(8, isBlack);
        String friendCirclePower = entity.getFriendCirclePower();
        if (friendCirclePower != null) stmt.bindString(9, friendCirclePower);
        String msgTop = entity.getMsgTop();
        if (msgTop != null) stmt.bindString(10, msgTop);
        String isTips = entity.getIsTips();
        // isTips has ordinal 10 and therefore binds to one-based parameter 11.
        if (isTips != null) stmt.bindString(11, isTips);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendInfo entity) {
        // Adapts the Android statement so both overloads share the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the row begin partway through a wider cursor, with DB_ID at its first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FriendInfo readEntity(Cursor cursor, int offset) {
        // Creates a blank FriendInfo and fills it through the overload below.
        FriendInfo entity = new FriendInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FriendInfo entity, int offset) {
        // Each nullable column is tested with isNull so that an SQL NULL becomes a Java null
        // instead of a default value.
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // The converter runs only for non-null text, so a NULL FRIEND_ID gives a null friendId
        // without calling it.
        entity.setFriendId(cursor.isNull(offset + 5) ? null : friendIdConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setNoteName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsBlack(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFriendCirclePower(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMsgTop(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // The last column sits at offset+10. Adding a property means extending createTable,
        // bindValues and this method in the same order.
        entity.setIsTips(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(FriendInfo entity, long rowId) {
        // Records SQLite's row id on the object, so an entity inserted as row 7 now reports db_id
        // 7 through getKey.
        entity.setDb_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FriendInfo entity) {
        // Returns null for a null entity as well as for one that has no key yet.
        return entity != null ? entity.getDb_id() : null;
    }

    @Override
    public boolean hasKey(FriendInfo entity) {
        // Dereferences entity directly, so a null argument is not allowed here, unlike in getKey.
        return entity.getDb_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh calls for this entity type.
        return true;
    }
}
