/*
 * Drives the landing activity and the Settings preference screen through Robolectric. It checks
 * the landing buttons and that each setting's change reaches GameState at once. It also checks
 * that settings are saved on pause and read back by a new wallpaper. The remaining tests cover
 * first-run defaults, theme presets, info dialogs, sharing and the image lists. SETTINGS links
 * each widget key to its saved key and its GameState field. click taps a preference row by key, as
 * a user would.
 */
package com.brimero.grumpyboopro;

import static com.brimero.grumpyboopro.WallpaperHost.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The landing screen and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/** Each setting: its widget key, its saved key and its GameState field. */
	static final String[][] SETTINGS = { { "cbp_sound", "sSound", "soundEnabled" }, { "cb_touch", "sTouch", "touchEnabled" },
			{ "cb_shake", "sShake", "shakeEnabled" }, { "cb_ss", "sSettingsShortcut", "settingsShortcutEnabled" },
			{ "cb_ss_transparent", "sSettingsButtonTransparent", "settingsButtonTransparent" },
			{ "cb_idle_actions", "sIdleActions", "idleActionsEnabled" }, { "cb_grumpy", "sGumpy", "grumpyEnabled" },
			{ "cb_pet", "sPet", "petEnabled" }, { "cb_talk", "sTalk", "talkEnabled" }, { "cb_angry", "sAngry", "angryEnabled" },
			{ "cb_sad", "sSad", "sadEnabled" }, { "cb_tongue", "sTongue", "tongueEnabled" }, { "cb_jump", "sJump", "jumpEnabled" },
			{ "cb_fireflies", "mFireflies", "showFireflies" }, { "cb_leaves", "mLeaves", "showLeaves" },
			{ "cb_ghost", "mGhost", "showGhost" }, { "cb_xmas_lights", "mChristmasLights", "showChristmasLights" },
			{ "cb_snow", "mSnow", "showSnow" }, { "lp_sleepmode", "sSleepingMode", "sleepingMode" },
			{ "lp_awaketime", "sAwakeTime", "awakeTime" }, { "lp_buttons_placement", "sButtonPlacement", "buttonPlacement" },
			{ "ilp_bg", "sCurBackground", "currentBackground" }, { "ilp_hats", "sCurHat", "currentHat" },
			{ "ilp_glasses", "sCurGlasses", "currentGlasses" }, { "ilp_eyes", "sCurPupil", "currentPupil" },
			{ "ilp_props", "sCurProp", "currentProp" } };

	/**
	 * Most tests here build activities without a WallpaperHost, whose constructor would otherwise
	 * reset the singletons. Without this reset, GameState and the other singletons would carry
	 * over from the previous test.
	 */
	@Before
	public void freshApp() {
		WallpaperHost.resetApp();
	}

	@Test
	public void theLandingScreenThanksAndOpensThePreviewOrSettings() {
		// setup() takes the activity through create, start and resume, so its views can be found
		// and clicked.
		AppRedirection landing = Robolectric.buildActivity(AppRedirection.class).setup().get();
		assertTrue(((TextView) landing.findViewById(R.id.simpletext)).getText().toString().contains("'Grumpy Live Wallpaper'"));
		// The first button asks the system's live-wallpaper picker to preview LiveWallpaper, then
		// finishes the landing screen.
		landing.findViewById(R.id.button1).performClick();
		Intent preview = shadowOf(landing).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		assertEquals(new ComponentName(landing, LiveWallpaper.class),
				preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(landing.isFinishing());

		// A second activity is built, because the first one has finished.
		landing = Robolectric.buildActivity(AppRedirection.class).setup().get();
		landing.findViewById(R.id.button2).performClick();
		assertEquals(Settings.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
		assertTrue(landing.isFinishing());
	}

	@Test
	public void eachChangeReachesTheWallpaperIsSavedOnLeavingAndReadBack() throws Exception {
		// The wallpaper is started first, so each change is checked against the live GameState
		// that it must update.
		WallpaperTest.quietStart();
		ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
		Settings settings = controller.get();
		// A checkbox is flipped, and a list is set to its last entry value. The matching GameState
		// field must then already hold the same value, before any pause.
		for (String[] setting : SETTINGS) {
			Preference widget = settings.findPreference(setting[0]);
			if (widget instanceof CheckBoxPreference) {
				((CheckBoxPreference) widget).setChecked(!((CheckBoxPreference) widget).isChecked());
			} else {
				CharSequence[] values = ((ListPreference) widget).getEntryValues();
				((ListPreference) widget).setValue(values[values.length - 1].toString());
			}
			// The field is read without setAccessible, so these GameState fields must stay visible
			// to this package, or get throws.
			assertEquals(setting[0], widgetValue(widget), GameState.class.getDeclaredField(setting[2]).get(GameState.getInstance()));
		}
		// Pausing is what writes the settings file. The scene must also show background sprite 11
		// by then.
		controller.pause();
		assertTrue(GameScene.getInstance().backgroundSprites[11].a_());
		// widgetValue returns a Boolean or an Integer, so list settings must be saved as ints and
		// not as the list's strings.
		for (String[] setting : SETTINGS)
			assertEquals(setting[1], widgetValue(settings.findPreference(setting[0])), saved().getAll().get(setting[1]));

		// A new host resets every singleton and starts again, so GameState can only match here by
		// reading the file back.
		new WallpaperHost();
		for (String[] setting : SETTINGS)
			assertEquals(setting[2], saved().getAll().get(setting[1]), GameState.class.getDeclaredField(setting[2]).get(GameState.getInstance()));
	}

	/**
	 * Boxes a checkbox as a Boolean and parses a list's string value to an Integer, to match
	 * Field.get on GameState. A non-numeric list value would throw NumberFormatException.
	 */
	private static Object widgetValue(Preference widget) {
		if (widget instanceof CheckBoxPreference)
			return ((CheckBoxPreference) widget).isChecked();
		return Integer.parseInt(((ListPreference) widget).getValue());
	}

	@Test
	public void settingsOpenedBeforeTheWallpaperSaveFirstRunValues() {
		// Settings is opened and paused with the wallpaper never started. The file must still hold
		// the first-run values checked below.
		Robolectric.buildActivity(Settings.class).setup().pause();
		for (String on : new String[] { "sTouch", "sSound", "sShake", "sSettingsShortcut", "sSettingsButtonTransparent",
				"sIdleActions", "sGumpy", "sPet", "sTalk", "sAngry", "sSad", "sTongue", "sJump", "mSnow" })
			assertTrue(on, saved().getBoolean(on, false));
		for (String off : new String[] { "mFireflies", "mLeaves", "mGhost", "mChristmasLights" })
			assertFalse(off, saved().getBoolean(off, true));
		assertEquals(1, saved().getInt("sSleepingMode", 0));
		assertEquals(20, saved().getInt("sAwakeTime", 0));
		// The hat, glasses and prop values must sum to -3, as when each is -1.
		assertEquals(-1, saved().getInt("sCurHat", 0) + saved().getInt("sCurGlasses", 0) + saved().getInt("sCurProp", 0) + 2);
		assertEquals(0, saved().getInt("sCurBackground", 1) + saved().getInt("sCurPupil", 1));
	}

	@Test
	public void themePresetsSetTheirFieldsAndWidgets() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		// Each row holds a preference key, then the expected hat, background and prop list values,
		// then the ghost, Christmas lights, snow and fireflies boxes.
		Object[][] presets = { { "pref_theme_green", "12", "11", "-1", false, false, false, true },
				{ "pref_theme_halloween", "-1", "9", "1", true, false, false, true },
				{ "pref_theme_xmas", "-1", "10", "2", false, true, true, false } };
		for (Object[] preset : presets) {
			click(settings, (String) preset[0]);
			assertEquals("Theme has been set!", ShadowToast.getTextOfLatestToast());
			String[] lists = { "ilp_hats", "ilp_bg", "ilp_props" };
			for (int i = 0; i < 3; i++)
				assertEquals(preset[i + 1], ((ListPreference) settings.findPreference(lists[i])).getValue());
			String[] boxes = { "cb_ghost", "cb_xmas_lights", "cb_snow", "cb_fireflies" };
			for (int i = 0; i < 4; i++)
				assertEquals(preset[i + 4], ((CheckBoxPreference) settings.findPreference(boxes[i])).isChecked());
			GameState game = GameState.getInstance();
			// No wallpaper runs here, yet the preset must write GameState as well as the widgets.
			assertEquals(Integer.parseInt((String) preset[2]), game.currentBackground);
			assertEquals(preset[4], game.showGhost);
		}
	}

	@Test
	public void infoDialogsCloseWithOkAndShareOpensAChooser() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		// Each row holds the preference that opens a dialog and the name of its OK view, which
		// getIdentifier resolves to an id.
		String[][] dialogs = { { "aboutapofiss", "about_exit" }, { "pref_interactiion_info", "interact_info_exit" },
				{ "soundInfo", "sound_info__exit" } };
		for (String[] dialog : dialogs) {
			click(settings, dialog[0]);
			Dialog shown = ShadowDialog.getLatestDialog();
			assertTrue(shown.isShowing());
			shown.findViewById(settings.getResources().getIdentifier(dialog[1], "id", settings.getPackageName())).performClick();
			assertFalse(shown.isShowing());
		}
		// Share must open a chooser that wraps the actual share intent. The store link travels as
		// that intent's text.
		click(settings, "cbp_share");
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=com.brimero.grumpyboopro", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void imageListsShowEachEntryWithItsImageAndTheCurrentChecked() {
		// The hat list is given 3 beforehand. The final assert expects it to survive every dialog
		// being opened and dismissed unchanged.
		saved().edit().putString("ilp_hats", "3").commit();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		for (String key : new String[] { "ilp_bg", "ilp_hats", "ilp_glasses", "ilp_eyes", "ilp_props" }) {
			ListPreference list = (ListPreference) settings.findPreference(key);
			click(settings, key);
			ListView rows = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
			ListAdapter adapter = rows.getAdapter();
			assertEquals(list.getEntries().length, adapter.getCount());
			for (int i = 0; i < adapter.getCount(); i++) {
				// Passing null as the convert view makes the adapter build a fresh row for each
				// position.
				android.view.View row = adapter.getView(i, null, rows);
				assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
				CheckedTextView text = row.findViewById(R.id.check);
				assertEquals(list.getEntries()[i], text.getText());
				// Luminance below 0.5 means dark text, so entries stay readable on the light list.
				assertTrue("dark text on the light list", android.graphics.Color.luminance(text.getCurrentTextColor()) < 0.5f);
				// Only the row at the current value's index is checked. A value missing from the
				// entries gives -1, and then no row is checked.
				assertEquals(i == list.findIndexOfValue(list.getValue()), text.isChecked());
			}
			// Dismissed so the next list's dialog opens with none left showing.
			ShadowDialog.getLatestDialog().dismiss();
		}
		assertEquals("3", ((ListPreference) settings.findPreference("ilp_hats")).getValue());
	}

	/** Taps the preference's row. */
	static void click(Settings settings, String key) {
		PreferenceScreen screen = settings.getPreferenceScreen();
		ListView list = settings.getListView();
		// Searches the root adapter for rows whose key matches and clicks each one as the ListView
		// would. An unknown key clicks nothing and fails silently.
		for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
			if (key.equals(((Preference) screen.getRootAdapter().getItem(i)).getKey()))
				list.performItemClick(null, i, i);
		}
		// Dialogs and toasts are posted to the main looper, so it is idled before the caller looks
		// for them.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
