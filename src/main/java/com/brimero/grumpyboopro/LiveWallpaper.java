/*
 * Runs an animated live wallpaper on a 480x800 logical screen (800x480 in landscape). It cuts
 * three sprite sheets into per-frame regions, builds a seven-layer scene and drives everything
 * from one per-frame update handler. Shared state lives in the GameState, BehaviorController,
 * GameScene, PulseIndicator and SoundManager singletons, and in package-visible static fields for
 * touch, frame time, display size and hour. Touches and shakes set flags that the handler consumes
 * and clears at the end of the same frame. The first a() must run before applyScreenLayout,
 * because the layout reads the display and camera that a() stores; surface changes set the
 * landscape flag and rerun that layout.
 */
package com.brimero.grumpyboopro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.Calendar;

import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;

public class LiveWallpaper extends BaseLiveWallpaperService {
	

    static org.andengine.c.e.a frameRateLogger;

	public static int  designWidth = 480; //Целевая ширина
	public static int  designHeight = 800;//Целевая высота
	

	/**
	 * Seconds between frames, recomputed by the update handler and 0.1 until the first frame. Any
	 * gap above 0.7 s is replaced by 0.04: after a two-second pause the next frame sees 0.04
	 * rather than 2.0.
	 */
	static float frameDelta = 0.1f;

	/**
	 * Physical display size in pixels, read in a() and again in applyScreenLayout; it is the
	 * divisor of both touch scales.
	 */
	static int screenWidth;
	static int screenHeight;	

	/**
	 * The last touch: "down", "move" or "up" until the end of the next frame, then "none". x and y
	 * are raw screen pixels; readers scale them by touchScaleX and touchScaleY.
	 */
	static String touchAction = "none";
	static float touchX, touchY;

	/**
	 * Created at the logical size in a(), then resized by applyScreenLayout on every orientation
	 * change, so it must exist before that method runs.
	 */
	private org.andengine.b.a.a_2 camera;
	

	/**
	 * Atlas A holds material0.png, B holds material1.png and C holds material2.png. A and B are
	 * 1024x1024 and C is 1024x512.
	 */
	private org.andengine.opengl.c.a.a.a_2 textureAtlasA;
    private org.andengine.opengl.c.a.a.a_2 textureAtlasB;
    private org.andengine.opengl.c.a.a.a_2 textureAtlasC;
    
	/**
	 * Whole-sheet regions used while per-frame regions are cut from them, then set to null once
	 * loading ends.
	 */
	private org.andengine.opengl.c.c.d regionA;
    private org.andengine.opengl.c.c.d regionB;
    private org.andengine.opengl.c.c.d regionC;




 
	

    /**
     * Base names of the asset pairs: each name plus .png is loaded into an atlas and plus .txt is
     * loaded into the matching frame table.
     */
    private final String materialName0 = new String("material0");
    private final String materialName1 = new String("material1");
    private final String materialName2 = new String("material2");
    
    
    private SensorManager sensorManager;
	private ShakeDetector shakeDetector;
	/**
	 * Holds a timestamp between frames, but inside the handler it briefly holds the elapsed
	 * milliseconds before being reset to the current time.
	 */
	private long lastFrameTime = System.currentTimeMillis();
	
	/**
	 * One frame table per sheet. Set 1 feeds spriteListA, set 2 feeds B and set 3 feeds C, and
	 * onDestroy clears all three sets.
	 */
	public FrameTableLoader spriteDataSet1 = new FrameTableLoader();
	public FrameTableLoader spriteDataSet2 = new FrameTableLoader();
	public FrameTableLoader spriteDataSet3 = new FrameTableLoader();
		



	/**
	 * Hour of day from 0 to 23, refreshed only when b() runs, not on every frame.
	 */
	static int currentHour ;
	
