package RenleLia;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Menu page with lines of text between the two banners. The right soft key, fire or a tap on the
 * text goes back to the menu.
 */
class HelpScreen {

    MenuCanvas menu;
    int screenWidth;
    int screenHeight;
    /**
     * Set by MenuCanvas when a press lands on this page, so the release of the tap that opened
     * the page does not close it.
     */
    boolean pressed;
    private String lines[];
    /**
     * One small proportional font for every line. Its height is the step between lines.
     */
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    HelpScreen(MenuCanvas menu) {
        this(menu, new String[]{
                    "How to play", "", "Fire or a tap: start the round", "Tap the play area: shoot",
                    "4/6, f/h or drag: cannon power", "Drag the middle bar: blast",
                    "Drag the bottom bar: freeze", "Tap the top bar: wall effect",
                    "* or u: pause, # or j: resume", "Right soft key: back to menu"
                });
    }

    HelpScreen(MenuCanvas menu, String lines[]) {
        this.menu = menu;
        this.lines = lines;
        screenWidth = AppConfig.screenWidth;
        screenHeight = AppConfig.screenHeight;
    }

    /**
     * Top of the text, just below the top banner.
     */
    final int textTop() {
        // For example, a 50-pixel banner with adOffset 10 gives 40. paint adds 10, so the first
        // line sits at 50.
        return MenuCanvas.topAdImage.getHeight() - MenuCanvas.adOffset;
    }

    void paint(Graphics g) {
        g.setFont(font);
        g.setColor(0, 0, 0);
        int y = textTop() + 10;
        // Lines are neither wrapped nor clipped. Each list must fit between the banners at one
        // font height a line.
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
            y += font.getHeight();
        }
    }

    void keyPressed(int keyCode) {
        // -7 is the right soft key and -5 is fire.
        if (keyCode == -7 || keyCode == -5) {
            MenuCanvas.menuState = MenuCanvas.stateMenu;
        }
    }

    void pointerReleased(int x, int y) {
        // Goes back only if the press also fell on this page and the release is between the
        // banners. pressed is cleared after every release, wherever it lands.
        if (pressed && y >= textTop() && y < screenHeight - MenuCanvas.bottomAdImage.getHeight()) {
            MenuCanvas.menuState = MenuCanvas.stateMenu;
        }
        pressed = false;
    }
}
