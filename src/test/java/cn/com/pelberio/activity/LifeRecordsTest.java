/*
 * Covers each kind of life record: glycated haemoglobin, fingertip glucose, food, sport, medicine,
 * blood pressure, height and weight, and report photos. Each test signs in a new user against a
 * backend, fills the add screen, mostly with picker defaults, and checks the saved record through
 * the backend API. It then opens the record list, deletes the row by long press and confirmation,
 * and checks both the local store and the backend are empty. The helpers after the tests work the
 * UI as a user would: searching visible text, submitting the latest picker dialog, confirming
 * deletions, and feeding made-up gallery photos back as activity results.
 */
package cn.com.pelberio.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static cn.com.pelberio.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.chart.record.RecordListFragment2;
import app.data.BloodPressureStore;
import app.data.BodyStore;
import app.data.FingertipDao;
import app.data.FoodDao;
import app.data.MedicineRecordStore;
import app.data.ReportRecordStore;
import app.data.SportRecordDao;
import app.data.TangHuaDao;
import app.net.ApiClient;
import app.net.SignedRequest;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.BloodPressureEntity;
import cn.com.pelberio.entity.BodyEntity;
import cn.com.pelberio.entity.FingertipEntity;
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.entity.MedicineEntity;
import cn.com.pelberio.entity.ReportEntity;
import cn.com.pelberio.entity.TangHuaEntity;
import app.model.SportEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each kind of life record: added on its screen, sent to the backend, listed, deleted from both. */
@RunWith(RobolectricTestRunner.class)
public class LifeRecordsTest {
    /** Each test signs a new user in, so the records of one test are not seen by another. */
    private static int nextPhone = 8100;
    /**
     * Kept so the photo tests can check that stored picture URLs start with this backend's uploads
     * path.
     */
    private BackendServer backend;

