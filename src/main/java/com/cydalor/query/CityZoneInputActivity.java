/*
 * Tab screen where the user types a city name. The query button's InputQueryClickListener reads
 * cityNameEdit and opens CityZoneCodeDetails with QUERYWAY "2". A back press ends the whole app
 * through ExitApplication.
 */
package com.cydalor.query;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class CityZoneInputActivity extends Activity{
	/**
	 * Package-visible so InputQueryClickListener can read the typed text.
	 */
	EditText cityNameEdit;
	private Button backButton;
	private Button rightButton;
	private TextView titleView;
	private Button  queryButton;
    
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.city_zone_input_activity);
		ExitApplication.getInstance().addActivity(this);
		
	    backButton = (Button)findViewById(R.id.title_back_button); 
	    rightButton =  (Button)findViewById(R.id.title_right_button);
	    titleView = (TextView)findViewById(R.id.title_text);
	    titleView.setText(getResources().getString(R.string.app_name));	
	    
		cityNameEdit = (EditText)findViewById(R.id.main_edittext01);
	    queryButton = (Button)findViewById(R.id.main_query_button);
	    queryButton.setOnClickListener(new InputQueryClickListener(this)); 
     }
	
	protected void onDestroy() {
		super.onDestroy();
	}
     
     /**
      * exitApp finishes every registered activity and calls System.exit; true is returned for all
      * keys, so none reach default handling.
      */
     public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ExitApplication.getInstance().exitApp();
		}
	    return true;
	}
}
