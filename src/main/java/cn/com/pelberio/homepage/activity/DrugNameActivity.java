/*
 * Lets the user pick a drug name from one of four categories and returns it together with the
 * category. Each tab selection sets drugType and requests the list for that type. A wrapper
 * handler forwards a reply only if drugType still equals the type it was sent for. The shared
 * handler then shows the list and records its type. A row click returns the name and type under
 * result code 111 and finishes.
 */
package cn.com.pelberio.homepage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.widget.customview.CustomAddDataTabTitle;
import cn.com.pelberio.core.widget.customview.ITabTitleCallBack;
import cn.com.pelberio.homepage.adapter.DrugNameAdapter;
import cn.com.pelberio.homepage.entity.CommonMedicines;
import cn.com.pelberio.homepage.entity.DrugNameParseBean;

import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * 选择药物名称
 *
 */
public class DrugNameActivity extends BaseActivity implements ITabTitleCallBack, AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * The calling screen must test for 111.
	 */
	private final int DRUG_NAME_RESULT_BACK = 111;// 选择药物名称后返回的结果码
	/**
	 * Sent as the "type" query; it starts as the first tab's value.
	 */
	private String drugType = "常用药";
	/**
	 * Type of the list currently shown, returned as "drugType".
	 */
	private String listDrugType;

	private ListView drugListView;// 药物名称信息
	private DrugNameAdapter drugListAdapter;// 药物名称适配器
	private List<CommonMedicines> medicineList;// 获取到的药物数据

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(DrugNameActivity.class.getSimpleName(), "打开药物名称页面");
		setContentView(R.layout.activity_drug_name);
		setTitle("药物名称");
	}

	@Override
	public void initView() {
		CustomAddDataTabTitle drugTypeCustomTabTitle = (CustomAddDataTabTitle) findViewById(R.id.drugTypeCustomTabTitle);// 选择药物类型
		drugTypeCustomTabTitle.setiTabTitleCallBack(this);
		String[] titles = { "常用药", "降糖药", "降压药", "降脂药" };
		drugListView = (ListView) findViewById(R.id.drugListView);
		drugListView.setOnItemClickListener(DrugNameActivity.this);
		// No request is made here; the list loads only when itemPosition is called for a tab.
		drugTypeCustomTabTitle.setTitles(titles, 1);
	}

	@Override
	public void onKeyBack() {
		finish();
	}

	/**
	 * 获取网络数据
	 */
	@SuppressLint("HandlerLeak")
	public void getNetData() {
		if (NetUtils.isConnected(DrugNameActivity.this)) {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("type", drugType);
			// Captured per request. Example: tap 降糖药 then 降压药 quickly; the 降糖药 reply is dropped
			// because drugType no longer equals it.
			final String requestType = drugType;
			new HttpUtils(DrugNameActivity.this, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Only the response for the tab still selected is shown.
					if (requestType.equals(drugType)) {
						// Calls the shared handler directly on this handler's thread, so its what
						// == 1 case applies unchanged.
						handler.handleMessage(msg);
					}
				}
			}).httpGet("api/CommonMedicines", params,
					DrugNameParseBean.class, 1, "SuccessInfo");
		}
	}

	@Override
	public void itemPosition(int position) {
		switch (position) {
		// Case order matches the titles array in initView; any index beyond 3 does nothing.
		case 0:
			drugType = "常用药";
			getNetData();
			break;
		case 1:
			drugType = "降糖药";
			getNetData();
			break;
		case 2:
			drugType = "降压药";
			getNetData();
			break;
		case 3:
			drugType = "降脂药";
			getNetData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.drugListView:
			Intent intent = new Intent();
			// Before any list loads, the result is still sent, only without extras.
			if (medicineList != null) {
				intent.putExtra("drug_name", medicineList.get(position).getName());
				intent.putExtra("drugType", listDrugType);
			}
			DrugNameActivity.this.setResult(DRUG_NAME_RESULT_BACK, intent);// 返回结果
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 处理返回的药物数据
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1:
				DrugNameParseBean drugNameParseBean = (DrugNameParseBean) bundle.get("SuccessInfo");
				medicineList = drugNameParseBean.getBusinessData().getCommonMedicines();
				// Read from drugType at delivery time; the wrapper has just confirmed that it
				// equals the requested type.
				listDrugType = drugType;
				drugListAdapter = new DrugNameAdapter(DrugNameActivity.this, medicineList);
				drugListView.setAdapter(drugListAdapter);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
}
