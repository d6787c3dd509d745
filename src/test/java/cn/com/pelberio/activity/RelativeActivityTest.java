/*
 * Tests the relatives screens: RelativeActivity lists pending follow requests and approved
 * followers under group title rows, and RelativeAddActivity sends a verification code to a phone.
 * rows flattens the adapter into one string, bracketing title rows, so a whole list state is
 * compared in one assertion. confirm presses OK on the latest dialog, which the test does after
 * each approve, refuse and delete tap. The first test assigns list before rows is first called.
 */
package cn.com.pelberio.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.net.ApiClient;
import app.net.SignedRequest;
import app.user.SessionCache;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.RelativeEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RelativeActivityTest {
    /**
     * Set by the first test once its screen is built; rows reads it.
     */
    private ListView list;

    @Before
    public void newProcess() throws Exception {
        AppTestSupport.newProcess();
    }

    /** The names on the list's rows, with the group titles in brackets. */
    private String rows() {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            RelativeEntity entity = (RelativeEntity) list.getAdapter().getItem(i);
            // Type 1 marks a group title row; the other rows show the nickname, here the
            // applicant's phone.
            rows.append(entity.getType() == 1 ? "[" + entity.getTitle() + "]" : entity.getNickName()).append(' ');
        }
        return rows.toString().trim();
    }

    private void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
    }

    @Test
    public void requestsAreAcceptedOrRefusedAndAFollowerIsDeleted() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13900100041");
        // Two other phones apply to follow the signed-in user, so the list opens with both
        // pending.
        backend.social.apply("13900100042", SessionCache.getUserId());
        backend.social.apply("13900100043", SessionCache.getUserId());
        RelativeActivity screen = Robolectric.buildActivity(RelativeActivity.class).setup().get();
        list = screen.findViewById(R.id.list_view);
        String pending = screen.getString(R.string.relative_handling_list);
        String approved = screen.getString(R.string.relative_approve_list);
        assertTrue(runUntil(() -> ("[" + pending + "] 13900100042 13900100043").equals(rows())));

        // Position 1 is the first row under the pending title; approving moves 13900100042 under
        // the approved title.
        list.getAdapter().getView(1, null, list).findViewById(R.id.approve).performClick();
        confirm();
        assertTrue(runUntil(() -> ("[" + pending + "] 13900100043 [" + approved + "] 13900100042").equals(rows())));
        // After that move position 1 holds 13900100043, which is refused and leaves the list.
        list.getAdapter().getView(1, null, list).findViewById(R.id.refuse).performClick();
        confirm();
        assertTrue(runUntil(() -> ("[" + approved + "] 13900100042").equals(rows())));

        // A long click on position 1, the only follower left, then OK deletes it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        confirm();
        assertTrue(runUntil(() -> screen.findViewById(R.id.empty_view_layout).getVisibility() == View.VISIBLE));
        // The server's follower list is read straight from the API, so the deletion is checked
        // past the screen.
        List<RelativeEntity> stored = ApiClient.getApi().getFollowerList(new SignedRequest().getParams()).blockingFirst().getData();
        assertEquals(0, stored.size());
    }

    @Test
    public void addingARelativeSendsTheCodeToAValidPhoneOnly() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13900100044");
        RelativeAddActivity screen = Robolectric.buildActivity(RelativeAddActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.phone_edit)).setText("1390010004");
        screen.findViewById(R.id.verfication_code_btn).performClick();
        assertEquals(screen.getString(R.string.login_phone_number_illegal), ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastSmsCode("1390010004"));

        ((TextView) screen.findViewById(R.id.phone_edit)).setText("13900100045");
        screen.findViewById(R.id.verfication_code_btn).performClick();
        assertTrue(runUntil(() -> backend.lastSmsCode("13900100045") != null));
        // Submitting without typing the received code shows the relative_add_empty toast.
        screen.findViewById(R.id.menu_text).performClick();
        assertEquals(screen.getString(R.string.relative_add_empty), ShadowToast.getTextOfLatestToast());
    }
}
