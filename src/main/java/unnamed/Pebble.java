/*
 * Models a shot that starts just below the Bottle sprite: fire positions it and sets its speed,
 * and move lowers it while the controls are active. Bottle.checkFire fires and restarts this
 * object's timer through the board.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.game.Sprite;

/**
 * Falling shot fired from the Bottle sprite; Bottle.checkFire fires bullet7.
 */
public final class Pebble  {


	public static Sprite sprite;

	public int startX;
	public int shotY;
	public int fired = 0;
	private int speed;

	private Timer timer;
	private GameBoard board;
	

	public Pebble(GameBoard g) {

		fired = 0;
		board = g;

		startTimer();
		speed = 1;
	}


	public final synchronized void fire() {

		fired = 1;
		// A 48 px wide menu image gives 4 px per move call, replacing the constructor's 1.
		speed = RenleLia.MenuCanvas.tempItemImage.getWidth ()/12;
		// Reads the Bottle sprite's current position, so the shot starts wherever the bottle is at
		// fire time.
		startX = Bottle.sprite.getX() + Bottle.sprite.getWidth() / 3;
		shotY = Bottle.sprite.getY() + Bottle.sprite.getHeight();
		sprite.setVisible(true);
	}
	
	public final void startTimer() {
		
		if(timer == null)
		{
		timer = new Timer();
		timer.schedule(new SpawnTask(this), 1, 30);
		}
	}
	
	final synchronized void move() {

		
		if(RenleLia.GameCanvas.controlsActive && fired == 1)
	    shotY += speed;  
	}
	
	

	public final void reset() {

		// Clears bullet7 on the board, then fire re-arms this instance.
		board.bullet7.fired = 0;
		sprite.setVisible(true);
	 	fire();
	}
}
