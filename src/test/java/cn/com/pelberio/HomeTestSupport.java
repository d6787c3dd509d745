package cn.com.pelberio;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import app.data.EntityStore;
import app.net.ApiClient;
import app.net.SignedRequest;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import cn.com.pelberio.entity.DeviceEntity;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.model.UserModel;

/** Test helpers for the home tab: a wear period as the sensor's bind leaves it, stored readings, texts shown. */
public final class HomeTestSupport {
    private HomeTestSupport() {
    }

    /**
     * What starting a wear period leaves on the phone (DeviceMatchActivity's bind): the period as
     * the user's, the bound sensor with its bind time (seconds), and the sensor tuning the server
     * sends with the user.
     */
    public static void wearPeriod(int periodId, long bindTime) {
        UserModel.DataEntity user = SessionCache.getUserInfo();
        user.setPeriodId(periodId);
        user.setCloud_control(new Gson().fromJson("{\"diff_rate\":20,\"fluctuate_rate\":20,\"init_time\":1440}",
                UserModel.CloudControl.class));
        SessionCache.saveUserData(user);
        DeviceEntity device = new DeviceEntity();
        device.setDeviceName("LT-0001");
        device.setDeviceAddress("00:11:22:33:44:55");
        device.setBindTime(bindTime);
        SessionCache.saveDeviceEntity(device);
    }

    /** The target range set as the user tab's screen sets it: sent to the server, then cached. */
    public static void targetRange(float high, float low) {
        CommonParams request = new SignedRequest();
        request.put("target_high", String.valueOf(high));
        request.put("target_low", String.valueOf(low));
        ApiClient.getApi().setTarget(request.getParams()).blockingFirst();
        UserModel.DataEntity user = SessionCache.getUserInfo();
        user.setTarget_high(high);
        user.setTarget_low(low);
        SessionCache.saveUserData(user);
    }

    /** A sensor reading stored as the sensor service stores it: type 2, its target level by the user's range. */
    public static void storeReading(int packageNumber, long createTime, float value) {
        EntityStore.saveEntity(RuntimeEnvironment.getApplication(), reading(packageNumber, createTime, value));
    }

    /**
     * A reading each 3 minutes from one time to another (seconds), as a worn sensor makes them: a
     * slow wave between 4 and 10 mmol/L, stored in one batch as the service's fetch stores them.
     */
    public static void storeReadings(long from, long to) {
        List<PelberioEntity> readings = new ArrayList<>();
        for (long time = from; time <= to; time += 180) {
            float value = Math.round(70 + 30 * Math.sin(2 * Math.PI * time / (6 * 3600))) / 10f;
            readings.add(reading(1000 + readings.size(), time, value));
        }
        EntityStore.insertNewEntities(RuntimeEnvironment.getApplication(), readings);
    }

    private static PelberioEntity reading(int packageNumber, long createTime, float value) {
        UserModel.DataEntity user = SessionCache.getUserInfo();
        PelberioEntity entity = new PelberioEntity();
        entity.setUserId(SessionCache.getUserId());
        entity.setPeriodId(SessionCache.getPeriodId());
        entity.setPackageNumber(packageNumber);
        entity.setDataType(2);
        entity.setCreateTime(createTime);
        entity.setAppTime(createTime);
        entity.setBloodSugar(value);
        entity.setOriginalBloodSugar(value);
        entity.setTarget_level(value > user.getTarget_high() ? 5 : value < user.getTarget_low() ? -5 : 0);
        return entity;
    }

    /** The text of a shown view, by id name, or null. */
    public static String text(Activity activity, String idName) {
        TextView view = find(activity.getWindow().getDecorView(), idName, null);
        return view == null ? null : view.getText().toString();
    }

    /** Whether a shown text view holds exactly this text. */
    public static boolean shows(View root, String text) {
        return find(root, null, text) != null;
    }

    private static TextView find(View view, String idName, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            boolean idMatches = idName != null && view.getId() != View.NO_ID && (view.getId() >>> 24) != 0
                    && idName.equals(view.getResources().getResourceEntryName(view.getId()));
            if (idMatches || text != null && text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), idName, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
