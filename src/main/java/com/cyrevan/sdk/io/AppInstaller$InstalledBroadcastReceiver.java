package com.cyrevan.sdk.io;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.cyrevan.ads.AdConfig;

/**
 * Broadcast receiver that runs once a package install it was set up for has been seen; it holds
 * the ad identifiers (type, id, code, mode) that go into the report.
 */
public class AppInstaller$InstalledBroadcastReceiver extends BroadcastReceiver {
	private int type;
	private int id;
	private com.cyrevan.sdk.AdManager adManager = null;
	private int code;
	private int mode;
	private InstallHost host;
	
	public AppInstaller$InstalledBroadcastReceiver(InstallHost host, int type, int id, int code, com.cyrevan.sdk.AdManager adManager, int mode) {
		super();
		this.host = host;
		this.type = type;
		this.id = id;
		this.code = code;
		this.adManager = adManager;
		this.mode = mode;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The data string has the form "package:<name>"; the prefix is stripped before looking up
		// the launch intent.
		String pkg = intent.getDataString();
		
		// type and id both zero means nothing is reported; the installed app is only launched and
		// the host is notified.
		if (type == 0 && id == 0) {

			Intent i = context.getPackageManager().getLaunchIntentForPackage(pkg.replace("package:", ""));
			if (i != null) {
				context.startActivity(i);
			}
			
			Message msg = new Message();
			host.handler.sendMessage(msg);
		} else {
			// 上报安装
			if (adManager != null) {
				// Code 138 reports event -2 instead of 3 when an AdManager was passed in.
				if(code == 138)
				{
					adManager.reportEventWithTime(-2, pkg,type,id,0,code);
				}else
				{
					adManager.reportEventWithTime(3, pkg,type,id,0,code);
				}
			} else {
				// With no AdManager passed in, the shared instance reports. In mode 4 the events
				// are sent only when code equals AdConfig.autoInstallCode.
				if (mode == 4) {
					if (code == AdConfig.autoInstallCode) {
						com.cyrevan.sdk.AdManager.getInstance().reportEventWithTime(5, "install",type,id,0,code);
						com.cyrevan.sdk.AdManager.getInstance().reportEventWithTime(3, pkg,type,id,0,code);
					}
				} else {
					com.cyrevan.sdk.AdManager.getInstance().reportEventWithTime(3, pkg,type,id,0,code);
				}
				// This is checked apart from the mode branch, so removeCode can add a -2 report
				// after a 3 report.
				if (code == AdConfig.removeCode) {
					com.cyrevan.sdk.AdManager.getInstance().reportEventWithTime(-2, pkg,type,id,0,code);
				}
			}
			// The app is launched on both branches, after the reports have been sent, when it has a
			// launcher activity.
			Intent i = context.getPackageManager().getLaunchIntentForPackage(pkg.replace("package:", ""));
			if (i != null) {
				context.startActivity(i);
			}
			
			// An empty message only signals the host; its handler gets no payload.
			Message msg = new Message();
			host.handler.sendMessage(msg);
		}
	}
}
