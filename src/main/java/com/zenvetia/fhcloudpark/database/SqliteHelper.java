/*
 * Runs raw SQL strings against the database of a caller-supplied SQLiteOpenHelper and converts the
 * results to plain Java values. Each public method opens the writable database, does its work,
 * then closes the cursor, the database and the helper in finally, so nothing stays open between
 * calls. Errors are logged and returned as null or false instead of being thrown. Rows come back
 * as LinkedHashMaps keyed in the cursor's column order, which ParkDbHelper's index-based mappers
 * rely on.
 */
package com.zenvetia.fhcloudpark.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvetia.fhcloudpark.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class SqliteHelper {

    // Reads the current row; a null column value makes the whole record null
    private static LinkedHashMap<String, Object> toRecord(Cursor cursor) {
        try {
            LinkedHashMap<String, Object> recordFields = new LinkedHashMap<>();
            Object value;
            int fieldCount = cursor.getColumnCount();
            int i = 0;
            // Columns are read left to right and put into the map in that order. A repeated column
            // name would overwrite the earlier entry.
            while (i < fieldCount) {
                String fieldName = cursor.getColumnName(i);
                int type = cursor.getType(i);
                switch (type) {
                    case Cursor.FIELD_TYPE_NULL:
                        value = null;
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        // INTEGER columns become Integer through getInt, and ParkDbHelper's
                        // mappers cast to Integer on that basis.
                        value = cursor.getInt(i);
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        value = cursor.getFloat(i);
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        value = cursor.getString(i);
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        value = cursor.getBlob(i);
                        break;
                    default:
                        value = null;
                        break;
                }
                if (null == value) {
                    LogUtils.logError("SQLiteHelper", "getRecord error: value is null!!");
                    return null;
                }
                recordFields.put(fieldName, value);
                ++i;
            }
            return recordFields;
        } catch (Exception ex) {
            LogUtils.logError("SQLiteHelper", "getRecord exception: " + ex.getMessage());
        }
        return null;
    }

    /**
     * Returns the first row only. It returns null when the result is empty, when a column of that
     * row is null or when the query throws.
     */
    public static LinkedHashMap<String, Object> queryRecord(SQLiteOpenHelper openHelper, String sql) {
        LogUtils.logDebug("SQLiteHelper", "queryRecord() invoked!!");
        LogUtils.logDebug("SQLiteHelper", "sql: " + sql);
        LinkedHashMap<String, Object> recordFields = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // The writable open is used for reads too, and it creates the database file if none
            // exists yet.
            db = openHelper.getWritableDatabase();
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                recordFields = toRecord(cursor);
            }
        } catch (Exception ex) {
            LogUtils.logError("SQLiteHelper", "queryRecord exception, sql: " + sql);
        } finally {
            if (null != cursor) cursor.close();
            if (null != db) db.close();
            openHelper.close();
        }

        return recordFields;
    }

    /**
     * Runs all statements in one transaction. If any statement throws, setTransactionSuccessful is
     * skipped and endTransaction in finally rolls back every earlier statement. The return inside
     * try still passes through finally, where endTransaction commits.
     */
    public static boolean execCommands(SQLiteOpenHelper openHelper, List<String> sqls) {
        LogUtils.logDebug("SQLiteHelper", "execCommands() invoked!!");
        for (String sql : sqls)
            LogUtils.logDebug("SQLiteHelper", "sql: " + sql);
        SQLiteDatabase db = null;
        try {
            db = openHelper.getWritableDatabase();
            db.beginTransaction();
            for (String sql : sqls)
                db.execSQL(sql);
            db.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            LogUtils.logError("SQLiteHelper", "execCommands exception: " + ex.getMessage());
        } finally {
            if (null != db) {
                db.endTransaction();
                db.close();
            }
            openHelper.close();
        }
        return false;
    }

    /**
     * An empty result gives an empty list. One null-bearing row or an exception gives null, so
     * null never means "no rows".
     */
    public static List<LinkedHashMap<String, Object>> queryDataset(SQLiteOpenHelper openHelper, String sql) {
        LogUtils.logDebug("SQLiteHelper", "queryDataset() invoked!!");
        LogUtils.logDebug("SQLiteHelper", "sql: " + sql);
        List<LinkedHashMap<String, Object>> records = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = openHelper.getWritableDatabase();
            cursor = db.rawQuery(sql, null);
            records = new ArrayList<>();
            LinkedHashMap<String, Object> recordFields;
            while (cursor.moveToNext()) {
                recordFields = toRecord(cursor);
                if (null == recordFields) {
                    // This early return still runs finally, which closes the cursor, the database
                    // and the helper.
                    return null;
                }
                records.add(recordFields);
            }
        } catch (Exception ex) {
            records = null;
            LogUtils.logError("SQLiteHelper", "queryDateset exception, sql: " + sql);
        } finally {
            if (null != cursor) cursor.close();
            if (null != db) db.close();
            openHelper.close();
        }

        return records;
    }

    /**
     * Reads column 0 of the first row. On an empty result getInt throws; the exception is caught
     * and returned as null, which the count callers turn into 0.
     */
    public static Integer queryScalarInteger(SQLiteOpenHelper openHelper, String sql) {
        LogUtils.logDebug("SQLiteHelper", "queryScalarInteger() invoked!!");
        LogUtils.logDebug("SQLiteHelper", "sql: " + sql);
        Integer result = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = openHelper.getWritableDatabase();
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            result = cursor.getInt(0);
        } catch (Exception ex) {
            LogUtils.logError("SQLiteHelper", "queryScalarInt exception, sql: " + sql);
        } finally {
            if (null != cursor) cursor.close();
            if (null != db) db.close();
            openHelper.close();
        }

        return result;
    }

    /**
     * Runs a single statement without an explicit transaction; ParkDbHelper uses it for table and
     * index creation.
     */
    public static boolean executeNonQuery(SQLiteOpenHelper openHelper, String sql) {
        LogUtils.logDebug("SQLiteHelper", "executeNonQuery() invoked!!");
        LogUtils.logDebug("SQLiteHelper", "sql: " + sql);
        SQLiteDatabase db = null;
        try {
            db = openHelper.getWritableDatabase();
            db.execSQL(sql);
            return true;
        } catch (Exception ex) {
            LogUtils.logError("SQLiteHelper", "executeNonQuery exception, sql: " + sql);
        } finally {
            if (null != db) db.close();
            openHelper.close();
        }
        return false;
    }

}
