/*
 * Tests DataContrastActivity, opened from a contrast row of the mine tab. breakfast stores a meal
 * through the newer ApiClient and four sensor readings around it through the older API. One test
 * picks a type and then two meals in choice dialogs, and checks the result screen's time and
 * tables. The other checks that a side cannot be chosen before a type.
 */
package cn.com.pelberio.mine.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static cn.com.pelberio.mine.MineSupport.post;
import static cn.com.pelberio.mine.MineSupport.rows;
import static cn.com.pelberio.mine.MineSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;

import app.net.ApiClient;
import app.net.SignedRequest;
import app.ui.base.CommonParams;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.mine.MineSupport;

@RunWith(RobolectricTestRunner.class)
public class DataContrastActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = OldVersionSupport.start();
    }

    /** A breakfast (the newer AddFoodActivity's request) and the sensor's readings around it. */
    private void breakfast(int userId, LocalDate day, String food, String... glucose) throws Exception {
        // Type "1" is the meal kind that the classification1 choice below, shown as breakfast,
        // lists.
        CommonParams meal = new SignedRequest();
        meal.put("type", "1");
        meal.put("content", food);
        // The meal time is 07:30 of the given day, as epoch seconds in the system zone; the result
        // screen shows it as "07:30".
        meal.put("diet_time", String.valueOf(day.atTime(7, 30).atZone(ZoneId.systemDefault()).toEpochSecond()));
        // blockingFirst waits for the reply, so the meal exists before the readings are posted.
        ApiClient.getApi().addFoodRecord(meal.getParams()).blockingFirst();
        String[] times = {" 07:20:00", " 08:00:00", " 08:30:00", " 09:00:00"};
        StringBuilder joined = new StringBuilder();
        for (String time : times) {
            // This builds "<day> 07:20:00,<day> 08:00:00,<day> 08:30:00,<day> 09:00:00": one
            // reading 10 minutes before the meal and three at 30, 60 and 90 minutes after it.
            joined.append(joined.length() > 0 ? "," : "").append(day).append(time);
        }
        // The glucose values are joined in the same order as the times; post fails the test unless
        // httpCode is "200".
        post("api/AddBloodSugarInfo", "userId", userId, "needleSN", "123456789", "time", joined, "mode", "无",
                "glucose", String.join(",", glucose), "type", "0");
    }

    @Test
    public void twoBreakfastsChosenAreComparedByTheBloodSugarAfterThem() throws Exception {
        int userId = OldVersionSupport.signedIn("13900131201");
        // Signs in through AppTestSupport as well, before breakfast sends its request with
        // ApiClient.
        AppTestSupport.signIn(backend, "13900131201");
        breakfast(userId, LocalDate.now().minusDays(1), "燕麦牛奶粥", "5.2", "7.9", "9.1", "7.0");
        breakfast(userId, LocalDate.now(), "白粥油条", "5.0", "6.4", "6.9", "6.1");

        DataContrastActivity contrast = (DataContrastActivity) MineSupport.openFromMineTab(R.id.dietDataContrastRelativeLayout);
        contrast.findViewById(R.id.classificationRelativeLayout).performClick();
        contrast.findViewById(R.id.classification1TextView).performClick();
        assertEquals("早餐", text(contrast, R.id.classificationTextView));
        // The choices list today's meal at position 0 and yesterday's at 1, as the checks on the
        // two sides confirm.
        choose(contrast, R.id.contrastLeftTextView, 1);
        choose(contrast, R.id.contrastRightTextView, 0);
        assertEquals("燕麦牛奶粥", text(contrast, R.id.contrastLeftTextView));
        assertEquals("白粥油条", text(contrast, R.id.contrastRightTextView));
        contrast.findViewById(R.id.confirmButton).performClick();

        DataContrastResultActivity result = (DataContrastResultActivity) OldVersionSupport.next();
        assertEquals("07:30", text(result, R.id.leftTimeTextView));
        ListView table = result.findViewById(R.id.contrastResultInfoListView);
        runUntil(() -> table.getAdapter() != null);
        // Each row holds the mean, minimum and maximum of the four readings and the max minus min
        // rise. For example, (5.2 + 7.9 + 9.1 + 7.0) / 4 = 7.3 and 9.1 - 5.2 = 3.9; the second
        // meal gives 6.1 and 6.9 - 5.0 = 1.9.
        assertEquals(Arrays.asList("60分钟 7.3 5.2 9.1 +3.9", "60分钟 6.1 5.0 6.9 +1.9"), rows(table));
        assertEquals(Arrays.asList("燕麦牛奶粥", "白粥油条"), rows(result.findViewById(R.id.contrastNameListView)));
    }

    @Test
    public void choosingWhatToCompareNeedsATypeFirst() throws Exception {
        OldVersionSupport.signedIn("13900131202");
        DataContrastActivity contrast = (DataContrastActivity) MineSupport.openFromMineTab(R.id.sportsDataContrastRelativeLayout);
        contrast.findViewById(R.id.contrastLeftTextView).performClick();
        AppTestSupport.settle();
        assertEquals("请先选择一种需要比较的对象类型!", ShadowToast.getTextOfLatestToast());
        // No choice dialog opens without a type, and confirm stays disabled.
        assertNull(choices());
        assertFalse(contrast.findViewById(R.id.confirmButton).isEnabled());
    }

    /** Taps a side, waits for the choices of the chosen type and picks the one at the position. */
    private static void choose(DataContrastActivity contrast, int side, int position) {
        contrast.findViewById(side).performClick();
        // The choices load after the tap, so the test waits for the dialog.
        runUntil(() -> choices() != null);
        Dialog dialog = choices();
        MineSupport.clickRow(dialog.findViewById(R.id.contrastContentGridView), position);
        // Picking an item must close the dialog.
        assertFalse(dialog.isShowing());
    }

    /** The dialog of choices on the screen, or null. */
    private static Dialog choices() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a showing dialog that contains the choice grid counts.
            if (dialog.isShowing() && dialog.findViewById(R.id.contrastContentGridView) != null) {
                return dialog;
            }
        }
        return null;
    }
}
