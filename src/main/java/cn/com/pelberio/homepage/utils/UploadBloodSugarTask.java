/*
 * Uploads stored blood sugar readings to the server in batches on an AsyncTask background thread.
 * doInBackground first sends one reading from the manager's unupload index, then batches of
 * MAX_UPLOAD_NUMBER, until the given count is used up or a request fails. On success, each upload
 * marks its readings sent and moves the manager's index forward. Every run clears the manager's
 * uploading flag, and unless it returns early for a count of 0 it broadcasts a remote or local
 * refresh.
 */
package cn.com.pelberio.homepage.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import cn.com.pelberio.core.foundation.base.DeviceInfo;
import cn.com.pelberio.core.foundation.base.DeviceInfoManager;
import cn.com.pelberio.core.framework.HttpParameters;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.ToastUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadBloodSugarTask extends AsyncTask<Void, String, String> {
	private static final int MAX_UPLOAD_NUMBER_1 = 100;
	private static final int MAX_UPLOAD_NUMBER_2 = 50;
	private static final int MAX_UPLOAD_NUMBER_3 = 10;
	private static int MAX_UPLOAD_NUMBER = MAX_UPLOAD_NUMBER_2;

	@SuppressWarnings("unused")
	private static final int UPLOAD_MODE = 2;

	private BluetoothLeService service = null;
	private DeviceInfoManager manager = null;
	private Context context = null;

	/**
	 * Starts true and turns false at the first failed request; upload returns this field, and
	 * doInBackground picks the broadcast from it.
	 */
	private boolean successful = true;
	/**
	 * Readings still to send. Only exactly 0 returns early; any other value, even a negative one,
	 * still sends the first single reading.
	 */
	private int unupload = -1;

	public UploadBloodSugarTask(BluetoothLeService service,
			DeviceInfoManager manager, Context context, int unupload) {
		super();

		this.service = service;
		this.manager = manager;
		this.context = context;
		this.unupload = unupload;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			if (unupload == 0)
				return null;

			// The batch loop runs only if the first single reading succeeds; for example, unupload
			// 120 sends 1, then 50, then 50, and finally 19.
			if (upload(manager.getUnuploadIndex(), 1)) {
				unupload--;
				while (unupload > 0) {
					if (unupload >= MAX_UPLOAD_NUMBER) {
						if (upload(manager.getUnuploadIndex(),
								MAX_UPLOAD_NUMBER)) {
							unupload -= MAX_UPLOAD_NUMBER;
						} else {
							break;
						}
					} else {
						if (upload(manager.getUnuploadIndex(), unupload)) {
							unupload = 0;
						} else {
							break;
						}
					}
				}
			}

			// successful starts true and only a failed upload sets it false. An exception sends
			// the local refresh broadcast from the catch.
			if (successful) {
				context.sendBroadcast(new Intent(
						"cn.com.pelberio.main.activity.ACTION_REFRESH_REMOTE_BLOOD_SUGAR"));
				manager.uploadTime = new Date();
			} else {
				context.sendBroadcast(new Intent(
						"cn.com.pelberio.main.activity.ACTION_REFRESH_LOCAL_BLOOD_SUGAR"));
			}

		} catch (Exception e) {
			context.sendBroadcast(new Intent(
					"cn.com.pelberio.main.activity.ACTION_REFRESH_LOCAL_BLOOD_SUGAR"));
			Log.e("Upload blood sugar", e.getMessage());
		} finally {
			// Runs on every path, including the early return for 0 and any exception, so the
			// uploading flag is always cleared.
			manager.setUploading(false);
		}
		return null;
	}

	@SuppressLint("SimpleDateFormat")
	private boolean upload(int from, int number) throws JSONException {
		StringBuilder bloodSugars = new StringBuilder();
		StringBuilder times = new StringBuilder();
		StringBuilder originalCurrents = new StringBuilder();
		StringBuilder currents = new StringBuilder();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		HttpParameters rparams = new HttpParameters();
		// Keeps one decimal with no leading zero, so 5.67 becomes "5.7" and 0.5 becomes ".5".
		DecimalFormat df = new DecimalFormat("#.0");

		DeviceInfo info;
		for (int i = from; i < from + number; i++) {
			info = manager.get(i);
			// 血糖
			bloodSugars.append(df.format(info.getBloodSugar()) + ",");
			// 时间
			times.append(sdf.format(info.getTime()) + ",");
			// 校正电流
			currents.append(Integer.toString(info.getCurrent()) + ",");
			// 原始电流
			originalCurrents.append(Integer.toString(info.getOriginalCurrent()) + ",");
		}

		// Removes each list's final comma; number must be at least 1, because setLength(-1) on an
		// empty builder throws, and doInBackground only calls with a positive count.
		bloodSugars.setLength(bloodSugars.length() - 1);
		currents.setLength(currents.length() - 1);
		originalCurrents.setLength(originalCurrents.length() - 1);
		times.setLength(times.length() - 1);

		int id = (Integer) SharedPreferencesUtils.get(context, "userId", -1);
		rparams.add("userId", String.valueOf(id));// 用户id
		rparams.add("needleSN", "123456789");// 检测码

		rparams.add("time", times.toString());// 测量时间
		rparams.add("mode", "无");// 测量方式
		rparams.add("glucose", bloodSugars.toString());// 血糖
		rparams.add("type", "0");// 类型
		rparams.add("Electric", currents.toString());// 校正电流
		rparams.add("Devicedata", originalCurrents.toString());// 原始电流

		// Posts all four lists in one request; they stay aligned by index, so the nth entry of
		// each describes the same reading.
		JSONObject json = HttpUtils.httpPost(
				"api/AddBloodSugarInfo", rparams);

		// Success needs a non-null response with httpCode 200; a response that lacks httpCode
		// makes getInt throw JSONException, which the catch in doInBackground turns into a local
		// refresh.
		if (json != null && json.getInt("httpCode") == 200) {
			// 成功
			for (int i = from; i < from + number; i++) {
				manager.get(i).setSent(true);
			}
			// Moves the index past this batch, so the next getUnuploadIndex call starts at the
			// first unsent reading.
			manager.setUnuploadIndex(from + number);
			service.saveBloodSugarConfiguration();

			if (manager.debug) {
				publishProgress("上传" + number + "个血糖数据成功");
			}
		} else {
			// 失败
			if (manager.debug) {
				publishProgress("上传血糖数据失败，请检查网络连接");
			}
			successful = false;
		}

		// Checked after both success and failure; the flag is then reset, so the buffer is cleared
		// only once.
		if (service.isDelayDeletingBuffer()) {
			service.getManager().clearBuffer();
			service.setDelayDeletingBuffer(false);
			service.save();
		}
		return successful;
	}

	@Override
	protected void onPostExecute(String result) {

	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onProgressUpdate(String... values) {
		// Runs on the UI thread with the single message that upload publishes only when
		// manager.debug is set.
		ToastUtils.showShort(context, values[0]);
	}

}
