/*
 * Shows exercises in three grids (mild, moderate and intensive), all filled from one request, and
 * returns the tapped exercise to the caller. initView creates two maps keyed by name and starts
 * the request. The handler fills the grids, then fills the maps with each exercise's exertion
 * value and id. onItemClick reads the tapped cell's text, looks it up in both maps, and returns
 * the name, energy and id as strings with result code 2.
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
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.widget.customview.CustomGridView;
import cn.com.pelberio.homepage.adapter.SportsInfoAdapter;
import cn.com.pelberio.homepage.entity.IntensiveExiercise;
import cn.com.pelberio.homepage.entity.MildExercise;
import cn.com.pelberio.homepage.entity.ModerateExercise;
import cn.com.pelberio.homepage.entity.SportsParseBean;

import com.lidroid.xutils.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择运动类型
 *
 */
public class ChooseSportsTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private CustomGridView mildGridView;
	private SportsInfoAdapter mildAdapter;
	private List<MildExercise> mildList;// 轻度运动
	private CustomGridView midGridView;
	private SportsInfoAdapter midAdapter;
	private List<ModerateExercise> midList;// 中度运动
	private CustomGridView strongGridView;
	private SportsInfoAdapter strongAdapter;
	private List<IntensiveExiercise> strongList;// 高度运动
  
	// 提交回来的值信息
	private Intent intent;// 选择运动类型后返回
	private TextView sportsNameTextView;
	/**
	 * Keyed by sport name across all three levels. If a name appears in more than one level, the
	 * later loop wins, so intensive overrides moderate, which overrides mild.
	 */
	private Map<String, Integer> energyMap;
	private Map<String, Integer> idMap;
	
	@Override
	public void baseOnCreate(Bundle savedInstanceState) {
		Log.i(ChooseSportsTypeActivity.class.getSimpleName(), "打开选择运动类型页面");
		setContentView(R.layout.activity_choose_sports_type);
		setTitle("运动类型");
	}

	@SuppressLint("InflateParams")
	@Override
	public void initView() {
		// Both maps are created before the request starts, so the handler's puts never meet a null
		// map.
		energyMap = new HashMap<String, Integer>();
		idMap = new HashMap<String, Integer>();
		mildGridView = (CustomGridView) findViewById(R.id.choose_mild_sports_GridView);
		midGridView = (CustomGridView) findViewById(R.id.choose_mid_sports_GridView);
		strongGridView = (CustomGridView) findViewById(R.id.choose_strong_sports_GridView);
		mildGridView.setOnItemClickListener(ChooseSportsTypeActivity.this);
		midGridView.setOnItemClickListener(ChooseSportsTypeActivity.this);
		strongGridView.setOnItemClickListener(ChooseSportsTypeActivity.this);
		getNetData();
	}

	@Override
	public void onKeyBack() {
		finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		intent = getIntent();
		// The name comes from the cell's TextView rather than the position, because one listener
		// serves three grids whose positions overlap.
		sportsNameTextView = (TextView) view.findViewById(R.id.sportsInfoTextView);
		String sports_type = sportsNameTextView.getText().toString();
		// String.valueOf on a missing key gives the text "null", for example when a cell is tapped
		// before the maps are filled.
		String energyValue = String.valueOf(energyMap.get(sportsNameTextView.getText().toString()));
		String sports_id = String.valueOf(idMap.get(sportsNameTextView.getText().toString()));
		intent.putExtra("sports_type", sports_type);
		intent.putExtra("energyValue", energyValue);
		intent.putExtra("sports_id", sports_id);
		// Result code 2 is the value the caller must test for.
		setResult(2, intent);
		finish();
	}
	
	/**
	 * 获取网络数据
	 */
	public void getNetData() {
		if (NetUtils.isConnected(ChooseSportsTypeActivity.this)) {
			RequestParams params = new RequestParams();
			new HttpUtils(ChooseSportsTypeActivity.this, handler).httpGet("api/SportsInfo", params,
					SportsParseBean.class, 1, "SuccessInfo");
		}
	}
	 
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 1:
				SportsParseBean sportsParseBean = (SportsParseBean) bundle.get("SuccessInfo");
				mildList = sportsParseBean.getBusinessData().getMildExercise();
				// Each adapter gets only its own list, with the other two list slots null, plus a
				// level index of 0, 1 or 2 in the last argument.
				mildAdapter = new SportsInfoAdapter(context, mildList, null, null, 0);
				mildGridView.setAdapter(mildAdapter);
				midList = sportsParseBean.getBusinessData().getModerateExercise();
				midAdapter = new SportsInfoAdapter(context, null, midList, null, 1);
				midGridView.setAdapter(midAdapter);
				strongList = sportsParseBean.getBusinessData().getIntensiveExiercise();
				strongAdapter = new SportsInfoAdapter(context, null, null, strongList, 2);
				strongGridView.setAdapter(strongAdapter);
				
				// The maps are filled only after all three lists are set, since both methods
				// iterate every list.
				initEnergyMap();
				initSportsMap();
				break;
			}
		}
	};
	
	/**
	 * Maps each sport name to its exertion value, which onItemClick returns as "energyValue".
	 */
	public void initEnergyMap() {	
		for(MildExercise mild:mildList){
			energyMap.put(mild.getSportName(), mild.getSportExertion());
		}
		
		for(ModerateExercise mid:midList){
			energyMap.put(mid.getSportName(), mid.getSportExertion());
		}
		
		for(IntensiveExiercise strong:strongList){
			energyMap.put(strong.getSportName(), strong.getSportExertion());
		}
	}
	
	/**
	 * Same walk as initEnergyMap, but it stores each sport's id, which onItemClick returns as
	 * "sports_id".
	 */
	public void initSportsMap() {	
		for(MildExercise mild:mildList){
			idMap.put(mild.getSportName(), mild.getSportId());
		}
		
		for(ModerateExercise mid:midList){
			idMap.put(mid.getSportName(), mid.getSportId());
		}
		
		for(IntensiveExiercise strong:strongList){
			idMap.put(strong.getSportName(), strong.getSportId());
		}
	}
}
