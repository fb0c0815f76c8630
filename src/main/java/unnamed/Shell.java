/*
 * Models the shot dropped from the MidLowTargetB sprite; fire positions it below the target and
 * sets its speed, and move lowers it while the controls are active. It uses the slower
 * image-width/12 speed.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.game.Sprite;

public final class Shell  {


	public static Sprite sprite;

	public int startX;
	public int shotY;
	public int fired = 0;
	private int speed;

	private Timer timer;
	private GameBoard board;
	

	public Shell(GameBoard g) {

		fired = 0;
		board = g;

		startTimer();
		speed = 3;
	}


	public final synchronized void fire() {

		fired = 1;
		// A 48 px wide menu image gives 4 px per move call, lower than the constructor's 3.
		speed = RenleLia.MenuCanvas.tempItemImage.getWidth ()/12;
		startX = MidLowTargetB.sprite.getX() + MidLowTargetB.sprite.getWidth() / 3;
		shotY = MidLowTargetB.sprite.getY() + MidLowTargetB.sprite.getHeight();
		sprite.setVisible(true);
	}

	
	public final void startTimer() {
		
		if(timer == null)
		{
		timer = new Timer();
		timer.schedule(new RefreshTask(this), 1, 30);
		}
	}
	
	final synchronized void move() {

		
		if(RenleLia.GameCanvas.controlsActive && fired == 1) 
	    shotY += speed;  
	}
	
	
	

	public final void reset() {

		// Clears bullet6 on the board, then fire re-arms this instance.
		board.bullet6.fired = 0;
		sprite.setVisible(true);
	 	fire();
	}
}
