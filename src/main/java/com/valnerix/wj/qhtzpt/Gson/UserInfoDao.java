/*
 * Maps UserInfo objects to rows of the USER_INFO table. The static methods create or drop the
 * table. The bind methods fill insert and update statements from an entity, and the read methods
 * build or refresh an entity from a cursor row. Column order is fixed across Properties,
 * createTable, bind indexes and cursor offsets: id, follow, user, time, content, laud, reply_num,
 * tuijianid. Unlike the text columns, FOLLOW is NOT NULL and always bound. After an insert, the
 * new row id is written back into the entity.
 */
package com.valnerix.wj.qhtzpt.Gson;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

// Written by hand in the form greenDAO 3 generates.
/**
 * DAO for table "USER_INFO".
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 give the column position in a row. Id is the only primary key, in column
         * _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared with int.class, matching the primitive field and the NOT NULL column.
         */
        public final static Property Follow = new Property(1, int.class, "follow", false, "FOLLOW");
        public final static Property User = new Property(2, String.class, "user", false, "USER");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Laud = new Property(5, String.class, "laud", false, "LAUD");
        public final static Property Reply_num = new Property(6, String.class, "reply_num", false, "REPLY_NUM");
        /**
         * Ordinal 7 is the last column, so its bind index is 8.
         */
        public final static Property Tuijianid = new Property(7, String.class, "tuijianid", false, "TUIJIANID");
    }


    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is CREATE TABLE IF NOT EXISTS "USER_INFO" (...),
        // which does nothing on an existing table. With false, creating it twice fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FOLLOW\" INTEGER NOT NULL ," + // 1: follow
                "\"USER\" TEXT," + // 2: user
                "\"TIME\" TEXT," + // 3: time
                "\"CONTENT\" TEXT," + // 4: content
                "\"LAUD\" TEXT," + // 5: laud
                "\"REPLY_NUM\" TEXT," + // 6: reply_num
                "\"TUIJIANID\" TEXT);"); // 7: tuijianid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clearing first matters because statements are reused. Without it, a null user or content
        // would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        // A null id stays unbound, so SQLite assigns the next autoincrement row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound, with no null check, because the field is a primitive int. An entity built
        // without a value writes 0.
        stmt.bindLong(2, entity.getFollow());

        // Each text field is bound only when non-null and otherwise left as NULL. The index is the
        // ordinal plus one: user (ordinal 2) goes to index 3.
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(3, user);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String laud = entity.getLaud();
        if (laud != null) {
            stmt.bindString(6, laud);
        }

        String reply_num = entity.getReply_num();
        if (reply_num != null) {
            stmt.bindString(7, reply_num);
        }

        // tuijianid, ordinal 7, binds to the last parameter, 8.
        String tuijianid = entity.getTuijianid();
        if (tuijianid != null) {
            stmt.bindString(8, tuijianid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Mirrors the DatabaseStatement version for statements on the Android SQLite API. Any
        // change to one must be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFollow());

        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(3, user);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String laud = entity.getLaud();
        if (laud != null) {
            stmt.bindString(6, laud);
        }

        String reply_num = entity.getReply_num();
        if (reply_num != null) {
            stmt.bindString(7, reply_num);
        }

        String tuijianid = entity.getTuijianid();
        if (tuijianid != null) {
            stmt.bindString(8, tuijianid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at offset, giving null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start. At offset 0, follow is column 1 and
        // tuijianid column 7. Follow is read with getInt and no null check because the column is
        // NOT NULL.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // follow
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // user
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // laud
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // reply_num
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // tuijianid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refreshes an existing object in place with the row's values, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No null check, as in readEntity: the column cannot be NULL.
        entity.setFollow(cursor.getInt(offset + 1));
        entity.setUser(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLaud(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReply_num(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTuijianid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Stores the generated row id in the entity. For example, the first insert into a fresh
        // table sets id to 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        // Gives null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Expects a non-null entity, unlike getKey. It is true only once an id has been set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on USER_INFO rows.
        return true;
    }

}
