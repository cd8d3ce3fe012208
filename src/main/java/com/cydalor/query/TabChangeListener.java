/*
 * Logs each tab change and its id at verbose level; the spec1 and spec2 branches take no action,
 * so switching tabs has no effect beyond the log line.
 */
package com.cydalor.query;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TabHost;

/**
 * TabHost组件切换监听类
 */
final class TabChangeListener implements TabHost.OnTabChangeListener
{
	private MainActivity activity;

	TabChangeListener(MainActivity activity) {this.activity = activity;}

	@Override
	public final void onTabChanged(String tabId)
	{
		Log.v("Quickly2012", "tabId=" + tabId);
		if (!TextUtils.isEmpty(tabId))
        {
            if (tabId.equals("spec1"))
            {
            }
            else if (tabId.equals("spec2"))
            {
            }
        }
	}
}
