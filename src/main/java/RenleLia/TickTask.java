package RenleLia;

import java.util.TimerTask;

/**
 * The round's 30 ms tick: repaints the game canvas, and ends the ready screen after about two
 * seconds of ticks.
 */
final class TickTask extends TimerTask {

    private final GameCanvas game;

    TickTask(GameCanvas gameCanvas) {
        this.game = gameCanvas;
    }

    public final void run() {
        // 66 ticks × 30 ms = 1980 ms. startCount only counts while animating and is not reset
        // here.
        if (GameCanvas.animating && ++game.startCount >= 66) {
            GameCanvas.animating = false;
        }
        game.repaint();
    }
}
