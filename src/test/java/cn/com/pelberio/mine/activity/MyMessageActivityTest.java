/*
 * Checks the message screen of the mine tab. A doctor's dialogue started by a posted message is
 * listed first, above two seeded notices, and each kind opens the same detail screen in its own
 * layout. A notice shows its text with the dialogue list hidden, while the dialogue loads its
 * lines from the backend.
 */
package cn.com.pelberio.mine.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static cn.com.pelberio.mine.MineSupport.post;
import static cn.com.pelberio.mine.MineSupport.rows;
import static cn.com.pelberio.mine.MineSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.com.pelberio.R;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.mine.MineSupport;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {
    @Before
    public void setUp() throws Exception {
        OldVersionSupport.start();
    }

    @Test
    public void theDoctorsDialogueAndTheNoticesListAndOpen() throws Exception {
        int userId = OldVersionSupport.signedIn("13900131401");
        // A minute after the sign-up, which opens the dialogue.
        String time = new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 60_000));
        // The posted text becomes the preview of the dialogue's row, the first in the list.
        post("api/SendDialogMsg", "userId", userId, "doctorId", 7, "content", "早餐后血糖偏高怎么办", "type", 1, "time", time);

        MyMessageActivity messages = (MyMessageActivity) MineSupport.openFromMineTab(R.id.myMsgRelativeLayout);
        ListView list = messages.findViewById(R.id.mine_mymessage_ListView);
        // The adapter is set only once the list's data arrives, so the rows are read after this
        // wait.
        assertTrue(runUntil(() -> list.getAdapter() != null));
        assertEquals(Arrays.asList("张医生的建议 早餐后血糖偏高怎么办",
                "控糖小贴士 冬季气温低，运动前请充分热身，随身携带糖果以防低血糖。",
                "系统通知 新版血糖仪固件已发布，连接手机后会自动升级。"), rows(list));

        // Row 1, a notice, opens the detail with its full text and the dialogue's view gone.
        MineSupport.clickRow(list, 1);
        MyMessageDetailActivity notice = (MyMessageDetailActivity) OldVersionSupport.next();
        assertEquals("冬季气温低，运动前请充分热身，随身携带糖果以防低血糖。", text(notice, R.id.messageDetailTextView));
        assertEquals(View.GONE, notice.findViewById(R.id.ptrvView).getVisibility());

        // Row 0, the dialogue, opens the detail in its other mode: a list of lines with the
        // welcome line first, then the posted question.
        MineSupport.clickRow(list, 0);
        MyMessageDetailActivity dialogue = (MyMessageDetailActivity) OldVersionSupport.next();
        ListView lines = dialogue.findViewById(R.id.msgDialogueListView);
        assertTrue(runUntil(() -> lines.getAdapter() != null));
        assertEquals(2, lines.getAdapter().getCount());
        assertTrue(rows(lines).get(0).contains("欢迎加入控糖计划"));
        assertTrue(rows(lines).get(1).contains("早餐后血糖偏高怎么办"));
    }
}
