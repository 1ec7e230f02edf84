/*
 * Stores vehicles, chat messages and parking-lot records in one SQLite file under
 * AppConfig.DB_PATH. Each nested DAO builds SQL text with String.format, passes it to SqliteHelper
 * and maps result rows back to models by column position. Every public DAO method and every clear
 * method creates a fresh DbOpenHelper and runs inside a lock on ParkDbHelper.class, so calls
 * through these methods never overlap in this process. init takes no lock and must run before the
 * DAOs are used, because the open helper's onCreate creates no tables.
 */
package com.zenvetia.fhcloudpark.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvetia.fhcloudpark.config.AppConfig;
import com.zenvetia.fhcloudpark.model.MessageInfoItem;
import com.zenvetia.fhcloudpark.model.ParkPotInfo;
import com.zenvetia.fhcloudpark.model.ParkpotFreeCount;
import com.zenvetia.fhcloudpark.model.VehicleInfo;
import com.zenvetia.fhcloudpark.utils.DateUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ParkDbHelper {
    /**
     * The path contains a separator, so SQLiteOpenHelper opens this exact file rather than a name
     * inside the app's default database directory.
     */
    private static final String dbFile = AppConfig.DB_PATH + File.separator + "fhcloudpark.db";
    private static final int dbVersion = 1;
    private static final String tVehicleInfo = "t_vehicleinfo";
    private static final String tMessage = "t_message";
    private static final String tParkPot = "t_parkpot";

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escape(Object value) {
        return value == null ? null : value.toString().replace("'", "''");
    }

    /**
     * onCreate and onUpgrade only log. The tables come from init, so raising dbVersion alone
     * changes no schema.
     */
    private static class DbOpenHelper extends SQLiteOpenHelper {

        public DbOpenHelper(Context context) {
            super(context, dbFile, null, dbVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            LogUtils.logDebug("FhParkDbHelper", "OpenHelper onCreate() invoked!!");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtils.logDebug("FhParkDbHelper", "OpenHelper onUpgrade() invoked!!");
            LogUtils.logDebug("FhParkDbHelper", "oldVersion:" + oldVersion + " newVersion:" + newVersion);
        }
    }

    /**
     * Keeps one row per plate, keyed by (Hphm, Hpzl). The twelve-column order set in createTable
     * is also the order of buildReplaceSql's values and of toVehicleInfo's indices, so all three
     * must change together.
     */
    public static class VehicleDao {

        public static VehicleInfo getVehicle(Context context, String hphm, String hpzl) {
            LogUtils.logDebug("FhParkDbHelper", "getVehicleInfo invoked!!");
            // Values are escaped and then single-quoted, so a plate such as O'B reaches the where
            // clause as 'O''B'.
            String sql = String.format("select * from %s where Hphm='%s' and Hpzl='%s'", tVehicleInfo, escape(hphm), escape(hpzl));
            // The lock covers the whole open-query-close cycle, and notifyAll is called while the
            // monitor is still held, as Object.notifyAll requires.
            synchronized (ParkDbHelper.class) {
                // Yields null when no row matches, when any column of the row is null
                // (SqliteHelper.toRecord rejects the record) or when a cast fails, because
                // toVehicleInfo catches the resulting exception.
                VehicleInfo r = ParkDbHelper.VehicleDao.queryVehicle(new DbOpenHelper(context), sql);
                ParkDbHelper.class.notifyAll();
                return r;
            }
        }

        public static Integer getCount(Context context) {
            LogUtils.logDebug("FhParkDbHelper", "getVehicleInfoCount() invoked!!");
            Integer count;
            String sql = String.format("select count(*) as count from %s ", tVehicleInfo);
            synchronized (ParkDbHelper.class) {
                count = SqliteHelper.queryScalarInteger(new DbOpenHelper(context), sql);
                ParkDbHelper.class.notifyAll();
            }
            // A failed query comes back from queryScalarInteger as null and is reported here as 0,
            // the same value an empty table gives.
            return (count != null) ? count : 0;
        }

        /**
         * 'replace into' without a column list fills the columns by position, so the value order
         * must match createTable. On a key clash with an existing (Hphm, Hpzl), SQLite deletes the
         * old row and inserts this one.
         */
        private static String buildReplaceSql(VehicleInfo vehicleInfo) {
            String is_vip = "";
            // A null or empty VIP flag is stored as "0"; toVehicleInfo applies the same default
            // when reading.
            if (vehicleInfo.getIs_vip() != null && !vehicleInfo.getIs_vip().equals("")) {
                is_vip = vehicleInfo.getIs_vip();
            } else {
                is_vip = "0";
            }

            // Repaycount is the only unquoted slot (%d), matching its integer column.
            return String.format("replace into %s values('%s', '%s', '%s', '%s', '%s', '%s','%s','%s', '%s', '%s',  %d,'%s')", tVehicleInfo,
                    escape(vehicleInfo.getHpzl()),
                    escape(vehicleInfo.getHphm()),
                    escape(vehicleInfo.getAuthenticatedstate()),
                    escape(vehicleInfo.getIsautopay()),
                    escape(vehicleInfo.getUuid()),
                    escape(vehicleInfo.getParkstate()),
                    escape(vehicleInfo.getParkpointid()),
                    escape(vehicleInfo.getParkname()),
                    escape(vehicleInfo.getParklotnum()),
                    escape(vehicleInfo.getParktimestr()),
                    vehicleInfo.getRepaycount(),
                    escape(is_vip));
        }

        /**
         * Depends on LinkedHashMap keeping the cursor's column order, so vs[0] is Hpzl and vs[10]
         * is Repaycount. A null map (no row) or a value of the wrong type throws inside the try
         * and turns the result into null.
         */
        private static VehicleInfo toVehicleInfo(LinkedHashMap<String, Object> fields) {
            try {
                Object[] vs = fields.values().toArray();
                VehicleInfo vehicleInfo = new VehicleInfo();
                vehicleInfo.setHpzl((String) vs[0]);
                vehicleInfo.setHphm((String) vs[1]);
                vehicleInfo.setAuthenticatedstate((String) vs[2]);
                vehicleInfo.setIsautopay((String) vs[3]);
                vehicleInfo.setUuid((String) vs[4]);
                vehicleInfo.setParkstate((String) vs[5]);
                vehicleInfo.setParkpointid((String) vs[6]);
                vehicleInfo.setParkname((String) vs[7]);
                vehicleInfo.setParklotnum((String) vs[8]);
                vehicleInfo.setParktimestr((String) vs[9]);
                // SqliteHelper.toRecord stores INTEGER columns as Integer, so this cast holds only
                // while Repaycount is stored as a number.
                vehicleInfo.setRepaycount((Integer) vs[10]);
                if (vs[11] != null && !((String) vs[11]).equals("")) {
                    vehicleInfo.setIs_vip((String) vs[11]);
                } else {
                    vehicleInfo.setIs_vip("0");
                }
                return vehicleInfo;
            } catch (Exception ex) {
                return null;
            }
        }

        /**
         * Runs as a single-statement transaction. When the plate and plate type already exist, the
         * whole row is replaced, so every column takes vehicleInfo's current values.
         */
        public static boolean add(Context context, VehicleInfo vehicleInfo) {
            LogUtils.logDebug("FhParkDbHelper", "addVehicleInfo() invoked!!");
            ArrayList<String> sqls = new ArrayList<String>();
            sqls.add(buildReplaceSql(vehicleInfo));
            synchronized (ParkDbHelper.class) {
                boolean r = SqliteHelper.execCommands(new DbOpenHelper(context), sqls);
                ParkDbHelper.class.notifyAll();
                return r;
            }
        }

        /**
         * Changes only IsAutoPay and IsVip. If no row has this key, the update affects nothing and
         * the method still returns true.
         */
        public static boolean updateVehicle(Context context, String hphm, String hpzl, String PayState, String IsVip) {
            LogUtils.logDebug("FhParkDbHelper", "updateVehicleInfo invoked!!");
            ArrayList<String> sqls = new ArrayList<String>();
            sqls.add(String.format("update %s set IsAutoPay='%s',IsVip='%s' where Hphm='%s' and Hpzl='%s'", tVehicleInfo, escape(PayState), escape(IsVip), escape(hphm), escape(hpzl)));
            synchronized (ParkDbHelper.class) {
                boolean r = SqliteHelper.execCommands(new DbOpenHelper(context), sqls);
                ParkDbHelper.class.notifyAll();
                return r;
            }
        }

        /**
         * All statements share one transaction in execCommands, so either every vehicle is written
         * or none is. An empty list runs nothing and returns true.
         */
        public static boolean addList(Context context, List<VehicleInfo> vehicleInfoList) {
            LogUtils.logDebug("FhParkDbHelper", "addVehicleInfoList() invoked!!");
            ArrayList<String> sqls = new ArrayList<String>();
            for (VehicleInfo vehicleInfo : vehicleInfoList) {
                sqls.add(buildReplaceSql(vehicleInfo));
            }
            synchronized (ParkDbHelper.class) {
                boolean r = SqliteHelper.execCommands(new DbOpenHelper(context), sqls);
                ParkDbHelper.class.notifyAll();
                return r;
            }
        }

        /**
         * An empty table gives an empty list. A failed query, or any single row that cannot be
         * mapped, gives null for the whole list.
         */
        private static ArrayList<VehicleInfo> queryVehicleList(DbOpenHelper dbOpenHelper, String sql) {
            List<LinkedHashMap<String, Object>> dataset = SqliteHelper.queryDataset(dbOpenHelper, sql);
            if (null != dataset) {
                VehicleInfo vehicleInfo;
                ArrayList<VehicleInfo> vehicleInfoList = new ArrayList<VehicleInfo>();
                for (LinkedHashMap<String, Object> fields : dataset) {
                    vehicleInfo = toVehicleInfo(fields);
                    if (null == vehicleInfo) return null;
                    vehicleInfoList.add(vehicleInfo);
                }
                return vehicleInfoList;
            }
            return null;
        }

        /**
         * Only the first row of the result is mapped.
         */
        private static VehicleInfo queryVehicle(DbOpenHelper dbOpenHelper, String sql) {
            return toVehicleInfo(SqliteHelper.queryRecord(dbOpenHelper, sql));
        }

        /**
         * Returns null rather than an empty list when the query or the mapping of any row fails,
         * so callers have to check for null.
         */
        public static ArrayList<VehicleInfo> getList(Context context) {
            LogUtils.logDebug("FhParkDbHelper", "getVehicleInfoList invoked!!");
            ArrayList<VehicleInfo> vehicleInfoList;
            String sql = String.format("select * from %s ", tVehicleInfo);
            synchronized (ParkDbHelper.class) {
                vehicleInfoList = ParkDbHelper.VehicleDao.queryVehicleList(new DbOpenHelper(context), sql);
                ParkDbHelper.class.notifyAll();
            }
            return vehicleInfoList;
        }

        /**
         * The (Hphm, Hpzl) primary key is what turns buildReplaceSql's 'replace into' into an
         * insert-or-overwrite. 'if not exists' lets init run again on an existing file without an
         * error.
         */
        private static boolean createTable(SQLiteOpenHelper openHelper) {
            LogUtils.logDebug("FhParkDbHelper", "createVehicleTable() invoked!!");
            String sql = String.format("create table if not exists %s (Hpzl text, " +
                    "Hphm text, " +
                    "AuthenticatedState text, " +
                    "IsAutopay text, " +
                    "Uuid text, " +
                    "ParkState text, " +
                    " ParkPointId text," +
                    "ParkName text," +
                    "ParklotNum text, " +
                    "ParkTimeStr text," +
                    "Repaycount integer, " +
                    "IsVip text, " +
                    "primary key(Hphm,Hpzl))", tVehicleInfo);
            return SqliteHelper.executeNonQuery(openHelper, sql);
        }

        private static boolean createIndex(SQLiteOpenHelper openHelper) {
            LogUtils.logDebug("FhParkDbHelper", "createVehicleIndex() invoked!!");
            String sql = String.format("create unique index if not exists index_vehicleinfo on %s (Hphm,Hpzl)", tVehicleInfo);
            return SqliteHelper.executeNonQuery(openHelper, sql);
        }

    }

    /**
     * Keeps messages keyed by MsgId and grouped into conversations by SessionId plus PhoneNumber.
     * As in VehicleDao, the column order in createTable, buildReplaceSql and toMessageInfo must
     * stay aligned.
     */
    public static class MessageDao {
        public static Integer getCount(Context context, int sessionId, String phoneNum) {
            LogUtils.logDebug("FhParkDbHelper", "getMessageCount() invoked!!");
            Integer count;
            // Counts only unread rows (IsRead=0) for one session and phone number. sessionId is
            // inserted unquoted through %d.
            String sql = String.format(
                    "select count(*) as count from %s t " +
                            "where t.SessionId=%d " +
                            "and t.PhoneNumber='%s'" +
                            "and t.IsRead=0", tMessage, sessionId, escape(phoneNum));

            synchronized (ParkDbHelper.class) {
                count = SqliteHelper.queryScalarInteger(new DbOpenHelper(context), sql);
                ParkDbHelper.class.notifyAll();
            }
            return (count != null) ? count : 0;
        }

        /**
         * MsgTime is never taken from the item. Each write stamps DateUtils.nowCompact(), so
         * re-adding an existing MsgId replaces the row and resets its time.
         */
        private static String buildReplaceSql(MessageInfoItem messageInfoItem) {
            return String.format("replace into %s values('%s',%d, '%s', '%s', '%s', '%s','%s',%d,'%s')", tMessage,
                    escape(messageInfoItem.getMsgId()),
                    messageInfoItem.getSessionId(),
                    escape(messageInfoItem.getMsgtype()),
                    escape(messageInfoItem.getText()),
                    escape(messageInfoItem.getPhoneNumber()),
                    escape(messageInfoItem.getMsgUrl()),
                    escape(messageInfoItem.getMsgImage()),
                    messageInfoItem.getIsRead(),
                    DateUtils.nowCompact());
        }

        /**
         * Index 8 is MsgTime, the stamp written by buildReplaceSql, which setMsgTime passes on to
         * callers.
         */
        private static MessageInfoItem toMessageInfo(LinkedHashMap<String, Object> fields) {
            try {
                Object[] vs = fields.values().toArray();
                MessageInfoItem messageInfo = new MessageInfoItem();
                messageInfo.setMsgId((String) vs[0]);
                messageInfo.setSessionId((Integer) vs[1]);
                messageInfo.setMsgtype((String) vs[2]);
                messageInfo.setText((String) vs[3]);
                messageInfo.setPhoneNumber((String) vs[4]);
                messageInfo.setMsgUrl((String) vs[5]);
                messageInfo.setMsgImage((String) vs[6]);
                messageInfo.setIsRead((Integer) vs[7]);
                messageInfo.setMsgTime((String) vs[8]);
                return messageInfo;
            } catch (Exception ex) {
                return null;
            }
        }

        public static boolean add(Context context, MessageInfoItem messageInfoItem) {
            LogUtils.logDebug("FhParkDbHelper", "addMessageInfo() invoked!!");
            ArrayList<String> sqls = new ArrayList<String>();
            sqls.add(buildReplaceSql(messageInfoItem));
            synchronized (ParkDbHelper.class) {
                boolean r = SqliteHelper.execCommands(new DbOpenHelper(context), sqls);
                ParkDbHelper.class.notifyAll();
                return r;
            }
        }

        /**
         * Only the item's SessionId and PhoneNumber are used, so every message in that
         * conversation gets msgIsRead. For example, passing 1 marks the whole thread read, and
         * getCount then returns 0 for it.
         */
        public static boolean updateIsRead(Context context, MessageInfoItem messageInfoItem, int msgIsRead) {
            LogUtils.logDebug("FhParkDbHelper", "updateIsReadMessage() invoked!!");
            ArrayList<String> sqls = new ArrayList<String>();
            sqls.add(String.format("update %s set IsRead=%d  where SessionId=%d " +
                            "and PhoneNumber='%s'",
                    tMessage,
                    msgIsRead,
                    messageInfoItem.getSessionId(),
                    escape(messageInfoItem.getPhoneNumber())));
            synchronized (ParkDbHelper.class) {
                boolean r = SqliteHelper.execCommands(new DbOpenHelper(context), sqls);
                ParkDbHelper.class.notifyAll();
                return r;
            }
        }

        /**
         * Follows the same null rules as queryVehicleList: an empty result gives an empty list,
         * while a failed query or one unmappable row gives null.
         */
        private static List<MessageInfoItem> queryMessageList(DbOpenHelper dbOpenHelper, String sql) {
            List<LinkedHashMap<String, Object>> dataset = SqliteHelper.queryDataset(dbOpenHelper, sql);
            if (null != dataset) {
                MessageInfoItem messageInfo;
                List<MessageInfoItem> messageInfoList = new ArrayList<MessageInfoItem>();
                for (LinkedHashMap<String, Object> fields : dataset) {
                    messageInfo = toMessageInfo(fields);
                    if (null == messageInfo) return null;
                    messageInfoList.add(messageInfo);
                }
                return messageInfoList;
            }
            return null;
        }

        public static List<MessageInfoItem> getList(Context context, int sessionId, String phoneNum) {
            LogUtils.logDebug("FhParkDbHelper", "getMessageList() invoked!!");
            List<MessageInfoItem> messageInfoList;
            // MsgTime is text, so 'desc' sorts by string comparison. That matches time order only
            // while every stored stamp has the same fixed-width digit format.
            String sql = String.format("select * from %s t " +
                            "where t.SessionId=%d " +
                            "and t.PhoneNumber='%s' " +
                            "order by MsgTime desc ",
                    tMessage, sessionId, escape(phoneNum));

            synchronized (ParkDbHelper.class) {
                messageInfoList = queryMessageList(new DbOpenHelper(context), sql);
                ParkDbHelper.class.notifyAll();
            }
            return messageInfoList;
        }

        /**
         * The MsgId primary key makes each buildReplaceSql an insert-or-overwrite per message.
         */
        private static boolean createTable(SQLiteOpenHelper openHelper) {
            LogUtils.logDebug("FhParkDbHelper", "createMessageTable() invoked!!");
            String sql = String.format("create table if not exists %s " +
                    "(MsgId text," +
                    "SessionId integer, " +
                    "MsgType text, " +
                    "MsgContent text," +
                    "PhoneNumber text, " +
                    "MsgUrl text, " +
                    "MsgImage text," +
                    "IsRead integer, " +
                    "MsgTime text," +
                    "primary key(MsgId))", tMessage);
            return SqliteHelper.executeNonQuery(openHelper, sql);
        }

        private static boolean createIndex(SQLiteOpenHelper openHelper) {
            LogUtils.logDebug("FhParkDbHelper", "createMessageIndex() invoked!!");
            String sql = String.format("create unique index if not exists index_message on %s (MsgId)", tMessage);
            return SqliteHelper.executeNonQuery(openHelper, sql);
        }
    }

    /**
     * Keeps parking lots keyed by ParkPotId. addList writes full records, while updateFreeCounts
     * changes only FreeCount and UploadTime.
     */
    public static class ParkPotDao {
        public static Integer getCount(Context context) {
            LogUtils.logDebug("FhParkDbHelper", "getParkPotInfoCount() invoked!!");
            Integer count;
            String sql = String.format("select count(*) as count from %s ", tParkPot);
            synchronized (ParkDbHelper.class) {
                count = SqliteHelper.queryScalarInteger(new DbOpenHelper(context), sql);
                ParkDbHelper.class.notifyAll();
            }
            return (count != null) ? count : 0;
        }

        /**
         * FreeCount is the only unquoted slot; the value order follows createTable's nine columns.
         */
        private static String buildReplaceSql(ParkPotInfo parkPotInfo) {
            return String.format("replace into %s values('%s', '%s', '%s', '%s', '%s', '%s', '%s', %d,  '%s')", tParkPot,
                    escape(parkPotInfo.getParkpotid()),
                    escape(parkPotInfo.getParkpotname()),
                    escape(parkPotInfo.getAddress()),
                    escape(parkPotInfo.getDescription()),
                    escape(parkPotInfo.getBaidulo()),
                    escape(parkPotInfo.getBaidula()),
                    escape(parkPotInfo.getParkpottype()),
                    parkPotInfo.getFreecount(),
                    escape(parkPotInfo.getUploadtime()));
        }

        /**
         * The whole list runs in one transaction. If any statement fails, all of them are rolled
         * back and the method returns false.
         */
        public static boolean addList(Context context, List<ParkPotInfo> parkPotInfoList) {
            LogUtils.logDebug("FhParkDbHelper", "addParkPotInfoList() invoked!!");
            ArrayList<String> sqls = new ArrayList<String>();
            for (ParkPotInfo parkPotInfo : parkPotInfoList) {
                sqls.add(buildReplaceSql(parkPotInfo));
            }
            synchronized (ParkDbHelper.class) {
                boolean r = SqliteHelper.execCommands(new DbOpenHelper(context), sqls);
                ParkDbHelper.class.notifyAll();
                return r;
            }
        }

        /**
         * Only updates and never inserts. An id with no stored row changes nothing, and the batch
         * still returns true. All updates run in one transaction.
         */
        public static boolean updateFreeCounts(Context context, List<ParkpotFreeCount> freeCountList) {
            LogUtils.logDebug("FhParkDbHelper", "updateParkPotInfo invoked!!");
            ArrayList<String> sqls = new ArrayList<String>();
            for (ParkpotFreeCount f : freeCountList) {
                sqls.add(String.format("update %s set FreeCount=%d,UploadTime='%s' where ParkPotId='%s'", tParkPot, f.getFreecount(), escape(f.getUploadtime()), escape(f.getParkpotid())));
            }
            synchronized (ParkDbHelper.class) {
                boolean r = SqliteHelper.execCommands(new DbOpenHelper(context), sqls);
                ParkDbHelper.class.notifyAll();
                return r;
            }
        }

        private static boolean createTable(SQLiteOpenHelper openHelper) {
            LogUtils.logDebug("FhParkDbHelper", "createParkPotTable() invoked!!");
            String sql = String.format("create table if not exists %s (ParkPotId text, ParkPotName text, " +
                    "Address text, Description text, BaiduLo text, BaiduLa text, ParkPotType text, " +
                    "FreeCount integer, UploadTime text, primary key(ParkPotId))", tParkPot);
            return SqliteHelper.executeNonQuery(openHelper, sql);
        }
    }

    /**
     * Opens one helper without taking the class lock and sets up message, vehicle and then
     * park-pot structures. The && chain stops at the first group that reports failure and returns
     * false. 'if not exists' lets repeated calls succeed on an existing file.
     */
    public static boolean init(Context context) {
        LogUtils.logDebug("FhParkDbHelper", "init() invoked!!");
        DbOpenHelper dbOpenHelper = new DbOpenHelper(context);
        if ((MessageDao.createTable(dbOpenHelper) || MessageDao.createIndex(dbOpenHelper))
                && (VehicleDao.createTable(dbOpenHelper) || VehicleDao.createIndex(dbOpenHelper))
                && ParkPotDao.createTable(dbOpenHelper)) {
            return true;
        }
        return false;
    }

    /**
     * Deletes messages whose MsgTime sorts below last month's stamp in yyyyMMddHHmmss form,
     * compared as 14-digit text. If formatLastMonth throws, msgTime stays empty, and MsgTime<''
     * matches no text or null value, so nothing is deleted and the call still returns true.
     */
    public static boolean clearData(Context context) {
        LogUtils.logDebug("FhParkDbHelper", "clearData invoked!!");
        ArrayList<String> sqls = new ArrayList<String>();
        String msgTime = "";
        try {
            msgTime = DateUtils.formatLastMonth("yyyyMMddHHmmss");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        sqls.add(String.format("delete from %s where MsgTime<'%s'", tMessage, msgTime));

        synchronized (ParkDbHelper.class) {
            boolean r = SqliteHelper.execCommands(new DbOpenHelper(context), sqls);
            ParkDbHelper.class.notifyAll();
            return r;
        }
    }

    /**
     * Removes every vehicle row; the table and its index remain.
     */
    public static boolean clearVehicleData(Context context) {
        LogUtils.logDebug("FhParkDbHelper", "clearVechicleData invoked!!");
        ArrayList<String> sqls = new ArrayList<String>();
        sqls.add(String.format("delete from %s ", tVehicleInfo));
        synchronized (ParkDbHelper.class) {
            boolean r = SqliteHelper.execCommands(new DbOpenHelper(context), sqls);
            ParkDbHelper.class.notifyAll();
            return r;
        }
    }

    /**
     * Removes every park-pot row; the table remains, so addList can refill it right away.
     */
    public static boolean clearParkpotData(Context context) {
        LogUtils.logDebug("FhParkDbHelper", "clearParkpotData invoked!!");
        ArrayList<String> sqls = new ArrayList<String>();
        sqls.add(String.format("delete from %s ", tParkPot));
        synchronized (ParkDbHelper.class) {
            boolean r = SqliteHelper.execCommands(new DbOpenHelper(context), sqls);
            ParkDbHelper.class.notifyAll();
            return r;
        }
    }

}
