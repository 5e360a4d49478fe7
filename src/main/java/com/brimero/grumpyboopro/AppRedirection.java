/*
 * Shows a welcome screen after install with two buttons. One sends the user to the system live
 * wallpaper picker, preselecting LiveWallpaper where the platform allows. The other opens the
 * Settings activity. Either button closes this screen as soon as the next activity has been
 * started.
 */
package com.brimero.grumpyboopro;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class AppRedirection extends Activity  {

	/**
	 * Display name from the app_name string resource, read once in onCreate and reused in both the
	 * welcome text and the toast.
	 */
	String appName;



	@Override
	public void onCreate( Bundle savedInstanceStatebundle ) {
		
    	super.onCreate(savedInstanceStatebundle);
    	setContentView(R.layout.layout_app_redirect);

    	appName = getString(R.string.app_name);
    	TextView tv = (TextView) findViewById(R.id.simpletext);
    	tv.setText("Thank you for installing \'" + appName + "\' live wallpaper! \n\nTap 'Set Wallpaper' to use it or tap 'Settings' to customize your wallpaper.");

    	Button setButton = (Button) findViewById(R.id.button1);
    	setButton.setOnClickListener(new Button.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			Intent intent = new Intent();
                // SDK_INT above 15 means API 16 or newer, where the change action plus a component
                // extra opens the picker on this wallpaper directly. Older platforms only get the
                // generic chooser, so a toast names the entry to pick.
                if (Build.VERSION.SDK_INT > 15) {
                    intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);


                    final String pkg = LiveWallpaper.class.getPackage().getName();
                    final String cls = LiveWallpaper.class.getCanonicalName();
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(pkg, cls));
                } else {
                    intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                    Toast.makeText(getApplicationContext(), "Please select \'" + appName + "\'!", 10).show();

                }

    			startActivityForResult(intent, 0);
    			finish();
    		}

    	});

    	Button settButton = (Button) findViewById(R.id.button2);
    	settButton.setOnClickListener(new Button.OnClickListener() {
    		@Override
    		public void onClick(View v) {
                Intent openSettings = new Intent(getBaseContext(), Settings.class);
                openSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(openSettings);
    			finish();
    		}
    	});
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
}
