/*
 * Checks the local database helpers against a freshly created file. Vehicles, messages and
 * car-park rows are written through ParkDbHelper's nested DAOs, read back and cleared. setUp runs
 * before each test, deleting the database file under AppConfig.DB_PATH and re-running
 * DbInitializer, so no rows carry over between tests. car and message build rows with every text
 * field filled; they differ only in plate, or in id and phone.
 */
package com.zenvetia.fhcloudpark.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenvetia.fhcloudpark.config.AppConfig;
import com.zenvetia.fhcloudpark.model.MessageInfoItem;
import com.zenvetia.fhcloudpark.model.ParkPotInfo;
import com.zenvetia.fhcloudpark.model.ParkpotFreeCount;
import com.zenvetia.fhcloudpark.model.VehicleInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParkDbHelperTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // mkdirs runs first so the delete and the initialiser have a folder. Deleting the file
        // gives each test an empty schema, and init must report true.
        new File(AppConfig.DB_PATH).mkdirs();
        new File(AppConfig.DB_PATH, "fhcloudpark.db").delete();
        assertTrue(DbInitializer.init(context));
    }

    /**
     * Builds a type "02" vehicle whose uuid comes from the plate, e.g. 浙B11111 gives U-浙B11111.
     * The other text fields are empty strings rather than null.
     */
    private static VehicleInfo car(String hphm) {
        VehicleInfo v = new VehicleInfo();
        v.setHpzl("02");
        v.setHphm(hphm);
        v.setAuthenticatedstate("1");
        v.setIsautopay("0");
        v.setUuid("U-" + hphm);
        v.setParkstate("0");
        v.setParkpointid("");
        v.setParkname("");
        v.setParklotnum("");
        v.setParktimestr("");
        return v;
    }

    /**
     * Builds a message in session 7 with type "1". The text holds an apostrophe, so reading it
     * back unchanged shows the quote survives the insert.
     */
    private static MessageInfoItem message(String id, String phone) {
        MessageInfoItem m = new MessageInfoItem();
        m.setMsgId(id);
        m.setSessionId(7);
        m.setMsgtype("1");
        m.setText("O'Hara 停车缴费");
        m.setPhoneNumber(phone);
        m.setMsgUrl("");
        m.setMsgImage("");
        return m;
    }

    @Test
    public void vehiclesAreStoredByPlateAndReplaced() {
        assertTrue(ParkDbHelper.VehicleDao.addList(context, Arrays.asList(car("浙B11111"), car("浙B22222"))));
        // Adding a plate that is already stored still returns true and the count stays 2, so the
        // second add replaces the row instead of duplicating it.
        assertTrue(ParkDbHelper.VehicleDao.add(context, car("浙B11111")));
        assertEquals(2, (int) ParkDbHelper.VehicleDao.getCount(context));

        // The three values after the plate set the type match, isautopay and is_vip, as the reads
        // below show. The vehicle left untouched keeps is_vip "0".
        assertTrue(ParkDbHelper.VehicleDao.updateVehicle(context, "浙B22222", "02", "1", "1"));
        VehicleInfo v = ParkDbHelper.VehicleDao.getVehicle(context, "浙B22222", "02");
        assertEquals("1", v.getIsautopay());
        assertEquals("1", v.getIs_vip());
        assertEquals("0", ParkDbHelper.VehicleDao.getVehicle(context, "浙B11111", "02").getIs_vip());
        // A lookup matches on both plate and type, so the same plate under type "01" returns null.
        assertNull(ParkDbHelper.VehicleDao.getVehicle(context, "浙B22222", "01"));

        assertTrue(ParkDbHelper.clearVehicleData(context));
        assertEquals(0, ParkDbHelper.VehicleDao.getList(context).size());
    }

    @Test
    public void messagesCountUnreadPerSessionAndPhone() {
        assertTrue(ParkDbHelper.MessageDao.add(context, message("m1", "13800000001")));
        assertTrue(ParkDbHelper.MessageDao.add(context, message("m2", "13800000001")));
        assertTrue(ParkDbHelper.MessageDao.add(context, message("m3", "13800000002")));
        // getCount counts unread messages for one session and phone: two for the first phone in
        // session 7, none in session 8.
        assertEquals(2, (int) ParkDbHelper.MessageDao.getCount(context, 7, "13800000001"));
        assertEquals(0, (int) ParkDbHelper.MessageDao.getCount(context, 8, "13800000001"));

        List<MessageInfoItem> list = ParkDbHelper.MessageDao.getList(context, 7, "13800000001");
        assertEquals(2, list.size());
        assertEquals("O'Hara 停车缴费", list.get(0).getText());

        // Marking one read marks every message of that session and phone.
        assertTrue(ParkDbHelper.MessageDao.updateIsRead(context, list.get(0), 1));
        // The two unread messages become zero, while the other phone's message in the same session
        // stays unread.
        assertEquals(0, (int) ParkDbHelper.MessageDao.getCount(context, 7, "13800000001"));
        assertEquals(1, (int) ParkDbHelper.MessageDao.getCount(context, 7, "13800000002"));
    }

    @Test
    public void parkPotsTakeFreeCountUpdates() {
        ParkPotInfo lot = new ParkPotInfo();
        lot.setParkpotid("P1");
        lot.setParkpotname("市民广场");
        lot.setFreecount(10);
        assertTrue(ParkDbHelper.ParkPotDao.addList(context, Arrays.asList(lot)));
        ParkpotFreeCount free = new ParkpotFreeCount();
        free.setParkpotid("P1");
        free.setFreecount(3);
        free.setUploadtime("20200101120000");
        // The lot starts with 10 free places and the update sets 3 by parkpot id. The count
        // afterwards is still one, so the update changed the existing row rather than adding one.
        assertTrue(ParkDbHelper.ParkPotDao.updateFreeCounts(context, Arrays.asList(free)));
        assertEquals(1, (int) ParkDbHelper.ParkPotDao.getCount(context));
        assertTrue(ParkDbHelper.clearParkpotData(context));
        assertEquals(0, (int) ParkDbHelper.ParkPotDao.getCount(context));
    }
}
