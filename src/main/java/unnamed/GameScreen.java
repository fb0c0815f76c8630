package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws the three power bars and the timed effects; the flags are static so other classes can
 * start an effect.
 */
public final class GameScreen
{
	public static boolean sparkleActive = false;
	public static boolean bombActive = false;
	public static boolean flashActive = false;
	public static boolean pourActive = false;
	public static boolean wallActive = false;
	private static int topBarY = 0;
	public static int middleBarY = 0;
	public static int bottomBarY = 0;
	public static int sparkleX = 0;
	public static int sparkleY = 0;
	public static int bombX = 0;
	public static int bombY = 0;
	public static int flashX = 0;
	public static int flashY = 0;
	public static int pourX = 0;
	public static int pourY = 0;
	private static int comboCount = 0;
	private static int tiltCount = 0;
	private static int swingCount = 0;
	public static int frameB = 0;
	public static int frameC = 0;
	private RenleLia.GameCanvas game;
	private int wallFrame = 0;
	private Sprite topSprite;
	private Sprite sparkleSprite;
	private Sprite bombSprite;
	private Sprite middleSprite;
	private Sprite bottomSprite;
	private int hideTimer = 0;
	private int flashFrame = 0;
	private int wallTimer = 0;

	public GameScreen(RenleLia.GameCanvas gc)
	{
		this.game = gc;
	}
	public final void reset()
	{
		frameB = 0;
		frameC = 0;
		hideTimer = 0;
		wallTimer = 0;
		flashFrame = 0;
		wallFrame = 0;
		wallActive = false;
		pourActive = false;
		RenleLia.GameCanvas.freezeSprite.setVisible(false);
		sparkleActive = false;
		bombActive = false;
		flashActive = false;
		RenleLia.GameCanvas.blastSpriteB.setVisible(false);
		comboCount = 0;
		tiltCount = 0;
		swingCount = 0;
		topBarY = 50;
		// The bars are stacked downward from y 50 with 5 pixels between them. The middle bar takes
		// only a third of power2Image's height because that image holds three rows of frames.
		middleBarY = topBarY + RenleLia.GameCanvas.power1Image.getHeight() + 5;
		bottomBarY = middleBarY + (RenleLia.GameCanvas.power2Image.getHeight()/3) + 5;
	}
	public final void loadSprites()
	{
		topSprite = new Sprite(RenleLia.GameCanvas.power1Image,RenleLia.GameCanvas.power1Image.getWidth(),RenleLia.GameCanvas.power1Image.getHeight());
		// The middle and bottom bar images are each a grid of 4 columns by 3 rows, which gives
		// frames 0 to 11 for frameB and frameC.
		middleSprite = new Sprite(RenleLia.GameCanvas.power2Image,RenleLia.GameCanvas.power2Image.getWidth()/4,RenleLia.GameCanvas.power2Image.getHeight()/3);
		bottomSprite = new Sprite(RenleLia.GameCanvas.power3Image,RenleLia.GameCanvas.power3Image.getWidth()/4,RenleLia.GameCanvas.power3Image.getHeight()/3);
		sparkleSprite = new Sprite(RenleLia.GameCanvas.power2MoveImage,RenleLia.GameCanvas.power2MoveImage.getWidth(),RenleLia.GameCanvas.power2MoveImage.getHeight());
		bombSprite = new Sprite(RenleLia.GameCanvas.power3MoveImage,RenleLia.GameCanvas.power3MoveImage.getWidth(),RenleLia.GameCanvas.power3MoveImage.getHeight());
	}
	public final void paint(Graphics g)
	{
		topSprite.setFrame(0);
		topSprite.setPosition(0, topBarY);
		topSprite.paint(g);
		middleSprite.setFrame(frameB);
		middleSprite.setPosition(0, middleBarY);
		middleSprite.paint(g);
		bottomSprite.setFrame(frameC);
		bottomSprite.setPosition(0, bottomBarY);
		bottomSprite.paint(g);
		// Sparkle and bomb are drawn only while their drag is enabled on the canvas.
		if(sparkleActive && RenleLia.GameCanvas.topDragEnabled)
		{
			sparkleSprite.setFrame(0);
			sparkleSprite.setPosition(sparkleX, sparkleY);
			sparkleSprite.paint(g);
		}
		if(bombActive && RenleLia.GameCanvas.bottomDragEnabled)
		{
			bombSprite.setFrame(0);
			bombSprite.setPosition(bombX, bombY);
			bombSprite.paint(g);
		}
		// The blast starts with flashFrame at 0 and steps through frames 0 to 5, one per paint,
		// and then hides itself.
		if(flashActive)
		{
			// An active blast cancels the sparkle.
			sparkleActive = false;
			RenleLia.GameCanvas.blastSpriteB.setFrame(flashFrame);
			RenleLia.GameCanvas.blastSpriteB.setPosition(flashX, flashY);
			System.out.println("val X"+flashX);
			System.out.println("val Y"+flashY);
			RenleLia.GameCanvas.blastSpriteB.paint(g);
			flashFrame++;
			if(flashFrame > 5)
			{
				flashFrame = 0;
				flashActive = false;
				RenleLia.GameCanvas.blastSpriteB.setVisible(false);
			}
		}
		// The freeze stays up for 80 paints. When it ends, all seven enemy hit flags are cleared.
		if(pourActive)
		{
			bombActive = false;
			RenleLia.GameCanvas.freezeSprite.setFrame(0);
			RenleLia.GameCanvas.freezeSprite.setPosition(pourX, pourY);
			RenleLia.GameCanvas.freezeSprite.paint(g);
			hideTimer += 1;
			if(hideTimer >= 80)
			{
				hideTimer = 0;
				RenleLia.GameCanvas.freezeSprite.setVisible(false);
				GameBoard.enemy1Hit = false;
				GameBoard.enemy2Hit = false;
				GameBoard.enemy3Hit = false;
				GameBoard.enemy4Hit = false;
				GameBoard.enemy5Hit = false;
				GameBoard.enemy6Hit = false;
				GameBoard.enemy7Hit = false;
				pourActive = false;
			}
		}
		// The wall effect alternates between frames 1 and 2. wallTimer is checked before it is
		// incremented, so the effect ends on the paint where it reads 101, which is the 102nd
		// paint, and the next effect starts again from 0.
		if(wallActive)
		{
			WallLayer.wallSprite.setFrame(wallFrame+1);
			System.out.println("displaying wall frmae on power   "+wallFrame);
			WallLayer.wallSprite.setPosition(0, WallLayer.wallY);
			 WallLayer.wallSprite.paint(g);
			 if(wallTimer > 100)
			 {
				wallActive = false;
				wallTimer = 0;
			 }
			 else
			 wallTimer += 1;
			wallFrame++;
			if(wallFrame > 1)
			 wallFrame = 0;
		}
	}
}
