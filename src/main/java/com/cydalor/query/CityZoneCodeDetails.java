/*
 * Shows a city's name, area code and postal code. The QUERYWAY extra picks the route. "1" carries
 * a parcelled Zone that is shown at once. "2" carries a typed name that is handed to
 * ZoneLookupTask, which fills the three text views later and uses progressDialog while it works.
 * The screen registers with ExitApplication so that exitApp can finish it, and both the back key
 * and the title back button close it.
 */
package com.cydalor.query;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cydalor.parse.Zone;

public class CityZoneCodeDetails extends Activity{
   /**
    * Package-visible so ZoneLookupTask can write the result into these views.
    */
   TextView cityView; 
   TextView  zonecodeView;
   TextView  zipcodeView;
   ProgressDialog progressDialog;
   
   private Button  backButton;
   private Button  rightButton;
   private TextView  titleView;
  
   private Handler    handler  = new DetailsHandler(this);

   protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	  setContentView(R.layout.city_zonecode_details); 
      ExitApplication.getInstance().addActivity(this);
      
      backButton = (Button)findViewById(R.id.title_back_button); 
      backButton.setBackgroundResource(R.drawable.selector_shape_button_bg);
      backButton.setText(getResources().getString(R.string.returnnn));
      backButton.setOnClickListener(new BackClickListener(this));
      
      rightButton =  (Button)findViewById(R.id.title_right_button);
      titleView = (TextView)findViewById(R.id.title_text);
	  titleView.setText(getResources().getString(R.string.details));
	  
      cityView = (TextView)findViewById(R.id.textview_query_city);
      zonecodeView = (TextView)findViewById(R.id.textview_query_zonecode);
      zipcodeView =  (TextView)findViewById(R.id.textview_query_zipcode);
      
      //接收传递过来的数据
      Intent intent = getIntent();
      String queryWay = intent.getStringExtra("QUERYWAY");
      // Every caller must set QUERYWAY, because a missing extra gives null and equals would then
      // throw; any value other than "1" or "2" leaves the views empty.
      if(queryWay.equals("1")){//城市选择查询
    	  Zone zone = (Zone)intent.getParcelableExtra("ZONE");
    	  cityView.setText(zone.getName());
          zonecodeView.setText(zone.getAreaCode());
          zipcodeView.setText(zone.getPostCode());
      }else if(queryWay.equals("2")){//城市输入查询
    	  String nameStr = intent.getStringExtra("QUERYNAME");
    	  ZoneLookupTask lookupTask = new ZoneLookupTask(this);
    	  lookupTask.execute(new String[]{nameStr});
      }  
   }
   
   protected void onDestroy() {
      super.onDestroy();
   }

   /**
    * A back press that is not a repeat finishes the screen; true is returned for every key, so no
    * key reaches default handling.
    */
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
         finish();
      }
      return true;
   }

   
}
