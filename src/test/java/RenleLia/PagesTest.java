/*
 * Drives the menu canvas of one shared app instance with keys and taps, and checks the page state,
 * the painted page text and the banner URLs the emulator records as opened. Menu state and banner
 * URLs are static fields, so before each test they go back to the menu list and two known URLs.
 */
package RenleLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static RenleLia.Emulator.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The menu and its pages, with no ad server: the banners are the placeholder. Items are 32
 * pixels apart from y 50: Start, Disclaimer, Help, About, Exit.
 */
public class PagesTest {

    private static ApplicationMidlet midlet;

    @BeforeClass
    public static void toTheMenu() {
        midlet = startGameToMenu();
    }

    @Before
    public void backOnTheMenu() {
        MenuCanvas.menuState = MenuCanvas.stateMenu;
        MenuCanvas.topAdUrl = "http://top.example/";
        MenuCanvas.bottomAdUrl = "http://bottom.example/";
    }

    /**
     * Taps 5 pixels into the item's band: item 2, Help, is tapped at y 50 + 64 + 5 = 119.
     */
    private static void tapItem(int index) {
        tap(120, 50 + index * 32 + 5);
    }

    /** Black pixels right of the menu's buttons: the text of a page. */
    private static int pageTextPixels() {
        // Counts pixels of value 0 in x 150 to 239 and y 50 to 269 of a fresh paint of the menu
        // canvas; on the menu list itself the count is 0, as the Help test asserts.
        Image screen = painted(midlet.menuCanvas, midlet.menuCanvas::paint);
        int count = 0;
        for (int y = 50; y < 270; y++) {
            for (int x = 150; x < 240; x++) {
                if (pixel(screen, x, y) == 0) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void upAndDownWrapThroughBothBannersAndFireActs() {
        // Key -1 moves up and -2 moves down, wrapping past the banners: from Disclaimer two ups
        // reach the top banner, one more wraps to the bottom banner, and three downs pass the top
        // banner and Start back to Disclaimer, whose state is 4.
        tapItem(1);
        key(-7); // Disclaimer opened and left: item 2 is selected
        key(-1);
        key(-1);
        key(-5);
        assertOpened("http://top.example/");
        key(-1);
        key(-5);
        assertOpened("http://bottom.example/");
        key(-2);
        key(-2);
        key(-2);
        key(-5);
        assertEquals(4, MenuCanvas.menuState);
    }

    @Test
    public void onAScreen240HighTheBannersGiveWayToTheFirstItem() {
        // The canvas takes the height when it is built, so the height is 240 only for this
        // construction and goes back to 320 for canvases built after it.
        AppConfig.screenHeight = 240;
        MenuCanvas small = new MenuCanvas(midlet);
        AppConfig.screenHeight = 320;
        MenuCanvas.topAdUrl = "http://top.example/";
        opened.clear();
        small.pointerPressed(120, 15); // the 30 pixels of the top banner on the screen
        assertOpened("http://top.example/");
        small.pointerPressed(120, 35); // the upper part of Start
        waitUntil("the round shows", () -> current() == midlet.gameScreen);
        // adOffset is static and so shared with the main menu canvas; it is zeroed before that
        // canvas shows again.
        MenuCanvas.adOffset = 0;
        midlet.StartMenuScreen();
        waitUntil("the menu shows", () -> current() == midlet.menuCanvas);
    }

    @Test
    public void tapsMapToBannersAndItems() {
        tap(120, 10);
        assertOpened("http://top.example/");
        tap(120, 300);
        assertOpened("http://bottom.example/");
        tapItem(2);
        assertEquals(2, MenuCanvas.menuState);
    }

    @Test
    public void helpShowsItsTextAndGoesBack() {
        assertEquals(0, pageTextPixels());
        tapItem(2);
        assertTrue(pageTextPixels() > 0);
        key(-7);
        assertEquals(MenuCanvas.stateMenu, MenuCanvas.menuState);
        // fire, and a tap on the text, go back too; a tap on a banner does not
        tapItem(2);
        key(-5);
        assertEquals(MenuCanvas.stateMenu, MenuCanvas.menuState);
        tapItem(2);
        tap(120, 10);
        assertEquals(2, MenuCanvas.menuState);
        tap(120, 150);
        assertEquals(MenuCanvas.stateMenu, MenuCanvas.menuState);
    }

    @Test
    public void aboutLinksToThePrivacyPolicyAndTheBanners() {
        tapItem(3);
        assertEquals(3, MenuCanvas.menuState);
        assertTrue(pageTextPixels() > 0);
        tap(120, 260); // the link, just above the bottom banner
        assertOpened(AppConfig.privacyPolicyUrl);
        // From the link, down selects the bottom banner, and a second down wraps round to the top
        // banner.
        key(-2);
        key(-5);
        assertOpened("http://bottom.example/");
        key(-2); // wraps to the top banner
        key(-5);
        assertOpened("http://top.example/");
        Emulator.opened.clear();
        tap(120, 150); // the text opens nothing and stays
        // From the top banner one down comes back to the link; the opened list holding just this
        // one URL proves the earlier tap on the text opened nothing.
        key(-2);
        key(-5);
        assertOpened(AppConfig.privacyPolicyUrl);
        assertEquals(1, Emulator.opened.size());
        assertEquals(3, MenuCanvas.menuState);
        key(-7);
        assertEquals(MenuCanvas.stateMenu, MenuCanvas.menuState);
    }

    @Test
    public void disclaimerShowsItsTextAndGoesBack() {
        tapItem(1);
        assertEquals(4, MenuCanvas.menuState);
        assertTrue(pageTextPixels() > 0);
        key(-5);
        assertEquals(MenuCanvas.stateMenu, MenuCanvas.menuState);
    }

    @Test
    public void bannersFallBackToThePlaceholderAndSiteUrl() {
        // Element 0 of the vector is the banner image and element 1 its URL; one delivery fills
        // the top image and the bottom URL alike.
        Image ad = Image.createImage(240, 50);
        Vector ads = new Vector();
        ads.addElement(ad);
        ads.addElement("http://ad.example/");
        midlet.menuCanvas.adsReceived(ads);
        assertSame(ad, MenuCanvas.topAdImage);
        assertEquals("http://ad.example/", MenuCanvas.bottomAdUrl);
        // A null image makes both banners fall back to MenuCanvas.addImage and the top URL to the
        // site URL.
        ads.setElementAt(null, 0);
        midlet.menuCanvas.adsReceived(ads);
        assertSame(MenuCanvas.addImage, MenuCanvas.topAdImage);
        assertEquals(AppConfig.siteUrl, MenuCanvas.topAdUrl);
        assertSame(MenuCanvas.addImage, MenuCanvas.bottomAdImage);
        midlet.menuCanvas.adsReceived(ads);
        MenuCanvas.topAdUrl = "http://ad.example/";
        midlet.menuCanvas.adsReceivedError(-1);
        assertEquals(AppConfig.siteUrl, MenuCanvas.topAdUrl);
    }
}
