/*
 * Finds a Zone for a typed name on a background thread, then either fills the CityZoneCodeDetails
 * text views or shows a not-found dialog that closes the screen. The search first looks for an
 * exact name match across each state's zones in repository order. Failing that, it tries prefixes
 * of the name of length 2 to 9, shortest first, and returns the first zone whose name equals a
 * prefix.
 */
package com.cydalor.query;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cydalor.parse.AreaDataLoader;
import com.cydalor.parse.AreaRepository;
import com.cydalor.parse.State;
import com.cydalor.parse.Zone;

import java.util.List;

final class ZoneLookupTask extends AsyncTask{

	private CityZoneCodeDetails details;
	private String   queryName = null;
	
	ZoneLookupTask(CityZoneCodeDetails details){
		this.details = details;
	}
	//onPreExecute方法用于在执行后台任务前做一些UI操作
	@Override
    protected void onPreExecute() {
       super.onPreExecute();
       details.progressDialog = new ProgressDialog(this.details);
       details.progressDialog.show(); 
     }

	@Override
	protected Object doInBackground(Object... params) {
		// Kept in a field because onPostExecute needs it for the not-found message.
		queryName = (String) params[0];
		// 加载数据
		AreaDataLoader.loadData();
		// 查找结果
		String nameStr = queryName;
		Zone zone = null;
		if (TextUtils.isEmpty(nameStr) == false) {
			List<State> stateList = AreaRepository.getInstance().getStates();
			int stateLen = stateList.size();
			// An empty repository ends the search with null.
			if (stateLen == 0)
				return null;

			for (int i = 0; i < stateLen; i++) {
				State state = stateList.get(i);
				List<Zone> zoneList = state.getZones();
				int zoneLen = zoneList.size();
				for (int j = 0; j < zoneLen; j++) {
					zone = zoneList.get(j);
					if (zone.getName().equals(nameStr)) 
						return zone;
				}
			}
			// For an input "ABCD", the prefixes tried are "AB", "ABC" and "ABCD"; lengths beyond
			// the input are skipped. A two-character zone name therefore wins over a longer one,
			// and zone names longer than 9 characters match only in the exact pass.
			int i = 2;
			while (i < 10) {
				if (i <= nameStr.length()) {
					String citystr = nameStr.substring(0, i);
					for (int k = 0; k < stateLen; k++) {
						State state = stateList.get(k);
						List<Zone> zoneList = state.getZones();
						int zoneLen = zoneList.size();
						for (int j = 0; j < zoneLen; j++) {
							zone = zoneList.get(j);
							if (zone.getName().equals(citystr)) {
								return zone;
							}
						}
					}
				}
				i = i + 1;
			}
		}
		return null;
	}
	//onPostExecute方法用于在执行完后台任务后更新UI,显示结果
    @Override
     protected void onPostExecute(Object result) {
    	 super.onPostExecute(result);
    	 // The dialog from onPreExecute is dismissed before either result path.
    	 details.progressDialog.dismiss();
    	 details.progressDialog = null;
    	if(result == null){
    		// Not cancelable, and the negative button has an empty label, so OK is the way out,
    		// and it finishes the details screen.
    		DialogHelper.createMessageDialog(this.details,
   				      details.getResources().getString(R.string.tishi),
   				      details.getResources().getString(R.string.no_fount_tishi_info, queryName),
   				      details.getResources().getString(R.string.ok),
   				      new FinishOnClickListener(this.details),
   				      "",
   				      null, 
   				      false).show();
    	}else{
    		 Zone zone = (Zone)result;
    		 this.details.cityView.setText(zone.getName());
    		 this.details.zonecodeView.setText(zone.getAreaCode());
    		 this.details.zipcodeView.setText(zone.getPostCode());
    	}
       
      } 
}
