/*
 * Keeps a two-slot full-screen ad: a shown image and URL pair and a prefetched pair, with both
 * images in statics that other screens read. loadCloseIcons records the screen size, loads the
 * close icons and starts an AdRefreshTask thread, which calls requestAd every ten seconds.
 * requestAd starts an AdsLoader while either slot is empty, and adsReceived fills the prefetch
 * slot and promotes it into the shown slot. paintAd draws the shown ad with a close icon, and keys
 * and taps choose between opening the ad URL and closing. Both exits restore the caller's screen
 * from ApplicationMidlet.ScreenNo and clear adImage, which hides the ad and lets a later refresh
 * fill the slot again.
 */
package RenleLia;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdsLoader;
import unnamed.AdsListener;

public final class FullScreenAd implements AdsListener {

    private GameCanvas gameCanvas;
    private AdsLoader adLoader;
    /**
     * The ad being shown, or null when there is none. MenuCanvas checks it before opening a page,
     * to decide whether the ad goes up first.
     */
    public static Image adImage = null;
    /**
     * Prefetched ad waiting in adsReceived to be promoted into adImage; nextAdUrl is its link.
     */
    private static Image nextAdImage = null;
    private String nextAdUrl;
    private String adUrl;
    private int closeMode;
    private ApplicationMidlet midlet;
    /**
     * Set true in the constructor. handleKey forwards keys only while this is true.
     */
    private boolean adActive;
    private int screenWidth;
    private int screenHeight;
    private static int adIntervalCount = 3;
    private static Image closeIcon;
    private static Image closeIconPressed;

    /**
     * closeMode 1 means the ad itself has focus and 2 means the close icon has focus. The refresh
     * thread starts in loadCloseIcons, once the screen size is known.
     */
    public FullScreenAd(ApplicationMidlet mid, GameCanvas gameScreen) {
        nextAdUrl = "";
        adUrl = "";
        closeMode = 1;
        adActive = true;
        gameCanvas = gameScreen;
        midlet = mid;
    }

    /**
     * Runs on the refresh thread. A new AdsLoader is built on each call, sized from the stored
     * screen size, and its results arrive through adsReceived. When both slots hold an image,
     * nothing is requested.
     */
    public final void requestAd() {
        if (adImage == null || nextAdImage == null) {
            adLoader = new AdsLoader(midlet, AppConfig.appId, screenWidth, screenHeight, this,
                    AppConfig.appStore, "true");
            adLoader.startAdsThread();
        }
    }

    /**
     * The loader in requestAd is sized from the values stored here, so the refresh thread starts
     * at the end. Both icons are scaled to 25x25.
     */
    public final void loadCloseIcons(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // If either icon fails to load, the error is only logged and the refresh thread is still
        // started.
        try {
            closeIcon = ImageScaler.scale(Image.createImage("/res/fullAdIcon/close.png"), 25, 25);
            closeIconPressed = ImageScaler.scale(Image.createImage("/res/fullAdIcon/close1.png"), 25, 25);
        } catch (Exception ex) {
            System.out.println("Full Screen Ad Image Load Error " + ex);
        }
        // Each call to loadCloseIcons starts one more refresh thread.
        Thread adThread = new Thread(new AdRefreshTask(this));
        adThread.start();
    }

