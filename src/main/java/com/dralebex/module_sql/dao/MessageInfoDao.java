/*
 * Maps MessageInfo objects to rows of the MESSAGE_INFO table and back. Properties fixes the field
 * order used by createTable's column list, bindValues (parameter ordinal+1) and readEntity (cursor
 * column offset+ordinal), so all three must change together. The content field is a ContentBean,
 * stored as TEXT through one converter instance on both write and read. The primitive fields
 * Direct, sendTime and status have NOT NULL columns and are always written. After an insert,
 * updateKeyAfterInsert copies SQLite's row id into db_id.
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

import com.dralebex.module_sql.infos.ContentBean;
import com.dralebex.module_sql.infos.MessageInfo;

/**
 * DAO for table "MESSAGE_INFO" (greenDAO's generated form).
 */
public class MessageInfoDao extends AbstractDao<MessageInfo, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "MESSAGE_INFO";

    /**
     * Properties of entity MessageInfo, for QueryBuilder and column names.
     */
    public static class Properties {
        /**
         * This is the only property whose primary-key flag is true. A null db_id marks an entity
         * that has never been inserted.
         */
        public final static Property Db_id = new Property(0, Long.class, "db_id", true, "DB_ID");
        public final static Property ConversationType = new Property(1, String.class, "conversationType", false, "CONVERSATION_TYPE");
        /**
         * The property name is "Direct" as written, while the column is DIRECT.
         */
        public final static Property Direct = new Property(2, int.class, "Direct", false, "DIRECT");
        public final static Property SendId = new Property(3, String.class, "sendId", false, "SEND_ID");
        public final static Property TargetId = new Property(4, String.class, "targetId", false, "TARGET_ID");
        public final static Property ObjectName = new Property(5, String.class, "objectName", false, "OBJECT_NAME");
        public final static Property SendPortraitUri = new Property(6, String.class, "sendPortraitUri", false, "SEND_PORTRAIT_URI");
        /**
         * Declared as String, the stored form, although the entity field is a ContentBean.
         */
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property SendTime = new Property(8, long.class, "sendTime", false, "SEND_TIME");
        public final static Property SendName = new Property(9, String.class, "sendName", false, "SEND_NAME");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
    }

    /**
     * A single ContentBean instance acts as converter for the content column. bindValues and
     * readEntity share it, so both directions use the same conversion.
     */
    private final ContentBean contentConverter = new ContentBean();

    public MessageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the CREATE runs as IF NOT EXISTS and leaves an existing table
     * untouched. AUTOINCREMENT prevents SQLite from reusing ids of deleted messages.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_INFO\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: db_id
                "\"CONVERSATION_TYPE\" TEXT," + // 1: conversationType
                "\"DIRECT\" INTEGER NOT NULL ," + // 2: Direct
                "\"SEND_ID\" TEXT," + // 3: sendId
                "\"TARGET_ID\" TEXT," + // 4: targetId
                "\"OBJECT_NAME\" TEXT," + // 5: objectName
                "\"SEND_PORTRAIT_URI\" TEXT," + // 6: sendPortraitUri
                "\"CONTENT\" TEXT," + // 7: content
                "\"SEND_TIME\" INTEGER NOT NULL ," + // 8: sendTime
                "\"SEND_NAME\" TEXT," + // 9: sendName
                "\"STATUS\" INTEGER NOT NULL );"); // 10: status
    }

    /**
     * If ifExists is false and the table is missing, execSQL throws an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageInfo entity) {
        // Clearing sets all eleven parameters to NULL, so each null field skipped below is written
        // as NULL rather than a value left from the previous message.
        stmt.clearBindings();
        Long db_id = entity.getDb_id();
        // With db_id null, DB_ID stays unbound and SQLite assigns the key on insert.
        if (db_id != null) stmt.bindLong(1, db_id);
        String conversationType = entity.getConversationType();
        if (conversationType != null) stmt.bindString(2, conversationType);
        // Direct is a primitive int, so it is bound with no null check to match its NOT NULL
        // column.
        stmt.bindLong(3, entity.getDirect());
        String sendId = entity.getSendId();
        if (sendId != null) stmt.bindString(4, sendId);
        String targetId = entity.getTargetId();
        if (targetId != null) stmt.bindString(5, targetId);
        String objectName = entity.getObjectName();
        if (objectName != null) stmt.bindString(6, objectName);
        String sendPortraitUri = entity.getSendPortraitUri();
        if (sendPortraitUri != null) stmt.bindString(7, sendPortraitUri);
        ContentBean content = entity.getContent();
        // A null content skips the converter and leaves CONTENT NULL. Otherwise the bean's text
        // form is stored at parameter 8.
        if (content != null) stmt.bindString(8, contentConverter.convertToDatabaseValue(content));
        // sendTime, ordinal 8, binds to one-based parameter 9.
        stmt.bindLong(9, entity.getSendTime());
        String sendName = entity.getSendName();
        if (sendName != null) stmt.bindString(10, sendName);
        // status is the last of the eleven parameters and is always bound.
        stmt.bindLong(11, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageInfo entity) {
        // Wraps the Android statement so this overload reuses the binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // DB_ID is read from the first column of the row, which starts at offset in a possibly
        // wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageInfo readEntity(Cursor cursor, int offset) {
        // Creates an empty MessageInfo and fills it via the overload below.
        MessageInfo entity = new MessageInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageInfo entity, int offset) {
        // Cursor columns are zero-based from offset: with offset 0, content is column 7 and status
        // column 10.
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // NOT NULL int and long columns are read without an isNull check.
        entity.setDirect(cursor.getInt(offset + 2));
        entity.setSendId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTargetId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setObjectName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSendPortraitUri(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // CONTENT is converted back to a ContentBean only when the cell is not NULL. Otherwise the
        // field is set to null.
        entity.setContent(cursor.isNull(offset + 7) ? null : contentConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setSendTime(cursor.getLong(offset + 8));
        entity.setSendName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageInfo entity, long rowId) {
        // Stores the id SQLite assigned, so a message inserted as row 40 has db_id 40 and can then
        // be updated by key.
        entity.setDb_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageInfo entity) {
        // Returns null for a null entity and for an entity not yet saved.
        return entity != null ? entity.getDb_id() : null;
    }

    @Override
    public boolean hasKey(MessageInfo entity) {
        // Dereferences entity, so unlike getKey a null argument is not accepted.
        return entity.getDb_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows messages to be updated and refreshed in place.
        return true;
    }
}
