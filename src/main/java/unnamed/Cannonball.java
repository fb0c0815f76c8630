/*
 * Models the shot dropped from the BottomTarget sprite; fire positions it and sets its speed, and
 * move lowers it while the controls are active. It falls twice as fast as the image-width/12
 * shots.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.game.Sprite;

public final class Cannonball  {


	public static Sprite sprite;

	public int startX;
	public int shotY;
	public int fired = 0;
	private int speed;

	private Timer timer;
	private GameBoard board;

	

	public Cannonball(GameBoard g) {

		fired = 0;
		board = g;

		startTimer();
		speed = 2;
	}


	public final synchronized void fire() {

		fired = 1;
		// A 48 px wide menu image gives 48/6 = 8 px per move call; the constructor's 2 is replaced
		// here.
		speed = RenleLia.MenuCanvas.tempItemImage.getWidth ()/6;
		startX = BottomTarget.sprite.getX() + BottomTarget.sprite.getWidth() / 3;
		shotY = BottomTarget.sprite.getY() + BottomTarget.sprite.getHeight();
		sprite.setVisible(true);
	}


	public final void startTimer() {
		
		if(timer == null)
		{
		timer = new Timer();
		timer.schedule(new WallSpawnTask(this), 1, 30);
		}
	}

	final synchronized void move() {


		if(RenleLia.GameCanvas.controlsActive && fired == 1)
	    shotY += speed; 
	}

	public final void reset() {
		
		// Clears bullet4 on the board, then fire re-arms this instance.
		board.bullet4.fired = 0;
		sprite.setVisible(true);
	 	fire();

	}
}