    /**
     * The ad is centred on the screen. The close icon is bottom-anchored at the left edge at y =
     * (screenHeight - adHeight + iconHeight) / 2. Example: screen 320, ad 200, icon 25 gives (320
     * - 200 + 25) / 2 = 72, so the icon spans 47 to 72 and straddles the ad's top edge at 60.
     */
    public final void paintAd(Graphics g) {
        if (adImage != null) {
            try {
                g.drawImage(adImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            } catch (Exception ex) {
                System.out.println("Exception in drawing full screen ads  - -  " + ex);
            }
        }
        // closeIconPressed is drawn while the ad has focus, and closeIcon while the close icon has
        // focus.
        if (closeMode == 1) {
            g.drawImage(closeIconPressed, 0, (screenHeight - adImage.getHeight() + closeIcon.getHeight()) / 2, Graphics.BOTTOM | Graphics.LEFT);
        } else {
            g.drawImage(closeIcon, 0, (screenHeight - adImage.getHeight() + closeIcon.getHeight()) / 2, Graphics.BOTTOM | Graphics.LEFT);
        }
    }

    /**
     * Key entry used by the game screen. It acts only while GameCanvas.state is stateAd.
     * MenuCanvas calls handleKeyAction directly instead.
     */
    public final void handleKey(int keyCode) {
        if (adActive && GameCanvas.state == GameCanvas.stateAd) {
            handleKeyAction(keyCode);
        }
    }

    /**
     * Key -5 acts on the focused target: it opens the ad in mode 1 and closes it otherwise. Keys
     * -1 and -2 both toggle focus, because there are only two targets. Other keys are ignored.
     */
    public final void handleKeyAction(int key) {
        switch (key) {
            case -5:
                if (closeMode == 1) {
                    openAdUrl();
                } else {
                    closeAd();
                }
                break;
            case -1:
                if (closeMode == 1) {
                    closeMode = 2;
                } else {
                    closeMode = 1;
                }
                break;
            case -2:
                if (closeMode == 1) {
                    closeMode = 2;
                } else {
                    closeMode = 1;
                }
                break;
        }
    }

    /**
     * A tap inside the close box closes the ad, and a tap anywhere else opens it. The box covers x
     * strictly between 0 and the icon width, and y strictly between (screenHeight - adHeight -
     * iconHeight) / 2 and (screenHeight - adHeight) / 2 + iconHeight. Example: 320, 200, 25 gives
     * y from 47 to 85.
     */
    public final void handleTap(int eventX, int eventY) {
        if (eventX < closeIconPressed.getWidth() && eventX > 0 && eventY > (screenHeight - adImage.getHeight() - closeIcon.getHeight()) / 2 && eventY < (screenHeight - adImage.getHeight()) / 2 + closeIcon.getHeight()) {
            closeAd();
        } else {
            openAdUrl();
        }
    }

    /**
     * Hands adUrl to the platform, then dismisses the ad in the same way as closeAd. If
     * platformRequest throws ConnectionNotFoundException, the state changes and the clearing are
     * skipped, so the ad stays up.
     */
    private void openAdUrl() {
        try {
            midlet.platformRequest(adUrl);
            if (ApplicationMidlet.ScreenNo == 2) {
                if (!GameCanvas.controlsActive) {
                    GameCanvas.state = GameCanvas.stateGame;
                }
                if (GameCanvas.gameOver || GameFlags.showing) {
                    GameCanvas.state = GameCanvas.stateGame;
                    GameFlags.dismissed = true;
                }


            } else if (ApplicationMidlet.ScreenNo == 1) {
                // Clearing inSubScreen makes MenuCanvas show the help, about or disclaimer page
                // that was hidden behind the ad.
                midlet.menuCanvas.inSubScreen = false;
            }
            // With adImage null, adsReceived may promote the prefetched ad on its next call.
            adImage = null;
        } catch (ConnectionNotFoundException ex) {
            System.out.println("Exception OpenAd " + ex);
        }

    }

    /**
     * On the game screen, the state goes back to stateGame when controls are inactive. It also
     * goes back when the game is over or GameFlags.showing is set, and in that case
     * GameFlags.dismissed is set as well. On the menu, the page underneath is revealed.
     */
    private void closeAd() {
        if (ApplicationMidlet.ScreenNo == 2) {
            if (!GameCanvas.controlsActive) {
                GameCanvas.state = GameCanvas.stateGame;
            }
            if (GameCanvas.gameOver || GameFlags.showing) {
                GameCanvas.state = GameCanvas.stateGame;
                GameFlags.dismissed = true;
            }

        } else if (ApplicationMidlet.ScreenNo == 1) {
            midlet.menuCanvas.inSubScreen = false;
        }
        adImage = null;
    }

    /**
     * Element 0 is the image and element 1 is the URL. The prefetch slot is filled only if empty,
     * then promoted into the shown slot only while that one is empty.
     */
    public final void adsReceived(Vector ads) {
        // An incoming ad is dropped when the prefetch slot is full. Example: with both slots
        // empty, the ad lands in nextAdImage and is moved into adImage at once, leaving the
        // prefetch slot free. With an ad already shown, it waits in nextAdImage.
        if (nextAdImage == null) {
            nextAdImage = (Image) ads.elementAt(0);
            nextAdUrl = (String) ads.elementAt(1);
        }
        if (nextAdImage != null && adImage == null) {
            adImage = nextAdImage;
            adUrl = nextAdUrl;
            nextAdImage = null;
            nextAdUrl = "";
        }
    }

    /**
     * Errors are ignored. The refresh thread's next requestAd call asks again.
     */
    public final void adsReceivedError(int errorCode) {
    }
}
