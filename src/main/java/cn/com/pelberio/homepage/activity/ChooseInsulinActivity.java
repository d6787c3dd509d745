/*
 * Lets the user pick an insulin name from a list fetched from the server, and returns that name to
 * the calling screen as a result. A tab change in the custom tab title calls itemPosition, which
 * requests the list. The handler stores the reply in insulinList and shows it. Each edit of the
 * search box filters insulinList by substring into insulinSearchList and shows the matches. A row
 * click reads the name from whichever list is displayed, sets result code 131 with the name under
 * "insulinName", and finishes.
 */
package cn.com.pelberio.homepage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.widget.customview.CustomAddDataTabTitle;
import cn.com.pelberio.core.widget.customview.ITabTitleCallBack;
import cn.com.pelberio.homepage.adapter.InsulinAdapter;
import cn.com.pelberio.homepage.entity.CommonMedicines;
import cn.com.pelberio.homepage.entity.DrugNameParseBean;

import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择胰岛素界面
 *
 */
public class ChooseInsulinActivity extends BaseActivity implements ITabTitleCallBack, AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Result code passed to setResult in onItemClick, so the calling screen must test for this
	 * value rather than RESULT_OK.
	 */
	private final int INSULIN_NAME_RESULT_BACK = 131;// 选择胰岛素后返回的结果码
	/**
	 * Sent unchanged as the "type" query parameter of every request, so both tabs fetch the same
	 * list.
	 */
	private String medicineType = "胰岛素"; // 值固定传递
	private ImageView deleteInputImageView;
	private ListView insulinListView;// 胰岛素信息
	private InsulinAdapter insulinAdapter;// 胰岛素适配器
	private List<CommonMedicines> insulinList;// 获取到的胰岛素数据
	/**
	 * Null while the unfiltered server list is shown and non-null after any search edit;
	 * onItemClick then reads rows from it, so its order must match the adapter's list.
	 */
	private List<CommonMedicines> insulinSearchList;// 搜索时使用的bean对象信息
	private ImageView insulinSearchImageView;
	private EditText insulinSearchEditText;// 搜索
	private CustomAddDataTabTitle insulinTabTitle;

	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(ChooseInsulinActivity.class.getSimpleName(), "打开选择胰岛素页面");
		setContentView(R.layout.activity_choose_insulin);
		setTitle("添加胰岛素");
	}

	@Override
	public void initView() {
		insulinSearchImageView = (ImageView) findViewById(R.id.insulinSearchImageView);
		deleteInputImageView = (ImageView) findViewById(R.id.ivDeleteInput);
		deleteInputImageView.setOnClickListener(this);
		insulinListView = (ListView) findViewById(R.id.insulin_ListView);
		insulinListView.setTextFilterEnabled(true);
		insulinListView.setOnItemClickListener(this);
		insulinTabTitle = (CustomAddDataTabTitle) findViewById(R.id.insulin_CustomTabTitle);
		insulinTabTitle.setiTabTitleCallBack(this);
		String[] titles = { "常用胰岛素", "胰岛素" };
		
		insulinSearchEditText = (EditText) findViewById(R.id.insulin_search_EditText);
		insulinSearchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@SuppressLint("UseSparseArrays")
			@Override
			public void afterTextChanged(Editable s) {
				// The search icon and the clear button swap places: the icon shows only while the
				// box is empty, and the clear button only while it has text.
				if (s.length() == 0) {
					insulinSearchImageView.setVisibility(View.VISIBLE);
					deleteInputImageView.setVisibility(View.GONE);
				} else {
					insulinSearchImageView.setVisibility(View.GONE);
					deleteInputImageView.setVisibility(View.VISIBLE);
				}
				String keyword = insulinSearchEditText.getText().toString();
				List<CommonMedicines> matches = new ArrayList<CommonMedicines>();
				// A fresh list on every edit keeps it in step with matches. An empty box matches
				// every name, so clearing the text brings back the full list.
				insulinSearchList = new ArrayList<CommonMedicines>();
				filterByName(matches, keyword);
				insulinAdapter = new InsulinAdapter(ChooseInsulinActivity.this, matches);
				insulinListView.setAdapter(insulinAdapter);
				insulinAdapter.notifyDataSetChanged();
			}
		});
		// Data loads only through itemPosition, which is the sole caller of getNetData here, so no
		// list appears until the tab title reports a selection.
		insulinTabTitle.setTitles(titles, 1);
	}

	@Override
	public void onKeyBack() {
		finish();
	}

	/**
	 * 获取网络数据
	 */
	public void getNetData() {
		// Without a connection nothing is requested, and the list keeps whatever it showed before.
		if (NetUtils.isConnected(ChooseInsulinActivity.this)) {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("type", medicineType);
			// The arguments 1 and "SuccessInfo" must match the handler's case value and its
			// bundle.get key, or the reply is ignored.
			new HttpUtils(ChooseInsulinActivity.this, handler).httpGet("api/CommonMedicines", params,
					DrugNameParseBean.class, 1, "SuccessInfo");
		}
	}

	@Override
	public void itemPosition(int position) {
		switch (position) {
		case 0:
			// Tab 0 hides the search box and icon but still makes the same request, since
			// medicineType never changes.
			insulinSearchEditText.setVisibility(View.GONE);
			insulinSearchImageView.setVisibility(View.GONE);
			getNetData();
			break;
		case 1:
			insulinSearchEditText.setVisibility(View.VISIBLE);
			insulinSearchImageView.setVisibility(View.VISIBLE);
			getNetData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// 搜索后列表显示的是搜索结果
		List<CommonMedicines> shownList = insulinSearchList != null ? insulinSearchList : insulinList;
		// If no data has loaded, the result is still sent, just without the "insulinName" extra.
		if (shownList != null) {
			intent.putExtra("insulinName", shownList.get(position).getName());
		}
		ChooseInsulinActivity.this.setResult(INSULIN_NAME_RESULT_BACK, intent);// 返回结果
		finish();
	}

	/**
	 * 处理返回的胰岛素数据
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
				insulinList = drugNameParseBean.getBusinessData().getCommonMedicines();
				// Resetting to null makes onItemClick index insulinList again, matching the
				// adapter set just below.
				insulinSearchList = null;
				insulinAdapter = new InsulinAdapter(ChooseInsulinActivity.this, insulinList);
				insulinListView.setAdapter(insulinAdapter);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Adds every insulinList entry whose name contains keyword to both insulinSearchList and
	 * matches, in list order. The test is a case-sensitive substring match, so an empty keyword
	 * matches all entries. If no data has loaded, it returns with both lists empty.
	 */
	private void filterByName(List<CommonMedicines> matches, String keyword) {
		if (insulinList == null) {
			return;
		}
		for (int i = 0; i < insulinList.size(); i++) {
			if (insulinList.get(i).getName().contains(keyword)) {
				insulinSearchList.add(insulinList.get(i));
				matches.add(insulinList.get(i));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivDeleteInput:
			// Clearing the text fires afterTextChanged, which restores the icon and rebuilds the
			// full list.
			insulinSearchEditText.setText("");
			break;
		default:
			break;
		}
	}

}
