/*
 * Models the shot dropped from the MidTarget sprite: fire places it below the target and sets its
 * speed, move lowers it while the controls are active, and draw paints it only while it is fired.
 * Unlike the sprite, which is static and shared by all Bullets, each instance keeps its own
 * position.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Bullet  {


	public static Sprite sprite;


	private int startX;
	private int shotY;

	public int fired = 0;
	private int speed;


	private Timer timer;
	private GameBoard board;
	

	public Bullet(GameBoard g) {

		fired = 0;
		board = g;
		speed = 1;
		startTimer();

	}


	public final synchronized void fire() {

		fired = 1;
		// A 48 px wide menu image gives a speed of 4 px per move call.
		speed = RenleLia.MenuCanvas.tempItemImage.getWidth ()/12;
		startX = MidTarget.sprite.getX() + MidTarget.sprite.getWidth() / 3;
		shotY = MidTarget.sprite.getY() + MidTarget.sprite.getHeight();
		sprite.setVisible(true);
	}


	public final void setSprite(Sprite paramSprite) {
		// Replaces the sprite for every Bullet, since the field is static.
		sprite = paramSprite;
	}

	public final void draw(Graphics g) {

		// Hidden once GameBoard.enemy3Frozen is set, even while fired.
		if(fired == 1 && !GameBoard.enemy3Frozen)
		{
		sprite.setFrame(0);
		sprite.setPosition(startX, shotY);	
		System.out.println("bullet" + shotY);
		System.out.println("tankY" + MidTarget.yPos);
	    sprite.paint(g);
		 
		}
	}

	public final void startTimer() {
		
		if(timer == null)
		{
		timer = new Timer();
		// The task is handed this instance and runs every 30 ms after a 1 ms delay.
		timer.schedule(new PowerUpTask(this), 1, 30);
		}
	}

	final synchronized void move() {
	
		if(RenleLia.GameCanvas.controlsActive && fired == 1)
	    shotY += speed; 
	}

	final void reset() {
		
		// Clears bullet3 on the board, then fire re-arms this instance.
		board.bullet3.fired = 0; 
		sprite.setVisible(true);
	 	fire();
		
	}
}
