/*
 * Process-wide registry of activities, kept as a static instance built through the private
 * constructor. Each screen adds itself in onCreate. exitApp finishes them in the order they were
 * added, clears the instance and calls System.exit. showExitDialog keeps its dialog in exitDialog
 * so the two button listeners can reach it.
 */
package com.cydalor.query;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import java.util.LinkedList;
import java.util.List;

public class ExitApplication extends Application{ 

	private List activities ;
	/**
	 * Created in the static initializer; exitApp sets it to null just before System.exit.
	 */
	private static ExitApplication instance = new ExitApplication();
	Dialog exitDialog;
	
	private ExitApplication(){
	   activities = new LinkedList();
	}
	
   public static ExitApplication getInstance(){
	     return instance;
   }
   
   //添加Activity到容器中
   public final void addActivity(Activity activity){
	   activities.add(activity);
   }
   
   //遍历所有Activity并finish
   public final void exitApp(){
	   try {
		  int len = activities.size();
		  for(int i = 0; i < len; i++){
			  Activity activity = (Activity)activities.get(i);
			  activity.finish();
		  }
		  instance = null;
	   } catch (Exception e) {
		  e.printStackTrace();
	   }
       System.exit(0);
   }
   
   //显示退出提示框
   public final void showExitDialog(Activity activity) {
		   // A cancelable dialog: the positive button exits through ExitClickListener and the
		   // negative one dismisses through DismissClickListener. The key listener is attached
		   // once create has returned.
		   exitDialog = DialogHelper.createMessageDialog(
  				   activity, "\ufffd\ufffd\u02be", "\ufffd\ufffd\ufffd\u04aa\ufffd\u02f3\ufffd\ufffd\ufffd",
  				   "\u0237\ufffd\ufffd", new ExitClickListener(this), 
  				   "\u0221\ufffd\ufffd", new DismissClickListener(this), 
  				   true);
  	       exitDialog.setOnKeyListener(new ExitKeyListener(this));
  	       exitDialog.show();
   }
}
