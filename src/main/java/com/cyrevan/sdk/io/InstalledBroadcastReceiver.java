package com.cyrevan.sdk.io;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.cyrevan.ads.AdConfig;

/**
 * Broadcast receiver that runs once a package install it was set up for has been seen; it holds
 * the ad identifiers (cid, id, product type, download mode) that go into the report.
 */
public class InstalledBroadcastReceiver extends BroadcastReceiver {
	private int cid;
	private int id;
	private com.cyrevan.sdk.AdManager adManager = null;
	private int productType;
	private int userDownload;
	private InstallHost host;
	
	/**
	 * cid 0 and id 0 mark a download with nothing to report, as UpdateDialogListener passes them.
	 */
	public InstalledBroadcastReceiver(InstallHost host, int cid, int id, int productType, com.cyrevan.sdk.AdManager adManager, int userDownload) {
		super();
		this.host = host;
		this.cid = cid;
		this.id = id;
		this.productType = productType;
		this.adManager = adManager;
		this.userDownload = userDownload;
	}

	/**
	 * The filter names no package, so pkg is whichever package the broadcast reports.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// The data string has the form "package:<name>"; the prefix is stripped before looking up
		// the launch intent.
		String pkg = intent.getDataString();
		
		// cid and id both zero means nothing is reported; the installed app is only launched and
		// the host is notified.
		if (cid == 0 && id == 0) {

			// For example, "package:com.example.app" becomes "com.example.app".
			// getLaunchIntentForPackage gives null when the package has no launcher activity.
			Intent i = context.getPackageManager().getLaunchIntentForPackage(pkg.replace("package:", ""));
			if (i != null) {
				context.startActivity(i);
			}
			
			Message msg = new Message();
			// This message lets InstallHost's handler unregister the receiver.
			host.handler.sendMessage(msg);
		} else {
			// 上报安装
			if (adManager != null) {
				// A push ad (AdConfig.pushProductType) reports event -2 instead of 3 when an AdManager was passed in.
				if(productType == AdConfig.pushProductType)
				{
					adManager.reportEventWithTime(-2, pkg,cid,id,0,productType);
				}else
				{
					adManager.reportEventWithTime(3, pkg,cid,id,0,productType);
				}
			} else {
				// With no AdManager passed in, the shared instance reports. In mode 4 the events
				// are sent only for a banner ad (AdConfig.defaultProductType).
				if (userDownload == 4) {
					if (productType == AdConfig.defaultProductType) {
						// In mode 4, a banner ad reports event 5 with "install" first, then event
						// 3.
						com.cyrevan.sdk.AdManager.getInstance().reportEventWithTime(5, "install",cid,id,0,productType);
						com.cyrevan.sdk.AdManager.getInstance().reportEventWithTime(3, pkg,cid,id,0,productType);
					}
				} else {
					com.cyrevan.sdk.AdManager.getInstance().reportEventWithTime(3, pkg,cid,id,0,productType);
				}
				// This is checked apart from the download mode branch, so a push ad adds a -2 report
				// after a 3 report.
				if (productType == AdConfig.pushProductType) {
					// In mode 4 a push ad gets no 3 report above, so -2 is its only report.
					com.cyrevan.sdk.AdManager.getInstance().reportEventWithTime(-2, pkg,cid,id,0,productType);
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
