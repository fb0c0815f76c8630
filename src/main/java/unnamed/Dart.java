/*
 * Models the shot dropped from the UpperMidTarget sprite; fire positions it below the target and
 * sets its speed, then move lowers it while the controls are active. startX and shotY are static
 * and shared by every Dart.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.game.Sprite;

public final class Dart  {


	public static Sprite sprite;

	public static int startX;
	public static int shotY;
	public int fired = 0;
	private int speed;

	private Timer timer;
	private GameBoard board;

	

	public Dart(GameBoard g) {

		fired = 0;
		board = g;

		startTimer();
		speed = 1;
	}


	public final synchronized void fire() {

		fired = 1;
		// A 48 px wide menu image gives 4 px per move call.
		speed = RenleLia.MenuCanvas.tempItemImage.getWidth ()/12;
		startX = UpperMidTarget.sprite.getX() + UpperMidTarget.sprite.getWidth() / 3;
		shotY = UpperMidTarget.sprite.getY() + UpperMidTarget.sprite.getHeight();
		sprite.setVisible(true);
	}


	public final void startTimer() {
		
		if(timer == null)
		{
		timer = new Timer();
		timer.schedule(new FlashTask(this), 1, 30);
		}
	}

	final synchronized void move() {

		if(RenleLia.GameCanvas.controlsActive && fired == 1)
	    shotY += speed;
	  
	}

	
	final void reset() {
		
		// Clears bullet2 on the board, then fire re-arms this instance.
		board.bullet2.fired = 0;  
		sprite.setVisible(true);
	 	fire();

	}
}
