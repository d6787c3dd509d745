/*
 * Builds a two-row tab strip: an upper RadioGroup of text tabs, optionally split by 1px gray
 * dividers, and a lower RadioGroup of thin indicator buttons, one per title. Nothing is built
 * until one of the setTitles overloads runs initTabTitles. When an upper tab is checked,
 * onCheckedChanged turns the checked id into a tab index, counting RadioButtons only. It then
 * checks the indicator at that index and passes the index to the registered ITabTitleCallBack.
 * Widths are shares of the full screen width, and each indicator is its tab's width minus twice
 * lighterMargin.
 */
package cn.com.pelberio.core.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.pelberio.R;
import cn.com.pelberio.core.util.ScreenUtils;

import java.util.Random;

/**
 * 带下方指示线的tab标题
 */
public class CustomTabTitle extends LinearLayout implements RadioGroup.OnCheckedChangeListener{
	
	/**
	 * Pixel margin on each side of every indicator. Example: 1080px screen, 3 titles, dividers on,
	 * margin 40 gives an indicator of 359-80=279px.
	 */
	private int lighterMargin = 40;
	private String[] titles;
	private boolean hasline;
	private RadioGroup group;
	private Context context;
	private RadioGroup groupLighterRadioGroup;
	private ITabTitleCallBack iTabTitleCallBack;
	/**
	 * When true, each tab takes one fifth of the screen width whatever the number of titles.
	 */
	private boolean isMyData; // 我的数据特殊处理
	
	/** set层级点击监听*/
	public void setiTabTitleCallBack(ITabTitleCallBack iTabTitleCallBack) {
		// May stay null; onCheckedChanged checks before calling it.
		this.iTabTitleCallBack = iTabTitleCallBack;
	}

