/*
 * Shows the user's glucometer and needle replacement history in a single ListView built in code.
 * baseOnCreate makes the list the whole content view. initView then, only while a network is
 * connected, requests api/HistoryEquipment for the stored userId through HttpUtils, passing the
 * handler, message code 1 and the bundle key SuccessInfo. The handler reads the parsed bean back
 * under that same code and key, so both sides must stay in step. Offline, nothing is requested and
 * the list stays empty.
 */
package cn.com.pelberio.homepage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.homepage.entity.HistoryDeviceParseBean;
import cn.com.pelberio.homepage.entity.HistoryEquipment;

import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * 更换仪器历史
 * Lists the user's earlier glucometer/needle pairs with the time each was changed, newest as sent
 * by the server.
 */
public class HistoryDeviceActivity extends BaseActivity {

	private ListView historyListView;// 更换仪器历史列表

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message code 1 is handled; any other message is ignored.
			if (msg.what == 1) {
				HistoryDeviceParseBean parseBean = (HistoryDeviceParseBean) msg.getData().get("SuccessInfo");
				final List<HistoryEquipment> equipments = parseBean.getBusinessData().getHistoryEquipment();
				// A missing list leaves the view without an adapter.
				if (equipments == null) {
					return;
				}
				historyListView.setAdapter(new ArrayAdapter<HistoryEquipment>(HistoryDeviceActivity.this,
						android.R.layout.simple_list_item_2, android.R.id.text1, equipments) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						// super.getView inflates or reuses a simple_list_item_2 row and writes the
						// item's toString into text1; the next lines overwrite it with both serial
						// numbers and the change time.
						View view = super.getView(position, convertView, parent);
						HistoryEquipment equipment = equipments.get(position);
						((TextView) view.findViewById(android.R.id.text1)).setText(
								"血糖仪：" + equipment.getGlucometerSN() + "  探针：" + equipment.getNeedleSN());
						((TextView) view.findViewById(android.R.id.text2)).setText(equipment.getTime());
						return view;
					}
				});
			}
		}
	};

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(HistoryDeviceActivity.class.getSimpleName(), "打开更换仪器历史页面");
		historyListView = new ListView(this);
		setContentView(historyListView);
		setTitle("历史数据");
	}

	@Override
	public void initView() {
		if (NetUtils.isConnected(this)) {
			RequestParams params = new RequestParams();
			// Falls back to -1 when no userId has been saved.
			params.addQueryStringParameter("userId", String.valueOf(SharedPreferencesUtils.get(this, "userId", -1)));
			new HttpUtils(this, handler).httpGet("api/HistoryEquipment", params, HistoryDeviceParseBean.class, 1,
					"SuccessInfo");
		}
	}

	@Override
	public void onKeyBack() {
		finish();
	}
}
