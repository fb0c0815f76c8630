package RenleLia;

import java.util.TimerTask;

/**
 * Timer task that asks the menu for fresh banners once per tick.
 */
final class RefreshTask extends TimerTask {

    private final MenuCanvas menu;

    RefreshTask(MenuCanvas menuCanvas) {
        this.menu = menuCanvas;
    }

    public final void run() {
        // Runs on the Timer's thread, not the display's. How often depends on how the task was
        // scheduled.
        menu.refreshAd();
    }
}
