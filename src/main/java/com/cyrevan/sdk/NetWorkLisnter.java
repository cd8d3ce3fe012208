package com.cyrevan.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.util.Iterator;

public class NetWorkLisnter extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			Iterator<Integer> it = AdManager.getInstance().adSpaces.keySet()
					.iterator();
			while (it.hasNext()) {
				((AdSpace) AdManager.getInstance().adSpaces.get(it.next()))
						.setVisibility(View.GONE);
			}
			return;
		}
		if (!connectivityManager.getActiveNetworkInfo().isAvailable()
				|| AdManager.getInstance().adSpaces == null) {
			return;
		}

		Iterator<Integer> it = AdManager.getInstance().adSpaces.keySet()
				.iterator();
		while (it.hasNext()) {
			((AdSpace) AdManager.getInstance().adSpaces.get(it.next()))
					.setVisibility(View.VISIBLE);
		}
	}

}
