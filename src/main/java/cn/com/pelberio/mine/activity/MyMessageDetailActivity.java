/*
 * Shows one message: type 0 as plain text taken from the intent, type 1 as a paged dialogue with a
 * doctor loaded from api/DialogContent. baseOnCreate reads the title, type, content and doctorId
 * extras. initView then picks which view is visible and, for type 1, requests the first page,
 * which handler case 1 turns into dialogDataList and its adapter. Footer pulls raise pageNum and
 * request the next page, which case 2 appends to that list.
 */
package cn.com.pelberio.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.ToastUtils;
import cn.com.pelberio.core.widget.pulltorefresh.PullToRefreshView;
import cn.com.pelberio.core.widget.pulltorefresh.PullToRefreshView.OnFooterRefreshListener;
import cn.com.pelberio.main.adapter.DialogueAdapter;
import cn.com.pelberio.main.entity.AdviceDialogDataBean;
import cn.com.pelberio.mine.entity.MessageDetailParseBean;

import com.lidroid.xutils.http.RequestParams;

import java.util.Date;
import java.util.List;

public class MyMessageDetailActivity extends BaseActivity {
	private TextView messageDetailTextView;
	private ListView msgDialogueListView;
	private int messageType;
	private String messageContent;
	private int userId;
	private DialogueAdapter dialogueAdapter;
	private PullToRefreshView ptrvView;
	/**
	 * Last page asked for; getDialogueNetData sends it unchanged, while footer pulls raise it by
	 * one before sending.
	 */
	private int pageNum = 1;
	private int pageSize = 15;
	private List<AdviceDialogDataBean> dialogDataList;
	private int doctorId;

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();

			switch (msg.what) {
			case 1:// 加载网络数据成功
					// 服务器端获取成功：消息
				MessageDetailParseBean messageDetailParseBean = (MessageDetailParseBean) bundle
						.get("SuccessInfo");
				// Replaces the list and adapter, so any pages appended before are dropped.
				dialogDataList = messageDetailParseBean.getBusinessData()
						.getDialogData();
				dialogueAdapter = new DialogueAdapter(
						MyMessageDetailActivity.this, dialogDataList);
				msgDialogueListView.setAdapter(dialogueAdapter);
				break;

			case 2:// 加载更多数据成功
				MessageDetailParseBean messageDetailParseBean2 = (MessageDetailParseBean) bundle
						.get("LoadMoreSuccessInfoSuccessInfo");
				List<AdviceDialogDataBean> dialogDataListMore = messageDetailParseBean2
						.getBusinessData().getDialogData();
				if (dialogDataListMore == null
						|| dialogDataListMore.size() == 0) {
					// 当前没有获取到更多数据的时候
					pageNum--;
					ToastUtils.showShort(MyMessageDetailActivity.this, "没有加载到更多");
				} else if (dialogDataList == null || dialogueAdapter == null) {
					// The first load (case 1) has not succeeded yet: drop this page and load again.
					pageNum--;
					getDialogueNetData();
				} else {
					// Appends to the list the adapter was built on by the first load (case 1).
					dialogDataList.addAll(dialogDataListMore);
					dialogueAdapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}

		}

	};

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(MyMessageDetailActivity.class.getSimpleName(), "打开我的消息详细页面");
		setContentView(R.layout.activity_mymessage_detail);
		userId = (Integer) SharedPreferencesUtils.get(
				MyMessageDetailActivity.this, "userId", -1);

		String messageTitle = null;
		// Without extras, messageType keeps its default of 0 and messageContent stays null.
		// initView then shows the text view with no text and requests nothing.
		if (getIntent().getExtras() != null) {
			messageTitle = getIntent().getExtras().getString("title");
			messageType = getIntent().getExtras().getInt("type");
			messageContent = getIntent().getExtras().getString("content");
			doctorId = getIntent().getExtras().getInt("doctorId");
		}

		setTitle(messageTitle);
	}

	@Override
	public void initView() {
		messageDetailTextView = (TextView) findViewById(R.id.messageDetailTextView);

		ptrvView = (PullToRefreshView) findViewById(R.id.ptrvView);
		// 关闭下拉刷新，只保留加载更多
		ptrvView.setHeaderRefreshable(false);

		// This footer does not check whether a first page has arrived; handler case 2 covers that
		// by loading again.
		ptrvView.setOnFooterRefreshListener(new OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				ptrvView.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (NetUtils.isConnected(MyMessageDetailActivity.this)) {

							// Raised before the query is built so the request asks for the
							// following page.
							pageNum++;
							// 对话内容：服务器端获取
							RequestParams requestParams = new RequestParams();
							requestParams.addQueryStringParameter("userId", userId
									+ "");
							requestParams.addQueryStringParameter("pageNum",
									pageNum + "");
							requestParams.addQueryStringParameter("pageSize",
									pageSize + "");
							requestParams.addQueryStringParameter("doctorId", doctorId
									+ "");
							new HttpUtils(MyMessageDetailActivity.this, handler)
									.httpGet("api/DialogContent",
											requestParams,
											MessageDetailParseBean.class, 2,
											"LoadMoreSuccessInfoSuccessInfo");
						}
						// Closes the footer whether or not a request was sent, for example when
						// offline.
						ptrvView.onFooterRefreshComplete();
					}
				}, 500);
			}
		});

		ptrvView.setLastUpdated(new Date().toLocaleString());
		msgDialogueListView = (ListView) findViewById(R.id.msgDialogueListView);

		// A type other than 0 or 1 leaves both views as the layout sets them and loads nothing.
		switch (messageType) {
		case 0:
			messageDetailTextView.setVisibility(View.VISIBLE);
			ptrvView.setVisibility(View.GONE);
			if (messageContent != null) {
				messageDetailTextView.setText(messageContent);
			}
			break;
		case 1:
			messageDetailTextView.setVisibility(View.GONE);
			ptrvView.setVisibility(View.VISIBLE);
			getDialogueNetData();
			break;
		default:
			break;
		}

	}

	/**
	 * 加载服务器端资料
	 */
	public void getDialogueNetData() {
		// Sends pageNum as it stands with what 1. So when case 2 calls this after lowering pageNum
		// from 2 to 1, page 1 is fetched as a first load, and the list and adapter are built
		// again.
		if (NetUtils.isConnected(MyMessageDetailActivity.this)) {

			// 对话内容：服务器端获取
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter("userId", userId + "");
			requestParams.addQueryStringParameter("pageNum", pageNum + "");
			requestParams.addQueryStringParameter("pageSize", pageSize + "");
			requestParams.addQueryStringParameter("doctorId", doctorId + "");
			new HttpUtils(MyMessageDetailActivity.this, handler).httpGet(
					"api/DialogContent", requestParams,
					MessageDetailParseBean.class, 1, "SuccessInfo");
		}
	}

	@Override
	public void onKeyBack() {
		finish();
	}

}
