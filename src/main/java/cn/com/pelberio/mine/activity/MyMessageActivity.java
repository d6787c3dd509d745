/*
 * Lists the user's messages fifteen per page, with pull-up paging, and opens a detail screen for a
 * tapped message. getNetData resets pageNum to 1 and requests the first page from
 * api/MyInformations; handler case 1 turns that into a new messageList and adapter. A footer pull
 * raises pageNum and requests the next page, which case 2 appends to that same list. Both paths
 * share pageNum, messageList and messageAdapter, so paging runs only after a first page has set
 * messageList.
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
import android.widget.Toast;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.widget.pulltorefresh.PullToRefreshView;
import cn.com.pelberio.core.widget.pulltorefresh.PullToRefreshView.OnFooterRefreshListener;
import cn.com.pelberio.core.widget.pulltorefresh.PullToRefreshView.OnHeaderRefreshListener;
import cn.com.pelberio.core.widget.pulltorefresh.RefreshTime;
import cn.com.pelberio.mine.adapter.MyMessageAdapter;
import cn.com.pelberio.mine.entity.MyMessageListBean;
import cn.com.pelberio.mine.entity.MyMessageParseBean;

import com.lidroid.xutils.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyMessageActivity extends BaseActivity implements
		OnItemClickListener {
	private ListView myMessageListView;
	private PullToRefreshView ptrView;
	/**
	 * Last page number requested; starts at 1 and moves only by the footer increment, the
	 * empty-page decrement and the reset in getNetData.
	 */
	private int pageNum = 1;
	private int pageSize = 15;
	private MyMessageAdapter messageAdapter;
	private int userId;
	private List<MyMessageListBean> messageList;
	/**
	 * Static and public so other code can tell whether this screen is showing; it is true only
	 * between onResume and onPause or onDestroy.
	 */
	public static boolean isForeground = false;

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();

			switch (msg.what) {
			case 1:// 加载网络数据成功
					// 服务器端获取成功：消息
				MyMessageParseBean myMessageParseBean = (MyMessageParseBean) bundle
						.get("SuccessInfo");
				// Replaces the list and adapter, so any pages appended earlier are dropped on a
				// reload.
				messageList = myMessageParseBean.getBusinessData()
						.getInformations();
				messageAdapter = new MyMessageAdapter(MyMessageActivity.this,
						messageList);
				myMessageListView.setAdapter(messageAdapter);
				break;
			case 2:// 加载更多数据成功
				MyMessageParseBean myMessageParseBean2 = (MyMessageParseBean) bundle
						.get("LoadMoreSuccessInfoSuccessInfo");
				List<MyMessageListBean> messageListMore = myMessageParseBean2
						.getBusinessData().getInformations();
				// An empty page undoes the footer's increment. For example, pageNum goes from 1 to
				// 2, page 2 comes back empty, pageNum returns to 1, and the next pull asks for
				// page 2 again.
				if (messageListMore == null || messageListMore.size() == 0) {
					// 当前没有获取到更多数据的时候
					pageNum--;
					Toast.makeText(context, "没有加载到更多数据", Toast.LENGTH_SHORT).show();
				} else {
					// Appends to the list the adapter already holds, so notifyDataSetChanged is
					// enough to show the new rows.
					messageList.addAll(messageListMore);
					messageAdapter.notifyDataSetChanged();
				}

				break;
			default:
				break;
			}

		}

	};

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(MyMessageActivity.class.getSimpleName(), "打开我的消息页面");
		setContentView(R.layout.activity_mine_mymessage);
		userId = (Integer) SharedPreferencesUtils.get(MyMessageActivity.this,
				"userId", -1);
		setTitle("我的消息");
	}

	@Override
	public void initView() {

		// 自定义PTRVIEW组件，设置动作刷新
		ptrView = (PullToRefreshView) findViewById(R.id.ptrView);
		ptrView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// A header pull reloads no data; after 500 ms it only stores the current time
				// through RefreshTime and closes the header.
				ptrView.postDelayed(new Runnable() {

					@Override
					public void run() {
						SimpleDateFormat df = new SimpleDateFormat(
								"MM-dd HH:mm", Locale.getDefault());
						RefreshTime.setRefreshTime(MyMessageActivity.this,
								df.format(new Date()));
						ptrView.onHeaderRefreshComplete();
					}
				}, 500);
			}
		});
		ptrView.setOnFooterRefreshListener(new OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				ptrView.postDelayed(new Runnable() {

					@Override
					public void run() {
						// messageList is null until case 1 has run, so paging waits for a first
						// page. The footer is closed below whether or not a request went out.
						if (NetUtils.isConnected(MyMessageActivity.this)
								&& messageList != null) {

							// Raised before the query is built so the request asks for the next
							// page; case 2 lowers it again if that page is empty.
							pageNum++;
							// 我的消息：服务器端获取

							RequestParams requestParams = new RequestParams();
							requestParams.addQueryStringParameter("userId", userId
									+ "");
							requestParams.addQueryStringParameter("pageNum",
									pageNum + "");
							requestParams.addQueryStringParameter("pageSize",
									pageSize + "");
							// Uses what 2 and the key that case 2 reads, which keeps paged results
							// apart from the first load's case 1.
							new HttpUtils(MyMessageActivity.this, handler)
									.httpGet("api/MyInformations",
											requestParams,
											MyMessageParseBean.class, 2,
											"LoadMoreSuccessInfoSuccessInfo");

						}
						ptrView.onFooterRefreshComplete();
					}
				}, 500);
			}
		});
		ptrView.setLastUpdated(new Date().toLocaleString());

		// 获取listview组件，添加点击事件，设置显示数据
		myMessageListView = (ListView) findViewById(R.id.mine_mymessage_ListView);
		myMessageListView.setOnItemClickListener(this);
		
		// 加载服务端数据
		getNetData();
	}

	/**
	 * 加载网络数据
	 */
	public void getNetData() {
		// When offline pageNum keeps its value and nothing is sent. When online, pageNum is reset
		// first, so a reload after paging to page 3 asks for page 1.
		if (NetUtils.isConnected(MyMessageActivity.this)) {

			// 重新加载时从第一页开始
			pageNum = 1;

			// 我的消息：服务器端获取

			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter("userId", userId + "");
			requestParams.addQueryStringParameter("pageNum", pageNum + "");
			requestParams.addQueryStringParameter("pageSize", pageSize + "");
			new HttpUtils(MyMessageActivity.this, handler).httpGet(
					"api/MyInformations", requestParams,
					MyMessageParseBean.class, 1, "SuccessInfo");


		}
	}

	@Override
	public void onKeyBack() {
		finish();
	}

	@Override
	public void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	public void onDestroy() {
		isForeground = false;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		isForeground = true;
		// initView runs on every resume: views are looked up again, listeners are registered again
		// and getNetData is called, so the list is fetched again from page one each time the
		// screen returns.
		this.initView();
		super.onResume();
	}

	/**
	 * 点击查看详细页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.mine_mymessage_ListView:
			// List数据传递
			String messageTitle = messageList.get(position).getTitle();
			// For type 0 the message content is passed on; for type 1 the item's id is passed as
			// doctorId. Any other type sends null content and doctorId 0, and the detail screen
			// picks its layout from the same type.
			int messageType = messageList.get(position).getType();
			String messageContent = null;
			int doctorId = 0;
			if (messageType == 0) {
				messageContent = messageList.get(position).getContent();
			} else if (messageType == 1) {
				doctorId = messageList.get(position).getId();
			}

			// 跳转页面函数，传递List数据
			Intent messageIntent = new Intent(MyMessageActivity.this,
					MyMessageDetailActivity.class);
			messageIntent.putExtra("title", messageTitle);
			messageIntent.putExtra("type", messageType);
			messageIntent.putExtra("content", messageContent);
			messageIntent.putExtra("doctorId", doctorId);
			startActivity(messageIntent);

			break;
		default:
			break;
		}

	}
}
