/*
 * Reads the typed city name and trims it. A non-empty name opens CityZoneCodeDetails with QUERYWAY
 * "2" and QUERYNAME set, using a fade. An empty name shows a toast asking for a county name
 * instead.
 */
package com.cydalor.query;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class InputQueryClickListener implements View.OnClickListener {
	
	private CityZoneInputActivity activity;
	InputQueryClickListener(CityZoneInputActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		String nameStr = "";
        // nameStr starts empty, so a null getText result ends in the toast branch.
        if (this.activity.cityNameEdit.getText() != null)
          nameStr = this.activity.cityNameEdit.getText().toString().trim();

        // Input of only spaces trims to "", so "  " gets the toast rather than a lookup.
        if (!TextUtils.isEmpty(nameStr))
        {
          Intent intent = new Intent(this.activity, CityZoneCodeDetails.class);
          intent.putExtra("QUERYWAY", "2");
          intent.putExtra("QUERYNAME", nameStr);
          this.activity.startActivity(intent);
          this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        else
        {
          Toast toast = Toast.makeText(this.activity, this.activity.getResources().getString(R.string.input_input_county_name), Toast.LENGTH_SHORT);
    	  toast.show(); 	
        }	
	}
}
