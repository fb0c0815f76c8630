package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws the three power bars and the timed effects; the flags are static so other classes can
 * start an effect.
 */
public final class GameScreen
{
	public static boolean blastDragActive = false;
	public static boolean freezeDragActive = false;
	public static boolean blastActive = false;
	public static boolean freezeActive = false;
	public static boolean wallActive = false;
	private static int topBarY = 0;
	public static int middleBarY = 0;
	public static int bottomBarY = 0;
	public static int blastDragX = 0;
	public static int blastDragY = 0;
	public static int freezeDragX = 0;
	public static int freezeDragY = 0;
	public static int blastX = 0;
	public static int blastY = 0;
	public static int freezeX = 0;
	public static int freezeY = 0;
	private static int comboCount = 0;
	private static int tiltCount = 0;
	private static int swingCount = 0;
	public static int middleFrame = 0;
	public static int bottomFrame = 0;
	private RenleLia.GameCanvas game;
	private int wallFrame = 0;
	private Sprite topSprite;
	private Sprite blastDragSprite;
	private Sprite freezeDragSprite;
	private Sprite middleSprite;
	private Sprite bottomSprite;
	private int freezeTimer = 0;
	private int blastFrame = 0;
	private int wallTimer = 0;

	public GameScreen(RenleLia.GameCanvas gc)
	{
		this.game = gc;
	}
	public final void reset()
	{
		middleFrame = 0;
		bottomFrame = 0;
		freezeTimer = 0;
		wallTimer = 0;
		blastFrame = 0;
		wallFrame = 0;
		wallActive = false;
		freezeActive = false;
		RenleLia.GameCanvas.freezeSprite.setVisible(false);
		blastDragActive = false;
		freezeDragActive = false;
		blastActive = false;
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
		// frames 0 to 11 for middleFrame and bottomFrame.
		middleSprite = new Sprite(RenleLia.GameCanvas.power2Image,RenleLia.GameCanvas.power2Image.getWidth()/4,RenleLia.GameCanvas.power2Image.getHeight()/3);
		bottomSprite = new Sprite(RenleLia.GameCanvas.power3Image,RenleLia.GameCanvas.power3Image.getWidth()/4,RenleLia.GameCanvas.power3Image.getHeight()/3);
		blastDragSprite = new Sprite(RenleLia.GameCanvas.power2MoveImage,RenleLia.GameCanvas.power2MoveImage.getWidth(),RenleLia.GameCanvas.power2MoveImage.getHeight());
		freezeDragSprite = new Sprite(RenleLia.GameCanvas.power3MoveImage,RenleLia.GameCanvas.power3MoveImage.getWidth(),RenleLia.GameCanvas.power3MoveImage.getHeight());
	}
	public final void paint(Graphics g)
	{
		topSprite.setFrame(0);
		topSprite.setPosition(0, topBarY);
		topSprite.paint(g);
		middleSprite.setFrame(middleFrame);
		middleSprite.setPosition(0, middleBarY);
		middleSprite.paint(g);
		bottomSprite.setFrame(bottomFrame);
		bottomSprite.setPosition(0, bottomBarY);
		bottomSprite.paint(g);
		// The dragged blast and freeze icons are drawn only while their drag is enabled on the
		// canvas.
		if(blastDragActive && RenleLia.GameCanvas.topDragEnabled)
		{
			blastDragSprite.setFrame(0);
			blastDragSprite.setPosition(blastDragX, blastDragY);
			blastDragSprite.paint(g);
		}
		if(freezeDragActive && RenleLia.GameCanvas.bottomDragEnabled)
		{
			freezeDragSprite.setFrame(0);
			freezeDragSprite.setPosition(freezeDragX, freezeDragY);
			freezeDragSprite.paint(g);
		}
		// The blast starts with blastFrame at 0 and steps through frames 0 to 5, one per paint,
		// and then hides itself.
		if(blastActive)
		{
			// An active blast cancels the blast drag.
			blastDragActive = false;
			RenleLia.GameCanvas.blastSpriteB.setFrame(blastFrame);
			RenleLia.GameCanvas.blastSpriteB.setPosition(blastX, blastY);
			System.out.println("val X"+blastX);
			System.out.println("val Y"+blastY);
			RenleLia.GameCanvas.blastSpriteB.paint(g);
			blastFrame++;
			if(blastFrame > 5)
			{
				blastFrame = 0;
				blastActive = false;
				RenleLia.GameCanvas.blastSpriteB.setVisible(false);
			}
		}
		// The freeze stays up for 80 paints. When it ends, all seven enemy frozen flags are cleared.
		if(freezeActive)
		{
			freezeDragActive = false;
			RenleLia.GameCanvas.freezeSprite.setFrame(0);
			RenleLia.GameCanvas.freezeSprite.setPosition(freezeX, freezeY);
			RenleLia.GameCanvas.freezeSprite.paint(g);
			freezeTimer += 1;
			if(freezeTimer >= 80)
			{
				freezeTimer = 0;
				RenleLia.GameCanvas.freezeSprite.setVisible(false);
				GameBoard.enemy1Frozen = false;
				GameBoard.enemy2Frozen = false;
				GameBoard.enemy3Frozen = false;
				GameBoard.enemy4Frozen = false;
				GameBoard.enemy5Frozen = false;
				GameBoard.enemy6Frozen = false;
				GameBoard.enemy7Frozen = false;
				freezeActive = false;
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
