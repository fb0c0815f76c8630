package RenleLia;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Loading view. In starting mode it hands on to startMainApp once shown; otherwise it is the exit
 * view and ends the midlet.
 */
public final class LoadingScreen extends Canvas implements Runnable {

    private ApplicationMidlet midlet;
    private boolean starting;

    public LoadingScreen(ApplicationMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    /**
     * Must be set before the view is shown: paint reads it on every paint, and run reads it after
     * the delay.
     */
    public void setStarting(boolean starting) {
        this.starting = starting;
    }

    protected void showNotify() {
        // Every showing starts a new thread, and each one moves on after its delay.
        new Thread(this).start();
    }

    /**
     * Leaves the view up for a second before moving on.
     */
    public void run() {
        try {
            // Sleeps off the event thread, so the view can paint meanwhile. An interrupt only cuts
            // the wait short.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
        }
        if (starting) {
            midlet.startMainApp();
        } else {
            midlet.midpStop();
        }
    }

    protected void paint(Graphics g) {
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(255, 255, 255);
        g.drawString(starting ? "Loading..." : "Exiting...", getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
    }
}