	private GameState settings = GameState.getInstance();
	private BehaviorController petController = BehaviorController.getInstance();	
	private MathUtil debugLog = MathUtil.getInstance();
	private GameScene sceneManager = GameScene.getInstance();	
	private PulseIndicator pulseIndicator = PulseIndicator.getInstance();
	private Display display;
	private SoundManager audioManager = SoundManager.getInstance();

	
	
	
    @Override
    public org.andengine.b.c.b a() {
    	

    	
		GameState.getInstance().paused = true; 
		
		// Stored here so that populating the scene can compare versionCode with the version saved
		// in preferences.
		GameState.getInstance().versionCode = getVersionCode();
		GameState.getInstance().versionName = getVersionName();
		
       		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
       		shakeDetector = new ShakeDetector();
       		// A shake counts only when shaking is enabled. The flag is cleared again at
       		// the end of the same frame.
       		shakeDetector.setListener(new ShakeDetector.OnShakeListener() {
       			@Override
       			public void onShake() {
       				if (GameState.getInstance().shakeEnabled)
       					BehaviorController.getInstance().shaken = true;
       			}
       		});
       		
       		
    	  	// Logical size is 480x800, or 800x480 when landscape. applyScreenLayout repeats this
    	  	// rule, so keep the two in step.
    	  	if (! settings.landscape) {
    			GameState.getInstance().screenWidth = 480;
    			GameState.getInstance().screenHeight = 800;

    		}	
    		if (settings.landscape) {
    			GameState.getInstance().screenWidth = 800;
    			GameState.getInstance().screenHeight = 480;

    		}
    		
    	       // Kept in a field because applyScreenLayout rereads its size on every surface
    	       // change.
    	       display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

    	  	
    	  	
    	  	screenWidth = display.getWidth();
       		screenHeight = display.getHeight();

		
    	       // Maps raw pixels to logical units. On a 1080x1920 portrait display the scales are
    	       // 480/1080 ≈ 0.444 and 800/1920 ≈ 0.417, so a raw touch at x 540 becomes logical x
    	       // 240. The float casts avoid integer division, which would give 0 on any display
    	       // wider than the logical width.
    	       GameState.getInstance().touchScaleX = (float)GameState.getInstance().screenWidth / (float)screenWidth; //вычисляем отношение целевой ширины к действительной ширине экрана
    	       GameState.getInstance().touchScaleY = (float)GameState.getInstance().screenHeight / (float)screenHeight;	

    	       
    		camera = new org.andengine.b.a.a_2(0, 0, GameState.getInstance().screenWidth, GameState.getInstance().screenHeight);
	        camera.a(true); 

			// Built from the logical size and the camera created above, so it must come after the
			// landscape check.
			org.andengine.b.c.b engineOptions = new org.andengine.b.c.b(true, org.andengine.b.c.e.PORTRAIT_FIXED, new org.andengine.b.c.a.c(GameState.getInstance().screenWidth, GameState.getInstance().screenHeight), camera);
			engineOptions.c().a(false);
			
	
			return engineOptions;
		}

	@Override
	public void a(org.andengine.ui.a.a_2 pOnCreateResourcesCallback) throws Exception {

		
    	int i;	
 

		
        this.textureAtlasA = new org.andengine.opengl.c.a.a.a_2(this.n(), 1024, 1024, org.andengine.opengl.c.f.f);
        this.textureAtlasB = new org.andengine.opengl.c.a.a.a_2(this.n(), 1024, 1024, org.andengine.opengl.c.f.f);
        this.textureAtlasC = new org.andengine.opengl.c.a.a.a_2(this.n(), 1024, 512, org.andengine.opengl.c.f.f);
        
        // Each PNG is placed at 0,0 of its own atlas; the per-frame regions below are cut from it
        // using rectangles from the matching .txt table.
        this.regionA = org.andengine.opengl.c.a.a.b.a(this.textureAtlasA, this, materialName0 + ".png", 0, 0);
        this.regionB = org.andengine.opengl.c.a.a.b.a(this.textureAtlasB, this, materialName1 + ".png", 0, 0);
        this.regionC = org.andengine.opengl.c.a.a.b.a(this.textureAtlasC, this, materialName2 + ".png", 0, 0);
        
        // The frame table is loaded and the atlas passed to ResourceHolder.load before any frames
        // are cut. Frames are appended in table order, so index i in spriteListA is row i of
        // material0.txt.
        spriteDataSet1.loadAsset(this, materialName0 + ".txt");
        ResourceHolder.get().load(textureAtlasA);
        for (i = 0; i < spriteDataSet1.frameCount(); i++) {
        	FrameTableLoader.Frame frame = spriteDataSet1.getFrame(i);
        	GameState.getInstance().spriteListA.add(new org.andengine.opengl.c.c.d(regionA.a(), frame.left, frame.top, frame.width, frame.height));
        }
        

        spriteDataSet2.loadAsset(this, materialName1 + ".txt");
        ResourceHolder.get().load(textureAtlasB);
        for (i = 0; i < spriteDataSet2.frameCount(); i++) {
        	FrameTableLoader.Frame frame = spriteDataSet2.getFrame(i);
        	GameState.getInstance().spriteListB.add(new org.andengine.opengl.c.c.d(regionB.a(), frame.left, frame.top, frame.width, frame.height));
        }

        spriteDataSet3.loadAsset(this, materialName2 + ".txt");
        ResourceHolder.get().load(textureAtlasC);
        for (i = 0; i < spriteDataSet3.frameCount(); i++) {
        	FrameTableLoader.Frame frame = spriteDataSet3.getFrame(i);
        	GameState.getInstance().spriteListC.add(new org.andengine.opengl.c.c.d(regionC.a(), frame.left, frame.top, frame.width, frame.height));
        }
        
        // Only the whole-sheet regions are dropped; the atlases stay referenced through their
        // fields.
        regionA = null;
        regionB = null;
        regionC = null;
        
        audioManager.load(this);


		// Reached only if every load above returned without throwing, since the method passes
		// exceptions on to its caller.
		pOnCreateResourcesCallback.a();
		
	}

