/*
 * Each construction loads /res/Text.png into one static image shared by all instances, then builds
 * a Sprite with 6 by 8 pixel frames from it.
 */
package RenleLia;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class FontSprite {

	private static Image textImage;
	
	public FontSprite() {
		try {
			textImage = Image.createImage( "/res/Text.png");
		} catch(Exception ex) {
			System.out.println("Image is not loading ");
		}
		new Sprite(textImage, 6, 8) ;
	}
}
