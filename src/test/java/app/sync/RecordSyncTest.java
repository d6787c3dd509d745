/*
 * Covers three sync paths against the server that all tests share. A report saved while the server
 * gives no answers is kept locally with status 0, then uploaded once SyncManager runs with the
 * server back. Sugar and food records posted straight through the API are pulled into empty local
 * tables when the main screen starts. A fingertip value the server holds beside one already stored
 * locally is fetched without duplicating the local one. Each test signs in a phone number of its
 * own.
 */
package app.sync;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import app.data.FingertipDao;
import app.data.FoodDao;
import app.data.ReportRecordStore;
import app.data.TangHuaDao;
import app.net.ApiClient;
import app.net.SignedRequest;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.activity.AddReportActivity;
import cn.com.pelberio.activity.LifeRecordsTest;
import cn.com.pelberio.entity.FingertipEntity;
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.entity.ReportEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Records made while the server cannot be reached are sent later; a fresh login fetches them. */
@RunWith(RobolectricTestRunner.class)
public class RecordSyncTest {
    private BackendServer backend;

    @Before
    public void newProcess() throws Exception {
        AppTestSupport.newProcess();
        backend = AppTestSupport.startBackend();
    }

    @Test
    public void aReportWhoseUploadFailsIsKeptAndSentWhenTheServerAnswersAgain() throws Exception {
        AppTestSupport.signIn(backend, "13800138082");
        AddReportActivity add = Robolectric.buildActivity(AddReportActivity.class).setup().get();
        LifeRecordsTest.pickPhoto(add);
        // Answers are turned off only around the save tap, and the finally block turns them back
        // on even if the wait fails, since later tests share this server.
        backend.setAnswering(false);
        try {
            add.findViewById(R.id.btn).performClick();
            // The screen finishes even though the upload cannot get through.
            assertTrue(runUntil(add::isFinishing));
        } finally {
            backend.setAnswering(true);
        }
        List<ReportEntity> kept = ReportRecordStore.getAll(add);
        assertEquals(1, kept.size());
        // The single report stays stored locally with status 0 until it is sent.
        assertEquals(0, kept.get(0).getStatus());

        SyncManager.syncWhenOnline();
        // Sending is proven by the local status turning to 1 and by the server's list holding
        // exactly one report whose picture URL lies under the server's uploads path.
        assertTrue(runUntil(() -> ReportRecordStore.getAll(add).get(0).getStatus() == 1));
        List<ReportEntity> sent = ApiClient.getApi().getReportList(new SignedRequest().getParams()).blockingFirst().getData();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).getPics().startsWith(backend.url() + "uploads/"));
    }

    @Test
    public void theMainScreenFetchesTheRecordsTheServerHoldsBeyondTheLocalOnes() {
        AppTestSupport.signIn(backend, "13800138083");
        CommonParams sugar = new SignedRequest();
        sugar.put("val", "7.0");
        sugar.put("report_time", "1700000000");
        // These records exist only on the server; the local tables stay empty until the main
        // screen fetches them.
        ApiClient.getApi().addSugarRecord(sugar.getParams()).blockingFirst();
        CommonParams food = new SignedRequest();
        food.put("type", "2");
        food.put("content", "面条");
        food.put("diet_time", "1700000100");
        ApiClient.getApi().addFoodRecord(food.getParams()).blockingFirst();

        Robolectric.buildActivity(MainActivity.class).setup();
        // One sugar and one food record locally match the one of each posted above.
        assertTrue(runUntil(() -> TangHuaDao.count(RuntimeEnvironment.getApplication()) == 1
                && FoodDao.count(RuntimeEnvironment.getApplication()) == 1));
        FoodEntity fetched = FoodDao.listAll(RuntimeEnvironment.getApplication()).get(0);
        assertEquals("面条", fetched.getContent());
        assertEquals(1700000100L, fetched.getTime());
        // The sugar value posted as the string 7.0 reads back as 7.
        assertEquals(7, TangHuaDao.getAll(RuntimeEnvironment.getApplication()).get(0).getVal());
    }

    @Test
    public void aFingertipValueTheServerHoldsBeyondTheLocalOneIsFetched() {
        AppTestSupport.signIn(backend, "13800138084");
        // Two server values at different times, the first of which has the same time as the local
        // value saved below.
        for (String time : new String[]{"1700000000", "1700000200"}) {
            CommonParams fingertip = new SignedRequest();
            fingertip.put("type", "1");
            fingertip.put("fb_val", "6.5");
            fingertip.put("create_time", time);
            ApiClient.getApi().addPureFingertip(fingertip.getParams()).blockingFirst();
        }
        FingertipEntity local = new FingertipEntity();
        local.setUserId(SessionCache.getUserId());
        local.setType(1);
        local.setValue(6.5f);
        local.setCreateTime(1700000000L);
        local.setStatus(1);
        FingertipDao.save(RuntimeEnvironment.getApplication(), local);

        Robolectric.buildActivity(MainActivity.class).setup();
        // A count of 2 rather than 3 shows that the server value matching the local one by time
        // was not stored a second time, while the one 200 s later was.
        assertTrue(runUntil(() -> FingertipDao.count(RuntimeEnvironment.getApplication()) == 2));
    }
}
