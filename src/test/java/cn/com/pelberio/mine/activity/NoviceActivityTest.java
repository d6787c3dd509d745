/*
 * Checks that the beginner's guide opens from the mine tab with its title and loads its fixed
 * guide page into the web view.
 */
package cn.com.pelberio.mine.activity;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelberio.R;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.mine.MineSupport;

@RunWith(RobolectricTestRunner.class)
public class NoviceActivityTest {
    @Before
    public void setUp() throws Exception {
        OldVersionSupport.start();
    }

    @Test
    public void theNoviceGuideOpensFromTheMineTabWithItsPage() throws Exception {
        OldVersionSupport.signedIn("13900131801");
        NoviceActivity novice = (NoviceActivity) MineSupport.openFromMineTab(R.id.newEnterRelativeLayout);
        assertEquals("新手入门", MineSupport.text(novice, R.id.tvTitle));
        // getUrl gives the address the web view loaded, compared here as a whole string.
        assertEquals("http://www.docs-host.example:7000/doc/tutorial.html", ((WebView) novice.findViewById(R.id.userAgreementWebView)).getUrl());
    }
}
