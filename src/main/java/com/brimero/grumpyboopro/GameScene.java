/*
 * Lazily created singleton that owns the wallpaper scene: twelve background sprites, a snow
 * overlay, the character and a set of effect components. load builds the sprites, attaches the
 * backgrounds and overlay to the back layer, then has each component create its own sprites.
 * updateVisibility shows only the chosen background and has every component re-read its show
 * settings, and update advances each component one step per frame. load must run before either of
 * them, because overlay, duck and lamp are only assigned there. GameState is read for layers,
 * sprite lists and choices rather than owned.
 */
package com.brimero.grumpyboopro;

public class GameScene {
	
	
	private static GameScene instance = null;
		/**
		 * Synchronized so that concurrent first calls still create a single instance. The
		 * constructor is private, so this is the only way to get one.
		 */
		public static synchronized GameScene getInstance(){
			if(instance == null)
				instance = new GameScene();
			return instance;
		}
	private GameScene(){}
		
	static float sceneOffset = 0f;

	private GameState gameState = GameState.getInstance();
	private BehaviorController modeState = BehaviorController.getInstance();
	
	
	/**
	 * Indexed by gameState.currentBackground. The theme entries in Settings pick 9, 10 and 11.
	 */
	public org.andengine.c.d.d[] backgroundSprites = new org.andengine.c.d.d[12];
	private  org.andengine.c.d.d overlay;
		
	public Grumpy grumpy = new Grumpy();
	public Streamers streamers = new Streamers();
	public FloatingParticles leaves = new FloatingParticles();
	public ParticleSystem fireflies = new ParticleSystem();
	public FaceAnimator face = new FaceAnimator();
	private ButtonLayer duck;
	
	private SlidingSprite ghost = new SlidingSprite();
	public SparkleButton lamp;
	
	public Snowfall snow = new Snowfall();
	/**
	 * The Fireflies class drives the Christmas lights here. The field named fireflies is a
	 * separate ParticleSystem.
	 */
	private Fireflies christmasLights = new Fireflies();
			
	public void load(org.andengine.opengl.d.e engine) {		
		// one sprite per selectable background
		backgroundSprites[0] = MathUtil.getInstance().createSprite(0, 0, GameState.getInstance().spriteListA.get(5), engine);
		// The slot order decides which stored value selects which texture: slot 11, for example,
		// holds spriteListB entry 18 and is the one the green theme picks.
		backgroundSprites[1] = MathUtil.getInstance().createSprite(0, 0, GameState.getInstance().spriteListA.get(6), engine);
		backgroundSprites[2] = MathUtil.getInstance().createSprite(0, 0, GameState.getInstance().spriteListA.get(7), engine);
		backgroundSprites[3] = MathUtil.getInstance().createSprite(0, 0, GameState.getInstance().spriteListB.get(0), engine);
		backgroundSprites[4] = MathUtil.getInstance().createSprite(0, 0, GameState.getInstance().spriteListB.get(1), engine);
		backgroundSprites[5] = MathUtil.getInstance().createSprite(0, 0, GameState.getInstance().spriteListB.get(2), engine);
		backgroundSprites[6] = MathUtil.getInstance().createSprite(0, 0, GameState.getInstance().spriteListB.get(9), engine);
		backgroundSprites[7] = MathUtil.getInstance().createSprite(0, 0, GameState.getInstance().spriteListB.get(8), engine);
		backgroundSprites[8] = MathUtil.getInstance().createSprite(0, 0, GameState.getInstance().spriteListB.get(15), engine);
		backgroundSprites[9] = MathUtil.getInstance().createSprite(0, 0, GameState.getInstance().spriteListC.get(0), engine);
		backgroundSprites[10] = MathUtil.getInstance().createSprite(0, 0, GameState.getInstance().spriteListC.get(5), engine);
		backgroundSprites[11] = MathUtil.getInstance().createSprite(0, 0, GameState.getInstance().spriteListB.get(18), engine);
		// attach and size the backgrounds
		for(int i=0; i < backgroundSprites.length; i++) {
			gameState.backLayer.c(backgroundSprites[i]);
			// Every background gets the same two calls, with 804, 804 and -2, -2, so all twelve
			// share one placement and switching background changes only visibility.
			backgroundSprites[i].g(804,804);
			backgroundSprites[i].a_(-2, -2);
		}			
		// overlay shown together with snow
		overlay = MathUtil.getInstance().createSprite(0, 467, GameState.getInstance().spriteListC.get(4), engine);
		MathUtil.getInstance().scaleSprite(overlay, 3);
		gameState.backLayer.c(overlay);
		// load main character
		grumpy.load(engine);
		leaves.create(engine);		
		streamers.init(engine);		
		fireflies.createParticles(engine);
		face.create(engine);
		duck = new ButtonLayer(engine);
		ghost.createSprite(engine);
		lamp = new SparkleButton(engine);
		snow.init(engine);
		christmasLights.create(engine);
	}
		

	/**
	 * currentBackground is used directly as an index, and a value outside 0 to 11 throws
	 * ArrayIndexOutOfBoundsException. Call this only after load, because overlay and duck are null
	 * until then.
	 */
	public void updateVisibility() {
		
		// Hiding all twelve first means the previous choice never stays on: with currentBackground
		// 10, only backgroundSprites[10] ends visible.
		for(int i=0; i < backgroundSprites.length; i++) {		
			backgroundSprites[i].a(false);
		}
		backgroundSprites[gameState.currentBackground].a(true);
		overlay.a(gameState.showSnow);		
		fireflies.updateVisibility();		
		leaves.updateVisibility();
		grumpy.update();
		duck.updateVisibility();
		ghost.syncVisibility();
		lamp.refresh();
		snow.refresh();
		christmasLights.applyVisibility();		
	}
	
	/**
	 * Calls each component's per-step method once. This requires load to have run, since duck and
	 * lamp are created there.
	 */
	public void update() {
		duck.update();		
		// grumpy.render is the per-frame step. grumpy.update only refreshes hats and pupils and
		// runs from updateVisibility.
		grumpy.render();		
		streamers.update();
		leaves.move();
		fireflies.updateParticles();
		face.update();
		ghost.update();
		lamp.update(); 
		snow.update();
		christmasLights.update();
	}
	
	/**
	 * Forwards to grumpy.updateOffsets, which only recomputes the face controller offsets.
	 */
	public void updateLayout() {
		if (grumpy!=null)
			grumpy.updateOffsets();
	
	}
	
}
