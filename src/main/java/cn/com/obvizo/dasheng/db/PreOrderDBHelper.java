/*
 * Stores one PreOrder per member account in a local SQLite table and caches the loaded object in
 * the static DaShengGasApplication.mPreOrder field. Callers get the shared instance from
 * getInstance, which opens a writable database through the inner SQLiteOpenHelper. Reads check the
 * cache before querying. Saves insert or update by member id inside a transaction, and clearing
 * deletes every row and resets the cache.
 */
package cn.com.obvizo.dasheng.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.obvizo.dasheng.DaShengGasApplication;
import cn.com.obvizo.dasheng.model.pojo.PreOrder;

import com.google.gson.Gson;

public class PreOrderDBHelper {
    
    private static final String DATABASE_NAME = "JiaYouBaoPreOrder.db";
    
    private static final int DATABASE_VERSION = 1;
    
    private static final String TABLE_NAME = "PREORDER";
    
    private Context mContext = null;
    
    private static PreOrderDBHelper mDBInstance = null;
    
    private SQLiteDatabase mPreOrderDB;
    
    private static final String CREAT_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " ( 'ACCOUNT' TEXT, 'JSON' TEXT );";
    
    private static final String UPDATE_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    
    /**
     * Queries only while the cached field is null. Each row is parsed with Gson and overwrites the
     * cache, so with several rows the last row the cursor returns wins. With no rows it returns
     * null, and the next call queries again.
     */
    public PreOrder getPreOrder() {
        if (DaShengGasApplication.mPreOrder == null) {
            Cursor cur = mPreOrderDB.query(TABLE_NAME, new String[] {
                    "ACCOUNT", "JSON"
            }, null, null, null, null, null);
            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                String json = cur.getString(1);
                DaShengGasApplication.mPreOrder = new Gson().fromJson(json, PreOrder.class);
            }
            cur.close();
        }
        return DaShengGasApplication.mPreOrder;
    }
    
    /**
     * Updates the row whose ACCOUNT matches the member id, or inserts one if none exists, in a
     * single transaction so the check and the write land together. The JSON column gets
     * preOrder.toString(), which getPreOrder later parses with Gson. The cached field is not
     * touched here, and a null argument is ignored.
     */
    public void savePreOrder(PreOrder preOrder) {
        if (preOrder != null) {
            mPreOrderDB.beginTransaction();
            try {
                ContentValues cv = new ContentValues();
                cv.put("ACCOUNT", preOrder.getMemberid());
                cv.put("JSON", preOrder.toString());
                if (checkOrderExist(preOrder)) {
                    mPreOrderDB.update(TABLE_NAME, cv, "account=?",
                            new String[] {
                                preOrder.getMemberid()
                            });
                } else {
                    mPreOrderDB.insert(TABLE_NAME, null, cv);
                }
                // Without this mark, endTransaction rolls back, so an exception thrown above
                // discards the write.
                mPreOrderDB.setTransactionSuccessful();
            } finally {
                mPreOrderDB.endTransaction();
            }
        }
    }
    
    /**
     * Deletes the rows of every account, not only the current one, and nulls the cache so the next
     * getPreOrder reads the empty table and returns null.
     */
    public void clearPreOrder() {
        mPreOrderDB.beginTransaction();
        try {
            mPreOrderDB.delete(TABLE_NAME, null, null);
            DaShengGasApplication.mPreOrder = null;
            mPreOrderDB.setTransactionSuccessful();
        } finally {
            mPreOrderDB.endTransaction();
        }
    }
    
    /**
     * Counts rows whose ACCOUNT equals the member id. SQLite compares column names
     * case-insensitively, so "account" matches the quoted 'ACCOUNT' column.
     */
    private boolean checkOrderExist(PreOrder preOrder) {
        Cursor cur = mPreOrderDB.query(TABLE_NAME, null, "account=?", new String[] {
                preOrder.getMemberid()
        }, null, null, null);
        int ret = cur.getCount();
        cur.close();
        return ret > 0;
    }
    
    private PreOrderDBHelper(Context applicationContext) {
        super();
        mContext = applicationContext;
    }
    
    /**
     * Synchronized so that concurrent first calls create and open only one instance. It uses the
     * application context so the helper is not tied to an activity.
     */
    public static synchronized PreOrderDBHelper getInstance() {
        if (mDBInstance == null) {
            mDBInstance = new PreOrderDBHelper(DaShengGasApplication.getInstance()
                    .getApplicationContext());
            mDBInstance.open();
        }
        return mDBInstance;
    }
    
    /**
     * Builds a new open helper only when no database is held or the held one has been closed.
     */
    private void open() {
        if (mPreOrderDB == null || !mPreOrderDB.isOpen()) {
            PreOrderSQLiteOpenHelper uso = new PreOrderSQLiteOpenHelper();
            mPreOrderDB = uso.getWritableDatabase();
        }
    }
    
    class PreOrderSQLiteOpenHelper extends SQLiteOpenHelper {
        
        public PreOrderSQLiteOpenHelper() {
            super(mContext, DATABASE_NAME, null, DATABASE_VERSION);
        }
        
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREAT_TABLE_SQL);
        }
        
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(UPDATE_TABLE_SQL);
            onCreate(db);
        }
    }
    
}
