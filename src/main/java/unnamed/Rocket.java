/*
 * Models the shot dropped from the MidLowTargetA sprite; fire positions it below the target and
 * sets its speed, and move lowers it while the controls are active. It uses the faster
 * image-width/6 speed.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.game.Sprite;

public final class Rocket  {


	public static Sprite sprite;

	public int startX;
	public int shotY;
	public int fired = 0;
	private int speed;

	private Timer timer;
	private GameBoard board;
	

	public Rocket(GameBoard g) {

		fired = 0;
		board = g;

		startTimer();
		speed = 3;
	}


	public final synchronized void fire() {

		fired = 1;
		// A 48 px wide menu image gives 8 px per move call; the constructor's 3 is replaced here.
		speed = RenleLia.MenuCanvas.tempItemImage.getWidth ()/6;
		startX = MidLowTargetA.sprite.getX() + MidLowTargetA.sprite.getWidth() / 3;
		shotY = MidLowTargetA.sprite.getY() + MidLowTargetA.sprite.getHeight();
		sprite.setVisible(true);
	}

	
	public final void startTimer() {
		
		if(timer == null)
		{
		timer = new Timer();
		timer.schedule(new BottleRefreshTask(this), 1, 30);
		}
	}
	
	final synchronized void move() {

		
		if(RenleLia.GameCanvas.controlsActive && fired == 1) 
	    shotY += speed;  
	}
	
	
	

	public final void reset() {

		// Clears bullet5 on the board, then fire re-arms this instance.
		board.bullet5.fired = 0;
		sprite.setVisible(true);
	 	fire();
	}
}
