/*
 * Checks that the praise list shows praise only from accepted followers, newest first. The test
 * first builds that state on the backend. Two numbers apply to follow the signed-in user, every
 * pending apply is accepted through the app's API, and then three numbers send praise, the last of
 * which never followed.
 */
package cn.com.pelberio.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.UserPraiseAdapter;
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

@RunWith(RobolectricTestRunner.class)
public class UserPraiseListActivityTest {

    @Before
    public void newProcess() throws Exception {
        AppTestSupport.newProcess();
    }

    @Test
    public void praiseFromFollowersIsListedNewestFirst() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13900100051");
        // Both the follow applies and the praise are addressed to this id.
        int me = SessionCache.getUserId();
        backend.social.apply("13900100052", me);
        backend.social.apply("13900100053", me);
        // Each entry in the follower list is accepted by its id, so both applicants become
        // followers before any praise is sent.
        for (RelativeEntity apply : ApiClient.getApi().getFollowerList(new SignedRequest().getParams()).blockingFirst().getData()) {
            SignedRequest accept = new SignedRequest();
            accept.put("id", String.valueOf(apply.getId()));
            ApiClient.getApi().acceptApply(accept.getParams()).blockingFirst();
        }
        backend.social.praise("13900100052", me);
        backend.social.praise("13900100053", me);
        // Not a follower: the stand-in takes no praise from them.
        backend.social.praise("13900100054", me);

        UserPraiseListActivity screen = Robolectric.buildActivity(UserPraiseListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Exactly two rows are expected, because the non-follower's praise is absent.
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 2));
        UserPraiseAdapter adapter = (UserPraiseAdapter) list.getAdapter();
        // Nicknames equal the phone numbers used, and the praise sent last appears at index 0.
        assertEquals("13900100053", adapter.getData().get(0).getNickname());
        assertEquals("13900100052", adapter.getData().get(1).getNickname());
    }
}
