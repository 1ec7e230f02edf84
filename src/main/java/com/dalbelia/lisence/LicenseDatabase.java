/*
 * Wraps one SQLite database through SQLiteOpenHelper, with two identical tables holding a single
 * text column, wt_content. Each execute or query call opens the database, works inside a
 * transaction and closes the database again, so no connection stays open between calls. query
 * returns the wt_content of the last matching row, or "" when there is no row or an error occurs.
 */
package com.dalbelia.lisence;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 授权数据库操作.
 */
public class LicenseDatabase {
    private DbHelper helper = null;

    public LicenseDatabase(Context mContext, String name, int version) {
        if (helper == null) {
            helper = new DbHelper(mContext, name.equals("") ? "wt_lsc.db" : name, version); // callers pass "": a file name is needed
        }
    }

    // 默认实现可供写sql如insert delete 使用。
    public boolean execute(String sql, Object[] args) {
        boolean isSuccess = false;
        // Opening the writable database creates the file on first use and triggers onCreate.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            if (db != null) {
                if (!db.isOpen() || db.isReadOnly()) {
                    // Returning here still runs the finally block, which ends the transaction
                    // without marking it successful.
                    return isSuccess;
                } else {
                    if (args != null && args.length > 0) {
                        db.execSQL(sql, args);
                    } else {
                        db.execSQL(sql);
                    }
                    isSuccess = true;
                    // Marking success before endTransaction in finally commits the statement; an
                    // exception skips this line, so the change rolls back and false is returned.
                    db.setTransactionSuccessful();
                    return isSuccess;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                // The database is closed after every call, and the helper reopens it on the next
                // one.
                db.close();
            }
        }
        return isSuccess;
    }

    // 默认实现可供select查询使用 返回sql执行结果。
    public String query(String sql, Object[] args) {
        Cursor cursor = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        String result = "";
        if (db != null && db.isOpen()) {
            if (sql != null) {
                db.beginTransaction();
                try {
                    if (args != null && args.length > 0) {
                        cursor = db.rawQuery(sql, (String[]) args);
                    } else {
                        System.out.println("");
                        cursor = db.rawQuery(sql, null);
                        System.out.println("");
                    }
                    db.setTransactionSuccessful();
                    if (cursor.getCount() > 0) {
                        // The loop keeps overwriting result, so with two matching rows the second
                        // row's wt_content is returned. Queried rows must include a column named
                        // wt_content.
                        while (cursor.moveToNext()) {
                            result = cursor.getString(cursor.getColumnIndex("wt_content"));
                        }
                    } else if (cursor.getCount() == 0) {
                        result = "";
                    }
                } catch (Exception e) {
                	System.out.println("");
                } finally {
                    if (db != null) {
                        db.endTransaction();
                    }
                    cursor.close();
                    db.close();
                }
            }
        }
        return result;
    }

    class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context mContext, String name, int version) {
            super(mContext, name, null, version);
        }

        /**
         * Runs only when the database file is first created; both tables share the same schema.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // 新的授权文件数据库
            db.execSQL("Create table IF NOT EXISTS wt_lsc( _id INTEGER PRIMARY KEY AUTOINCREMENT, wt_content TEXT)");
            // 老的授权文件数据库
            db.execSQL("Create table IF NOT EXISTS old_lsc( _id INTEGER PRIMARY KEY AUTOINCREMENT, wt_content TEXT)");
            System.out.println("");
        }

        /**
         * An empty upgrade leaves existing tables and data as they are when the version number
         * changes.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                int newVersion) {
        	System.out.println("");
        }
    }
}
