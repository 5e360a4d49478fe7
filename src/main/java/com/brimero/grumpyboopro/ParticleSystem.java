/*
 * Runs the firefly particles. The constructor only allocates 35 empty slots, so createParticles
 * must run before updateVisibility or updateParticles, and after spriteListA, backLayer and
 * foreLayer are set. Each frame, updateParticles moves a particle, respawns it if off screen,
 * advances its fade, and then positions its sprite. DogController reads posX, posY and scale from
 * the public array.
 */
package com.brimero.grumpyboopro;

import static android.opengl.GLES20.GL_ONE;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import java.util.Random;

/**
 * 35 sprites that drift up or down, sway sideways and fade. They move and are shown only while
 * showFireflies is set.
 */
public class ParticleSystem
{	
	private org.andengine.opengl.c.c.d texture;
    private GameState gameState;
    private Random random;
    
    public Particle[] particles;
    
    
    public ParticleSystem()
    {
        gameState = GameState.getInstance();
        random = new Random();
     
        // Every slot stays null until createParticles fills it.
        particles = new Particle[35];
    }
    
    
    public void createParticles(org.andengine.opengl.d.e textureManager)
    {
    	texture = GameState.getInstance().spriteListA.get(2);
    	
        for (int i = 0; i < 35; i++)
        {
        	particles[i] = new Particle();

        	particles[i].posX = random.nextInt(GameState.getInstance().screenWidth);
        	particles[i].posY = random.nextInt(GameState.getInstance().screenHeight);
        	// scale falls in 0.1 to 1.1. speed is scale times 3, so 0.3 to 3.3.
        	particles[i].scale = (random.nextFloat() + 0.1f);
        	particles[i].height = texture.b() * particles[i].scale;
        	particles[i].speed = particles[i].scale * 3;
            
        	// The two coin flips are independent, and fadingIn starts false. It ends true only
        	// when the first flip gives 0 and the second gives 0, a chance of 1 in 4.
        	if (random.nextInt(2) == 0)
        		particles[i].fadingIn = true;
            
        	if (random.nextInt(2) == 1)
        		particles[i].fadingIn = false;
            
            particles[i].fade = random.nextFloat();
            particles[i].direction = random.nextInt(2);
            // amplitude runs from 0 to 9.5 in steps of 0.5, and phase from 1.56 to 2.55.
            particles[i].amplitude = (float) (random.nextInt(20) * 0.5);
            particles[i].phase = 1.56 + (random.nextInt(100) * 0.01);
            particles[i].swayAxis = random.nextInt(2);

            particles[i].sprite = new org.andengine.c.d.d(particles[i].posX, particles[i].posY, texture, textureManager);
            particles[i].sprite.a(GL_SRC_ALPHA, GL_ONE);
            particles[i].sprite.c(particles[i].scale);
            
            // Particles below scale 0.5 go to backLayer. DogController only targets particles
            // above 0.5, which all sit on foreLayer.
            if (particles[i].scale < 0.5f)
            	GameState.getInstance().backLayer.c(particles[i].sprite);

            else
            	GameState.getInstance().foreLayer.c(particles[i].sprite);
        }
    }
    
    
    public void updateVisibility()
    {
		for (int i = 0; i < 35; i++)
			particles[i].sprite.a(false);    	
		
    	if (gameState.showFireflies)
    		for (int i = 0; i < 35; i++)
    			particles[i].sprite.a(true);    		
    }
    
    
    /**
     * fade moves by frameDelta each frame and bounces between 0 and 1. Example: fade 0.95, rising,
     * with delta 0.1, becomes 1.05, is clamped to 1, and starts falling.
     */
    private void animateFade (Particle p)
    {
    	if (p.fadingIn) 
    		p.fade += LiveWallpaper.frameDelta;

    	if (p.fadingIn == false)
    		p.fade -= LiveWallpaper.frameDelta;
    	
		if (p.fade > 1) 
		{
			p.fadingIn = false;
			p.fade = 1.0f;
		}
			
		if (p.fade < 0) 
		{
			p.fadingIn = true;
			p.fade = 0.0f;
		}
    	
    	p.sprite.a_(p.fade);
    }
    
    
    private void drift(Particle p)
    {
        // Vertical speed is speed plus 30 per unit of frameDelta. At scale 0.5 that is 31.5, which
        // also moves phase by 0.315 per unit.
        if (p.direction == 0) 
            p.posY += LiveWallpaper.frameDelta * (p.speed + 30);
        
        if (p.direction == 1) 
        	p.posY -= LiveWallpaper.frameDelta * (p.speed + 30);
        
        p.phase += LiveWallpaper.frameDelta * (p.speed + 30) * 0.01;
        
        // swayAxis picks sine or cosine of phase. The sideways step is amplitude times a quarter
        // of the vertical step.
        if (p.swayAxis == 0) 
        	p.posX += Math.sin(p.phase) * p.amplitude * LiveWallpaper.frameDelta * (p.speed + 30) * 0.25;
        
        if (p.swayAxis == 1) 
        	p.posX += Math.cos(p.phase) * p.amplitude * LiveWallpaper.frameDelta * (p.speed + 30) * 0.25;        
    }
    
    
    /**
     * Direction 0 respawns at y = -height once posY exceeds screenHeight minus marginX plus
     * marginY. Direction 1 respawns at screenHeight minus marginY once posY plus height falls
     * below marginY. Both directions also respawn after leaving the sides, and each new x is
     * random in 0 to screenWidth minus marginX.
     */
    private void respawnIfOffscreen(Particle p, float scaleX, float scaleY)
    {
        float buffer = GameState.getInstance().marginX;
        float buffer2 = GameState.getInstance().marginY;

        // below screen
        if (p.direction == 0)
        {
        	if (p.posX > GameState.getInstance().screenWidth - buffer || p.posX + scaleX - buffer < 0 || p.posY - buffer2 > GameState.getInstance().screenHeight - buffer)
        	{
        		p.posX = random.nextInt((int)(GameState.getInstance().screenWidth - buffer));
        		p.posY = -p.height;
        		p.fade = random.nextFloat();
        	}
        }
        
        // above screen
        if (p.direction == 1)
        {
        	if (p.posX > GameState.getInstance().screenWidth - buffer || p.posX + scaleX - buffer < 0 || p.posY + scaleY - buffer2 < 0)
        	{
        		p.posX = random.nextInt((int)(GameState.getInstance().screenWidth - buffer));
        		p.posY = GameState.getInstance().screenHeight - buffer2;
        		p.fade = random.nextFloat();
        	}
        }
    }   
    
    
    public void updateParticles()
    {
    	if (gameState.showFireflies)
    	{
	        for (int i = 0; i < 35; i++)
	        {
	        	drift(particles[i]);
	        	// The particle's height serves as its extent on both axes.
	        	respawnIfOffscreen(particles[i], particles[i].height, particles[i].height);
	        	animateFade(particles[i]);
	        	particles[i].sprite.a_(particles[i].posX, particles[i].posY);
	        }
    	}
    }
    
    
    /**
     * Plain per-particle data. The class is not static, so each instance holds a reference to its
     * ParticleSystem.
     */
    class Particle
    {
    	float posX;
    	float posY;
        float height;
        float speed;
        float scale;
        float fade;
        org.andengine.c.d.d sprite;
        int direction;
        boolean fadingIn;
        float amplitude;
        double phase;
        int swayAxis;
    }
}
