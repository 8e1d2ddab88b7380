/*
 * Maps GroupInfo objects to rows of the GROUP_INFO table and back. Properties fixes the column
 * order that createTable, bindValues (parameter ordinal+1) and readEntity (cursor column
 * offset+ordinal) must all follow. The memberInfos list is stored in one TEXT column through a
 * MemberInfo instance used as converter. isShowNick and isTips are primitive ints with NOT NULL
 * columns. After an insert, updateKeyAfterInsert writes the SQLite row id into db_id.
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

import com.dralebex.module_sql.infos.GroupInfo;
import com.dralebex.module_sql.infos.MemberInfo;

import java.util.List;

/**
 * DAO for table "GROUP_INFO" (greenDAO's generated form).
 */
public class GroupInfoDao extends AbstractDao<GroupInfo, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "GROUP_INFO";

    /**
     * Properties of entity GroupInfo, for QueryBuilder and column names.
     */
    public static class Properties {
        /**
         * This is the only property whose primary-key flag is true. db_id stays null until the row
         * is inserted.
         */
        public final static Property Db_id = new Property(0, Long.class, "db_id", true, "DB_ID");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Gid = new Property(2, String.class, "gid", false, "GID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property HeadImg = new Property(4, String.class, "headImg", false, "HEAD_IMG");
        public final static Property IsShowNick = new Property(5, int.class, "isShowNick", false, "IS_SHOW_NICK");
        public final static Property IsTips = new Property(6, int.class, "isTips", false, "IS_TIPS");
        /**
         * Declared as String because the list is kept as text in MEMBER_INFOS.
         */
        public final static Property MemberInfos = new Property(7, String.class, "memberInfos", false, "MEMBER_INFOS");
    }

    /**
     * A MemberInfo instance serves as the converter between the member list and its stored text.
     * It is shared by bindValues and readEntity.
     */
    private final MemberInfo memberInfosConverter = new MemberInfo();

    public GroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists true makes the statement a no-op on an existing table instead of an error.
     * AUTOINCREMENT prevents reuse of deleted row ids.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_INFO\" (" + //
                "\"DB_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: db_id
                "\"ID\" TEXT," + // 1: id
                "\"GID\" TEXT," + // 2: gid
                "\"NAME\" TEXT," + // 3: name
                "\"HEAD_IMG\" TEXT," + // 4: headImg
                "\"IS_SHOW_NICK\" INTEGER NOT NULL ," + // 5: isShowNick
                "\"IS_TIPS\" INTEGER NOT NULL ," + // 6: isTips
                "\"MEMBER_INFOS\" TEXT);"); // 7: memberInfos
    }

    /**
     * With ifExists false the DROP fails when the table is absent.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInfo entity) {
        // Every parameter starts as NULL after this call, so each null field skipped below is
        // written as NULL rather than an old value.
        stmt.clearBindings();
        Long db_id = entity.getDb_id();
        // A null db_id leaves DB_ID unbound, and SQLite then chooses the key on insert.
        if (db_id != null) stmt.bindLong(1, db_id);
        String id = entity.getId();
        if (id != null) stmt.bindString(2, id);
        String gid = entity.getGid();
        if (gid != null) stmt.bindString(3, gid);
        String name = entity.getName();
        if (name != null) stmt.bindString(4, name);
        String headImg = entity.getHeadImg();
        if (headImg != null) stmt.bindString(5, headImg);
        // The int flags are always bound because their columns are NOT NULL.
        stmt.bindLong(6, entity.getIsShowNick());
        stmt.bindLong(7, entity.getIsTips());
        List<MemberInfo> memberInfos = entity.getMemberInfos();
        // A null list is stored as NULL without calling the converter. A non-null list, even an
        // empty one, goes through convertToDatabaseValue.
        if (memberInfos != null) stmt.bindString(8, memberInfosConverter.convertToDatabaseValue(memberInfos));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInfo entity) {
        // Routes the Android statement through the shared binding overload.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset allows the row to start partway into a wider cursor. DB_ID is its first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupInfo readEntity(Cursor cursor, int offset) {
        // Instantiates an empty GroupInfo and fills it through the three-argument overload.
        GroupInfo entity = new GroupInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupInfo entity, int offset) {
        // Cursor columns are zero-based from offset: with offset 0, name is column 3 and
        // memberInfos column 7.
        entity.setDb_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeadImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // NOT NULL int columns are read without an isNull check.
        entity.setIsShowNick(cursor.getInt(offset + 5));
        entity.setIsTips(cursor.getInt(offset + 6));
        // A NULL MEMBER_INFOS yields a null list. Otherwise the stored text is handed to the
        // converter.
        entity.setMemberInfos(cursor.isNull(offset + 7) ? null : memberInfosConverter.convertToEntityProperty(cursor.getString(offset + 7)));
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupInfo entity, long rowId) {
        // Puts the new row id on the object, so a group inserted as row 3 afterwards has db_id 3.
        entity.setDb_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupInfo entity) {
        // Yields null for a null entity and for an entity not yet inserted.
        return entity != null ? entity.getDb_id() : null;
    }

    @Override
    public boolean hasKey(GroupInfo entity) {
        // Calls a method on entity directly, so entity must be non-null.
        return entity.getDb_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows this DAO to update existing rows and refresh entities.
        return true;
    }
}
