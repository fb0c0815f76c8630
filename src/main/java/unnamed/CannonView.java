package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

//This class sets up the canon and stone sprites
public final class CannonView 
{
	private int screenWidth;
	private int screenHeight;
	private int maxDimension;
	private Image canonImage; 	//Image for canon
	private Image stoneImage;	//Image of the stone
	public Sprite canonSprite; //Sprite For canon
	public Sprite stoneSprite;	//Sprite for Stone
	private double velocityX , initialVelocity, angle, gravity;
	public int canonX, canonY; //X-Y coordinates of canon
	private Timer timer;
	
	private int cols = 5; 	//number of columns in canon picture
	private int rows = 3;	//number of rows in canon picture
	/**
	 * Is passed to angleForPower as the angleTable index, 0 to 10.
	 */
	public int power = 6;  	//power of canon (0 - 10) only these values can be set TODO: to vary it we need to apply OnKeyDown and change this value
	
	//This are the angles to pick light and force of the stone hit with the canon
	//TODO:
	//Needs to be improved Just place holder values
	private int[] angleTable = {55 , 60 , 70 , 75 , 80 , 90 , 80 , 75 , 70 , 60 , 55};
	
	private int stoneX, stoneY;
	private double time;
	private int targetX ,targetY;
	
	//Constructor to acquire screen width and height
	public CannonView(RenleLia.GameCanvas canvas)
	{
		screenHeight = canvas.getHeight();
		screenWidth = canvas.getWidth();
		if(screenHeight > screenWidth)
			maxDimension = screenHeight;
		else
			maxDimension = screenWidth;
	}
	
    //This resets the canon sprite infact is called after level complete or
	//before game starts instead of creating enw levels the same canon is used reset here
	public final void reset()
	{
		canonSprite.setVisible(true);
		stoneSprite.setVisible(true);
		power = 6;
		// Centers the sprite horizontally: width 240 with a 50-wide sprite gives 95.
		canonX = (screenWidth / 2)-(canonSprite.getWidth()/2);
		//TODO: in here top we are using screenheight - 50 which is bad we have to dynamically detect canon height and
		//subtract the canon height only instead of using this magic number
		canonY = screenHeight - 50 + RenleLia.GameCanvas.topOffset - canonSprite.getHeight();
		targetY = screenHeight  - (stoneSprite.getHeight());
		targetX = screenWidth / 2 - (stoneSprite.getWidth()/2);
		
		stoneX = 0;
		stoneY = 0;
		initialVelocity = computeLaunchSpeed();
		angle = angleForPower(power);
		gravity = 10;
		time = 60;
		// Example: width 240 gives speed 84; power 6 gives 80°, and 2*84*sin80/10 ≈ 16.5.
		velocityX = (2*initialVelocity*Math.sin(Math.toRadians(angle)))/gravity;
	}
	
	//Resets the stone since they are virtual we will not completely remove it infact
	//exists with in the same boundaries for scaling
	public final void resetStone()
	{
		// Unlike reset, the stone height is not subtracted here.
		targetY = screenHeight ;
		targetX = screenWidth / 2 - (stoneSprite.getWidth()/2);
		
		stoneX = 0;
		stoneY = 0;
		initialVelocity = computeLaunchSpeed();
		angle = angleForPower(power);
		gravity = 10;
		time = 60;
		velocityX = (2*initialVelocity*Math.sin(Math.toRadians(angle)))/gravity;
	}
	
	/**
	 * Returns degrees; any power without a matching case returns 0.
	 */
	private double angleForPower(int power)
	{
		//TODO:
		double angle = 0;
		//Temporary needs tweaking
		switch(power)
		{
		case 0: angle = angleTable[0]; break;
		case 1: angle = angleTable[1]; break;
		case 2: angle = angleTable[2]; break;
		case 3: angle = angleTable[3]; break;
		case 4: angle = angleTable[4]; break;
		case 5: angle = angleTable[5]; break;
		case 6: angle = angleTable[6]; break;
		case 7: angle = angleTable[7]; break;
		case 8: angle = angleTable[8]; break;
		case 9: angle = angleTable[9]; break;
		case 10: angle = angleTable[10]; break;
		case 11: angle = angleTable[11]; break;
		
		}
		return angle;
		
	}
	//Initial velocity taken as 35% of the screen width
	private int computeLaunchSpeed()
	{
		// Example: width 240 gives 84.
		return (int) (0.35*screenWidth);
	}

    //This function scales the canon image and stone images and returns the sprites of scaled images
	public final void loadSprites()
	{
		try
		{
			int width = (int) (screenWidth * 0.20833333333333337); //picture covers about 5/24 of the screen width
			int height = (int) (screenHeight * 0.21875); //picture covers 7/32 of the screen height
			// Example for 240x320: width 50 and height 70 trim to 50 and 69, so the image is
			// scaled to 250x207, five columns by three rows.
			int w1 = width % cols != 0 ? width - (width % cols) : width;
			int h1 = height % rows != 0 ? height - (height % rows) : height;
			w1 = w1 * cols;
			h1 = h1 * rows;
			{
				canonImage = RenleLia.ImageScaler.scale(Image.createImage("/res/item/gameobject/canon.png"), w1, h1);
			}

		}
		catch (Exception e) {
			System.out.println("EXCEPTION OCUURE IN LODING Canon");
		}
		// Sprite requires the image size to be a multiple of the frame size; trimming w1 and h1 to
		// multiples of cols and rows guarantees this.
		canonSprite = new Sprite(canonImage, canonImage.getWidth()/cols, canonImage.getHeight()/rows); //specify width and height of canon for frames
		
		// 3/32 of the larger side, e.g. 320 gives 30; the frame is the whole image, so the stone
		// has one frame.
		int stoneWidth = (3 * maxDimension)/32;
		int stoneHeight = (3 * maxDimension)/32;
		//TODO --> different image for stone
		try
		{
			stoneImage = RenleLia.ImageScaler.scale(Image.createImage("/res/item/gameobject/stone.png"), stoneWidth, stoneHeight);
		}
		catch (IOException e)
		{
			System.out.println("EXCEPTION OCUURE IN LODING Stone"+e);
		}
		stoneSprite = new Sprite(stoneImage, stoneWidth, stoneHeight);
           
    }
	
	//Creates the timer once and schedules the periodic task
	public final void startTimer() 
	{
		// Later calls do not schedule a second task.
		if(timer ==  null)
		{
			timer = new Timer();
			//first run after 30 ms, then every 60 ms
			timer.schedule(new IdleTask(this), 30, 60);
		}
	}
	

	

}