	@Override
	public void a(org.andengine.ui.a.b pOnCreateSceneCallback) throws Exception {
		debugLog.log("onCreateScene");
		
		// Static, so the instance registered with ResourceHolder stays reachable from the class.
		frameRateLogger = new org.andengine.c.e.a(); 

		
		ResourceHolder.register(frameRateLogger);

		GameState.getInstance().scene = new org.andengine.c.b.e();
		GameState.getInstance().scene.b(false);

		
		GameState.getInstance().backLayer= new org.andengine.c.a_2();
		GameState.getInstance().frontLayer = new org.andengine.c.a_2();
		GameState.getInstance().hudLayer = new org.andengine.c.a_2();
		GameState.getInstance().spriteLayer = new org.andengine.c.a_2();
		GameState.getInstance().decorLayer = new org.andengine.c.a_2();
		GameState.getInstance().foreLayer = new org.andengine.c.a_2();
		GameState.getInstance().overlayLayer = new org.andengine.c.a_2();
		


		// The seven layers are attached in a fixed order from backLayer to overlayLayer;
		// reordering these calls changes the order of the scene's children.
		GameState.getInstance().scene.c(GameState.getInstance().backLayer);
		GameState.getInstance().scene.c(GameState.getInstance().frontLayer);
		GameState.getInstance().scene.c(GameState.getInstance().hudLayer);
		GameState.getInstance().scene.c(GameState.getInstance().spriteLayer);
		GameState.getInstance().scene.c(GameState.getInstance().decorLayer);
		GameState.getInstance().scene.c(GameState.getInstance().foreLayer);
		GameState.getInstance().scene.c(GameState.getInstance().overlayLayer);
		

		pOnCreateSceneCallback.a(GameState.getInstance().scene );

	}

