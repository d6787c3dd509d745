package cn.com.pelberio.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.core.framework.HttpParameters;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.main.activity.TabActivity;

/** Test helpers for the older version's mine tab: requests as its screens send them, the tab's rows, the texts shown. */
public final class MineSupport {
    private MineSupport() {
    }

    /** Sends a request to the older server as the app's HttpUtils does; name and value pairs. */
    public static JSONObject post(String api, Object... pairs) throws Exception {
        HttpParameters params = new HttpParameters();
        for (int i = 0; i < pairs.length; i += 2) {
            params.add(String.valueOf(pairs[i]), String.valueOf(pairs[i + 1]));
        }
        JSONObject reply = HttpUtils.httpPost(api, params);
        assertEquals(reply.toString(), "200", reply.getString("httpCode"));
        return reply;
    }

    /** TabActivity on its mine tab, the row with this id tapped: the screen it opened. */
    public static Activity openFromMineTab(int rowId) {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        tabs.fragmentTabHost.getTabWidget().getChildAt(4).performClick();
        AppTestSupport.settle();
        tabs.findViewById(rowId).performClick();
        return OldVersionSupport.next();
    }

    /** Waits until the list shows at least this many rows and clicks the row at the position. */
    public static void clickRow(AdapterView<?> list, int position) {
        assertTrue(AppTestSupport.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position));
        View row = list.getAdapter().getView(position, null, (ViewGroup) list);
        list.performItemClick(row, position, position);
    }

    /** The texts of a list's rows, each row's texts joined by a space. */
    public static List<String> rows(AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, (ViewGroup) list)).trim());
        }
        return rows;
    }

    /** The visible texts under a view, joined by a space. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof AdapterView) {
            return String.join(" ", rows((AdapterView<?>) view));
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** Taps the view of the activity that shows this text (a tab, a button). */
    public static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no view shows " + text, !found.isEmpty());
        found.get(0).performClick();
    }

    /**
     * Drags a wheel (CustomPickerView) of the dialog on top by a number of its items, as a finger
     * would: a positive count moves to later items, a negative one to earlier ones.
     */
    public static void turn(int wheelId, int items) {
        View wheel = ShadowDialog.getLatestDialog().findViewById(wheelId);
        AppTestSupport.runUntil(() -> wheel.getHeight() > 0);
        float itemHeight = wheel.getHeight() / 5f;
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y - items * itemHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y - items * itemHeight, 0));
    }

    /** The text of a text view of the activity. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
