/*
 * Restarts the tab activity when a broadcast asks for a board reload. The restart happens only
 * when three things hold: the packageName extra equals this app's package, the key extra is
 * BOARD_RELOAD, and the activity was itself launched with NEW_TASK|CLEAR_TASK.
 */
package com.solvelio.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.util.AppUtil;

class BoardReloadReceiver extends BroadcastReceiver
{
	final TabMainActivity activity;

	BoardReloadReceiver(TabMainActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		String packageName=intent.getExtras().getString("packageName");
		if(AppUtil.getPackageName(activity).equals(packageName))
		{
			String key=intent.getExtras().getString("key");
			if(key.equals("BOARD_RELOAD"))
			{
				// The flags must match exactly, so any extra flag on the current launch intent
				// skips the restart.
				if((Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK)==activity.getIntent().getFlags())
				{
					// restart this activity in a fresh task, keeping its parameters
					Intent i=new Intent(activity, activity.getClass());
					// A missing PARAMS_KEY extra is passed on as an empty string.
					i.putExtra("PARAMS_KEY", activity.getIntent().getExtras().getString("PARAMS_KEY",""));
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
					activity.startActivity(i);
				}
			}
		}
	}

}