	@Override
	public void a(org.andengine.c.b.e pScene,
			org.andengine.ui.a.c pOnPopulateSceneCallback) throws Exception {
		
		debugLog.log("onPopulateScene");		


		
		// Both objects are built here, before registerUpdateHandler and applyScreenLayout, because
		// the handler calls their update methods and the layout calls updatePosition and
		// updateLayout.
		pulseIndicator.create(m());
		
		sceneManager.load(m());
		
	    registerUpdateHandler(pScene);
	    
	    applyScreenLayout();
	    
	    // Every key has a default for when it is absent: for example sleeping mode 1, awake time
	    // 20, button placement 60, hat, glasses and prop -1. Snow is the only effect enabled by
	    // default.
	    SharedPreferences saveData = getSharedPreferences(getString(R.string.pref_file), Context.MODE_PRIVATE); 
	    settings.touchEnabled = saveData.getBoolean("sTouch", true);
	    settings.soundEnabled = saveData.getBoolean("sSound", true);
	    settings.sleepingMode = saveData.getInt("sSleepingMode", 1);
	    settings.awakeTime = saveData.getInt("sAwakeTime", 20);
	    settings.shakeEnabled = saveData.getBoolean("sShake", true);
	    settings.storedVersion = saveData.getInt("sCurAppVersion", 1);
		settings.settingsShortcutEnabled = saveData.getBoolean("sSettingsShortcut", true);
		settings.buttonPlacement = saveData.getInt("sButtonPlacement", 60);
		settings.settingsButtonTransparent = saveData.getBoolean("sSettingsButtonTransparent", true);
		
		settings.currentBackground = saveData.getInt("sCurBackground", 0);
		settings.currentHat = saveData.getInt("sCurHat", -1);
		settings.currentGlasses = saveData.getInt("sCurGlasses", -1);
		settings.currentPupil = saveData.getInt("sCurPupil", 0);
		settings.currentProp = saveData.getInt("sCurProp", -1);
		settings.unlockedItemCount = saveData.getInt("sUnlockedItemCount", 0);
		
		settings.idleActionsEnabled = saveData.getBoolean("sIdleActions", true);
		settings.grumpyEnabled = saveData.getBoolean("sGumpy", true);
		settings.petEnabled = saveData.getBoolean("sPet", true);
		settings.talkEnabled = saveData.getBoolean("sTalk", true);
		settings.angryEnabled = saveData.getBoolean("sAngry", true);
		settings.sadEnabled = saveData.getBoolean("sSad", true);
		settings.tongueEnabled = saveData.getBoolean("sTongue", true);
		settings.jumpEnabled = saveData.getBoolean("sJump", true);
		
		settings.showFireflies = saveData.getBoolean("mFireflies", false);
		settings.showLeaves = saveData.getBoolean("mLeaves", false);
		settings.showGhost = saveData.getBoolean("mGhost", false);
		settings.showChristmasLights = saveData.getBoolean("mChristmasLights", false);
		
		settings.showSnow = saveData.getBoolean("mSnow", true);

	    
	    
	    // Any mismatch between the stored version and versionCode, including the default 1 on first
	    // run, forces the settings shortcut on.
	    if (settings.storedVersion != settings.versionCode)
			settings.settingsShortcutEnabled = true;
	
	    
	    
		petController.state = 0;


	

		// Runs after the preferences are read, so both calls see the loaded values rather than the
		// field defaults.
		pulseIndicator.refresh();
		
		sceneManager.updateVisibility();
		



		pOnPopulateSceneCallback.a(); 

	}
	
	private void registerUpdateHandler(org.andengine.c.b.e pScene){

		pScene.a(new org.andengine.b.b.c() {
                        @Override
                        public void a(float pSecondsElapsed)
                        {
           

                        	// Elapsed time since the end of the previous frame: 33 ms gives a
                        	// frameDelta of 0.033. A zero or negative difference keeps the
                        	// previous frameDelta.
                        	lastFrameTime = System.currentTimeMillis() - lastFrameTime;
                        	if (lastFrameTime > 0)  
                        		frameDelta = (float)lastFrameTime * 0.001f;

                        	if (frameDelta > 0.7f)
                        		frameDelta = 0.04f;
                           // == First cycle == 
                        	petController.update();

                    		// Checked after petController.update, so a request made during this
                    		// frame starts Settings in the same frame.
                    		if (petController.settingsRequested)
                        		openSettings(Settings.class);
                    		
                    		pulseIndicator.update();
                    		sceneManager.update();
                    		audioManager.expire();
                    		
    
                           // == Last cycle ==

                        	petController.shaken = false;
                        	// Per-frame flags are cleared only after every consumer has run, so a
                        	// shake or action is seen for exactly one frame.
                        	BehaviorController.getInstance().actionRunning = false;
                        	BehaviorController.getInstance().ready = false;
                        	// Coordinates are zeroed only after an up. After a down or a move they
                        	// keep the last position while the action becomes none.
                        	if (LiveWallpaper.touchAction.equals("up"))
                        	{
                        		LiveWallpaper.touchX = 0;
                        		LiveWallpaper.touchY = 0;
                        	}
                        	
                        	LiveWallpaper.touchAction = "none";
                        	// Taken after the frame's work, so the next delta measures the gap
                        	// from the end of this frame to the start of the next, not the work
                        	// itself.
                        	lastFrameTime = System.currentTimeMillis();
                          }
                });

	}
	

	@Override
	public void b() {
		super.b();
		m = false;
		this.l().b();

		// Logged as onResume. The hour and the accelerometer listener are refreshed each time this
		// runs.
		debugLog.log("LiveWallpaper onResume");

		currentHour = getHour();

		
		// Paired with the unregister in c(), so shakes are only reported between b() and c().
		sensorManager.registerListener(shakeDetector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);


	}
	
