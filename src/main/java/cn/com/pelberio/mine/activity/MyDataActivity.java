/*
 * Shows the user's service plans in a list and opens a detail screen for a tapped plan. initView
 * registers the click listener and sends a GET to api/UserServicePlan with the stored userId. The
 * response comes back on the handler as what 1, which replaces packageList and builds a new
 * adapter. onItemClick reads the tapped plan's id, start time and end time from that same
 * packageList.
 */
package cn.com.pelberio.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.mine.adapter.MyDataAdapter;
import cn.com.pelberio.mine.entity.MyPackageBean;
import cn.com.pelberio.mine.entity.MyPackageParseBean;

import com.lidroid.xutils.http.RequestParams;

import java.util.List;

public class MyDataActivity extends BaseActivity implements
		OnItemClickListener {
	private ListView myDataListView;
	private MyDataAdapter myDataAdapter;
	private int userId;
	private List<MyPackageBean> packageList;

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1:// 获取网络数据成功
					// 服务器端获取成功：用户服务套餐信息成功
				MyPackageParseBean myPackageParseBean = (MyPackageParseBean) bundle
						.get("SuccessInfo");
				// packageList is replaced, not appended to, so a second response shows only the
				// newest plans.
				packageList = myPackageParseBean.getBusinessData()
						.getUserPlans();
				myDataAdapter = new MyDataAdapter(MyDataActivity.this,
						packageList);
				myDataListView.setAdapter(myDataAdapter);
				break;
			default:
				break;
			}

		}

	};

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(MyDataDetailActivity.class.getSimpleName(), "打开我的数据页面");
		setTitle("我的数据");
		setContentView(R.layout.activity_mine_mydata);
		// Falls back to -1 when no "userId" preference is stored, and every request then sends
		// that -1 as the query value.
		userId = (Integer) SharedPreferencesUtils.get(MyDataActivity.this,
				"userId", -1);
	}

	@Override
	public void initView() {
		// 获取页面数据组件
		myDataListView = (ListView) findViewById(R.id.mydata_ListView);
		// ListView数据点击事件
		myDataListView.setOnItemClickListener(this);
		// 我的数据服务端数据，加载数据
		getMyDataNetData();
	}

	@Override
	public void onKeyBack() {
		finish();
	}

	/**
	 * 获取服务端数据
	 */
	public void getMyDataNetData() {
		// When offline nothing is requested, no retry is scheduled here, and the list stays
		// without an adapter.
		if (NetUtils.isConnected(MyDataActivity.this)) {
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter("userId", userId + "");
			// The what code 1 and the key "SuccessInfo" are the pair that handler case 1 reads
			// back from the message.
			new HttpUtils(MyDataActivity.this, handler).httpGet(
					"api/UserServicePlan", requestParams,
					MyPackageParseBean.class, 1, "SuccessInfo");
		}
	}

	/**
	 * 跳转到我的数据详细页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		// 跳转页面
		case R.id.mydata_ListView:
			// Indexing packageList by position holds because the adapter was built on this same
			// list.
			int packageId = packageList.get(position).getId();
			String startTime = packageList.get(position).getStartTime();
			String endTime = packageList.get(position).getEndTime();

			Intent packageIntent = new Intent(MyDataActivity.this,
					MyDataDetailActivity.class);
			packageIntent.putExtra("packageId", packageId);
			packageIntent.putExtra("startTime", startTime);
			packageIntent.putExtra("endTime", endTime);
			startActivity(packageIntent);
			break;
		default:
			break;
		}

	}
}
