/*
 * Checks the package screens of the mine tab against the backend each setup starts. A helper binds
 * a 7-day package code, walks from the package list through the plan detail into its bookable
 * service, and waits for that service to load. orderToday then books the service for today through
 * the date dialog. The tests cover a first booking and its new status, a repeated booking that is
 * refused, and the introduction tab's titles and pages.
 */
package cn.com.pelberio.mine.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static cn.com.pelberio.mine.MineSupport.post;
import static cn.com.pelberio.mine.MineSupport.rows;
import static cn.com.pelberio.mine.MineSupport.tap;
import static cn.com.pelberio.mine.MineSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.core.widget.customview.CustomTabTitle;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.mine.MineSupport;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPackageActivityTest {
    /**
     * Today in yyyy.MM.dd form, the form the order screen's chosen date takes.
     */
    private String today;

    @Before
    public void setUp() throws Exception {
        OldVersionSupport.start();
        // The day of the phone's time zone, which the process start sets.
        today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy.MM.dd"));
    }

    /** The mine tab's packages, the user's plan of a 7-day package's ID code opened, its service that can be booked opened. */
    private PackageServiceDetailActivity bookableService(String phone, String idCode) throws Exception {
        int userId = OldVersionSupport.signedIn(phone);
        post("api/ValidateID", "userId", userId, "code", idCode);
        MyPackageActivity packages = (MyPackageActivity) MineSupport.openFromMineTab(R.id.myPackageRelativeLayout);
        ListView plans = packages.findViewById(R.id.packageListView);
        MineSupport.clickRow(plans, 0);
        // The plan runs seven days, today through today plus 6, with both ends shown.
        assertEquals(Arrays.asList("7天饮食计划 " + LocalDate.now() + " -- " + LocalDate.now().plusDays(6)), rows(plans));
        PackageDetailActivity detail = (PackageDetailActivity) OldVersionSupport.next();
        ListView services = detail.findViewById(R.id.packageDetailListView);
        MineSupport.clickRow(services, 0);
        assertEquals(Arrays.asList("动态血糖监测（7天）", "营养师饮食指导 可预约"), rows(services));
        assertNull("a service that cannot be booked does not open", OldVersionSupport.next());
        MineSupport.clickRow(services, 1);
        PackageServiceDetailActivity service = (PackageServiceDetailActivity) OldVersionSupport.next();
        // The use-by field fills only after the service's details load, so the returned screen is
        // ready for assertions.
        assertTrue(runUntil(() -> !text(service, R.id.useTimeDetailTextView).isEmpty()));
        return service;
    }

    /** Asks for today (the date dialog's wheels untouched) and sends the request. */
    private static void orderToday(PackageServiceDetailActivity service) {
        // Each call opens a new order screen, so the helper can be called again for a second
        // request.
        service.findViewById(R.id.orderUseTextView).performClick();
        OrderPackageActivity order = (OrderPackageActivity) OldVersionSupport.next();
        order.findViewById(R.id.selectOrderTimeTextView).performClick();
        // The latest dialog is the date picker just opened.
        Dialog dates = ShadowDialog.getLatestDialog();
        dates.findViewById(R.id.confirmOrderDateButton).performClick();
        order.findViewById(R.id.sendOrderApplicationTextView).performClick();
    }

    @Test
    public void aServiceOfThePlanIsBookedForADayOfItsPeriod() throws Exception {
        PackageServiceDetailActivity service = bookableService("13900131501", "PB2026104");
        assertEquals("未使用", text(service, R.id.serviceStatusDetailTextView));
        // The last day of use is the plan's last day, today plus 6.
        assertEquals(LocalDate.now().plusDays(6).format(DateTimeFormatter.ofPattern("yyyy.MM.dd")),
                text(service, R.id.useTimeDetailTextView));

        service.findViewById(R.id.orderUseTextView).performClick();
        OrderPackageActivity order = (OrderPackageActivity) OldVersionSupport.next();
        // Sending before a time is chosen only shows a toast; no screen starts.
        order.findViewById(R.id.sendOrderApplicationTextView).performClick();
        assertEquals("请选择预约时间！", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.selectOrderTimeTextView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmOrderDateButton).performClick();
        assertEquals(today, text(order, R.id.selectOrderTimeTextView));
        order.findViewById(R.id.sendOrderApplicationTextView).performClick();
        // peek waits without taking the started screen, so next below still returns it.
        assertTrue(runUntil(() -> shadowOf(order).peekNextStartedActivity() != null));
        assertTrue(OldVersionSupport.next() instanceof OrderSuccessActivity);

        // A new instance built with the same intent reloads the service, whose status has moved
        // from unused to booking pending.
        PackageServiceDetailActivity again = Robolectric.buildActivity(PackageServiceDetailActivity.class, service.getIntent()).setup().get();
        assertTrue(runUntil(() -> text(again, R.id.serviceStatusDetailTextView).equals("预约中")));
    }

    @Test
    public void aServiceAlreadyAskedForIsRefused() throws Exception {
        PackageServiceDetailActivity service = bookableService("13900131502", "PB2026106");
        orderToday(service);
        // The wait retries next until the success screen is the one taken, since the request
        // answers asynchronously.
        assertTrue(runUntil(() -> OldVersionSupport.next() instanceof OrderSuccessActivity));

        orderToday(service);
        // The second request for the same service is refused with this toast once its answer
        // arrives.
        assertTrue(runUntil(() -> "该服务已预约，请勿重复预约".equals(ShadowToast.getTextOfLatestToast())));
        // settle lets pending work finish, so a success screen started late would still fail the
        // null check.
        AppTestSupport.settle();
        assertNull(OldVersionSupport.next());
    }

    @Test
    public void theIntroductionShowsEveryPackageOnOffer() throws Exception {
        OldVersionSupport.signedIn("13900131503");
        MyPackageActivity packages = (MyPackageActivity) MineSupport.openFromMineTab(R.id.myPackageRelativeLayout);
        tap(packages, "服务介绍");
        CustomTabTitle titles = packages.findViewById(R.id.myPackageCustomTabTitle);
        // Child 1 of the tab title holds the indicator bars, one per tab, in the same order as the
        // titles.
        ViewGroup tabs = titles.getGroup(), bars = (ViewGroup) titles.getChildAt(1);
        for (int i = 0; i < 2; i++) {
            View tab = tabs.getChildAt(i), bar = bars.getChildAt(i);
            // Each title's centre must sit within 2 pixels of its bar's centre. The halving is
            // integer division, so odd widths round down.
            assertEquals("title " + i + " stands over its bar", bar.getLeft() + bar.getWidth() / 2, tab.getLeft() + tab.getWidth() / 2, 2);
        }
        ViewPager pages = packages.findViewById(R.id.allPackagesViewpager);
        assertTrue(runUntil(() -> pages.getAdapter() != null));
        // Three packages are on offer, one page each; the third is the VIP package with its own
        // background picture.
        assertEquals(3, pages.getAdapter().getCount());
        ViewGroup vip = (ViewGroup) pages.getChildAt(2);
        assertEquals("VIP全程管理", ((android.widget.TextView) vip.findViewById(R.id.packageNameTextView)).getText().toString());
        // getCreatedFromResId names the drawable resource the image was made from.
        assertEquals(R.drawable.mypackage_vip, shadowOf(((ImageView) vip.findViewById(R.id.packageBackgroundImageView)).getDrawable()).getCreatedFromResId());
    }
}
