/*
 * Exercises the older add-data screens end to end under Robolectric with a backend started by
 * OldVersionSupport, checking both the screen that follows each save and the records the backend
 * stored for the signed-in phone. Screens are driven by clicking views and confirming dialogs with
 * their preset values. Screens started for a result are opened by hand with startedForResult, and
 * their results are fed back with returnResult, innermost first. The Bluetooth service's file
 * directory is emptied before and after each test, and the calibration tests feed the service
 * current frames through service() and currentFrame, which other test classes reuse.
 */
package cn.com.pelberio.homepage.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.widget.customview.CustomAddDataTabTitle;
import cn.com.pelberio.core.widget.dialog.ProgressDialogCustom;
import cn.com.pelberio.homepage.utils.BluetoothLeService;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.main.activity.TabActivity;

@RunWith(RobolectricTestRunner.class)
public class AddDataTest {
    /** Where the Bluetooth service keeps its files (AppConf.CommonConst.BloodSugarDirName). */
    public static final File FILES = new File("./sdcard/Lotanlife/xuetang");
    /**
     * The Robolectric application, whose shadow records every activity launch that next() waits
     * for.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // The backend handle is kept so records() can read what the screens saved.
        backend = OldVersionSupport.start();
        // Leftover files from an earlier run would otherwise be read back by the Bluetooth
        // service.
        deleteFiles();
    }

    @After
    public void tearDown() {
        OldVersionSupport.finish();
        deleteFiles();
    }

    /**
     * Deletes the files directly inside FILES; listFiles gives null when the directory does not
     * exist yet, and that case is treated as empty. Subdirectories that still hold files remain,
     * since File.delete only removes empty ones.
     */
    public static void deleteFiles() {
        File[] files = FILES.listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
    }

    /**
     * Looks up the user by phone on the backend's old API and returns that user's stored records
     * of one kind (BloodPressure, WeightInfo and so on); an empty list means nothing was saved.
     */
    private List<JsonObject> records(String phone, String kind) {
        return backend.oldApi.records(backend.oldApi.userByPhone(phone), kind);
    }

    /**
     * ShadowDialog keeps every dialog shown so far, including dismissed ones, hence the isShowing
     * check on each ProgressDialogCustom.
     */
    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialogCustom && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the screen's requests are answered (its loading dialog is gone). */
    private static void answered() {
        assertTrue(runUntil(() -> !loading()));
    }

