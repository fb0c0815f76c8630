/*
 * Starts the ad server once, then brings the game to its menu, and the tests share that single
 * MIDlet. The tests check that both banners show the served ad and open its click URL, that a
 * second full-screen ad does not replace the one on show, and how a full-screen ad covers the Help
 * and Disclaimer pages and the start of a round. Each step sets FullScreenAd.adImage and menuState
 * again, because they are static.
 */
package RenleLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static RenleLia.Emulator.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game's ads, served by the stand-in from stubs/.
 */
public class BannerTest {

    /**
     * Both the banners and the full-screen ad are expected to open this click URL.
     */
    private static final String AD_URL = "http://api.adservice.example/Advertisement/1.1/Click?aid=1001";
    private static ApplicationMidlet midlet;

    @BeforeClass
    public static void toTheMenuWithTheAdServer() throws Exception {
        // The proxy must be set before start, or start would point it at port 9.
        startAdServer();
        midlet = startGameToMenu();
    }

    @Test
    public void bannersShowTheServersAdAndOpenIt() {
        // The ad arrives after the menu shows, so this polls for up to 15 seconds.
        waitUntil("the banners show the ad", () -> AD_URL.equals(MenuCanvas.topAdUrl)
                && MenuCanvas.topAdImage != MenuCanvas.addImage);
        assertEquals(AD_URL, MenuCanvas.bottomAdUrl);
        // Paints into an offscreen image and samples the bottom banner near y 300.
        assertEquals(0x0078C8, pixel(painted(midlet.menuCanvas, midlet.menuCanvas::paint), 120, 300));
        // Cleared so that assertOpened sees only this tap's URL.
        opened.clear();
        tap(120, 10);
        assertOpened(AD_URL);
        opened.clear();
        tap(120, 300);
        assertOpened(AD_URL);
    }

    @Test
    public void aFullScreenAdThatArrivesWhileOneIsShownWaitsItsTurn() {
        waitUntil("a full-screen ad has loaded", () -> FullScreenAd.adImage != null);
        Image shown = FullScreenAd.adImage;
        Vector next = new Vector();
        next.addElement(Image.createImage(10, 10));
        next.addElement("http://next.example/");
        midlet.gameScreen.fullScreenAd.adsReceived(next);
        assertSame(shown, FullScreenAd.adImage);
    }

    @Test
    public void fullScreenAdShowsOverPagesAndBeforeARound() {
        waitUntil("a full-screen ad has loaded", () -> FullScreenAd.adImage != null);
        Image ad = FullScreenAd.adImage;
        MenuCanvas.menuState = MenuCanvas.stateMenu;
        // 50 + 2*32 + 5 = 119, the Help row.
        tap(120, 50 + 2 * 32 + 5); // Help
        assertTrue(midlet.menuCanvas.inSubScreen);
        // A pixel at the screen's centre has the ad's colour, so the ad covers the page.
        assertEquals(0x0078C8, pixel(painted(midlet.menuCanvas, midlet.menuCanvas::paint), 120, 160));
        opened.clear();
        key(-5); // the ad has the focus: it opens
        assertOpened(AD_URL);
        assertFalse(midlet.menuCanvas.inSubScreen);

        // Puts the ad back so the next page opens with it again.
        FullScreenAd.adImage = ad;
        MenuCanvas.menuState = MenuCanvas.stateMenu;
        tap(120, 50 + 32 + 5); // Disclaimer
        assertTrue(midlet.menuCanvas.inSubScreen);
        key(-2); // the close icon has the focus: it closes
        key(-5);
        assertFalse(midlet.menuCanvas.inSubScreen);
        // The menu state is left at the page's own value, 4 here and 2 for Help below.
        assertEquals(4, MenuCanvas.menuState);

        FullScreenAd.adImage = ad;
        MenuCanvas.menuState = MenuCanvas.stateMenu;
        tap(120, 50 + 2 * 32 + 5);
        assertTrue(midlet.menuCanvas.inSubScreen);
        // The y value is the top edge of an ad centred on the 320-pixel screen; for example, a
        // 200-pixel ad gives 60.
        tap(10, (320 - ad.getHeight()) / 2); // on the close icon
        assertFalse(midlet.menuCanvas.inSubScreen);
        assertEquals(2, MenuCanvas.menuState);

        FullScreenAd.adImage = ad;
        MenuCanvas.menuState = MenuCanvas.stateMenu;
        tap(120, 55); // Start
        waitUntil("the round shows", () -> current() == midlet.gameScreen);
        // The round starts in the ad state, and fire moves it to play.
        assertEquals(GameCanvas.stateAd, GameCanvas.state);
        key(-5);
        assertEquals(GameCanvas.stateGame, GameCanvas.state);
    }
}
