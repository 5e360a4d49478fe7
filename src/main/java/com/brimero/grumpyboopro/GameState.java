/*
 * Holds the state that the other classes share through package-private fields: scene layers,
 * texture lists, screen and touch metrics, and user settings. getInstance creates the one instance
 * lazily, and the constructor sets the gameplay defaults. Callers read and write the fields
 * directly, with no locking.
 */
package com.brimero.grumpyboopro;

import java.util.ArrayList;

import org.andengine.c.a_2;

public class GameState
{
	int versionCode;
	
	boolean landscape;
	
	private static GameState instance;
	
	org.andengine.c.b.e scene;

	a_2 spriteLayer;
	a_2 foreLayer;
	a_2 backLayer;
	a_2 hudLayer;
	a_2 frontLayer;
	a_2 decorLayer;
	a_2 overlayLayer;
	
	boolean paused;
	
	/**
	 * isTouching adds marginX to a sprite's x and subtracts marginY from its y. ParticleSystem
	 * uses both margins as respawn buffers.
	 */
	int marginX, marginY;
		
	String versionName = "";
	
	/**
	 * ParticleSystem draws random spawn positions from these. screenWidth minus marginX must stay
	 * positive, because Random.nextInt throws on a bound of zero or less.
	 */
	int screenWidth = 480;
	int screenHeight = 800;

	/**
	 * Other classes read these lists by index, for example spriteListA entries 2, 32 and 39. They
	 * must be filled before any sprite is built from them.
	 */
	ArrayList<org.andengine.opengl.c.c.d> spriteListA = new ArrayList<org.andengine.opengl.c.c.d>();
	ArrayList<org.andengine.opengl.c.c.d> spriteListB = new ArrayList<org.andengine.opengl.c.c.d>();
	ArrayList<org.andengine.opengl.c.c.d> spriteListC = new ArrayList<org.andengine.opengl.c.c.d>();

	/**
	 * Float fields start at 0, so until these are set, isTouching maps every touch to (0, 0).
	 */
	float touchScaleX, touchScaleY;
	
	boolean bonusEnabled;
	
	boolean isNight;
	boolean isRaining;
	
	boolean gameOver;
	
	boolean showGrid;
    boolean grumpyEnabled;
    
    boolean musicOn;
    
    float volume = 0.5f;
    
    int storedVersion = 1;
    int lastLevel;
    
    int selectedHat;
    int buttonPlacement = 50;
    
    int currentProp;
    
    int lastHat;
    
    /**
     * Indexes the seven pupil slots in DogController, so it must stay within 0..6.
     */
    int currentPupil;
    
    boolean tutorialShown;
    
    boolean hintsEnabled = true;
    
    boolean hintsOn;
    
    boolean vibrate;
    
    boolean showFireflies;
    
    boolean showLeaves;
    
    boolean showSnow;    
    
    boolean showGhost;
    
    boolean soundOn;
    
    boolean loaded;
    
    boolean tutorialDone;
    
    int levelStep;
    
    int difficulty;
    
    int highScore;
    
    // One field for each setting; each starts at the wallpaper's first-run default for its key.
    boolean touchEnabled = true;
    boolean soundEnabled = true;
    /** 0 sleeps only at night, 1 always, 2 never. */
    int sleepingMode = 1;
    /** Idle seconds before sleeping. */
    int awakeTime = 20;
    boolean shakeEnabled = true;
    boolean settingsShortcutEnabled = true;
    boolean settingsButtonTransparent = true;
    int currentBackground = 0;
    int currentHat = -1;
    int currentGlasses = -1;
    boolean idleActionsEnabled = true;
    boolean petEnabled = true;
    boolean talkEnabled = true;
    boolean angryEnabled = true;
    boolean sadEnabled = true;
    boolean tongueEnabled = true;
    boolean jumpEnabled = true;
    boolean showChristmasLights = false;
    int unlockedItemCount = 0;
   
    
	private GameState()
	{
	    gameOver = false;
	    
	    musicOn = true;
	    soundOn = true;
	    
	    tutorialDone = false;
	    
	    tutorialShown = false;
	    
	    levelStep = 0;
	    
	    difficulty = 1;
	    
	    highScore = 15;
	    
	    lastLevel = -1;
	    selectedHat = -1;
	    currentPupil = 0;
	    // -1 keeps ButtonLayer inactive until currentProp is set to 0.
	    currentProp = -1;
	    lastHat = 0;

	    showGrid = true;
	    grumpyEnabled = true;	
	    
	    bonusEnabled = false;
	    
	    hintsOn = true;
	    vibrate = true;	
	    
	    // DogController checks showFireflies, then showSnow, then showLeaves, so the first one
	    // set wins.
	    showFireflies = false;
	    showLeaves = false;
	    showGhost = false;
	    
	    loaded = false;
	    
	    // With the other two flags false, the pupils follow snowflakes by default.
	    showSnow = true;
	}

	
	/**
	 * synchronized stops two threads from each creating an instance. Only this method is guarded.
	 */
	public static synchronized GameState getInstance()
	{
		if (instance == null)
			instance = new GameState();

		return instance;
	}
}