    /**
     * peekNextStartedActivity leaves the intent queued, so OldVersionSupport.next is only reached
     * once a launch is there to take.
     */
    private Activity next() {
        assertTrue(runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        return OldVersionSupport.next();
    }

    /** The screen an activity started for a result. */
    private static Activity startedForResult(Activity from) {
        // Takes the launch from the starting activity's own record and also drops the head of the
        // application's queue, so a later next() does not pick up this screen a second time.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The component class is loaded by name so any screen can be opened this way; a name
            // that does not resolve becomes an IllegalStateException.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
            return OldVersionSupport.open(type, started.intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The finished screen's result goes back to the one that started it. */
    private static void returnResult(Activity to, Activity from) {
        // Only a finished screen has a final result to hand back; its own intent is passed as the
        // request that started it.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static void confirmDialog(int buttonId) {
        // Clicks a button in the most recent dialog without touching its picker, so the saved
        // values (120/80 mmHg, 50.0 KG, 5.5 mmol/L and so on) are the dialog's presets.
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Scans a meter's QR code: the camera stand-in answers with the text. */
    private static void scan(Activity addBloodPressure, String text) {
        // The add screen starts a capture screen for a result, and the capture screen in turn
        // starts a screen that takes the code as typed text.
        addBloodPressure.findViewById(R.id.scanRelativeLayout).performClick();
        Activity capture = startedForResult(addBloodPressure);
        Activity camera = startedForResult(capture);
        ((EditText) camera.findViewById(android.R.id.edit)).setText(text);
        ((android.view.ViewGroup) camera.findViewById(android.R.id.edit).getParent()).getChildAt(1).performClick();
        // Results go back innermost first: the capture screen must get the code and finish before
        // it can answer the add screen, and returnResult asserts that it has finished.
        returnResult(capture, camera);
        returnResult(addBloodPressure, capture);
    }

    @Test
    public void aMeterBoundByItsQrTextAndABloodPressureFromTheAddDialogReachTheServer() throws Exception {
        OldVersionSupport.signedIn("13712120201");
        TabActivity tabs = OldVersionSupport.open(TabActivity.class);
        // The third tab opens the add-data dialog rather than a page; grid position 2 in it opens
        // the blood pressure screen.
        tabs.fragmentTabHost.getTabWidget().getChildAt(2).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.addPersonalDataGridView);
        grid.performItemClick(null, 2, 2);
        AddBloodPressureDataActivity add = (AddBloodPressureDataActivity) next();
        // The screen's opening requests must be answered before the scan starts.
        answered();

        scan(add, "BP20160002");
        // The serial appears once the binding is accepted, and the scan button's text turns to the
        // unbind action.
        assertTrue(runUntil(() -> "BP20160002".equals(text(add, R.id.snCodeTextView))));
        assertEquals("点击解绑血压计", text(add, R.id.scanAddTextView));
        add.findViewById(R.id.choose_time_LinearLayout).performClick();
        confirmDialog(R.id.save_bloodpressure_time_Button);
        add.findViewById(R.id.choose_blood_pressure_LinearLayout).performClick();
        confirmDialog(R.id.save_bloodpressure_Button);
        // Submitted only after time and value are confirmed, so both dialogs' presets go into the
        // record.
        add.findViewById(R.id.bloodpressure_submit).performClick();

        Activity success = next();
        // The success screen joins the two pressures with two dashes, while the stored record uses
        // one.
        assertEquals("120mmHg--80mmHg", text(success, R.id.lineValue2TextView));
        assertEquals("120mmHg-80mmHg", records("13712120201", "BloodPressure").get(0).get("pressureValue").getAsString());
        // The success screen closes by itself; a fresh add screen then loads the binding again, so
        // the serial it shows comes from stored state, not from this screen.
        assertTrue(runUntil(success::isFinishing));
        Activity again = OldVersionSupport.open(AddBloodPressureDataActivity.class);
        assertTrue(runUntil(() -> "BP20160002".equals(text(again, R.id.snCodeTextView))));
    }

    @Test
    public void anUnknownQrTextShowsTheServersMessageAndBindsNothing() throws Exception {
        OldVersionSupport.signedIn("13712120202");
        AddBloodPressureDataActivity add = OldVersionSupport.open(AddBloodPressureDataActivity.class);
        answered();

        scan(add, "BP99");

        // The toast carries the server's reply text; the button keeps its scan label and no
        // BondedDevice record is created.
        assertTrue(runUntil(() -> "无效的血压计二维码".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("扫码添加血压计", text(add, R.id.scanAddTextView));
        assertTrue(records("13712120202", "BondedDevice").isEmpty());
    }

    @Test
    public void aDrugChosenFromItsKindIsStoredWithItsDoseAndTime() throws Exception {
        OldVersionSupport.signedIn("13712120203");
        AddDrugDataActivity add = OldVersionSupport.open(AddDrugDataActivity.class);

        add.findViewById(R.id.choose_drug_name_LinearLayout).performClick();
        DrugNameActivity names = (DrugNameActivity) startedForResult(add);
        answered();
        ((CustomAddDataTabTitle) names.findViewById(R.id.drugTypeCustomTabTitle)).getGroup().getChildAt(1).performClick();
        // Switching the kind tab reloads the list through a request, so the test waits again
        // before reading it.
        answered();
        AdapterView<?> list = names.findViewById(R.id.drugListView);
        // The second kind's list has four drugs; position 2 is the one named below, saved with
        // that kind's name 降糖药 as its type.
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);
        returnResult(add, names);
        add.findViewById(R.id.choose_drugDose_LinearLayout).performClick();
        confirmDialog(R.id.save_drug_dose_Button);
        add.findViewById(R.id.choose_drug_time_LinearLayout).performClick();
        confirmDialog(R.id.save_drug_time_Button);
        add.findViewById(R.id.drugConfirmButton).performClick();

        assertEquals("格列美脲片", text(next(), R.id.lineValue1TextView));
        JsonObject drug = records("13712120203", "RecordUserMedicinesInfo").get(0);
        assertEquals("格列美脲片", drug.get("mediName").getAsString());
        // The dose dialog's preset is 3.0, stored with the unit 片.
        assertEquals("3.0片", drug.get("mediDose").getAsString());
        assertEquals("降糖药", drug.get("type").getAsString());
    }

    @Test
    public void anInsulinFoundBySearchIsStoredAsInsulin() throws Exception {
        OldVersionSupport.signedIn("13712120204");
        AddInsulinActivity add = OldVersionSupport.open(AddInsulinActivity.class);

        add.findViewById(R.id.choose_insulin_name_LinearLayout).performClick();
        ChooseInsulinActivity names = (ChooseInsulinActivity) startedForResult(add);
        answered();
        ((CustomAddDataTabTitle) names.findViewById(R.id.insulin_CustomTabTitle)).getGroup().getChildAt(1).performClick();
        answered();
        ((EditText) names.findViewById(R.id.insulin_search_EditText)).setText("甘精");
        AdapterView<?> list = names.findViewById(R.id.insulin_ListView);
        // Typing filters the list to the single matching insulin; the stored record keeps its full
        // name.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        returnResult(add, names);
        add.findViewById(R.id.choose_insulinDose_LinearLayout).performClick();
        confirmDialog(R.id.save_insulin_dose_Button);
        add.findViewById(R.id.choose_insulin_time_LinearLayout).performClick();
        confirmDialog(R.id.save_insulin_time_Button);
        add.findViewById(R.id.insulinConfirmButton).performClick();

        assertEquals("添加胰岛素成功", text(next(), R.id.addSuccessTextView));
        JsonObject insulin = records("13712120204", "RecordUserMedicinesInfo").get(0);
        assertEquals("甘精胰岛素注射液", insulin.get("mediName").getAsString());
        // Insulin doses are stored in U, and type 胰岛素 tells them apart from drugs in the same
        // RecordUserMedicinesInfo kind.
        assertEquals("2.0U", insulin.get("mediDose").getAsString());
        assertEquals("胰岛素", insulin.get("type").getAsString());
    }

    @Test
    public void aSportsEnergyIsComputedFromItsKindAndDuration() throws Exception {
        OldVersionSupport.signedIn("13712120205");
        AddSportsDataActivity add = OldVersionSupport.open(AddSportsDataActivity.class);

        add.findViewById(R.id.sports_time_LinearLayout).performClick();
        confirmDialog(R.id.save_sport_time_Button);
        add.findViewById(R.id.sports_type_LinearLayout).performClick();
        ChooseSportsTypeActivity kinds = (ChooseSportsTypeActivity) startedForResult(add);
        answered();
        GridView moderate = kinds.findViewById(R.id.choose_mid_sports_GridView);
        // Unlike the other lists, this click passes an item view built by the adapter, for the
        // first moderate kind (快走, id 4).
        moderate.performItemClick(moderate.getAdapter().getView(0, null, moderate), 0, 0);
        returnResult(add, kinds);
        add.findViewById(R.id.sports_do_time_LinearLayout).performClick();
        confirmDialog(R.id.save_do_sport_time_Button);
        // The energy appears only once the duration is set: 150.00 for the preset 30 minutes,
        // which is 5 per minute for this kind.
        assertEquals("150.00卡", text(add, R.id.energy_consume_calculate_TextView));
        add.findViewById(R.id.sports_data_submit_Button).performClick();

        assertEquals("30分钟", text(next(), R.id.lineValue3TextView));
        JsonObject sport = records("13712120205", "UserSportInfo").get(0);
        assertEquals("快走", sport.get("sportName").getAsString());
        assertEquals("4", sport.get("sportId").getAsString());
        assertEquals("150.00卡", sport.get("burnCalo").getAsString());
    }

    @Test
    public void aSportsDurationBeforeItsKindShowsTheCodesMessageAndStoresNothing() throws Exception {
        OldVersionSupport.signedIn("13712120206");
        AddSportsDataActivity add = OldVersionSupport.open(AddSportsDataActivity.class);

        // Setting the duration before the kind is refused with a toast, and no energy is computed.
        add.findViewById(R.id.sports_do_time_LinearLayout).performClick();

        assertEquals("请先选择运动类型......", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(add, R.id.energy_consume_calculate_TextView));
        assertTrue(records("13712120206", "UserSportInfo").isEmpty());
    }

    @Test
    public void aWeightIsStored() throws Exception {
        OldVersionSupport.signedIn("13712120207");
        AddWeightDataActivity add = OldVersionSupport.open(AddWeightDataActivity.class);

        add.findViewById(R.id.choose_weight_LinearLayout).performClick();
        confirmDialog(R.id.save_weight_Button);
        add.findViewById(R.id.add_weight_Button).performClick();

        assertEquals("50.0KG", text(next(), R.id.lineValue1TextView));
        // The preset weight is shown with its unit on the success screen and stored as a bare
        // number.
        assertEquals("50.0", records("13712120207", "WeightInfo").get(0).get("weight").getAsString());
    }

    @Test
    public void aGlycatedHaemoglobinIsStoredWithItsTime() throws Exception {
        OldVersionSupport.signedIn("13712120208");
        AddGlycosylatedBloodSugarDataActivity add = OldVersionSupport.open(AddGlycosylatedBloodSugarDataActivity.class);

        add.findViewById(R.id.chooseGlycosylatedBloodsugarTimeLinearLayout).performClick();
        confirmDialog(R.id.save_sugar_time_Button);
        add.findViewById(R.id.chooseGlycosylatedBloodsugarDataLinearLayout).performClick();
        confirmDialog(R.id.saveGlycosylatedBloodsugarValueButton);
        add.findViewById(R.id.saveGlycosylatedBloodSugarButton).performClick();

        assertEquals("5.5%", text(next(), R.id.lineValue2TextView));
        JsonObject glycated = records("13712120208", "GlycatedBlood").get(0);
        assertEquals("5.5", glycated.get("value").getAsString());
        // The stored time has minutes but no seconds.
        assertTrue(glycated.get("time").getAsString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }

    /** The Bluetooth service the app's screens bind (as Android hands it to them). */
    public static BluetoothLeService service() {
        // Binds the service the way a screen would and waits for onServiceConnected; the
        // one-element array lets the callback hand the service out, and BIND_AUTO_CREATE starts
        // the service if it is not running.
        Application app = RuntimeEnvironment.getApplication();
        BluetoothLeService[] bound = new BluetoothLeService[1];
        app.bindService(new Intent(app, BluetoothLeService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound[0] = ((BluetoothLeService.LocalBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        assertTrue(runUntil(() -> bound[0] != null));
        return bound[0];
    }

    /** The sensor's current frames (command 4: package number, current, voltage), as the service takes them. */
    static byte[] currentFrame(int packageNumber, int current) {
        // The package number and the current each go in as two bytes, low byte first, so values
        // above 65535 keep only their low 16 bits.
        return new byte[]{0x5a, (byte) 0xa5, 0x04, 0x06, 0x00, (byte) packageNumber, (byte) (packageNumber >> 8),
                (byte) current, (byte) (current >> 8), 30};
    }

    @Test
    public void aReferenceBloodSugarCalibratesTheSensorsCurrentsAndIsStored() throws Exception {
        OldVersionSupport.signedIn("13712120209");
        BluetoothLeService service = service();
        // Eight frames of current 120 arrive before the screen opens, so the reference has
        // currents to calibrate.
        for (int n = 1; n <= 8; n++) {
            service.getManager().addCurrent(currentFrame(n, 120));
        }
        AddBloodSugarDataActivity add = OldVersionSupport.open(AddBloodSugarDataActivity.class);

        add.findViewById(R.id.choose_bloodsugar_LinearLayout).performClick();
        confirmDialog(R.id.save_sugar_value_Button);
        add.findViewById(R.id.saveBloodSugarButton).performClick();

        assertEquals("5.5mmol/L", text(next(), R.id.lineValue2TextView));
        JsonObject reference = records("13712120209", "BloodSugarInfo").get(0);
        assertEquals("1", reference.get("type").getAsString());
        assertEquals("5.5", reference.get("glucose").getAsString());
        assertEquals("空腹", reference.get("mode").getAsString());
        // Exactly one calibration entry, holding the reference 5.5.
        assertEquals(1, service.getManager().kInfoesSize());
        assertEquals(5.5, service.getManager().getKInfo(0).getBloodSugar(), 0);
        // The flag and the first line of kinfoes.txt show that the calibration was also kept on
        // the device, not only on the server.
        assertEquals(true, SharedPreferencesUtils.get(app, "packageIsCreated", false));
        assertTrue(Files.readAllLines(new File(FILES, "kinfoes.txt").toPath()).get(0).contains(",5.5,"));
    }

    @Test
    public void aReferenceBloodSugarWithoutCurrentsShowsTheCodesMessageAndStoresNothing() throws Exception {
        OldVersionSupport.signedIn("13712120210");
        AddBloodSugarDataActivity add = OldVersionSupport.open(AddBloodSugarDataActivity.class);

        add.findViewById(R.id.choose_bloodsugar_LinearLayout).performClick();
        confirmDialog(R.id.save_sugar_value_Button);
        add.findViewById(R.id.saveBloodSugarButton).performClick();

        // The message is raised by the app, so the wait is for the toast itself rather than for a
        // server reply.
        assertTrue(runUntil(() -> "没有有效的电流值，请在极化完成后输入血糖值".equals(ShadowToast.getTextOfLatestToast())));
        // Lets any pending work finish before checking that nothing reached the server and that no
        // success screen started.
        AppTestSupport.settle();
        assertTrue(records("13712120210", "BloodSugarInfo").isEmpty());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
