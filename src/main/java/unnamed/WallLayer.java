/*
 * Draws the wall from a four-frame sprite and keeps its state in static fields. createSprite must
 * run after the canvas has loaded wallImage and before paint, because paint uses wallSprite.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class WallLayer
{
	public static int wallX;
	private static int wallF = 0;
	public static int wallY;
	public static int wallFrame = 0;
	public static Sprite wallSprite;
	private static int invalidY = RenleLia.AppConfig.screenHeight;

	public WallLayer(RenleLia.GameCanvas gc)
	{
		wallX = 100;
		wallF = 0;
		wallFrame = 0;
	}
	public static void reset()
	{
		wallX = 100;
		wallF = 0;
		wallFrame = 0;
	}
	public static void createSprite()
	{
		// Each frame has the full image width and a quarter of its height, so frames 0 to 3 are
		// stacked from top to bottom.
		wallSprite = new Sprite(RenleLia.GameCanvas.wallImage,RenleLia.GameCanvas.wallImage.getWidth(),RenleLia.GameCanvas.wallImage.getHeight()/4);
		// For example, a screen height of 320, a topOffset of 0 and an image height of 240 give
		// 320 - 50 + 0 - 40 = 230.
		wallY = (invalidY - 50) + RenleLia.GameCanvas.topOffset - (RenleLia.GameCanvas.wallImage.getHeight()/6);
	}
	public static void paint(Graphics g)
	{
		// Frame 0 is drawn only while no wall effect is running; frame 3 is drawn on top whenever
		// the game is over.
		if(!GameScreen.wallActive)
		{
			wallSprite.setFrame(0);
			wallSprite.setPosition(0,wallY);
			wallSprite.paint(g);
		}
		if(RenleLia.GameCanvas.gameOver)
		{
			wallSprite.setFrame(3);
			wallSprite.setPosition(0,wallY);
			wallSprite.paint(g);
		}
	}
}
