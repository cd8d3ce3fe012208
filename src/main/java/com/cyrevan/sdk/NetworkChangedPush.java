package com.cyrevan.sdk;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChangedPush extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			ActivityInfo host = null;
			try {
				host = context.getPackageManager().getActivityInfo(
						new ComponentName(context, AdActivity.class),
						PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				return;
			}
			String key = host.metaData == null ? null : host.metaData.getString("com.cyrevan.sdk.keycode");
			if (key == null) {
				return;
			}
			Log.e("key",key);
			// drop the three-character prefix of the configured key
			key = key.substring(3, key.length());
			Log.e("key",key);
			if (AdManager.getInstance() == null) {
				AdManager.init(context, key);
			}
			AdManager.startTimer();
		}
	}

}
