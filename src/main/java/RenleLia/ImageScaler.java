package RenleLia;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Splash screen shown after the loading screen; a key or a tap goes on to the menu. Its static
 * half resizes every image of the game and holds the close icon that GameCanvas draws.
 */
public final class ImageScaler extends Canvas {

    /**
     * Set only by the constructor. It stays unset if the image fails to load.
     */
    public static Image closeIcon;
    private ApplicationMidlet midlet;
    private Image splashImage;

    /**
     * Made before GameCanvas, so the close icon is ready when the game canvas paints it.
     */
    public ImageScaler(ApplicationMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        try {
            closeIcon = scale(Image.createImage("/res/fullAdIcon/close.png"), 25, 25);
            splashImage = scale(Image.createImage("/res/background.png"), AppConfig.screenWidth, AppConfig.screenHeight);
        } catch (Exception ex) {
            // A missing image is only logged. paint skips a null splash, and scale is never
            // reached for the one that failed.
            System.out.println("error in loading splash images " + ex);
        }
    }

    /**
     * Nearest-pixel resize of the source to the given size; the alpha of each pixel is kept.
     */
    public static Image scale(Image source, int newWidth, int newHeight) {
        // newWidth and newHeight must be positive, since Image.createRGBImage rejects a zero or
        // negative size.
        int width = source.getWidth();
        int height = source.getHeight();
        int[] sourcePixels = new int[width * height];
        source.getRGB(sourcePixels, 0, width, 0, 0, width, height);
        int[] pixels = new int[newWidth * newHeight];
        for (int y = 0; y < newHeight; y++) {
            // Multiplies before dividing, so the row rounds down once. For example, a 40-row
            // source scaled to 120 rows gives row 200 / 120 = 1 for y = 5.
            int sourceRow = (y * height / newHeight) * width;
            for (int x = 0; x < newWidth; x++) {
                // Truncation keeps the column below width. For example, width 120 scaled to 25
                // gives 24 * 120 / 25 = 115 for x = 24.
                pixels[y * newWidth + x] = sourcePixels[sourceRow + x * width / newWidth];
            }
        }
        // true keeps the alpha byte of each ARGB pixel.
        return Image.createRGBImage(pixels, newWidth, newHeight, true);
    }

    protected void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (splashImage != null) {
            g.drawImage(splashImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        g.setColor(0, 0, 0);
        g.drawString("World of War", getWidth() / 2, getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
        g.drawString("Press any key", getWidth() / 2, getHeight() - 40, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Any key goes on to the menu at once, and so does any press below.
     */
    protected void keyPressed(int keyCode) {
        midlet.StartMenuScreen();
    }

    protected void pointerPressed(int x, int y) {
        midlet.StartMenuScreen();
    }
}