    @Before
    public void signIn() throws Exception {
        AppTestSupport.newProcess();
        backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "1380013" + nextPhone++);
    }

    @Test
    public void glycatedHaemoglobinIsAddedListedAndDeleted() {
        AddSugarActivity add = Robolectric.buildActivity(AddSugarActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edit_text)).setText("复查");
        add.findViewById(R.id.btn).performClick();
        assertTrue(runUntil(add::isFinishing));
        List<TangHuaEntity> stored = ApiClient.getApi().getSugarList(new SignedRequest().getParams()).blockingFirst().getData();
        assertEquals(1, stored.size());
        // Only the note was typed in, so 6 is the value the add screen saves when the user leaves
        // it unchanged.
        assertEquals(6, stored.get(0).getVal());
        assertEquals("复查", stored.get(0).getContent());

        RecordSugarActivity list = Robolectric.buildActivity(RecordSugarActivity.class).setup().get();
        assertTrue(runUntil(() -> shows(list, "糖化值：6%")));
        deleteRow(list.listView, 0);
        // The local store is emptied by the deletion; the next line checks the backend copy is
        // gone too.
        assertTrue(runUntil(() -> empty(TangHuaDao.getAll(list))));
        assertTrue(ApiClient.getApi().getSugarList(new SignedRequest().getParams()).blockingFirst().getData().isEmpty());
    }

    @Test
    public void fingertipNeedsTimeAndBrandThenIsAddedListedAndDeleted() {
        AddFingertipActivity add = Robolectric.buildActivity(AddFingertipActivity.class).setup().get();
        add.findViewById(R.id.btn).performClick();
        // The time is checked before the brand, so with neither chosen the time message comes
        // first.
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.record_time_layout).performClick();
        submitPicker();
        add.findViewById(R.id.btn).performClick();
        assertEquals("请选择指尖血躺仪品牌", ShadowToast.getTextOfLatestToast());
        // A failed check stores nothing locally.
        assertTrue(empty(FingertipDao.listAll(add)));

        // Lets pending UI work finish before the brand picker is opened.
        settle();
        add.findViewById(R.id.input_bs_measure_brand_layout).performClick();
        // Submitting without scrolling keeps the default, the first brand, stored as brand id 1.
        submitPicker();
        assertEquals("指尖血糖仪 一型", ((TextView) add.findViewById(R.id.input_bs_measure_brand)).getText().toString());
        add.findViewById(R.id.imgAdd).performClick();
        add.findViewById(R.id.btn).performClick();
        assertTrue(runUntil(add::isFinishing));
        List<FingertipEntity> stored = ApiClient.getApi().getFingertipList(new SignedRequest().getParams()).blockingFirst().getData();
        assertEquals(1, stored.size());
        // The add cell was tapped and no value was typed; the stored value is expected to be 5.6.
        assertEquals(5.6f, stored.get(0).getValue(), 0.001f);
        assertEquals(1, stored.get(0).getBrandId());

        RecordFingertipActivity list = Robolectric.buildActivity(RecordFingertipActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertTrue(runUntil(() -> shows(list, "5.6mmol/L")));
        // The fingertip list is a RecyclerView with no item long-click listener, so the long press
        // goes to the first row's view; the deleteRow helper works only for AdapterView lists.
        rows.getChildAt(0).performLongClick();
        confirmDialog();
        assertTrue(runUntil(() -> empty(FingertipDao.listAll(list))));
        assertTrue(ApiClient.getApi().getFingertipList(new SignedRequest().getParams()).blockingFirst().getData().isEmpty());
    }

    @Test
    public void foodNeedsItsTypeThenIsAddedWithAPhotoListedAndDeleted() throws Exception {
        AddFoodActivity add = Robolectric.buildActivity(AddFoodActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edit_text)).setText("米饭和青菜");
        add.findViewById(R.id.btn).performClick();
        // The type check comes first: typed content alone is refused.
        assertEquals(add.getString(R.string.add_food_type_empty), ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.food_type_layout).performClick();
        submitPicker();
        add.findViewById(R.id.food_time_layout).performClick();
        submitPicker();
        pickPhoto(add);
        // A plain click would be refused while the photo uploads; this helper keeps clicking until
        // it is not.
        submitAfterUpload(add);
        assertTrue(runUntil(add::isFinishing));
        List<FoodEntity> stored = ApiClient.getApi().getFoodList(new SignedRequest().getParams()).blockingFirst().getData();
        assertEquals(1, stored.size());
        assertEquals("米饭和青菜", stored.get(0).getContent());
        // The stored picture is a URL under this backend's uploads path, not the local file path;
        // the path is also the failure message.
        assertTrue(stored.get(0).getPics(), stored.get(0).getPics().startsWith(backend.url() + "uploads/"));

        RecordFoodActivity list = Robolectric.buildActivity(RecordFoodActivity.class).setup().get();
        assertTrue(runUntil(() -> shows(list, "米饭和青菜")));
        deleteRow(list.findViewById(R.id.list_view), 0);
        assertTrue(runUntil(() -> empty(FoodDao.listAll(list))));
        assertTrue(ApiClient.getApi().getFoodList(new SignedRequest().getParams()).blockingFirst().getData().isEmpty());
    }

    @Test
    public void sportOfAChosenTypeIsAddedListedAndDeleted() {
        AddSportActivity add = Robolectric.buildActivity(AddSportActivity.class).setup().get();
        add.findViewById(R.id.btn).performClick();
        assertEquals(add.getString(R.string.add_sport_type_empty), ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.sport_type_layout).performClick();
        // The type row starts the type screen for a result; the intent is captured so the type
        // screen can be built with it and the result sent back to this screen.
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        AddSportTypeActivity types = Robolectric.buildActivity(AddSportTypeActivity.class, request).setup().get();
        AdapterView<?> typeList = types.findViewById(R.id.list_view);
        int walking = rowShowing(typeList, "快走");
        // The child index is used as position and id; this matches the adapter position only while
        // the first row on screen is position 0.
        typeList.performItemClick(typeList.getChildAt(walking), walking, walking);
        // Delivers the type screen's result code and intent to the add screen, just as the
        // framework would after the type screen finished.
        shadowOf(add).receiveResult(request, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        add.findViewById(R.id.sport_time_layout).performClick();
        submitPicker();
        add.findViewById(R.id.sport_spend_layout).performClick();
        submitPicker();
        // 50.00 calories are expected for 快走 with the default duration; the same default is stored
        // as 600.
        assertEquals("50.00卡", ((TextView) add.findViewById(R.id.sport_calorie_value)).getText().toString());
        add.findViewById(R.id.btn).performClick();
        assertTrue(runUntil(add::isFinishing));
        List<SportEntity> stored = ApiClient.getApi().getSportList(new SignedRequest().getParams()).blockingFirst().getData();
        assertEquals(1, stored.size());
        assertEquals("快走", stored.get(0).getType());
        assertEquals(600, stored.get(0).getDuration());

        RecordSportActivity list = Robolectric.buildActivity(RecordSportActivity.class).setup().get();
        assertTrue(runUntil(() -> shows(list, "快走")));
        deleteRow(list.listView, 0);
        assertTrue(runUntil(() -> empty(SportRecordDao.getAll(list))));
        assertTrue(ApiClient.getApi().getSportList(new SignedRequest().getParams()).blockingFirst().getData().isEmpty());
    }

    @Test
    public void medicineWithAPhotoIsAddedListedAndDeleted() throws Exception {
        AddMedicineActivity add = Robolectric.buildActivity(AddMedicineActivity.class).setup().get();
        add.findViewById(R.id.medicine_time_layout).performClick();
        submitPicker();
        add.findViewById(R.id.btn).performClick();
        // The time is chosen first, so the missing description is the only check left to fail.
        assertEquals(add.getString(R.string.add_medicine_desc_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.edit_text)).setText("二甲双胍 0.5g");
        pickPhoto(add);
        // Clicked at once, unlike the food test, and expected to finish.
        add.findViewById(R.id.btn).performClick();
        assertTrue(runUntil(add::isFinishing));
        List<MedicineEntity> stored = ApiClient.getApi().getMedicineList(new SignedRequest().getParams()).blockingFirst().getData();
        assertEquals(1, stored.size());
        assertEquals("二甲双胍 0.5g", stored.get(0).getContent());
        assertTrue(stored.get(0).getPics().startsWith(backend.url() + "uploads/"));

        RecordMedicineActivity list = Robolectric.buildActivity(RecordMedicineActivity.class).setup().get();
        assertTrue(runUntil(() -> shows(list, "二甲双胍 0.5g")));
        deleteRow(list.listView, 0);
        assertTrue(runUntil(() -> empty(MedicineRecordStore.getAll(list))));
        assertTrue(ApiClient.getApi().getMedicineList(new SignedRequest().getParams()).blockingFirst().getData().isEmpty());
    }

    @Test
    public void bloodPressureIsAddedListedAndDeleted() {
        AddBloodPressureActivity add = Robolectric.buildActivity(AddBloodPressureActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edit_text)).setText("晨起");
        add.findViewById(R.id.btn).performClick();
        assertTrue(runUntil(add::isFinishing));
        List<BloodPressureEntity> stored = ApiClient.getApi().getBloodPressureList(new SignedRequest().getParams()).blockingFirst().getData();
        assertEquals(1, stored.size());
        // With only a note typed, the saved values are the screen's defaults, 120 and 70.
        assertEquals(120, stored.get(0).getShrinkValue());
        assertEquals(70, stored.get(0).getDiastole());

        RecordBloodPressureActivity list = Robolectric.buildActivity(RecordBloodPressureActivity.class).setup().get();
        assertTrue(runUntil(() -> shows(list, "晨起")));
        deleteRow(list.listView, 0);
        assertTrue(runUntil(() -> empty(BloodPressureStore.getAll(list))));
        assertTrue(ApiClient.getApi().getBloodPressureList(new SignedRequest().getParams()).blockingFirst().getData().isEmpty());
    }

    @Test
    public void heightAndWeightAreAddedListedAndDeleted() {
        AddBodyActivity add = Robolectric.buildActivity(AddBodyActivity.class).setup().get();
        add.findViewById(R.id.btn).performClick();
        assertTrue(runUntil(add::isFinishing));
        List<BodyEntity> stored = ApiClient.getApi().getBodyList(new SignedRequest().getParams()).blockingFirst().getData();
        assertEquals(1, stored.size());
        // The add screen saves the default height of 170 with nothing entered.
        assertEquals(170, stored.get(0).getHeight());

        RecordBodyActivity list = Robolectric.buildActivity(RecordBodyActivity.class).setup().get();
        assertTrue(runUntil(() -> shows(list, "身高: 170  体重: 60")));
        deleteRow(list.listView, 0);
        assertTrue(runUntil(() -> empty(BodyStore.getAll(list))));
        assertTrue(ApiClient.getApi().getBodyList(new SignedRequest().getParams()).blockingFirst().getData().isEmpty());
    }

    @Test
    public void reportPhotosAreUploadedListedShownAndDeleted() throws Exception {
        AddReportActivity add = Robolectric.buildActivity(AddReportActivity.class).setup().get();
        File photo = pickPhoto(add);
        add.findViewById(R.id.btn).performClick();
        assertTrue(runUntil(add::isFinishing));
        List<ReportEntity> stored = ApiClient.getApi().getReportList(new SignedRequest().getParams()).blockingFirst().getData();
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).getPics().startsWith(backend.url() + "uploads/"));

        RecordReportActivity list = Robolectric.buildActivity(RecordReportActivity.class).setup().get();
        // Waits for exactly one row to be laid out before tapping its image.
        assertTrue(runUntil(() -> list.listView.getChildCount() == 1));
        list.listView.getChildAt(0).findViewById(R.id.image1).performClick();
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SeeSavePhotoActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives a photo address that contains the local temp file's name.
        assertTrue(viewer.getStringExtra("photo").contains(photo.getName()));
        deleteRow(list.listView, 0);
        assertTrue(runUntil(() -> empty(ReportRecordStore.getAll(list))));
        assertTrue(ApiClient.getApi().getReportList(new SignedRequest().getParams()).blockingFirst().getData().isEmpty());
    }

    @Test
    public void twoReportPhotosOfOneNameFromTwoFoldersAreBothUploaded() throws Exception {
        AddReportActivity add = Robolectric.buildActivity(AddReportActivity.class).setup().get();
        // Two files with the same name in different temp directories, written as images by
        // pickPhotos.
        pickPhotos(add, new File(Files.createTempDirectory("camera").toFile(), "scan.png"),
                new File(Files.createTempDirectory("download").toFile(), "scan.png"));
        add.findViewById(R.id.btn).performClick();
        assertTrue(runUntil(add::isFinishing));
        List<ReportEntity> stored = ApiClient.getApi().getReportList(new SignedRequest().getParams()).blockingFirst().getData();
        // Pictures are stored as one comma-separated string; two parts mean neither upload
        // replaced the other.
        assertEquals(2, stored.get(0).getPics().split(",").length);
    }

    @Test
    public void aSecondTapOnSaveAddsTheGlycatedValueOnce() {
        AddSugarActivity add = Robolectric.buildActivity(AddSugarActivity.class).setup().get();
        add.findViewById(R.id.btn).performClick();
        // The second tap comes before the first save has finished.
        add.findViewById(R.id.btn).performClick();
        assertTrue(runUntil(add::isFinishing));
        // Lets any work from the second tap finish before counting, so a late second save would be
        // seen.
        settle();
        assertEquals(1, ApiClient.getApi().getSugarList(new SignedRequest().getParams()).blockingFirst().getData().size());
        // Checks the local store as well as the backend.
        assertEquals(1, TangHuaDao.getAll(add).size());
    }

    @Test
    public void overviewCountsTodayAndTheLifeRecordTabsDeleteEachKind() {
        AddMedicineActivity medicine = Robolectric.buildActivity(AddMedicineActivity.class).setup().get();
        medicine.findViewById(R.id.medicine_time_layout).performClick();
        submitPicker();
        ((EditText) medicine.findViewById(R.id.edit_text)).setText("胰岛素 8 单位");
        medicine.findViewById(R.id.btn).performClick();
        assertTrue(runUntil(medicine::isFinishing));
        AddBloodPressureActivity pressure = Robolectric.buildActivity(AddBloodPressureActivity.class).setup().get();
        ((EditText) pressure.findViewById(R.id.edit_text)).setText("晨起");
        pressure.findViewById(R.id.btn).performClick();
        assertTrue(runUntil(pressure::isFinishing));

        RecordDataActivity today = Robolectric.buildActivity(RecordDataActivity.class).setup().get();
        // The overview counts today's medicine records; one was added above.
        assertTrue(runUntil(() -> "1次".equals(((TextView) today.findViewById(R.id.medicine_value)).getText().toString())));
        today.findViewById(R.id.bp_content_layout).performClick();
        // The blood pressure row opens the blood pressure record list.
        assertEquals(RecordBloodPressureActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        RecordLifeActivity life = Robolectric.buildActivity(RecordLifeActivity.class).setup().get();
        // Lets the tab pages be created before they are looked up.
        settle();
        AdapterView<?> medicineList = page(life, RecordListFragment2.TYPE_MEDICINE).findViewById(R.id.list_view);
        AdapterView<?> pressureList = page(life, RecordListFragment2.TYPE_BLOOD_PRESSURE).findViewById(R.id.list_view);
        // Each tab lists only its own kind, so each list holds exactly one record.
        assertTrue(runUntil(() -> medicineList.getCount() == 1 && pressureList.getCount() == 1));
        deleteRow(medicineList, 0);
        assertTrue(runUntil(() -> empty(MedicineRecordStore.getAll(life))));
        deleteRow(pressureList, 0);
        assertTrue(runUntil(() -> empty(BloodPressureStore.getAll(life))));
        assertTrue(ApiClient.getApi().getMedicineList(new SignedRequest().getParams()).blockingFirst().getData().isEmpty());
        assertTrue(ApiClient.getApi().getBloodPressureList(new SignedRequest().getParams()).blockingFirst().getData().isEmpty());
    }

    @Test
    public void theLifeRecordTabDropsARecordDeletedElsewhereWhenItResumes() {
        AddBloodPressureActivity pressure = Robolectric.buildActivity(AddBloodPressureActivity.class).setup().get();
        ((EditText) pressure.findViewById(R.id.edit_text)).setText("晨起");
        pressure.findViewById(R.id.btn).performClick();
        assertTrue(runUntil(pressure::isFinishing));
        ActivityController<RecordLifeActivity> life = Robolectric.buildActivity(RecordLifeActivity.class).setup();
        settle();
        AdapterView<?> pressureList = page(life.get(), RecordListFragment2.TYPE_BLOOD_PRESSURE).findViewById(R.id.list_view);
        assertTrue(runUntil(() -> pressureList.getCount() == 1));

        // Deletes straight from the local store, outside the tab's view, so only a reload on
        // resume can remove the row.
        BloodPressureStore.deleteById(life.get(), BloodPressureStore.getAll(life.get()).get(0).getId());
        // Pause then resume; the list has to drop the deleted record without being rebuilt.
        life.pause().resume();
        assertTrue(runUntil(() -> pressureList.getCount() == 0));
    }

    /**
     * The tab page whose fragment was created with this type argument, matched among the
     * activity's fragments; fails the test if no page has that type.
     */
    private static View page(RecordLifeActivity life, int type) {
        for (Fragment page : life.getSupportFragmentManager().getFragments()) {
            if (page instanceof RecordListFragment2 && page.getArguments().getInt("type") == type) {
                // The page's root view, from which the caller finds its list.
                return page.getView();
            }
        }
        throw new AssertionError("no page of type " + type);
    }

    static boolean empty(List<?> stored) {
        // Null counts as empty, so a store that returns null after the last row is deleted passes.
        return stored == null || stored.isEmpty();
    }

    /** Whether a visible text view on the screen shows exactly this text. */
    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /**
     * Depth-first search for the first view whose text equals the given text exactly. A view that
     * is not VISIBLE is skipped with everything under it, so hidden rows and pages are not found.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Searches only the rows currently laid out as children, and returns the child index.
     */
    private static int rowShowing(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The picker's submit text, as the user taps it. */
    static void submitPicker() {
        Dialog picker = ShadowDialog.getLatestDialog();
        // Clicks the view in the latest dialog that shows the shared OK text, leaving the picker
        // at its current choice; fails with a NullPointerException if no dialog or no such view
        // exists.
        find(picker.getWindow().getDecorView(), picker.getContext().getString(R.string.common_ok)).performClick();
    }

    /** Long press on a row, then the confirmation dialog's OK. */
    static void deleteRow(AdapterView<?> list, int row) {
        // Calls the list's long-click listener directly with the row as both position and id; the
        // list must have that listener and the row must be laid out.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        confirmDialog();
    }

    private static void confirmDialog() {
        // The confirmation is taken to be the latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    /** The add cell opens the gallery, which answers with one photo. */
    public static File pickPhoto(Activity activity) throws Exception {
        // A new temporary file, so each call gets its own photo name.
        File photo = File.createTempFile("meal", ".png");
        pickPhotos(activity, photo);
        return photo;
    }

    /** The add cell opens the gallery, which answers with these photos. */
    public static void pickPhotos(Activity activity, File... photos) throws Exception {
        AdapterView<?> grid = activity.findViewById(R.id.grid_view);
        // The picker library ignores an opening within 800 ms of real time after the last one
        // (an earlier test's): the user's last tap was long ago.
        java.lang.reflect.Field lastClick = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The field is static, so the receiver is null; zero puts the last opening far enough in
        // the past.
        lastClick.setLong(null, 0);
        // Position 0 of the grid is the add cell that opens the gallery.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The gallery request; the result below is answered against this same intent.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File photo : photos) {
            // Writes a real 8 x 8 PNG into each file, so the screens and the upload receive a
            // readable image.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
            LocalMedia media = new LocalMedia();
            media.setPath(photo.getAbsolutePath());
            // The Android Q path is set to the same file, so whichever path the screen reads
            // points to the image.
            media.setAndroidQToPath(photo.getAbsolutePath());
            media.setMimeType("image/png");
            picked.add(media);
        }
        // Answers as the gallery would with OK and the picked list packed by the library's own
        // helper.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    /** Submits once the photo upload has ended: the screen refuses while it runs. */
    private static void submitAfterUpload(Activity add) {
        String uploading = "图片上传中，请稍后在点击添加按钮";
        // Toasts are cleared before each try, so only the toast from that click is read; the loop
        // ends when a click brings any toast other than the uploading message, or none.
        assertTrue(runUntil(() -> {
            ShadowToast.reset();
            add.findViewById(R.id.btn).performClick();
            return !uploading.equals(ShadowToast.getTextOfLatestToast());
        }));
    }
}
