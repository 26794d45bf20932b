/*
 * Maps User to the USER table for greenDAO. One fixed column order ties everything together. A
 * property's index in Properties equals its column's position in createTable. That position is one
 * less than its bind slot in bindValues and equal to its cursor offset in readEntity. Adding or
 * moving a column means changing all four together.
 */
package com.jalrator.textile.common.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO 的 User 表 "USER"（按 greenDAO 生成代码的形式手写）
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * DaoConfig 通过反射读取这些列
     */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key; it maps to the column literally named "_id".
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Member_name = new Property(2, String.class, "member_name", false, "MEMBER_NAME");
        public final static Property Member_truename = new Property(3, String.class, "member_truename", false, "MEMBER_TRUENAME");
        public final static Property Member_avatar = new Property(4, String.class, "member_avatar", false, "MEMBER_AVATAR");
        public final static Property Member_mobile = new Property(5, String.class, "member_mobile", false, "MEMBER_MOBILE");
        public final static Property Member_qq = new Property(6, String.class, "member_qq", false, "MEMBER_QQ");
        public final static Property Member_ww = new Property(7, String.class, "member_ww", false, "MEMBER_WW");
        public final static Property Member_mobile_bind = new Property(8, int.class, "member_mobile_bind", false, "MEMBER_MOBILE_BIND");
        public final static Property Member_sex = new Property(9, int.class, "member_sex", false, "MEMBER_SEX");
        public final static Property Backgroundimg = new Property(10, String.class, "backgroundimg", false, "BACKGROUNDIMG");
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true is what USMigrationHelper passes. The two NOT NULL columns match the
        // int fields, which bindValues always binds.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"KEY\" TEXT,\"MEMBER_NAME\" TEXT,\"MEMBER_TRUENAME\" TEXT," +
                "\"MEMBER_AVATAR\" TEXT,\"MEMBER_MOBILE\" TEXT,\"MEMBER_QQ\" TEXT,\"MEMBER_WW\" TEXT," +
                "\"MEMBER_MOBILE_BIND\" INTEGER NOT NULL ,\"MEMBER_SEX\" INTEGER NOT NULL ,\"BACKGROUNDIMG\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first matters when the statement is reused. A null field then leaves its slot
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        if (entity.get_id() != null) {
            // Slot 1 is _id. When it is null the slot stays unbound (NULL), and SQLite assigns the
            // row id.
            stmt.bindLong(1, entity.get_id());
        }
        // Order must match columns KEY through MEMBER_WW at slots 2 to 8. For example, texts[0]
        // (key) goes to slot 2 and texts[6] (member_ww) to slot 8.
        String[] texts = {entity.getKey(), entity.getMember_name(), entity.getMember_truename(), entity.getMember_avatar(),
                entity.getMember_mobile(), entity.getMember_qq(), entity.getMember_ww()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
        // The int fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(9, entity.getMember_mobile_bind());
        stmt.bindLong(10, entity.getMember_sex());
        if (entity.getBackgroundimg() != null) {
            stmt.bindString(11, entity.getBackgroundimg());
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives null, so hasKey on the entity read back is false.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected User readEntity(Cursor cursor, int offset) {
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, User entity, int offset) {
        // offset is where _id sits in the cursor; the other ten columns follow at offset+1 to
        // offset+10 in createTable order.
        entity.set_id(readKey(cursor, offset));
        entity.setKey(cursor.getString(offset + 1));
        entity.setMember_name(cursor.getString(offset + 2));
        entity.setMember_truename(cursor.getString(offset + 3));
        entity.setMember_avatar(cursor.getString(offset + 4));
        entity.setMember_mobile(cursor.getString(offset + 5));
        entity.setMember_qq(cursor.getString(offset + 6));
        entity.setMember_ww(cursor.getString(offset + 7));
        entity.setMember_mobile_bind(cursor.getInt(offset + 8));
        entity.setMember_sex(cursor.getInt(offset + 9));
        entity.setBackgroundimg(cursor.getString(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // Stores the new row id in the entity so later updates and deletes find the row by key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(User entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    protected boolean hasKey(User entity) {
        // greenDAO treats an entity without a key as new, so its save path inserts it rather than
        // updating.
        return entity.get_id() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Allows greenDAO's update calls on User rows.
        return true;
    }
}
