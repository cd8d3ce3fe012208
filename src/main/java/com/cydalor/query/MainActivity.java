/*
 * Tab host with two embedded activities: the province and county selector, and the typed-name
 * input. Each tab indicator is inflated from the same tab layout and gets its own title string and
 * selector background. A TabChangeListener is attached only once both tabs exist. The back key
 * opens the exit confirmation instead of closing the screen.
 */
package com.cydalor.query;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

public class MainActivity extends TabActivity {
	private TabHost tabHost;
	private View areaTabView;
	private View inputTabView;
	private TabHost.TabSpec areaTabSpec;
	private TabHost.TabSpec inputTabSpec;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_activity);
		ExitApplication.getInstance().addActivity(this);
		
		// 获取tab页切换主类
		tabHost = getTabHost();
		
		// 新建一个tab页内容控件，并设置标题与背景图
		areaTabView = View.inflate(this, R.layout.tab, null);
		((TextView)areaTabView.findViewById(R.id.tab_textview_title)).setText(getResources().getString(R.string.area_select));
		((TextView)areaTabView.findViewById(R.id.tab_textview_title)).setBackgroundResource(R.drawable.copy_tab_button1_selector);			

		// 新建一个tab页面，并设置id和标题，将其内容放置到刚才新建的tab页内容控件中
		areaTabSpec = tabHost.newTabSpec("spec1").setIndicator(areaTabView)
				.setContent(new Intent(this, CityZoneSelectActivity.class));

		// 将新建的tab页添加到tab切换主类中
		tabHost.addTab(areaTabSpec);

		// A fresh view is inflated for the second indicator because one view cannot have two
		// parents.
		inputTabView = View.inflate(this, R.layout.tab, null);
		((TextView)inputTabView.findViewById(R.id.tab_textview_title)).setText(getResources().getString(R.string.area_input));
		((TextView)inputTabView.findViewById(R.id.tab_textview_title)).setBackgroundResource(R.drawable.copy_tab_button1_selector);			
				
		inputTabSpec = tabHost.newTabSpec("spec2").setIndicator(inputTabView)
				.setContent(new Intent(this, CityZoneInputActivity.class));

		tabHost.addTab(inputTabSpec);         
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
	}

	/**
	 * Only a back press that is not a repeat opens the exit dialog and returns true; repeats and
	 * all other keys go to super.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ExitApplication.getInstance().showExitDialog(this);
		} else {
			b =  super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
