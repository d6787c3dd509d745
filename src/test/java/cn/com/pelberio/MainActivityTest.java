package cn.com.pelberio;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import app.history.ui.DataFragment;
import app.index.pages.IndexFragment;
import app.ui.social.SocialFragment;
import app.ui.user.UserFragment;
import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void newProcess() throws Exception {
        AppTestSupport.newProcess();
    }

    @Test
    public void eachTabShowsItsOwnFragment() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.tab_index, R.id.tab_data, R.id.tab_social, R.id.tab_user};
        Class<?>[] pages = {IndexFragment.class, DataFragment.class, SocialFragment.class, UserFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppTestSupport.settle();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                for (Class<?> page : pages) {
                    if (page.isInstance(f)) {
                        assertEquals(f + " on tab " + i, page == pages[i], f.isVisible());
                    }
                }
            }
        }
    }
}
