/*
 * Maps DbMessage objects to rows of the DB_MESSAGE table and back. Properties fixes each field's
 * ordinal and column name, and the other methods depend on that one order. createTable lays out
 * the columns in it. bindValues writes each field to statement parameter ordinal+1, and readEntity
 * reads it from cursor column offset+ordinal. After an insert, updateKeyAfterInsert copies
 * SQLite's row id into db_id, which getKey and hasKey then report.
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

import com.dralebex.module_sql.infos.veteran.DbMessage;

/**
 * DAO for table "DB_MESSAGE" (greenDAO's generated form).
 */
public class DbMessageDao extends AbstractDao<DbMessage, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DB_MESSAGE";

    /**
     * Properties of entity DbMessage, for QueryBuilder and column names.
     */
    public static class Properties {
        /**
         * This is the only property whose primary-key flag is true. Its Long type lets db_id be
         * null until the first insert.
         */
        public final static Property Db_id = new Property(0, Long.class, "db_id", true, "DB_ID");
        public final static Property From_user_id = new Property(1, String.class, "from_user_id", false, "FROM_USER_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * The primitive int and long fields map to NOT NULL INTEGER columns. The String and Long
         * fields map to nullable columns.
         */
        public final static Property Msg_type = new Property(3, int.class, "msg_type", false, "MSG_TYPE");
        public final static Property Direct = new Property(4, int.class, "direct", false, "DIRECT");
        public final static Property Length = new Property(5, String.class, "length", false, "LENGTH");
        public final static Property Push_time = new Property(6, long.class, "push_time", false, "PUSH_TIME");
    }

    public DbMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so running it on an existing
     * table changes nothing instead of failing. AUTOINCREMENT keeps SQLite from reusing the ids of
     * deleted rows.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_MESSAGE\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: db_id
                "\"FROM_USER_ID\" TEXT," + // 1: from_user_id
                "\"CONTENT\" TEXT," + // 2: content
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 3: msg_type
                "\"DIRECT\" INTEGER NOT NULL ," + // 4: direct
                "\"LENGTH\" TEXT," + // 5: length
                "\"PUSH_TIME\" INTEGER NOT NULL );"); // 6: push_time
    }

    /**
     * With ifExists false, dropping a table that does not exist raises an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbMessage entity) {
        // Clearing first resets every parameter to NULL. A null field skipped below is then stored
        // as NULL rather than keeping the previous row's value in a reused statement.
        stmt.clearBindings();
        Long db_id = entity.getDb_id();
        // Leaving DB_ID unbound lets SQLite pick a new key on insert. That key comes back through
        // updateKeyAfterInsert.
        if (db_id != null) stmt.bindLong(1, db_id);
        String from_user_id = entity.getFrom_user_id();
        if (from_user_id != null) stmt.bindString(2, from_user_id);
        String content = entity.getContent();
        if (content != null) stmt.bindString(3, content);
        // Primitive fields are bound without a null check, in line with their NOT NULL columns.
        stmt.bindLong(4, entity.getMsg_type());
        stmt.bindLong(5, entity.getDirect());
        String length = entity.getLength();
        if (length != null) stmt.bindString(6, length);
        // Bind indexes are one-based, so push_time, ordinal 6, goes to parameter 7.
        stmt.bindLong(7, entity.getPush_time());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbMessage entity) {
        // Wraps the raw Android statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the row start partway through a wider cursor, and DB_ID sits at its
        // first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DbMessage readEntity(Cursor cursor, int offset) {
        // Builds an empty DbMessage and fills it through the three-argument overload, so the
        // column mapping lives in one place.
        DbMessage entity = new DbMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbMessage entity, int offset) {
        // Cursor indexes are zero-based from offset: with offset 0, content is read at column 2
        // and push_time at column 6.
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFrom_user_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // NOT NULL columns are read without an isNull check.
        entity.setMsg_type(cursor.getInt(offset + 3));
        entity.setDirect(cursor.getInt(offset + 4));
        entity.setLength(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPush_time(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(DbMessage entity, long rowId) {
        // Stores the new row id on the object, so an entity inserted as row 12 ends with db_id 12
        // and can be updated or deleted by key afterwards.
        entity.setDb_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbMessage entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        return entity != null ? entity.getDb_id() : null;
    }

    @Override
    public boolean hasKey(DbMessage entity) {
        // Unlike getKey, this dereferences entity, so callers must pass a non-null object.
        return entity.getDb_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows of this table to be updated and entities refreshed in place.
        return true;
    }
}
