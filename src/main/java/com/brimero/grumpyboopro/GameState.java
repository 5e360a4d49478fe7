package com.brimero.grumpyboopro;

import java.util.ArrayList;

import org.andengine.c.a_2;

/**
 * Lazily created shared state. Fields are package-private and changed directly by the other
 * classes.
 */
public class GameState
{
	int level;
	
	boolean leftHanded;
	
	private static GameState instance;
	
	org.andengine.c.b.e font;

	a_2 spriteLayer;
	a_2 foreLayer;
	a_2 backLayer;
	a_2 hudLayer;
	a_2 frontLayer;
	a_2 decorLayer;
	a_2 overlayLayer;
	
	boolean paused;
	
	int marginX, marginY;
		
	String text = new String();
	
	/**
	 * Default size, used for the particle spawn ranges.
	 */
	int screenWidth = 480;
	int screenHeight = 800;

	ArrayList<org.andengine.opengl.c.c.d> spriteListA = new ArrayList<org.andengine.opengl.c.c.d>();
	ArrayList<org.andengine.opengl.c.c.d> spriteListB = new ArrayList<org.andengine.opengl.c.c.d>();
	ArrayList<org.andengine.opengl.c.c.d> spriteListC = new ArrayList<org.andengine.opengl.c.c.d>();

	float touchScaleX, touchScaleY;
	
	boolean bonusEnabled;
	
	boolean isNight;
	boolean isRaining;
	
	boolean gameOver;
	
	boolean showGrid;
    boolean angryFace;
    
    boolean musicOn;
    
    float volume = 0.5f;
    
    int stage = 1;
    int lastLevel;
    
    int selectedHat;
    int speed = 50;
    
    int mode;
    
    int lastHat;
    
    /**
     * Indexes the seven hand slots in DogController, so it must stay within 0..6.
     */
    int hatIndex;
    
    boolean tutorialShown;
    
    boolean hintsEnabled = true;
    
    boolean hintsOn;
    
    boolean vibrate;
    
    boolean followFirst;
    
    boolean followSecond;
    
    boolean followThird;    
    
    boolean showSlider;
    
    boolean soundOn;
    
    boolean loaded;
    
    boolean tutorialDone;
    
    int levelStep;
    
    int difficulty;
    
    int highScore;
   
    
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
	    hatIndex = 0;
	    // -1 keeps ButtonLayer inactive until mode is set to 0.
	    mode = -1;
	    lastHat = 0;

	    showGrid = true;
	    angryFace = true;	
	    
	    bonusEnabled = false;
	    
	    hintsOn = true;
	    vibrate = true;	
	    
	    // DogController checks followFirst, then followThird, then followSecond, so the first one
	    // set wins.
	    followFirst = true;
	    followSecond = false;
	    showSlider = false;
	    
	    loaded = false;
	    
	    followThird = false;
	}

	
	/**
	 * synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized GameState getInstance()
	{
		if (instance == null)
			instance = new GameState();

		return instance;
	}
}
