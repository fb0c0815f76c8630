package RenleLia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu page about the game with a link to the privacy policy. selectedItem is 0 for the top
 * banner, 1 for the link and 2 for the bottom banner; fire or a tap opens it.
 */
final class AboutScreen extends HelpScreen {

    /**
     * The focus starts on the link, so fire opens the privacy policy unless the focus has been
     * moved first.
     */
    int selectedItem = 1;
    Image linkImage;

    AboutScreen(MenuCanvas menu) {
        super(menu, new String[]{
                    "World of War", "Version 1.0", "", "Keep the falling targets", "from breaking your wall."
                });
        try {
            linkImage = ImageScaler.scale(Image.createImage("/res/link.png"), 120, 20);
        } catch (Exception ex) {
            System.out.println("error in loading link image " + ex);
        }
    }

    /**
     * The link sits just above the bottom banner, where MenuCanvas.pointerPressed looks for it.
     */
    private int linkTop() {
        // Depends on linkImage, so a failed load in the constructor makes this throw. For example,
        // a 320-pixel screen, a 50-pixel banner and the 20-pixel link give 320 - 50 - 25 = 245.
        return screenHeight - MenuCanvas.topAdImage.getHeight() - (linkImage.getHeight() + 5);
    }

    void paint(Graphics g) {
        super.paint(g);
        g.drawImage(linkImage, screenWidth / 2, linkTop(), Graphics.TOP | Graphics.HCENTER);
        g.setColor(0, 0, 255);
        g.drawString("Privacy Policy", screenWidth / 2, linkTop() + 2, Graphics.TOP | Graphics.HCENTER);
        g.setColor(246, 234, 46);
        if (selectedItem == 0) {
            // drawRect paints one pixel more than its width and height, so the -1 keeps the frame
            // inside the banner.
            g.drawRect(0, 0, MenuCanvas.topAdImage.getWidth() - 1, textTop() - 1);
        } else if (selectedItem == 1) {
            // Starts one pixel left of and above the link, and width + 1 paints width + 2 pixels,
            // so the frame clears the link on every side.
            g.drawRect((screenWidth - linkImage.getWidth()) / 2 - 1, linkTop() - 1, linkImage.getWidth() + 1, linkImage.getHeight() + 1);
        } else {
            g.drawRect(0, screenHeight - MenuCanvas.bottomAdImage.getHeight() + MenuCanvas.adOffset, MenuCanvas.bottomAdImage.getWidth() - 1, MenuCanvas.bottomAdImage.getHeight() - 1);
        }
    }

    void keyPressed(int keyCode) {
        switch (keyCode) {
            case -7:
                MenuCanvas.menuState = MenuCanvas.stateMenu;
                break;
            case -1:
                // Up (-1) and down (-2) wrap around the three items: up from 0 gives 2, and down
                // from 2 gives 0.
                selectedItem = selectedItem == 0 ? 2 : selectedItem - 1;
                break;
            case -2:
                selectedItem = selectedItem == 2 ? 0 : selectedItem + 1;
                break;
            case -5:
                open();
                break;
        }
    }

    /**
     * Only a tap on a banner or the link opens anything; a tap on the text does nothing.
     */
    void pointerReleased(int x, int y) {
        // Opens the focused item, not the one under the finger. A tap anywhere on the top banner,
        // or from the link downward, acts like fire.
        if (y < MenuCanvas.topAdImage.getHeight() || y >= linkTop()) {
            open();
        }
    }

    private void open() {
        if (selectedItem == 0) {
            menu.midlet.iOpenUrl(MenuCanvas.topAdUrl);
        } else if (selectedItem == 1) {
            menu.midlet.iOpenUrl(AppConfig.privacyPolicyUrl);
        } else {
            menu.midlet.iOpenUrl(MenuCanvas.bottomAdUrl);
        }
    }
}
