/*
 * Maps ConversationEntity objects to the CONVERSATION_ENTITY SQLite table for greenDAO:
 * createTable and dropTable manage the schema, bindValues writes an entity's fields into a
 * prepared statement, and readEntity fills one back from a cursor row. Both directions use the
 * same eleven-column order as Properties, and the MESSAGE column goes through a ContentBean
 * converter as text. After an insert, the generated row id is written back into the entity as its
 * key.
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
import com.dralebex.module_sql.infos.ConversationEntity;

/**
 * DAO for table "CONVERSATION_ENTITY" (greenDAO's generated form).
 */
public class ConversationEntityDao extends AbstractDao<ConversationEntity, Long> {

    public static final String TABLENAME = "CONVERSATION_ENTITY";

    /**
     * Properties of entity ConversationEntity, for QueryBuilder and column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal: readEntity reads column offset
         * plus that number and bindValues binds at that number plus one, so all three orders must
         * change together.
         */
        public final static Property Db_id = new Property(0, Long.class, "db_id", true, "DB_ID");
        public final static Property ConversationType = new Property(1, String.class, "conversationType", false, "CONVERSATION_TYPE");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property ImageUrl = new Property(3, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        /**
         * Declared as String because the column holds text; the entity field itself is a
         * ContentBean turned into and out of that text by messageConverter.
         */
        public final static Property Message = new Property(5, String.class, "message", false, "MESSAGE");
        public final static Property ObjectName = new Property(6, String.class, "objectName", false, "OBJECT_NAME");
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
        public final static Property Unread = new Property(8, int.class, "unread", false, "UNREAD");
        public final static Property Gq = new Property(9, int.class, "gq", false, "GQ");
        public final static Property IsAt = new Property(10, int.class, "isAt", false, "IS_AT");
    }

    /**
     * One converter instance serves every bind and read in this DAO.
     */
    private final ContentBean messageConverter = new ContentBean();

    public ConversationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched instead of failing the
        // statement.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION_ENTITY\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: db_id
                "\"CONVERSATION_TYPE\" TEXT," + // 1: conversationType
                "\"UID\" TEXT," + // 2: uid
                "\"IMAGE_URL\" TEXT," + // 3: imageUrl
                "\"TITLE\" TEXT," + // 4: title
                "\"MESSAGE\" TEXT," + // 5: message
                "\"OBJECT_NAME\" TEXT," + // 6: objectName
                "\"TIME\" INTEGER NOT NULL ," + // 7: time
                "\"UNREAD\" INTEGER NOT NULL ," + // 8: unread
                "\"GQ\" INTEGER NOT NULL ," + // 9: gq
                "\"IS_AT\" INTEGER NOT NULL );"); // 10: isAt
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConversationEntity entity) {
        // Statements are reused between entities, so clearing first makes every field that is null
        // below stay NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long db_id = entity.getDb_id();
        // A null key is left unbound, so SQLite's AUTOINCREMENT picks the next row id, which
        // updateKeyAfterInsert then copies back.
        if (db_id != null) stmt.bindLong(1, db_id);
        String conversationType = entity.getConversationType();
        if (conversationType != null) stmt.bindString(2, conversationType);
        String uid = entity.getUid();
        if (uid != null) stmt.bindString(3, uid);
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) stmt.bindString(4, imageUrl);
        String title = entity.getTitle();
        if (title != null) stmt.bindString(5, title);
        ContentBean message = entity.getMessage();
        // A null ContentBean gives a NULL column; otherwise the converter's text form is stored.
        if (message != null) stmt.bindString(6, messageConverter.convertToDatabaseValue(message));
        String objectName = entity.getObjectName();
        if (objectName != null) stmt.bindString(7, objectName);
        // The four primitive fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getUnread());
        stmt.bindLong(10, entity.getGq());
        stmt.bindLong(11, entity.getIsAt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConversationEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ConversationEntity readEntity(Cursor cursor, int offset) {
        ConversationEntity entity = new ConversationEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ConversationEntity entity, int offset) {
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Only a non-NULL MESSAGE is handed to the converter; NULL gives a null ContentBean.
        entity.setMessage(cursor.isNull(offset + 5) ? null : messageConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setObjectName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // These read with no NULL check, relying on the NOT NULL columns.
        entity.setTime(cursor.getLong(offset + 7));
        entity.setUnread(cursor.getInt(offset + 8));
        entity.setGq(cursor.getInt(offset + 9));
        entity.setIsAt(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(ConversationEntity entity, long rowId) {
        // Writing the new row id into the entity lets later update and delete calls find its row.
        entity.setDb_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ConversationEntity entity) {
        return entity != null ? entity.getDb_id() : null;
    }

    @Override
    public boolean hasKey(ConversationEntity entity) {
        // save uses this to choose between update, for an entity with a key, and insert, for one
        // without.
        return entity.getDb_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
