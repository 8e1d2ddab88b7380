/*
 * Maps SystemInfo objects to rows of the two-column SYSTEM_INFO table: an autoincrement key and a
 * NOT NULL requests count. The ordinals in Properties set the column order that createTable,
 * bindValues (parameter ordinal+1) and readEntity (cursor column offset+ordinal) follow. After an
 * insert, updateKeyAfterInsert writes SQLite's row id into db_id, which getKey and hasKey then
 * read.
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

import com.dralebex.module_sql.infos.SystemInfo;

/**
 * DAO for table "SYSTEM_INFO" (greenDAO's generated form).
 */
public class SystemInfoDao extends AbstractDao<SystemInfo, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "SYSTEM_INFO";

    /**
     * Properties of entity SystemInfo, for QueryBuilder and column names.
     */
    public static class Properties {
        /**
         * This is the only property whose primary-key flag is true. A null db_id means the row
         * does not exist yet.
         */
        public final static Property Db_id = new Property(0, Long.class, "db_id", true, "DB_ID");
        public final static Property Requests = new Property(1, int.class, "requests", false, "REQUESTS");
    }

    public SystemInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists true turns this into CREATE TABLE IF NOT EXISTS, so repeating it is harmless.
     * AUTOINCREMENT keeps SQLite from reusing deleted ids.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_INFO\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: db_id
                "\"REQUESTS\" INTEGER NOT NULL );"); // 1: requests
    }

    /**
     * Throws an SQL error on a missing table when ifExists is false.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemInfo entity) {
        // Clearing leaves DB_ID NULL whenever it is skipped below, rather than holding a key from
        // an earlier bind.
        stmt.clearBindings();
        Long db_id = entity.getDb_id();
        if (db_id != null) stmt.bindLong(1, db_id);
        // requests, ordinal 1, binds to one-based parameter 2 and is always set, since its column
        // is NOT NULL.
        stmt.bindLong(2, entity.getRequests());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemInfo entity) {
        // Routes the Android statement into the shared binding overload.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // DB_ID is the first column of the row, found at offset within the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SystemInfo readEntity(Cursor cursor, int offset) {
        // Builds an empty SystemInfo and fills it through the overload below.
        SystemInfo entity = new SystemInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SystemInfo entity, int offset) {
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // With offset 0, requests is cursor column 1. It is read without an isNull check because
        // the column is NOT NULL.
        entity.setRequests(cursor.getInt(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(SystemInfo entity, long rowId) {
        // Records the assigned row id, so an entity inserted as row 1 then reports db_id 1.
        entity.setDb_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SystemInfo entity) {
        // Returns null for a null entity and for one that has not been inserted.
        return entity != null ? entity.getDb_id() : null;
    }

    @Override
    public boolean hasKey(SystemInfo entity) {
        // Requires a non-null entity, since it calls getDb_id directly.
        return entity.getDb_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh operations for this table.
        return true;
    }
}
