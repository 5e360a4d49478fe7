/*
 * Preference screen for the wallpaper, bound to the named shared-preferences file.
 * onSharedPreferenceChanged mirrors each changed key into the GameState singleton. Three theme
 * entries set several GameState fields at once and write them back into the list and checkbox
 * preferences, which sends them through the listener again. onPause stores GameState's fields in
 * the same file under separate keys and refreshes the scene while the wallpaper is paused. The
 * info entries open simple dialogs, and the share entry opens an ACTION_SEND chooser.
 */
package com.brimero.grumpyboopro;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import java.util.Random;

public class Settings extends PreferenceActivity   implements SharedPreferences.OnSharedPreferenceChangeListener   {
	
	/**
	 * setTheme comes before super.onCreate so that it applies to the views. The preferences file
	 * name is set before addPreferencesFromResource, so the entries read and write that file
	 * rather than the default one.
	 */
	@SuppressWarnings("deprecation")
	@Override protected void onCreate(Bundle savedInstanceState) {	
		setTheme(android.R.style.Theme_Black);
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(getString(R.string.pref_file));
		addPreferencesFromResource(R.xml.wallpaper_settings);	
		setContentView(R.layout.main);
		// Registered here and removed in onDestroy, so GameState only follows changes while this
		// activity exists.
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		// Copies versionCode into storedVersion each time the screen opens. onPause saves it under
		// "sCurAppVersion".
		GameState.getInstance().storedVersion= GameState.getInstance().versionCode;	
		// findPreference returns null for a key that is not in wallpaper_settings, and the next
		// call would then throw.
		final Preference sharePref = findPreference("cbp_share");
		sharePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
	         public boolean onPreferenceClick(Preference preference) {
	        	 shareApp();	        	
	        	 return true;  
	         }
	    });
		
		final Preference aboutPref = findPreference("aboutapofiss");
		aboutPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
	         public boolean onPreferenceClick(Preference preference) {
	        	 // A new dialog is built on each click. Its width is widened to fill the parent,
	        	 // the OK button dismisses it, and setCancelable lets back dismiss it too.
	        	 final Dialog dialog = new Dialog(Settings.this);
	     		 dialog.setContentView(R.layout.layout_about);
	     		 dialog.setTitle("About");                    		
	     		 dialog.setCancelable(true);
	     		 WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();			
	     		 lp.width=WindowManager.LayoutParams.FILL_PARENT;
	     		 dialog.getWindow().setAttributes(lp);
	     		 final Button buttonOK = (Button) dialog.findViewById(R.id.about_exit);
	     		 buttonOK.setOnClickListener(new View.OnClickListener() {
	     		 @Override
	     			public void onClick(View v) {
	     			dialog.dismiss();	 
	     			}		 
	     		});  	 
	     		dialog.show();
	     		return true;
	         }
	    });
		
		final Preference interactPref = findPreference("pref_interactiion_info");
		interactPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
	         public boolean onPreferenceClick(Preference preference) {
	        	 final Dialog dialog = new Dialog(Settings.this);
	     		 dialog.setContentView(R.layout.layout_interact_info);
	     		 dialog.setTitle("Info about how to interact");                    		
	     		 dialog.setCancelable(true);
	     		 WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();			
	     		 lp.width=WindowManager.LayoutParams.FILL_PARENT;
	     		 dialog.getWindow().setAttributes(lp);
	     		 final Button buttonOK = (Button) dialog.findViewById(R.id.interact_info_exit);
	     		 buttonOK.setOnClickListener(new View.OnClickListener() {
	     		 @Override
	     			public void onClick(View v) {
	     			dialog.dismiss();	 
	     			}		 
	     		});  	 
	     		dialog.show();
	     		return true;
	         }
	    });
		
		
		final Preference soundPref = findPreference("soundInfo");
		soundPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
	         public boolean onPreferenceClick(Preference preference) {
	        	 final Dialog dialog = new Dialog(Settings.this);
	     		 dialog.setContentView(R.layout.layout_sound_volume_info);
	     		 dialog.setTitle("Sound volume");                    		
	     		 dialog.setCancelable(true);
	     		 WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();			
	     		 lp.width=WindowManager.LayoutParams.FILL_PARENT;
	     		 dialog.getWindow().setAttributes(lp);
	     		 final Button buttonOK = (Button) dialog.findViewById(R.id.sound_info__exit);
	     		 buttonOK.setOnClickListener(new View.OnClickListener() {
	     		 @Override
	     			public void onClick(View v) {
	     			dialog.dismiss();	 
	     			}		 
	     		});  	 
	     		dialog.show();
	     		return true;
	         }
	    });
		
		
		final Preference greenPref = findPreference("pref_theme_green");
		greenPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
	         public boolean onPreferenceClick(Preference preference) {
	        	 // GameState is changed first, and applyThemeToPreferences then copies these
	        	 // values into the preference entries.
	        	 gameSettings.currentHat = 12;
	        	 gameSettings.currentBackground = 11;
	        	 gameSettings.currentProp = -1;
	        	 gameSettings.showGhost = false;
	        	 gameSettings.showChristmasLights = false;
	        	 gameSettings.showSnow = false;
	        	 gameSettings.showFireflies = true;	
	        	 applyThemeToPreferences();
	        	 return true;
	         }
	    });
		
		final Preference halloweenPref = findPreference("pref_theme_halloween");
		halloweenPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
	         public boolean onPreferenceClick(Preference preference) {
	        	 gameSettings.currentHat = -1;
	        	 // The backgrounds 9, 10 and 11 picked by the themes index
	        	 // GameScene.backgroundSprites, which has twelve slots.
	        	 gameSettings.currentBackground = 9;
	        	 gameSettings.currentProp = 1;
	        	 gameSettings.showGhost = true;
	        	 gameSettings.showChristmasLights= false;
	        	 gameSettings.showSnow = false;
	        	 gameSettings.showFireflies = true;	
	        	 applyThemeToPreferences();
	        	 return true;
	         }
	    });
		
		final Preference xmasPref = findPreference("pref_theme_xmas");
		xmasPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
	         public boolean onPreferenceClick(Preference preference) {
	        	 gameSettings.currentHat = -1;
	        	 gameSettings.currentBackground = 10;
	        	 gameSettings.currentProp = 2;
	        	 gameSettings.showGhost = false;
	        	 gameSettings.showChristmasLights= true;
	        	 gameSettings.showSnow = true;
	        	 gameSettings.showFireflies = false;	
	        	 gameSettings.showChristmasLights= true;
	        	 applyThemeToPreferences();
	        	 return true;
	         }
	    });
		
	}	
	
	
	private Random random = new Random();
	
	/**
	 * Initialised when the activity is constructed, before onCreate, so the click listeners can
	 * use it.
	 */
	private GameState gameSettings = GameState.getInstance();
	private BehaviorController mood = BehaviorController.getInstance();
	

	boolean[] flags = new boolean[28];
	

	/**
	 * Each setValue or setChecked stores the value in the preferences file. When the value
	 * differs, this calls onSharedPreferenceChanged, which writes the same number or flag back
	 * into GameState. Integer.toString turns -1 into "-1", the form the listener parses.
	 */
	private void applyThemeToPreferences() {
		ListPreference hats = (ListPreference)findPreference("ilp_hats");
		hats.setValue(Integer.toString(gameSettings.currentHat));
		ListPreference background = (ListPreference)findPreference("ilp_bg");
		background.setValue(Integer.toString(gameSettings.currentBackground));
		ListPreference props = (ListPreference)findPreference("ilp_props");
		props.setValue(Integer.toString(gameSettings.currentProp));
		 CheckBoxPreference ghost = (CheckBoxPreference)findPreference("cb_ghost");
		 ghost.setChecked(gameSettings.showGhost);
		 CheckBoxPreference xmas = (CheckBoxPreference)findPreference("cb_xmas_lights");
		 xmas.setChecked(gameSettings.showChristmasLights);
		 CheckBoxPreference snow = (CheckBoxPreference)findPreference("cb_snow");
		snow.setChecked(gameSettings.showSnow);
		CheckBoxPreference fireflies = (CheckBoxPreference)findPreference("cb_fireflies");
		fireflies.setChecked(gameSettings.showFireflies);
		
		
		// The application context is used, so the toast is not tied to this activity's window.
		Toast.makeText(getApplicationContext(), "Theme has been set!", Toast.LENGTH_LONG).show();
	}
	
	
	
	@Override protected void onPause() {
		super.onPause();
		// The keys written here, such as "sCurBackground", differ from the preference entry keys,
		// such as "ilp_bg", so saving does not fire this activity's listener for the entries it
		// shows.
		SharedPreferences preferences = getSharedPreferences(getString(R.string.pref_file), MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("sTouch", gameSettings.touchEnabled);
		editor.putBoolean("sSound", gameSettings.soundEnabled);
		editor.putInt("sSleepingMode", gameSettings.sleepingMode);
		editor.putInt("sAwakeTime", GameState.getInstance().awakeTime);
		editor.putBoolean("sShake", gameSettings.shakeEnabled);
		// Holds the versionCode copied in onCreate.
		editor.putInt("sCurAppVersion", gameSettings.storedVersion);	
		editor.putInt("sButtonPlacement", gameSettings.buttonPlacement);	
		editor.putBoolean("sSettingsShortcut", gameSettings.settingsShortcutEnabled);
		editor.putBoolean("sSettingsButtonTransparent", gameSettings.settingsButtonTransparent);
		editor.putInt("sCurBackground", gameSettings.currentBackground);
		editor.putInt("sCurHat", gameSettings.currentHat);
		editor.putInt("sCurGlasses", gameSettings.currentGlasses);
		editor.putInt("sCurPupil", gameSettings.currentPupil);
		editor.putInt("sCurProp", gameSettings.currentProp);
		
		editor.putBoolean("sIdleActions", gameSettings.idleActionsEnabled);
		editor.putBoolean("sGumpy", gameSettings.grumpyEnabled);
		editor.putBoolean("sPet", gameSettings.petEnabled);
		editor.putBoolean("sTalk", gameSettings.talkEnabled);
		editor.putBoolean("sAngry", gameSettings.angryEnabled);
		editor.putBoolean("sSad", gameSettings.sadEnabled);
		editor.putBoolean("sTongue", gameSettings.tongueEnabled);
		editor.putBoolean("sJump", gameSettings.jumpEnabled);
		
		editor.putBoolean("mFireflies", gameSettings.showFireflies);
		editor.putBoolean("mLeaves", gameSettings.showLeaves);
		editor.putBoolean("mGhost", gameSettings.showGhost);
		editor.putBoolean("mChristmasLights", gameSettings.showChristmasLights);
		editor.putBoolean("mSnow", gameSettings.showSnow);
		
		// commit writes synchronously, so the values are on disk before the scene refresh below
		// runs.
		editor.commit();
		// The scene is refreshed only while paused. updateVisibility applies the background, snow and
		// other visibility choices that were just saved.
		if (gameSettings.paused) {
			GameScene.getInstance().updateVisibility();
			PulseIndicator.getInstance().refresh();	
		}
	}

	
	@Override
    public void onResume() {    		
		super.onResume();
		MathUtil.getInstance().log("Settings-onResume");
	}
	
	@Override protected void onDestroy() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
	
	/**
	 * Each key is checked on its own, and only the matching field changes. List entries store
	 * strings, so they go through Integer.parseInt, and a non-numeric stored value would throw
	 * NumberFormatException. Defaults apply only when the key is missing: "ilp_bg" set to "10"
	 * gives currentBackground 10, which the next updateVisibility shows.
	 */
	@Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {				
		if (key.equals("cbp_sound")) {
			gameSettings.soundEnabled = sharedPreferences.getBoolean("cbp_sound", true);	
		}
		if (key.equals("cb_touch")) {
			gameSettings.touchEnabled = sharedPreferences.getBoolean("cb_touch", true);
		}
		if (key.equals("lp_sleepmode")) {
			gameSettings.sleepingMode = Integer.parseInt(sharedPreferences.getString("lp_sleepmode", "1"));			
		}			
		if (key.equals("lp_awaketime")) {
			gameSettings.awakeTime = Integer.parseInt(sharedPreferences.getString("lp_awaketime", "10"));
		}			
		if (key.equals("cb_shake")) {
			gameSettings.shakeEnabled=sharedPreferences.getBoolean("cb_shake", true);			
		}
		if (key.equals("cb_ss")) {
			gameSettings.settingsShortcutEnabled=sharedPreferences.getBoolean("cb_ss", true);
		}
		if (key.equals("cb_ss_transparent")) {
			gameSettings.settingsButtonTransparent=sharedPreferences.getBoolean("cb_ss_transparent", false);				
		}
		if (key.equals("lp_buttons_placement")) {
			// Unlike the other list defaults, which are 0, 1, 10 or -1, this one is "60".
			gameSettings.buttonPlacement = Integer.parseInt(sharedPreferences.getString("lp_buttons_placement", "60"));			
		}			
		if (key.equals("ilp_bg")) {
			gameSettings.currentBackground = Integer.parseInt(sharedPreferences.getString("ilp_bg", "0"));
			
		}	
		if (key.equals("ilp_hats")) {
			gameSettings.currentHat = Integer.parseInt(sharedPreferences.getString("ilp_hats", "-1"));			
		}	
		if (key.equals("ilp_glasses")) {
			gameSettings.currentGlasses = Integer.parseInt(sharedPreferences.getString("ilp_glasses", "-1"));	
		}	
		if (key.equals("ilp_eyes")) {
			gameSettings.currentPupil = Integer.parseInt(sharedPreferences.getString("ilp_eyes", "0"));	
		}	
		if (key.equals("ilp_props")) {
			gameSettings.currentProp = Integer.parseInt(sharedPreferences.getString("ilp_props", "-1"));	
		}			
		if (key.equals("cb_idle_actions")) {
			gameSettings.idleActionsEnabled = sharedPreferences.getBoolean("cb_idle_actions", true);
		}
		if (key.equals("cb_grumpy")) {
			gameSettings.grumpyEnabled = sharedPreferences.getBoolean("cb_grumpy", true);			
		}
		if (key.equals("cb_pet")) {
			gameSettings.petEnabled = sharedPreferences.getBoolean("cb_pet", true);			
		}
		if (key.equals("cb_talk")) {
			gameSettings.talkEnabled = sharedPreferences.getBoolean("cb_talk", true);			
		}
		if (key.equals("cb_angry")) {
			gameSettings.angryEnabled = sharedPreferences.getBoolean("cb_angry", true);			
		}
		if (key.equals("cb_sad")) {
			gameSettings.sadEnabled = sharedPreferences.getBoolean("cb_sad", true);			
		}
		if (key.equals("cb_tongue")) {
			gameSettings.tongueEnabled = sharedPreferences.getBoolean("cb_tongue", true);			
		}
		if (key.equals("cb_jump")) {
			gameSettings.jumpEnabled = sharedPreferences.getBoolean("cb_jump", true);			
		}
		if (key.equals("cb_fireflies")) {
			gameSettings.showFireflies = sharedPreferences.getBoolean("cb_fireflies", true);			
		}
		if (key.equals("cb_leaves")) {
			gameSettings.showLeaves = sharedPreferences.getBoolean("cb_leaves", true);			
		}
		if (key.equals("cb_ghost")) {
			gameSettings.showGhost = sharedPreferences.getBoolean("cb_ghost", true);			
		}
		if (key.equals("cb_xmas_lights")) {
			gameSettings.showChristmasLights = sharedPreferences.getBoolean("cb_xmas_lights", true);			
		}
		if (key.equals("cb_snow")) {
			gameSettings.showSnow = sharedPreferences.getBoolean("cb_snow", true);			
		}
	}
	
	/**
	 * Plain text carrying a store link built from R.string.app_package. createChooser lets the
	 * user pick the target app.
	 */
	private void shareApp() {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");		
		emailIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+getString(R.string.app_package));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out my new live wallpaper <3");
		startActivity(Intent.createChooser(emailIntent, "Share via"));			
	}
	
}
