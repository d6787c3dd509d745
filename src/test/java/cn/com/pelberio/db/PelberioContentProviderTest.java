/*
 * Checks what the app's content provider exposes through a ContentResolver. Stored blood sugar
 * readings and food records can be queried by table, while the users table yields no cursor. Two
 * readings and one food record are first written through the app's own stores for the signed-in
 * user, then read back through the provider.
 */
package cn.com.pelberio.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import app.data.EntityStore;
import app.data.FoodDao;
import app.user.SessionCache;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PelberioContentProviderTest {

    @Before
    public void newProcess() throws Exception {
        AppTestSupport.newProcess();
    }

    /**
     * Queries the table's URI with no projection or filter. order is passed straight through as
     * the sort order, and null leaves the order to the provider.
     */
    private static Cursor query(String table, String order) {
        ContentResolver otherApp = RuntimeEnvironment.getApplication().getContentResolver();
        return otherApp.query(Uri.parse("content://cn.com.pelberio.pelberio/" + table), null, null, null, order);
    }

    @Test
    public void anotherAppReadsTheStoredReadingsAndRecords() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138701");
        UserModel.DataEntity user = SessionCache.getUserInfo();
        // The cached user and every reading all carry period 7, which keeps them consistent.
        user.setPeriodId(7);
        SessionCache.saveUserData(user);
        for (int n = 1; n <= 2; n++) {
            PelberioEntity reading = new PelberioEntity();
            reading.setUserId(SessionCache.getUserId());
            reading.setPeriodId(7);
            reading.setPackageNumber(n);
            reading.setDataType(2);
            // n / 10f is float division, so n = 1 gives 6.1 and n = 2 gives 6.2.
            reading.setBloodSugar(6 + n / 10f);
            // Readings are 180 seconds apart: 1_700_000_180 for n = 1 and 1_700_000_360 for n = 2.
            reading.setCreateTime(1_700_000_000L + 180L * n);
            EntityStore.saveEntity(RuntimeEnvironment.getApplication(), reading);
        }
        FoodEntity food = new FoodEntity();
        food.setContent("米饭");
        food.setTime(1_700_000_100L);
        FoodDao.save(RuntimeEnvironment.getApplication(), food);

        try (Cursor readings = query("blood_sugar", "create_time")) {
            assertEquals(2, readings.getCount());
            // Sorted by create_time, the last row is the n = 2 reading. Package 2 and 6.2 are
            // expected, the float compared within 0.001.
            readings.moveToLast();
            assertEquals(2, readings.getInt(readings.getColumnIndexOrThrow("package_number")));
            assertEquals(6.2f, readings.getFloat(readings.getColumnIndexOrThrow("blood_sugar")), 0.001f);
        }
        try (Cursor foods = query("record_food", null)) {
            assertEquals(1, foods.getCount());
        }
        // The users URI yields null rather than a cursor.
        assertNull(query("users", null));
    }
}