	public CustomTabTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}

	public CustomTabTitle(Context context) {
		super(context);
		this.initView(context);
		
	}
	
	/**
	 * Only stores the context, because views depend on the titles given later.
	 */
	private void initView(Context context) {
		this.context = context;
	}

	/**
	 * 设置参数比较线间距默认40
	 * @param titles tab标题
	 * @param hasline 是否需要分割线
	 */
	public void setTitles(String[] titles,boolean hasline) {
		// lighterMargin and isMyData keep whatever values earlier calls set.
		this.titles = titles;
		this.hasline = hasline;
		this.initTabTitles();
	}
	/**
	 * 您的数据单独处理；
	 * @param titles tab标题
	 * @param hasline 是否需要分割线
	 * @param isMyData 是否您的数据
	 */
	public void setTitles(String[] titles,boolean hasline,boolean isMyData) {
		this.titles = titles;
		this.hasline = hasline;
		// Stays set for later calls to the other overloads, which never reset it.
		this.isMyData = isMyData;
		this.initTabTitles();
	}
	/**
	 * 设置参数比较线间距 由lighterMargin控制
	 * @param titles tab标题
	 * @param hasline 是否需要分割线
	 * @param lighterMargin 线间距
	 */
	public void setTitles(String[] titles,boolean hasline,int lighterMargin) {
		this.titles = titles;
		this.hasline = hasline;
		// Used both for the indicator widths in initTabTitles and for the margins in
		// setLighterMargin.
		this.lighterMargin = lighterMargin;
		this.initTabTitles();
	}
	private void initTabTitles(){
		
		// Tab widths come from the screen width, not from this view's measured width.
		int screenWidth = ScreenUtils.getScreenWidth(context);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(layoutParams);
		this.setBackgroundResource(android.R.color.white);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setOrientation(LinearLayout.VERTICAL);
		
		group = new RadioGroup(context);
		LayoutParams groupParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		groupParams.gravity = Gravity.CENTER_VERTICAL;
		group.setLayoutParams(groupParams);
		group.setPadding(0,20, 0, 20);
		group.setId(13);
		// The upper row alone drives selection and is the only group with a listener.
		group.setOnCheckedChangeListener(this);
		group.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(group);
		
		// Holds only indicators, so indicator i is child i here.
		groupLighterRadioGroup = new RadioGroup(context); // 下层
		LayoutParams lpLighter = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		lpLighter.gravity = Gravity.CENTER_HORIZONTAL;
		groupLighterRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
		groupLighterRadioGroup.setLayoutParams(lpLighter);
		this.addView(groupLighterRadioGroup);
		// An empty array builds no tabs, and a null array throws NullPointerException.
		int size = titles.length;
		for(int i = 0; i < size; i++){
			RadioButton btn = new RadioButton(context);
			int btnWidth;
			int btnWidthNoLine;
			if(isMyData){ // 5个一组
				// Example: screenWidth=1080 gives btnWidth (1080-5)/5=215 and btnWidthNoLine 216.
				btnWidth =  (screenWidth - 5)/5; // 有分割线的宽度
				btnWidthNoLine = screenWidth/5;
			}else{
				// Example: screenWidth=1080 with 3 titles gives btnWidth (1080-3)/3=359 and btnWidthNoLine
				// 360. This leaves one pixel per tab for the 1px dividers.
				btnWidth =  (screenWidth - size)/size; // 有分割线的宽度
				btnWidthNoLine = screenWidth/size;
			}
			
			LayoutParams buttonParams = new LayoutParams(  
					btnWidth,  
					LayoutParams.WRAP_CONTENT); 
			buttonParams.setMargins(0,0,0,0);
			btn.setLayoutParams(buttonParams);
			btn.setGravity(android.view.Gravity.CENTER);
			btn.setTextColor(context.getResources().getColorStateList(R.drawable.selector_tab_check_textview));
			// A transparent button drawable hides the radio circle, so only the text shows.
			btn.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));
			btn.setTextSize(15);
			// RadioGroup tracks the checked child by id, and onCheckedChanged matches on this
			// value.
			btn.setId(new Random().nextInt(10000));
			btn.setText(titles[i]);
			btn.setSingleLine();
			btn.setPadding(0, 0, 0, 0);
			
			RadioButton btnLighter = new RadioButton(context); // 下面的比较线
			LayoutParams lpLighterBtn;
			// With dividers the indicator follows the narrower btnWidth. Example: 3 titles on
			// 1080px with margin 40 gives 279px, or 280px without dividers.
			if(hasline){
				lpLighterBtn = new LayoutParams(
						btnWidth - 2*lighterMargin,8);
			}else{
				lpLighterBtn = new LayoutParams(
						btnWidthNoLine - 2*lighterMargin,8);
			}
			btnLighter.setLayoutParams(lpLighterBtn);
			
			btnLighter.setId(new Random().nextInt(10000));
			// Indicators change only through onCheckedChanged, never by direct taps.
			btnLighter.setClickable(false);
			btnLighter.setBackgroundResource(R.drawable.selector_tab_check_lighterview);
			btnLighter.setButtonDrawable(context.getResources().getDrawable(android.R.color.transparent));
			groupLighterRadioGroup.addView(btnLighter); // 下面显示比较数据的item
			// The first tab and its indicator start selected.
			if(i == 0){
				btn.setChecked(true);
				btnLighter.setChecked(true);
			}else{
				// A divider goes before each tab except the first, so n titles get n-1 dividers,
				// all in the upper group.
				if(hasline){
					View lineView = new View(context);
					LayoutParams lpLine = new LayoutParams(1,LayoutParams.MATCH_PARENT);
					lineView.setLayoutParams(lpLine);
					lineView.setBackgroundResource(R.color.gray);
					group.addView(lineView);
				}
			}
			group.addView(btn);
		}
		// Runs after every indicator exists, because it indexes them 0..titles.length-1.
		this.setLighterMargin();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		/** 只计算RadioButton的位置，跳过分割线 */
		int position = 0;
		// Stays 0 when no button has checkedId, so the first indicator is selected in that case.
		int checkedPosition = 0;
		// Example: children [tab0, line, tab1, line, tab2]; checking tab2 at child index 4 gives
		// position 2.
		for(int i=0;i<group.getChildCount();i++){
			View view = group.getChildAt(i);  
            if (view instanceof RadioButton){ 
            	if(view.getId() == checkedId){
            		checkedPosition = position;
            	}
            	++position;
            }
		}
		((RadioButton)groupLighterRadioGroup.getChildAt(checkedPosition)).setChecked(true);
		// The callback gets the tab index, not the view id.
		if(iTabTitleCallBack != null){
			iTabTitleCallBack.itemPosition(checkedPosition);
		}
	}
	
	/**
	 * Needs initTabTitles to have run first; before that titles is null and the loop throws.
	 */
	public void setLighterMargin(){
		for(int i=0; i < titles.length; i++){
			RadioButton rbn = ((RadioButton)groupLighterRadioGroup.getChildAt(i)); // 下面的item
			LayoutParams lp = (LayoutParams) rbn.getLayoutParams();
			lp.setMargins(lighterMargin, 0, lighterMargin, 0);
			rbn.setLayoutParams(lp);
		}
	}

	/**
	 * When dividers are on, this group also holds the divider views, so child indexes differ from
	 * tab positions.
	 */
	public RadioGroup getGroup() {
		return group;
	}
	
}
