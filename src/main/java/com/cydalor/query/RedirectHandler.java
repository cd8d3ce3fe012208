/*
 * Switches from the query activity to the main activity when a message with what equal to 1
 * arrives; other codes are ignored.
 */
package com.cydalor.query;

import android.os.Handler;
import android.os.Message;

final class RedirectHandler extends Handler
{
	private CityZoneCodeQueryActivity activity;

	RedirectHandler(CityZoneCodeQueryActivity activity) {this.activity = activity;}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				DialogHelper.switchActivity(this.activity, MainActivity.class);
				break;
			default:
				break;
		}
	}
}
