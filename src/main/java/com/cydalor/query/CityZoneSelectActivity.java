/*
 * Tab screen for choosing a province and then a county from AreaRepository. The province row, its
 * edit field and its arrow share one SelectClickListener, and so do the three county views; the
 * listener tells them apart by view id. The choices are kept in package-visible fields so the
 * click listeners can read and set them. SelectQueryClickListener checks selectedState and
 * selectedZone before opening the details screen. provinceNames is built only once in onCreate, so
 * the repository must already be loaded; LoadAreaDataTask does that before MainActivity starts.
 */
package com.cydalor.query;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydalor.parse.AreaRepository;
import com.cydalor.parse.State;
import com.cydalor.parse.Zone;

import java.util.List;

public class CityZoneSelectActivity extends Activity {
	EditText  provinceEdit;
	EditText  countyEdit;
	
	private Button  backButton;
	private Button  rightButton;
	private TextView titleView;
	private RelativeLayout provinceLayout;
	private RelativeLayout countyLayout;
	private ImageView provinceArrow;
	private ImageView countyArrow;
	private Button  queryButton;
	 
	/**
	 * One instance serves all six views, since its onClick switches on view id.
	 */
	private View.OnClickListener selectListener = new SelectClickListener(this);



	Dialog provinceDialog;
	Dialog countyDialog;
	/**
	 * While this is null, the county dialog does not open and the query button shows a toast
	 * asking for a province.
	 */
	State  selectedState;
	Zone   selectedZone;
	/**
	 * provinceNames[i] is the name of getStates().get(i), so the i-th dialog item matches the i-th
	 * State; a State with a null name appears as "(Default)".
	 */
	String[] provinceNames;
	String[] countyNames;
	int provinceIndex;
    int countyIndex;
    
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.city_zone_select);	
		ExitApplication.getInstance().addActivity(this);
		
		backButton = (Button)findViewById(R.id.title_back_button); 
	    rightButton =  (Button)findViewById(R.id.title_right_button);
	    titleView = (TextView)findViewById(R.id.title_text);
	    titleView.setText(getResources().getString(R.string.app_name));
		
        queryButton = (Button)findViewById(R.id.query_button);
        queryButton.setOnClickListener(new SelectQueryClickListener(this));
       
        provinceLayout = (RelativeLayout)findViewById(R.id.province_layout);
        provinceLayout.setOnClickListener(selectListener);

        provinceEdit = (EditText)findViewById(R.id.province_edit);
        provinceEdit.setOnClickListener(selectListener);
        
        provinceArrow = (ImageView)findViewById(R.id.province_right_arrow);
        provinceArrow.setOnClickListener(selectListener);
        
        countyLayout = (RelativeLayout)findViewById(R.id.county_layout);
        countyLayout.setOnClickListener(selectListener);
        
        countyEdit = (EditText)findViewById(R.id.county_edit);
        countyEdit.setOnClickListener(selectListener);  
        
        countyArrow = (ImageView)findViewById(R.id.county_right_arrow);
        countyArrow.setOnClickListener(selectListener);
        		
		//初始化省份数据
        List<State> list = AreaRepository.getInstance().getStates();
		// An empty repository gives len 0, so the province dialog shows no items.
		int len = list.size();
		Log.v("Quickly2012", "initData   len="+len);
	    
		provinceNames = new String[len];
		for (int i = 0; i < len; i++) {
		     State state = list.get(i);
			 provinceNames[i] =  state.getName();
		}
     }
	protected void onDestroy() {
		super.onDestroy();
	}
     
     /**
      * A back press that is not a repeat ends the app like the input tab does; every key returns
      * true.
      */
     public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	   	    ExitApplication.getInstance().exitApp(); 
		}
	    return true;
	}
}
