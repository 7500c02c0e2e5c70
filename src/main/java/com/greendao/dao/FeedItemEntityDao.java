package com.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralnolor.home.feed.ui.view.entity.FeedItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FEED_ITEM": the stored article rows of the channel lists (FeedItem).
 */
public class FeedItemEntityDao extends AbstractDao<FeedItem, Long> {

    public static final String TABLENAME = "FEED_ITEM";

    /**
     * Properties of entity FeedItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property feedId = new Property(0, long.class, "feedId", true, "FEED_ID");
        public final static Property key = new Property(1, String.class, "key", false, "KEY");
        public final static Property timeInfo = new Property(2, long.class, "timeInfo", false, "TIME_INFO");
        public final static Property count = new Property(3, int.class, "count", false, "COUNT");
        public final static Property title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property desc = new Property(5, String.class, "desc", false, "DESC");
        public final static Property cid = new Property(6, int.class, "cid", false, "CID");
    }

    public FeedItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FEED_ITEM\" (" +
                "\"FEED_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: feedId
                "\"KEY\" TEXT," + // 1: key
                "\"TIME_INFO\" INTEGER NOT NULL ," + // 2: timeInfo
                "\"COUNT\" INTEGER NOT NULL ," + // 3: count
                "\"TITLE\" TEXT," + // 4: title
                "\"DESC\" TEXT," + // 5: desc
                "\"CID\" INTEGER NOT NULL );"); // 6: cid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEED_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FeedItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getFeedId());

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getCount());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
        stmt.bindLong(7, entity.getCid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FeedItem entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public FeedItem readEntity(Cursor cursor, int offset) {
        FeedItem entity = new FeedItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FeedItem entity, int offset) {
        entity.setFeedId(cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setCount(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCid(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(FeedItem entity, long rowId) {
        entity.setFeedId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FeedItem entity) {
        if (entity != null) {
            return entity.getFeedId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FeedItem entity) {
        // feedId is a primitive: every row carries its article id.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
