/*
 * Start screen that loads the bundled china.xml asset into the shared AreaRepository.
 * LoadAreaDataTask shows a progress dialog, calls loadAreaData on a worker thread and then
 * switches to MainActivity. progressDialog is package-visible so the task can create and dismiss
 * it.
 */
package com.cydalor.query;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.cydalor.parse.AreaRepository;
import com.cydalor.parse.AreaXmlParser;

import java.io.IOException;
import java.io.InputStream;

public class CityZoneCodeQueryActivity extends Activity
{
   ProgressDialog progressDialog;
	
   private Handler    handler  = new RedirectHandler(this);
  
   public CityZoneCodeQueryActivity()
   {
   }

   /**
    * Runs on the task's worker thread. If opening the asset throws IOException, the trace is
    * printed and the repository is left as it was, and the task still moves on. The return value
    * is false on every path.
    */
   final boolean loadAreaData()
   {
     AssetManager assetManager = getAssets();
     InputStream input = null;
     try
     {
       input = assetManager.open("china.xml");

       if (input != null)
         AreaXmlParser.parse(input, AreaRepository.getInstance());
     }
     catch (IOException e)
     {
       e.printStackTrace();
     }

     return false;
   }

   public void onCreate(Bundle savedInstanceState)
   {
     super.onCreate(savedInstanceState);
     requestWindowFeature(Window.FEATURE_NO_TITLE);
     
     setContentView(R.layout.city_zone_code_query_activity);
     
     //将当前Activity加入List
     ExitApplication.getInstance().addActivity(this);
     LoadAreaDataTask loadTask = new LoadAreaDataTask(this);
     loadTask.execute(new String[0]);
   }

   public void onDestroy()
   {
     super.onDestroy();
   }
}
