/*
 * Shows the items of one package in a list and opens the detail page for items that can be booked.
 * baseOnCreate reads the package id and name from the intent and the user id from preferences.
 * initView then requests the item list for that user and package, and the handler fills
 * packageDetailList and the adapter from the response. Item clicks read from that same list, so
 * each click position refers to the entry the ListView shows.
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
import android.widget.ListView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.mine.adapter.PackageDetailAdapter;
import cn.com.pelberio.mine.entity.PackageDetailBean;
import cn.com.pelberio.mine.entity.PackageDetailParseBean;

import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * 套餐内容总览页面
 */
public class PackageDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	//套餐内容的列表
	private ListView packageDetailListView;
	
	private PackageDetailAdapter packageDetailAdapter;
	
	/**
	 * This is null until the response arrives; it is set together with the adapter so that click
	 * positions index into the list being displayed.
	 */
	private List<PackageDetailBean> packageDetailList;
	
	//当前套餐的主键
	private int packageId;
	
	private String packageName;
	
	private int userId;
	
	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(PackageDetailActivity.class.getSimpleName(), "打开套餐详细页面");
		setContentView(R.layout.activity_package_detail);
		if(getIntent().getExtras() != null){
			packageId = getIntent().getExtras().getInt("packageId");
			packageName = getIntent().getExtras().getString("packageName");
		}
		// packageName stays null when no extras were passed.
		setTitle(packageName);
		// Falls back to -1 when no user id has been stored.
		userId = (int)SharedPreferencesUtils.get(this, "userId", -1);
	}

	@Override
	public void initView() {
		packageDetailListView = (ListView)findViewById(R.id.packageDetailListView);
		packageDetailListView.setOnItemClickListener(this);
		//获取网络数据
		getNetData();
	}

	/**
	 * 根据网络请求，获取相关数据 
	 */
	public void getNetData(){
		// Without a connection no request is made and the list stays empty.
		if (NetUtils.isConnected(this)) {
			// 请求网络
			RequestParams requestParams = new RequestParams();
			requestParams.addQueryStringParameter("userId", userId + "");
			requestParams.addQueryStringParameter("planId", packageId + "");
			// The what code 1 and key "SuccessInfo" are the ones the handler reads back.
			new HttpUtils(this, handler).httpGet("api/PlanDetailInfo", requestParams, PackageDetailParseBean.class, 1, "SuccessInfo");
		}
	}
	
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch(msg.what){
			case 1:
				PackageDetailParseBean packageDetailParseBean = (PackageDetailParseBean) bundle.get("SuccessInfo");
				// Each response replaces the list and builds a new adapter rather than updating
				// the old one.
				packageDetailList = packageDetailParseBean.getBusinessData().getPlanDetail();
				packageDetailAdapter = new PackageDetailAdapter(PackageDetailActivity.this, packageDetailList);
				packageDetailListView.setAdapter(packageDetailAdapter);
				break;
			}
		};
	};
	
	@Override
	public void onKeyBack() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch(parent.getId()){
		case R.id.packageDetailListView:
			// Clicks on items whose getOrder() is false do nothing.
			if(packageDetailList.get(position).getOrder()){
				Intent intent = new Intent(PackageDetailActivity.this, PackageServiceDetailActivity.class);
				// The item's content becomes the title of the next page, and its id is used there
				// to load details and to book.
				intent.putExtra("packageDetailContent", packageDetailList.get(position).getContent());
				intent.putExtra("packageDetailId", packageDetailList.get(position).getId());
				startActivity(intent);
			}
			break;
		}
		
	}

}