	@Override
	public void onTouchEvent(MotionEvent event) {
		// Any other action leaves touchAction unchanged but still overwrites the coordinates
		// below.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			touchAction = "down";
		if (event.getAction() == MotionEvent.ACTION_MOVE)
			touchAction = "move";
		if (event.getAction() == MotionEvent.ACTION_UP)
			touchAction = "up";
		touchX = event.getX();
		touchY = event.getY();
	}

	@Override
	public void a(org.andengine.opengl.util.c pGL, int pWidth, int pHeight) {
		


			// Equal width and height count as portrait; 1920x1080 counts as landscape and
			// 1080x1920 as portrait.
			settings.landscape = false;
		if (pWidth > pHeight)
			settings.landscape = true;
		

		
		debugLog.log("onSurfaceChanged");
		debugLog.log("Landscape = " + settings.landscape);
		
		
		
        applyScreenLayout();	 
	}


	
	@Override
	protected void c() {
		super.c();

		debugLog.log("onPause()");
		// Stops accelerometer callbacks and all sounds; listener registration is repeated in b().
		sensorManager.unregisterListener(shakeDetector);
		
		SoundManager.getInstance().stopAll();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Sounds are released first, then each sprite list is cleared together with the frame
		// table it was built from.
		SoundManager.getInstance().release();
		
		GameState.getInstance().spriteListA.clear();
		spriteDataSet1.clear();
		
		GameState.getInstance().spriteListB.clear();
		spriteDataSet2.clear();

		GameState.getInstance().spriteListC.clear();
		spriteDataSet3.clear();
		
		GameState.getInstance().paused = true;
	}
	


	/**
	 * Returns 0 when the package lookup fails, and the exception is swallowed.
	 */
	private int getVersionCode()
	{
		PackageInfo pinfo;
		int code=0;
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			code = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			
		}		
		return code;	
	}
	

	/**
	 * Returns null and logs the message when the package lookup fails.
	 */
	private String getVersionName()
	{
		PackageInfo pinfo;
		String name=null;
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			name = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			debugLog.log(e.getMessage());
		}		
		return name; 
		
	}


	public int getHour()
	{
	    Log.i(">>>>>>>>>>>>>>>", "GetTime()");
	    // HOUR_OF_DAY uses the 24-hour clock in the device's default time zone, so 3 pm gives 15.
	    return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}
	
    /**
     * Always starts the Settings activity. FLAG_ACTIVITY_NEW_TASK is required because a service
     * context has no task of its own to start it in.
     */
    public void openSettings(Class<?> class1) {
            Intent OpenSettings = new Intent(getBaseContext(), Settings.class);

            OpenSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(OpenSettings);
    }
	
	/**
	 * Recomputes logical size, touch scale and margins from landscape. Runs when the scene is
	 * populated and on every surface change.
	 */
	private void applyScreenLayout(){
		

		if (! settings.landscape) {
			GameState.getInstance().screenWidth = 480;
			GameState.getInstance().screenHeight = 800;

		}	
		if (settings.landscape) {
			GameState.getInstance().screenWidth = 800;
			GameState.getInstance().screenHeight = 480;

		}	
		
		
	       screenWidth = display.getWidth();
	       screenHeight = display.getHeight();

	       // Same float ratio as in a(), recomputed because a surface change can swap both the
	       // logical size and the display size.
	       GameState.getInstance().touchScaleX = (float)GameState.getInstance().screenWidth / (float)screenWidth; 
	       GameState.getInstance().touchScaleY = (float)GameState.getInstance().screenHeight / (float)screenHeight;	


	       camera.a(0, 0, GameState.getInstance().screenWidth, GameState.getInstance().screenHeight);
	       camera.a(400, 400);


			// Portrait shifts content 160 to the left and landscape shifts it 160 down; 160 is
			// half the 320 difference between the two logical sides.
			if (! settings.landscape) {
				GameState.getInstance().marginX = -160;
				GameState.getInstance().marginY = 0;

			}	
			if (settings.landscape) {
				GameState.getInstance().marginX = 0;
				GameState.getInstance().marginY = 160;
			}
			debugLog.log("mCameraY " + GameState.getInstance().marginY);

	       // Runs last so both objects reposition against the margins and sizes set above.
	       if (pulseIndicator != null)
	    	   	pulseIndicator.updatePosition();
	       
	       if (sceneManager != null)
	    	   	sceneManager.updateLayout();

	}


	

	
	
 
}
