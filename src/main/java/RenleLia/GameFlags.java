package RenleLia;

import javax.microedition.lcdui.Graphics;

/**
 * Overlay drawn while the round's controls are off: the score, and the game-over banner once the
 * wall has fallen. Its static flags are the round state that other classes read.
 */
public final class GameFlags {

    /**
     * Static, so it outlives any one overlay. Only reset() and ScoreTracker clear it.
     */
    public static int score;
    public static boolean gameOverShown;
    public static boolean hintShown;
    public static boolean showing;
    public static boolean dismissed;
    private GameCanvas game;

    GameFlags(GameCanvas game) {
        this.game = game;
    }

    public static void reset() {
        score = 0;
        gameOverShown = false;
        hintShown = false;
        showing = false;
        dismissed = false;
    }

    /**
     * Once the game-over banner has been drawn, gameOverShown keeps the finished round's controls
     * off.
     */
    final void draw(Graphics g) {
        int centerX = game.getWidth() / 2;
        int centerY = game.getHeight() / 2;
        // Set on every draw and left true until reset(), so it tells other classes the overlay has
        // been drawn at least once.
        showing = true;
        g.drawImage(GameCanvas.scoreImage, centerX, centerY, Graphics.VCENTER | Graphics.HCENTER);
        g.setColor(255, 255, 255);
        g.drawString("Score: " + score, centerX, centerY + 40, Graphics.TOP | Graphics.HCENTER);
        if (GameCanvas.gameOver) {
            // The BOTTOM anchor puts the banner's lower edge on the centre line, over the upper
            // half of the score image and above the score text at centerY + 40.
            g.drawImage(GameCanvas.gameOverImage, centerX, centerY, Graphics.BOTTOM | Graphics.HCENTER);
            gameOverShown = true;
        }
    }
}
