/*
 * Tests the advice tab (index 3) of TabActivity. adviceTab signs a user in and opens the activity
 * directly on that tab through the "tabIndex" extra. It then waits for the doctor's name, so the
 * advice has loaded before any test acts. The tests type into the chat field and tap the send
 * view. They then check the dialogue list, the edit text, the latest toast and the user's
 * "dialogue" records on the backend.
 */
package cn.com.pelberio.main.fragment;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.core.widget.pulltoloadmore.XCPullToLoadMoreListView;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.main.activity.TabActivity;
import cn.com.pelberio.main.entity.AdviceDialogDataBean;

@RunWith(RobolectricTestRunner.class)
public class AdviceFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    /**
     * Both tabs and user are set only by adviceTab, so each test must call it before using text or
     * dialogue.
     */
    private TabActivity tabs;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        backend = OldVersionSupport.start();
    }

    @After
    public void tearDown() {
        OldVersionSupport.finish();
    }

    /** The doctor tab of a signed-in user, once the doctor's advice has loaded. */
    private void adviceTab(String phone) throws Exception {
        OldVersionSupport.signedIn(phone);
        user = backend.oldApi.userByPhone(phone);
        tabs = OldVersionSupport.open(TabActivity.class, new Intent(app, TabActivity.class).putExtra("tabIndex", 3));
        // The doctor's name appearing is the sign that the advice request has finished.
        assertTrue(runUntil(() -> "张医生".equals(text(R.id.doctorNameTextView))));
    }

    private String text(int id) {
        return ((TextView) tabs.findViewById(id)).getText().toString();
    }

    private ListView dialogue() {
        // The pull-to-load-more widget wraps a ListView; its adapter holds the dialogue items.
        return ((XCPullToLoadMoreListView) tabs.findViewById(R.id.pullToMoreListView)).getListView();
    }

    @Test
    public void theDoctorsAdviceShowsAndTheUsersMessageJoinsTheDialogue() throws Exception {
        adviceTab("13900139951");
        assertTrue(text(R.id.themeContentTextView).startsWith("欢迎加入控糖计划"));
        // Before sending, the dialogue holds only the doctor's advice.
        assertEquals(1, dialogue().getAdapter().getCount());

        ((EditText) tabs.findViewById(R.id.chatContentEditText)).setText("晚饭后血糖偏高，要调整用药吗？");
        tabs.findViewById(R.id.sendTextView).performClick();

        // Sending goes through the backend, so the second item appears only after polling.
        assertTrue(runUntil(() -> dialogue().getAdapter().getCount() == 2));
        AdviceDialogDataBean sent = (AdviceDialogDataBean) dialogue().getAdapter().getItem(1);
        assertEquals("晚饭后血糖偏高，要调整用药吗？", sent.getContent());
        // Type 1 marks the item as the user's own sent message.
        assertEquals(1, sent.getType());
        // The input is cleared once the message is sent.
        assertEquals("", ((EditText) tabs.findViewById(R.id.chatContentEditText)).getText().toString());
        // Exactly one dialogue record must have reached the server.
        assertEquals(1, backend.oldApi.records(user, "dialogue").size());
    }

    @Test
    public void anEmptyMessageShowsTheCodesMessageAndIsNotSent() throws Exception {
        adviceTab("13900139952");

        // The chat field is left empty here.
        tabs.findViewById(R.id.sendTextView).performClick();

        assertEquals("不能发送空白信息！", ShadowToast.getTextOfLatestToast());
        // Settling first gives any request time to arrive, so an empty record list shows that
        // nothing was sent.
        AppTestSupport.settle();
        assertTrue(backend.oldApi.records(user, "dialogue").isEmpty());
    }
}
