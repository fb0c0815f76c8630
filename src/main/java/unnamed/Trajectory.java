/*
 * Flies a sprite along a parabola from the turret. reset sets the launch point, speed and angle
 * from the turret state, advance computes the offsets of the next step, and draw turns them into a
 * screen position to the left or right depending on turret power. The flight lasts 60 steps unless
 * the sprite leaves the screen first, after which it resets itself.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Trajectory {

	private int screenWidth = RenleLia.AppConfig.screenWidth;
	private int screenHeight = RenleLia.AppConfig.screenHeight;
	
	
	Timer timer;
	public Sprite sprite;
	private GameBoard board;

	public static boolean active;

	private int baseX;
	private int baseY;
	private int x;
	private int y;
 
	private int offsetX;
	private int offsetY;

	// Initial velocity
	private double initialVelocity;
	// Angle of the projectile (in degrees)
	private double angle;

	// Gravity
	private double gravity;
	// Current step of the flight
	private int step;
	// Max time of the ball in the air (in steps)
	private double maxTime;
	// Time of flight of the projectile
	private double flightTime;
	// Flight time advanced per step
	private double timeStep;

	// Launch angle for each turret position
	private int angles[] = { 55, 60, 70, 75, 80, 90, 80, 75, 70, 60, 55 };
	
	private int speedFactor = 1;
	private int unitScale = 1;

	public Trajectory(GameBoard g) {
		board = g;
		active = false;
		speedFactor = 4;  
		unitScale = 1;
		x = screenWidth / 2;
		y = screenHeight - 50 + RenleLia.GameCanvas.topOffset;
	}

	public final void reset() {
		
		baseX = screenWidth / 2 - sprite.getWidth() / 2; 
		// The launch point is the horizontal centre at the turret's cannon height.
		baseY = board.game.turret.canonY;
		
		active = false; 
		offsetX = 0;
		offsetY = 0;
		x = screenWidth / 2;
		y = board.game.turret.canonY; 
		sprite.setVisible(true);
		// Launch speed is 35% of the screen width, truncated: 240 px gives 84.
		initialVelocity = (int) (screenWidth * 0.35);
		
		angle = board.game.turret.power;
		// Power values 0 through 10 select the matching entry of angles.
		angle = (angle == 0) ? angles[0] : (angle == 1) ? angles[1] : (angle == 2) ? angles[2]
				: (angle == 3) ? angles[3] : (angle == 4) ? angles[4]
						: (angle == 5) ? angles[5] : (angle == 6) ? angles[6]
								: (angle == 7) ? angles[7] : (angle == 8) ? angles[8]
										: (angle == 9) ? angles[9] : (angle == 10) ? angles[10]
												: (angle == 11) ? angles[11] : 0;

		gravity = 10; 
		             
		step = 1;
		maxTime = 60;
		// Time of flight is 2v sin(a)/g: with v = 84 and a = 90 it is 16.8, so each of the 60
		// steps advances 0.28.
		flightTime = (2 * initialVelocity * Math.sin(Math.toRadians(angle)) / gravity) ;
		timeStep = flightTime / maxTime;
	}

final public void draw(Graphics g)
{
	if(board.game.turret.power < 5)
	{
		// Screen y grows downward, so subtracting offsetY raises the sprite; low power sends it
		// left, high power sends it right.
		x = baseX - offsetX;
		y = baseY - offsetY;
	} 
	else if(board.game.turret.power > 5)
	{
		x = baseX + offsetX;
		y = baseY - offsetY;
	}
	else if (board.game.turret.power == 5) 
		y -= (RenleLia.GameCanvas.stoneImage.getWidth() / 2);
		
	if(active)
	{
	sprite.setFrame(0);
	sprite.setPosition(x, y);
	sprite.paint(g);
	}
}

public final void advance() 
{
		// Stops after 60 steps or once the sprite passes the left, top or right edge of the
		// screen.
		if(step < maxTime 
				&& x > -sprite.getWidth() 
			    && y > -sprite.getHeight() 
				&& x < screenWidth)
		{
			
		// offsetX is v cos(a) times elapsed time, and offsetY is the parabola height at that
		// distance: with v = 84, a = 55 and step 1, offsetX is 11.
		offsetX = (int) (initialVelocity * Math.cos(Math.toRadians(angle)) * timeStep * step );
		offsetY = (int) (offsetX * Math.tan(Math.toRadians(angle)) - ((gravity * offsetX * offsetX) 
			/ (2 * (initialVelocity * initialVelocity) * (Math.cos(Math.toRadians(angle))) * (Math.cos(Math.toRadians(angle))) ) ));   
		step++;
		}
	else
	{
		active = false;
		// Resets for the next shot; this also sets step back to 1.
		reset();
		step = 1;
	}
	 
  }
}
