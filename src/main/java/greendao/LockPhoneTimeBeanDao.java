/*
 * Maps LockPhoneTimeBean entities to rows of the LOCK_PHONE_TIME_BEAN table, which has an
 * autoincrement long key and eleven text columns. Properties sets each field's ordinal. That
 * ordinal is the column's position in createTable, the cursor offset in readEntity, and one less
 * than its bind index in bindValues, so all four must keep the same order. AbstractDao calls
 * bindValues to write rows, readEntity to load them, and updateKeyAfterInsert to copy a new row id
 * back into the entity.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnovio.timecontrol.domain.LockPhoneTimeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LOCK_PHONE_TIME_BEAN".
*/
public class LockPhoneTimeBeanDao extends AbstractDao<LockPhoneTimeBean, Long> {

    /**
     * createTable and dropTable spell this name out as literals, so renaming the table means
     * changing those strings too.
     */
    public static final String TABLENAME = "LOCK_PHONE_TIME_BEAN";

    /**
     * Properties of entity LockPhoneTimeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key. Its Java property is "id", but its column is "_id", and
         * queries must use the column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each remaining ordinal matches its column position. For example, Monday has ordinal 4,
         * is bound at index 5 and is read at cursor offset + 4.
         */
        public final static Property OpenId = new Property(1, String.class, "openId", false, "openId");
        public final static Property Starttime = new Property(2, String.class, "starttime", false, "starttime");
        public final static Property Endtime = new Property(3, String.class, "endtime", false, "endtime");
        public final static Property Monday = new Property(4, String.class, "monday", false, "monday");
        public final static Property Tudesday = new Property(5, String.class, "tudesday", false, "tudesday");
        public final static Property Threeday = new Property(6, String.class, "threeday", false, "threeday");
        public final static Property Fourday = new Property(7, String.class, "fourday", false, "fourday");
        public final static Property Fiveday = new Property(8, String.class, "fiveday", false, "fiveday");
        public final static Property Sixday = new Property(9, String.class, "sixday", false, "sixday");
        public final static Property Sevenday = new Property(10, String.class, "sevenday", false, "sevenday");
        public final static Property Isopen = new Property(11, String.class, "isopen", false, "isopen");
    }


    /**
     * Builds a DAO that is not attached to any session.
     */
    public LockPhoneTimeBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The form DaoSession uses, which links the DAO back to its owning session.
     */
    public LockPhoneTimeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes "CREATE TABLE IF NOT EXISTS ...", so running it on
        // an existing table does nothing. With false, SQLite raises an error if the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because reads use positional
        // cursor offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCK_PHONE_TIME_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"openId\" TEXT," + // 1: openId
                "\"starttime\" TEXT," + // 2: starttime
                "\"endtime\" TEXT," + // 3: endtime
                "\"monday\" TEXT," + // 4: monday
                "\"tudesday\" TEXT," + // 5: tudesday
                "\"threeday\" TEXT," + // 6: threeday
                "\"fourday\" TEXT," + // 7: fourday
                "\"fiveday\" TEXT," + // 8: fiveday
                "\"sixday\" TEXT," + // 9: sixday
                "\"sevenday\" TEXT," + // 10: sevenday
                "\"isopen\" TEXT);"); // 11: isopen
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCK_PHONE_TIME_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LockPhoneTimeBean entity) {
        // Null fields are skipped rather than bound, so clearing first leaves them as SQL NULL.
        // Without it, a reused statement would keep the previous entity's value at every skipped
        // index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so on insert SQLite assigns the next AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String openId = entity.getOpenId();
        // Each text field is bound at its ordinal plus one. For example, openId (ordinal 1) goes
        // to parameter 2.
        if (openId != null) {
            stmt.bindString(2, openId);
        }
 
        String starttime = entity.getStarttime();
        if (starttime != null) {
            stmt.bindString(3, starttime);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(4, endtime);
        }
 
        String monday = entity.getMonday();
        if (monday != null) {
            stmt.bindString(5, monday);
        }
 
        String tudesday = entity.getTudesday();
        if (tudesday != null) {
            stmt.bindString(6, tudesday);
        }
 
        String threeday = entity.getThreeday();
        if (threeday != null) {
            stmt.bindString(7, threeday);
        }
 
        String fourday = entity.getFourday();
        if (fourday != null) {
            stmt.bindString(8, fourday);
        }
 
        String fiveday = entity.getFiveday();
        if (fiveday != null) {
            stmt.bindString(9, fiveday);
        }
 
        String sixday = entity.getSixday();
        if (sixday != null) {
            stmt.bindString(10, sixday);
        }
 
        String sevenday = entity.getSevenday();
        if (sevenday != null) {
            stmt.bindString(11, sevenday);
        }
 
        String isopen = entity.getIsopen();
        if (isopen != null) {
            // isopen fills parameter 12, the last of the twelve placeholders.
            stmt.bindString(12, isopen);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's native SQLiteStatement. The
     * two must be kept identical when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LockPhoneTimeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(2, openId);
        }
 
        String starttime = entity.getStarttime();
        if (starttime != null) {
            stmt.bindString(3, starttime);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(4, endtime);
        }
 
        String monday = entity.getMonday();
        if (monday != null) {
            stmt.bindString(5, monday);
        }
 
        String tudesday = entity.getTudesday();
        if (tudesday != null) {
            stmt.bindString(6, tudesday);
        }
 
        String threeday = entity.getThreeday();
        if (threeday != null) {
            stmt.bindString(7, threeday);
        }
 
        String fourday = entity.getFourday();
        if (fourday != null) {
            stmt.bindString(8, fourday);
        }
 
        String fiveday = entity.getFiveday();
        if (fiveday != null) {
            stmt.bindString(9, fiveday);
        }
 
        String sixday = entity.getSixday();
        if (sixday != null) {
            stmt.bindString(10, sixday);
        }
 
        String sevenday = entity.getSevenday();
        if (sevenday != null) {
            stmt.bindString(11, sevenday);
        }
 
        String isopen = entity.getIsopen();
        if (isopen != null) {
            stmt.bindString(12, isopen);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the entity's starting offset and returns null when that
        // column is SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LockPhoneTimeBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the entity can follow other
        // columns in a wider row. With offset 3, for example, id is read from column 3 and isopen
        // from column 14.
        LockPhoneTimeBean entity = new LockPhoneTimeBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // openId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // starttime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // endtime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // monday
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tudesday
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // threeday
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fourday
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fiveday
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sixday
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sevenday
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // isopen
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LockPhoneTimeBean entity, int offset) {
        // Refills an existing instance in place, overwriting every field, including setting nulls
        // for NULL columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpenId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStarttime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndtime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMonday(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTudesday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThreeday(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFourday(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFiveday(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSixday(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSevenday(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsopen(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LockPhoneTimeBean entity, long rowId) {
        // Copies SQLite's new rowid into the entity so later updates and deletes can find the row.
        // For an INTEGER PRIMARY KEY column the rowid is the _id value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LockPhoneTimeBean entity) {
        // Tolerates a null entity by returning null, unlike hasKey.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LockPhoneTimeBean entity) {
        // A null id means the entity was never inserted. A null entity throws NullPointerException
        // here.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run UPDATE statements for this table.
        return true;
    }
    
}
