package com.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.ralnolor.home.nursinghome.ui.view.entity.NursingHome;

/**
 * DAO for table "NH_ITEM_ENTITY": the homes of the favourites (typeNative 1) and history
 * (typeNative 2) lists. A home has one row per list: the unique index on (RATING, TYPE_NATIVE)
 * makes insertOrReplace replace the row of the same home in the same list only, so a home can be
 * in both lists.
*/
public class NHItemEntityDao extends AbstractDao<NursingHome, Long> {

    public static final String TABLENAME = "NH_ITEM_ENTITY";

    /**
     * Properties of entity NursingHome.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property homeId = new Property(1, long.class, "homeId", false, "RATING");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property price = new Property(4, String.class, "price", false, "PHONE");
        public final static Property joinedPictures = new Property(5, String.class, "joinedPictures", false, "WEBSITE");
        public final static Property typeNative = new Property(6, int.class, "typeNative", false, "TYPE_NATIVE");
    }


    public NHItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NH_ITEM_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RATING\" INTEGER NOT NULL ," + // 1: homeId
                "\"NAME\" TEXT," + // 2: name
                "\"ADDRESS\" TEXT," + // 3: address
                "\"PHONE\" TEXT," + // 4: price
                "\"WEBSITE\" TEXT," + // 5: joinedPictures
                "\"TYPE_NATIVE\" INTEGER NOT NULL );"); // 6: typeNative
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_NH_ITEM_ENTITY_RATING_TYPE_NATIVE ON \"NH_ITEM_ENTITY\"" +
                " (\"RATING\" ASC,\"TYPE_NATIVE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NH_ITEM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NursingHome entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHomeId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(5, price);
        }
 
        String joinedPictures = entity.getJoinedPictures();
        if (joinedPictures != null) {
            stmt.bindString(6, joinedPictures);
        }
        stmt.bindLong(7, entity.getTypeNative());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NursingHome entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NursingHome readEntity(Cursor cursor, int offset) {
        NursingHome entity = new NursingHome();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NursingHome entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHomeId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJoinedPictures(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTypeNative(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NursingHome entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NursingHome entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NursingHome entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
