/*
 * Keeps the logged-in member's LoginInfo in a local SQLite table keyed by member id and caches the
 * loaded object in the static DaShengGasApplication.mLoginInfo field. getInstance lazily creates
 * the shared helper and opens a writable database through the inner SQLiteOpenHelper. getLoginInfo
 * serves the cache or loads from the table. saveUserInfo writes a row, and logoutUserInfo wipes
 * the table and the cache.
 */
package cn.com.obvizo.dasheng.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.obvizo.dasheng.DaShengGasApplication;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;

import com.google.gson.Gson;

public class UserDBHelper {

    private static final String DATABASE_NAME = "JiaYouBaoLogin.db";

    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME = "USERINFO";

    private Context mContext = null;

    private static UserDBHelper mDBInstance = null;

    private SQLiteDatabase mUserDB;

    private static final String CREAT_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " ( 'ACCOUNT' TEXT, 'JSON' TEXT );";

    private static final String UPDATE_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

    /**
     * Only hits the database while the cache is null. Every row is parsed with Gson in turn, so
     * the last row read ends up cached. An empty table yields null and leaves the cache empty for
     * the next call.
     */
    public LoginInfo getLoginInfo() {
        if (DaShengGasApplication.mLoginInfo == null) {
            Cursor cur = mUserDB.query(TABLE_NAME, new String[] {
                    "ACCOUNT", "JSON"
            }, null, null, null, null, null);
            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                String json = cur.getString(1);
                DaShengGasApplication.mLoginInfo = new Gson().fromJson(json, LoginInfo.class);
            }
            cur.close();
        }
        return DaShengGasApplication.mLoginInfo;
    }

    /**
     * Writes ACCOUNT = member id and JSON = loginInfo.toString(), updating the existing row for
     * that id or inserting a new one, all in one transaction. The cached mLoginInfo is left as it
     * was. A null argument does nothing.
     */
    public void saveUserInfo(LoginInfo loginInfo) {
        if (loginInfo != null) {
            mUserDB.beginTransaction();
            try {
                ContentValues cv = new ContentValues();
                cv.put("ACCOUNT", loginInfo.getMemberid());
                cv.put("JSON", loginInfo.toString());
                if (checkUserInfoExist(loginInfo)) {
                    mUserDB.update(TABLE_NAME, cv, "account=?", new String[] {
                        loginInfo.getMemberid()
                    });
                } else {
                    mUserDB.insert(TABLE_NAME, null, cv);
                }
                // Marks the transaction for commit. If anything above throws, endTransaction rolls
                // the change back.
                mUserDB.setTransactionSuccessful();
            } finally {
                mUserDB.endTransaction();
            }
        }
    }

    /**
     * Removes the rows of all accounts and nulls the cache, so getLoginInfo returns null until
     * another saveUserInfo.
     */
    public void logoutUserInfo() {
        mUserDB.beginTransaction();
        try {
            mUserDB.delete(TABLE_NAME, null, null);
            DaShengGasApplication.mLoginInfo = null;
            mUserDB.setTransactionSuccessful();
        } finally {
            mUserDB.endTransaction();
        }
    }

    /**
     * True when at least one row has this member id. The lowercase "account" still matches the
     * column because SQLite column names are case-insensitive.
     */
    private boolean checkUserInfoExist(LoginInfo loginInfo) {
        Cursor cur = mUserDB.query(TABLE_NAME, null, "account=?", new String[] {
            loginInfo.getMemberid()
        }, null, null, null);
        int ret = cur.getCount();
        cur.close();
        return ret > 0;
    }

    private UserDBHelper(Context applicationContext) {
        super();
        mContext = applicationContext;
    }

    /**
     * Synchronized lazy creation keeps a single instance and a single open database. The
     * application context avoids holding a shorter-lived one.
     */
    public static synchronized UserDBHelper getInstance() {
        if (mDBInstance == null) {
            mDBInstance = new UserDBHelper(DaShengGasApplication.getInstance()
                    .getApplicationContext());
            mDBInstance.open();
        }
        return mDBInstance;
    }

    /**
     * Skips reopening while the held database is still open.
     */
    private void open() {
        if (mUserDB == null || !mUserDB.isOpen()) {
            UserSQLiteOpenHelper uso = new UserSQLiteOpenHelper();
            mUserDB = uso.getWritableDatabase();
        }
    }

    class UserSQLiteOpenHelper extends SQLiteOpenHelper {

        public UserSQLiteOpenHelper() {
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
