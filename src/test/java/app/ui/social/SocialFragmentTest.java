/*
 * Drives the social tab of the main screen against the shared server. The agency list loads ten
 * rows, a pull-up gesture loads the next page, a province picker narrows the list, and a row opens
 * a detail screen whose fields come from the server. A page load that fails is retried by later
 * pulls, and a banner image starts the web page activity. Gestures are synthetic touch events, and
 * views inside dialogs and banners are found by a depth-first search over the view tree. Each test
 * signs in its own phone number, and time advances only through runUntil and settle.
 */
package app.ui.social;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.MedicalStructureAdapter;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.activity.MedicalStructureMessageActivity;
import cn.com.pelberio.activity.WebViewActivity;
import cn.com.pelberio.model.MedicalStructureListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SocialFragmentTest {

    @Before
    public void newProcess() throws Exception {
        AppTestSupport.newProcess();
    }

    @Test
    public void agenciesPageByPullFilterByProvinceAndOpenTheirDetail() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        MainActivity main = socialTab(backend, "13900100001");
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The first page holds ten rows.
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 10));

        // The first pull scrolls to the end of the first page, the second loads the next page.
        View refresh = main.findViewById(R.id.refreshLayout);
        pullUp(refresh);
        pullUp(refresh);
        // Two pulls bring the list to 12, so the second page adds two rows.
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 12));

        main.findViewById(R.id.tvAddress).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first visible wheel in the picker dialog is taken and turned to the index of the
        // province label among its displayed values.
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf("上海市"));
        // The confirm button is found by its text inside the dialog, taken from the app's
        // common_ok string.
        find(picker.getWindow().getDecorView(), TextView.class, main.getString(R.string.common_ok)).performClick();
        // The filter leaves four rows, and each is checked to carry an address starting with the
        // chosen province.
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 4));
        assertEquals("上海市", ((TextView) main.findViewById(R.id.tvAddress)).getText().toString());
        for (MedicalStructureListModel.DataBean row : ((MedicalStructureAdapter) list.getAdapter()).getData()) {
            assertTrue(row.getAddress(), row.getAddress().startsWith("上海市"));
        }

        // Layout has to finish before a view holder exists for position 1; without it the lookup
        // gives null.
        AppTestSupport.settle();
        // Taps the second row of the filtered list.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.constraLayout).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MedicalStructureMessageActivity.class.getName(), detail.getComponent().getClassName());
        MedicalStructureMessageActivity screen = Robolectric.buildActivity(MedicalStructureMessageActivity.class, detail).setup().get();
        TextView phone = screen.findViewById(R.id.tvPhone);
        // A non-empty phone field shows that the detail answer has arrived; the name and web page
        // URL are checked only after that.
        assertTrue(runUntil(() -> phone.getText().length() > 0));
        assertEquals("浦东糖尿病防治中心", ((TextView) screen.findViewById(R.id.tvOrgName)).getText().toString());
        assertEquals(backend.url() + "static/agency.html?id=8", ((android.webkit.WebView) screen.findViewById(R.id.web_view)).getUrl());
    }

    @Test
    public void aPageThatFailedToLoadLoadsOnTheNextPull() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        MainActivity main = socialTab(backend, "13900100003");
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 10));

        View refresh = main.findViewById(R.id.refreshLayout);
        // With no answers, the two pulls ask for the second page and fail; settle lets the failure
        // be handled before answers resume.
        backend.setAnswering(false);
        pullUp(refresh);
        pullUp(refresh);
        AppTestSupport.settle();
        backend.setAnswering(true);
        pullUp(refresh);
        pullUp(refresh);
        // The final count of 12 equals the one reached without a failure, so the failed page was
        // requested again rather than skipped.
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 12));
    }

    @Test
    public void aBannerOpensItsPage() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        MainActivity main = socialTab(backend, "13900100002");
        View banner = main.findViewById(R.id.banner);
        // A one-element array lets the lambda store the found image, since a captured local must
        // stay effectively final.
        View[] page = new View[1];
        // Waits until the banner holds a visible image.
        assertTrue(runUntil(() -> (page[0] = find(banner, android.widget.ImageView.class)) != null));

        page[0].performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // Either of the two banner pages is accepted, depending on which image was the first
        // visible one found.
        assertTrue(url, url.equals(backend.url() + "static/banner-1.html") || url.equals(backend.url() + "static/banner-2.html"));
    }

    /** Signs in and opens the social tab of a fresh main screen. */
    private static MainActivity socialTab(BackendServer backend, String phone) {
        // Signing in comes before the main screen is built; settle afterwards runs 3 s of clock so
        // posted work on the tab finishes.
        AppTestSupport.signIn(backend, phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_social).performClick();
        AppTestSupport.settle();
        return main;
    }

    /** A finger drag from the bottom of the view upwards. */
    private static void pullUp(View view) {
        // All events share one down time, and each event time steps 10 ms from it.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The drag starts one pixel above the bottom edge, at the horizontal centre.
        float y = view.getHeight() - 1;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // 200 moves of 20 px each carry the finger 4000 px up over 2000 ms, past the top of any
        // view shorter than that, where y goes negative.
        for (int i = 1; i <= 200; i++) {
            y -= 20;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The release comes 10 ms after the last move; settle then lets loading and animations
        // run.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 2010, MotionEvent.ACTION_UP, x, y, 0));
        AppTestSupport.settle();
    }

    /**
     * Finds the first visible view of the type, whatever its text.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    /**
     * Searches depth-first, the view before its children, and returns the first match or null.
     * Only the view's own visibility is checked, not its ancestors', so a visible child under a
     * hidden group can still be returned. When text is given, a view of the type is cast to
     * TextView, so the type must then be TextView or a subclass.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE
                && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
