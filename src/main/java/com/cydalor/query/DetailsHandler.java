/*
 * Handler bound to a CityZoneCodeDetails; handleMessage is empty, so any message sent to it has no
 * effect.
 */
package com.cydalor.query;

import android.os.Handler;
import android.os.Message;

final class DetailsHandler
  extends Handler
{
	
	private CityZoneCodeDetails details;
	
	DetailsHandler(CityZoneCodeDetails details) {
		this.details = details;
	}

  public final void handleMessage(Message message)
  {
  }
}
