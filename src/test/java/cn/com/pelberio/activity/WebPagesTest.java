/*
 * Opens the message list and a home tile's web page, each test signing in its own number against a
 * freshly started backend. The tile is exercised by building IndexBottomBlock directly on a
 * MessageActivity host, so no home screen is needed. The start that the tile click queues is then
 * built into WebViewActivity to read the URL its WebView was given.
 */
package cn.com.pelberio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.fragment.block.IndexBottomBlock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message list and the web pages the home tab's tiles open. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before
    public void newProcess() throws Exception {
        AppTestSupport.newProcess();
    }

    @Test
    public void theMessageListShowsItsRows() throws Exception {
        AppTestSupport.signIn(AppTestSupport.startBackend(), "13900100101");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The row count is read straight after setup, so the list must already be filled by then.
        // Three rows are expected.
        assertEquals(3, ((ListView) messages.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void aHomeTileOpensItsPageInTheWebView() throws Exception {
        AppTestSupport.signIn(AppTestSupport.startBackend(), "13900100102");
        MessageActivity host = Robolectric.buildActivity(MessageActivity.class).setup().get();
        new IndexBottomBlock(host).findViewById(R.id.knowledge_layout).performClick();

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The URL is read from the WebView itself. This confirms the page was requested, not just
        // passed along as an extra.
        assertEquals("https://news.example/m/news/index?cid=4", ((WebView) web.findViewById(R.id.web_view)).getUrl());
    }
}
