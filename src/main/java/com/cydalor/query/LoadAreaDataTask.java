/*
 * Runs the area data load for CityZoneCodeQueryActivity off the UI thread. Before the work, a
 * progress dialog is stored in the activity and shown. loadAreaData then runs in the background.
 * Afterward the dialog is dismissed and the activity switches to MainActivity. The result is
 * always null, and nothing in this class calls publishProgress, so onProgressUpdate does not run.
 */
package com.cydalor.query;

import android.app.ProgressDialog;
import android.os.AsyncTask;

final class LoadAreaDataTask extends AsyncTask{
	
	private CityZoneCodeQueryActivity activity;
	
	LoadAreaDataTask(CityZoneCodeQueryActivity activity){
		this.activity = activity;
	}
	
	 //onPreExecute方法用于在执行后台任务前做一些UI操作
    @Override
    protected void onPreExecute() {
       super.onPreExecute();
       activity.progressDialog = new ProgressDialog(this.activity);
   	   activity.progressDialog.setMessage(activity.getResources().getString(R.string.load_area_data));
       activity.progressDialog.show(); 
     }
   //doInBackground方法内部执行后台任务,不可在此方法内修改UI
     @Override
     protected Object doInBackground(Object... params) {
        activity.loadAreaData();
        return null;
     }
     
     //onProgressUpdate方法用于更新进度信息
     @Override
     protected void onProgressUpdate(Object... progresses) {
    	 super.onProgressUpdate(progresses);
    	 activity.progressDialog = new ProgressDialog(this.activity);
    	 activity.progressDialog.setMessage(activity.getResources().getString(R.string.load_area_data));
         activity.progressDialog.show();
      }
     
   //onPostExecute方法用于在执行完后台任务后更新UI,显示结果
     @Override
     protected void onPostExecute(Object result) {
    	super.onPostExecute(result);
        // Relies on onPreExecute having set progressDialog; the field is cleared once the dialog
        // is dismissed.
        activity.progressDialog.dismiss();
        activity.progressDialog = null;
        // switchActivity finishes the loading screen, so back from MainActivity does not return to
        // it.
        DialogHelper.switchActivity(this.activity, MainActivity.class);
      }
}
