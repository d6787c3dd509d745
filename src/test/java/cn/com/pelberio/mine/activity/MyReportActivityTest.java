/*
 * Checks the report screens of the mine tab. After a package code is bound, its reports are
 * listed, and only a report already made opens. That report shows its pages in a pager whose
 * images load asynchronously. A second test opens the full-screen report image directly with a
 * drawable resource id.
 */
package cn.com.pelberio.mine.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static cn.com.pelberio.mine.MineSupport.post;
import static cn.com.pelberio.mine.MineSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.com.pelberio.R;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.mine.MineSupport;

@RunWith(RobolectricTestRunner.class)
public class MyReportActivityTest {
    @Before
    public void setUp() throws Exception {
        OldVersionSupport.start();
    }

    @Test
    public void theReportsOfTheUsersIdCodeListAndAReadyOneShowsItsPages() throws Exception {
        int userId = OldVersionSupport.signedIn("13900131301");
        post("api/ValidateID", "userId", userId, "code", "PB2026103");

        MyReportActivity reports = (MyReportActivity) MineSupport.openFromMineTab(R.id.myReportRelativeLayout);
        ListView list = reports.findViewById(R.id.myreportListView);
        // The wait's result is ignored; the row assertion that follows fails if the list never
        // loads.
        runUntil(() -> list.getAdapter() != null);
        // The report times are fixed, so unlike the other tests nothing here is built from today.
        assertEquals(Arrays.asList("14天动态血糖检测报告 2026-12-01 10:00", "饮食评估报告 2026-12-08 15:30"), rows(list));
        MineSupport.clickRow(list, 1);
        assertNull("a report not yet made does not open", OldVersionSupport.next());
        MineSupport.clickRow(list, 0);

        MyReportDetailActivity detail = (MyReportDetailActivity) OldVersionSupport.next();
        ViewPager pages = detail.findViewById(R.id.reportViewPager);
        // Page 0 counts as ready once its image view holds a drawable, not merely once the adapter
        // is set.
        assertTrue(runUntil(() -> pages.getAdapter() != null && page(pages, 0).getDrawable() != null));
        assertEquals(2, pages.getAdapter().getCount());
        // 240 is the width of the picture served for the first page.
        assertEquals(240, ((BitmapDrawable) page(pages, 0).getDrawable()).getBitmap().getWidth());
        // Moving to page 1 makes the pager load that page's image too.
        pages.setCurrentItem(1);
        assertTrue(runUntil(() -> page(pages, 1).getDrawable() != null));
    }

    @Test
    public void theReportImageScreenShowsTheImageItIsGiven() {
        // The extra is a drawable resource id, not an address.
        Intent intent = new Intent().putExtra("image", R.drawable.personal_report);
        ShowReportImageActivity screen = Robolectric.buildActivity(ShowReportImageActivity.class, intent).setup().get();
        assertNotNull(((ImageView) screen.findViewById(R.id.show_fullscreen_CustomImageView)).getDrawable());
    }

    /**
     * Finds the report image view inside the pager's child at that index.
     */
    private static ImageView page(ViewPager pages, int index) {
        return (ImageView) ((android.view.ViewGroup) pages.getChildAt(index)).findViewById(R.id.reportImgaeview);
    }
}
