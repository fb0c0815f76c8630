/*
 * Drives one bottle that falls from above the screen toward a fixed line, fires bullet7 as it
 * reaches that line and draws a looping blast animation while flying is set. reset and update
 * place it at a random point in the upper right, update moves it down fallSpeed pixels per call,
 * and checkFire must run between moves to catch the single step that lands in its firing window.
 * Most position state is static, so every Bottle instance shares it.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Bottle {

	public static Sprite sprite;

	private static int bottleX, bottleY;

	public static boolean respawnPending = false;
	public static boolean flying; 
	public static int chances;
	
	private static int bonus = 0;
 	private static int frame = 0;
	private static int startX;
	private int counter;
	private static int startY;

	private int fallSpeed; 
	private int frameCounter;

	private Timer timer;
	private GameBoard board;

	private static int tickPeriod = 30; 
	
	private  int screenWidth = RenleLia.AppConfig.screenWidth;
	private  int screenHeight = RenleLia.AppConfig.screenHeight;

	public Bottle(GameBoard g) {
		board = g;
		chances = 2; 
		flying = false;  
	    frame = 0; 
		bonus = 0; 
		counter = 0; 	
	}

	public static void createSprite() {
		sprite = new Sprite(RenleLia.GameCanvas.tank4Image, RenleLia.GameCanvas.tank4Image.getWidth(), RenleLia.GameCanvas.tank4Image.getHeight());
	}

	public final void reset() {
	
		fallSpeed = 5;
		// Starts above the screen: with screenHeight 320 the range is 240 to 319, giving bottleY
		// from -319 to -240.
		bottleY = -randomInRange(screenHeight*3/4, screenHeight);
		// x lies from five eighths of the width to half an image short of the right edge.
		bottleX = randomInRange(screenWidth*5/8, screenWidth - RenleLia.GameCanvas.tank4Image.getWidth()/2);
	
	}



	public final void checkFire() {

		
		// Fires on the last falling step of fallSpeed whose bottom is at or above this line,
		// wherever the fall started.
		if ((bottleY + RenleLia.GameCanvas.tank4Image.getHeight()) > screenHeight / 2 - RenleLia.GameCanvas.tank1Image.getHeight() / 2 - fallSpeed && (bottleY + RenleLia.GameCanvas.tank4Image.getHeight()) <= screenHeight / 2 - RenleLia.GameCanvas.tank1Image.getHeight() / 2) {

			// bonus goes 10, 20, 10, 20 across fires, since reaching 20 resets it before the next
			// 10 is added.
			if(bonus >= 20) {
				bonus = 0; 
			}
			
			board.bullet7.fire();
			board.bullet7.startTimer();
						
			bonus += 10;
		}
	}

final void update()
{

	if(RenleLia.GameCanvas.controlsActive && RenleLia.GameCanvas.state == RenleLia.GameCanvas.stateGame)
	{

	// Falls only while its bottom is at or above the line; one more step carries it past and it
	// then stays put until a respawn.
	if((bottleY + RenleLia.GameCanvas.tank4Image.getHeight()) <= screenHeight / 2 - RenleLia.GameCanvas.tank1Image.getHeight() / 2)
	{
        bottleY += fallSpeed;
	}
    
	// A pending respawn sends the bottle back above the screen and shows it again.
	if(respawnPending)
	{
		bottleY = -randomInRange(screenHeight*3/4, screenHeight);
		bottleX = randomInRange(screenWidth*5/8, screenWidth - RenleLia.GameCanvas.tank4Image.getWidth()/2);
		respawnPending = false;
		sprite.setVisible(true);
	}
	}
}

	public final void draw(Graphics g) {
        
		sprite.setFrame(0);
		sprite.setPosition(bottleX, bottleY); 
		
		// startX and startY freeze while flying, so the blast stays where the bottle was when it
		// began.
		if(!flying)
		{
			startX = bottleX; 
			startY = bottleY; 
		}
		
		sprite.paint(g);

		if(flying)
		{
			RenleLia.GameCanvas.blastSprite.setFrame(frame);
			RenleLia.GameCanvas.blastSprite.setPosition(startX, startY); 
			RenleLia.GameCanvas.blastSprite.paint(g);
			frameCounter++;

			// The blast frame advances every sixth draw and loops through frames 0 to 5.
			if(frameCounter > 5)   
			{
				frame++;           
				if(frame > 5)         
					frame = 0;         		
				frameCounter = 0;  
			}
		}
 

	}

   /**
    * max must exceed min because the range is the modulus; the result lies from min to max - 1.
    */
   private static int randomInRange(int min, int max)
   {
	    int range = max - min;
		Random rand = new Random();
		int ran = rand.nextInt();
		ran = Math.abs(ran);
		return min + (ran % range);
    }

  
  	public final void startTimer() {
		if(timer == null)
		{
		timer = new Timer();
		// First run after 100 ms, then every tickPeriod (30 ms).
		timer.schedule(new SpinTask(this), 100, tickPeriod);
		}
	}
	
}
