package com.brimero.grumpyboopro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.andengine.c.d.d;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays the Android system's and the device's part for the wallpaper under Robolectric: a device
 * with an accelerometer whose media player knows each raw sound's length, a service set going as
 * the system does, and touches, shakes and time handed to it.
 */
class WallpaperHost {
	final LiveWallpaper service;
	final WallpaperService.Engine engine;
	final SensorManager sensorManager;
	private final SurfaceHolder holder = new PlainSurfaceHolder();
	private static WallpaperHost running;

	/** Starts a fresh wallpaper on a surface of the display's size, hiding the one before it. */
	WallpaperHost() {
		if (running != null && running.service.getApplication() == RuntimeEnvironment.getApplication())
			running.engine.onVisibilityChanged(false);
		running = this;
		resetApp();
		Context context = RuntimeEnvironment.getApplication();
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(rawDuration(context, dataSource), 0));
		service = Robolectric.setupService(LiveWallpaper.class);
		engine = service.onCreateEngine();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		surface(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
		engine.onVisibilityChanged(true);
	}

	void surface(int width, int height) {
		engine.onSurfaceChanged(holder, 0, width, height);
	}

	/** Runs the main looper, and so the engine's frames, for that long. */
	void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** One touch, then one frame to take it. */
	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		run(16);
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Three quick shakes of the accelerometer. */
	void shake() {
		accelerate(20);
		accelerate(0);
		accelerate(20);
		run(16);
	}

	/** One accelerometer reading along x. */
	void accelerate(float x) {
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { x, 0, 0 }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	SoundPool sounds() {
		try {
			Field field = SoundManager.class.getDeclaredField("soundPool");
			field.setAccessible(true);
			return (SoundPool) field.get(SoundManager.getInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	boolean played(int rawId) {
		return shadowOf(sounds()).wasResourcePlayed(rawId);
	}

	/** The names of the sounds played since the last clearPlayed. */
	List<String> playedSounds() {
		List<String> played = new ArrayList<String>();
		for (Map.Entry<String, Integer> sound : RAW_SOUNDS.entrySet()) {
			if (played(sound.getValue()))
				played.add(sound.getKey());
		}
		return played;
	}

	/** Each raw sound's name and id. */
	private static final Map<String, Integer> RAW_SOUNDS = new TreeMap<String, Integer>();
	static {
		for (Field raw : R.raw.class.getFields()) {
			try {
				if (Modifier.isStatic(raw.getModifiers()) && raw.getType() == int.class)
					RAW_SOUNDS.put(raw.getName(), raw.getInt(null));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The wallpaper's saved settings. */
	static SharedPreferences saved() {
		Context context = RuntimeEnvironment.getApplication();
		return context.getSharedPreferences(context.getString(R.string.pref_file), Context.MODE_PRIVATE);
	}

	/** A field the app keeps to itself, such as a sprite that it only shows or hides. */
	static Object field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The index of the one sprite shown, or -1 when none is. */
	static int shown(d[] sprites) {
		int shown = -1;
		for (int i = 0; i < sprites.length; i++) {
			if (sprites[i].a_()) {
				assertEquals(-1, shown);
				shown = i;
			}
		}
		return shown;
	}

	/** The app's singletons and statics live on between runs in one process: start them afresh. */
	static void resetApp() {
		for (Class<?> singleton : new Class<?>[] { GameState.class, BehaviorController.class, GameScene.class,
				PulseIndicator.class, SoundManager.class, MathUtil.class, ResourceHolder.class }) {
			try {
				Field field = singleton.getDeclaredField("instance");
				field.setAccessible(true);
				field.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		LiveWallpaper.touchAction = "none";
		LiveWallpaper.touchX = 0;
		LiveWallpaper.touchY = 0;
		LiveWallpaper.frameDelta = 0.1f;
		BehaviorController.idleTimer = 0;
		Grumpy.shakeX = 0;
		Grumpy.shakeY = 0;
	}

	/** The length of the raw WAV that MediaPlayer.create(context, id) names as its source. */
	private static int rawDuration(Context context, DataSource source) {
		for (int rawId : RAW_SOUNDS.values()) {
			if (DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + rawId).equals(source))
				return wavDuration(context, rawId);
		}
		throw new IllegalArgumentException("No raw sound for this source");
	}

	private static int wavDuration(Context context, int rawId) {
		try (InputStream in = context.getResources().openRawResource(rawId)) {
			DataInputStream wav = new DataInputStream(in);
			byte[] header = new byte[12];
			wav.readFully(header);
			int byteRate = 0;
			byte[] id = new byte[4];
			while (true) {
				wav.readFully(id);
				int size = Integer.reverseBytes(wav.readInt());
				String chunk = new String(id, "US-ASCII");
				if (chunk.equals("data"))
					return (int) (size * 1000L / byteRate);
				byte[] body = new byte[size];
				wav.readFully(body);
				if (chunk.equals("fmt "))
					byteRate = (body[8] & 0xff) | (body[9] & 0xff) << 8 | (body[10] & 0xff) << 16 | (body[11] & 0xff) << 24;
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The system's surface holder, with nothing to draw on. */
	private static class PlainSurfaceHolder implements SurfaceHolder {
		@Override public void addCallback(Callback callback) {}
		@Override public void removeCallback(Callback callback) {}
		@Override public boolean isCreating() { return false; }
		@Override public void setType(int type) {}
		@Override public void setFixedSize(int width, int height) {}
		@Override public void setSizeFromLayout() {}
		@Override public void setFormat(int format) {}
		@Override public void setKeepScreenOn(boolean screenOn) {}
		@Override public Canvas lockCanvas() { return null; }
		@Override public Canvas lockCanvas(Rect dirty) { return null; }
		@Override public void unlockCanvasAndPost(Canvas canvas) {}
		@Override public Rect getSurfaceFrame() { return new Rect(); }
		@Override public Surface getSurface() { return null; }
	}
}
