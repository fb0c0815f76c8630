/*
 * Brings the game to its menu once, and both tests share that MIDlet. The first test pauses and
 * resumes the host around the menu and around a round, and checks that the same screen and the
 * turret's power come back. The second test gives both canvases a 320x240 size, checks the grey
 * notice and the menu's ignored input, and then puts back 240x320.
 */
package RenleLia;

import static org.junit.Assert.assertEquals;
import static RenleLia.Emulator.*;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * What the host does to the MIDlet: pausing and resuming it, and turning the screen.
 */
public class HostTest {

    private static ApplicationMidlet midlet;

    @BeforeClass
    public static void toTheMenu() {
        midlet = startGameToMenu();
    }

    /** The host pauses the MIDlet, shows something else, then resumes it. */
    private static void pauseAndResume() throws Exception {
        MIDletBridge.getMIDletAccess().pauseApp();
        display().setCurrent(new Form("another application"));
        // Another displayable is current at this point, so the MIDlet itself must put its own
        // screen back.
        MIDletBridge.getMIDletAccess().startApp();
        settle();
    }

    @Test
    public void resumeBringsBackTheMenuOrTheRound() throws Exception {
        display().setCurrent(midlet.menuCanvas);
        pauseAndResume();
        waitUntil("the menu comes back", () -> current() == midlet.menuCanvas);

        midlet.StartGameScreen();
        // TickTask clears animating after 66 ticks.
        waitUntil("the ready screen ends", () -> !GameCanvas.animating);
        key(-5);
        // Recorded so that the check after resuming shows the round kept its state and did not
        // start again.
        int power = midlet.gameScreen.turret.power;
        pauseAndResume();
        waitUntil("the round comes back", () -> current() == midlet.gameScreen);
        assertEquals(power, midlet.gameScreen.turret.power);
        assertEquals(2, ApplicationMidlet.ScreenNo);
        // Returns to the menu so that the other test starts from it.
        midlet.StartMenuScreen();
    }

    @Test
    public void anotherScreenSizeShowsTheNoticeAndIgnoresInput() {
        display().setCurrent(midlet.menuCanvas);
        settle();
        midlet.menuCanvas.sizeChanged(320, 240);
        key(-2);
        tap(120, 50 + 2 * 32 + 5);
        assertEquals(MenuCanvas.stateMenu, MenuCanvas.menuState);
        // 0x191919 is the (25, 25, 25) grey that fills the notice.
        assertEquals(0x191919, pixel(painted(midlet.menuCanvas, midlet.menuCanvas::paint), 5, 5));

        midlet.gameScreen.sizeChanged(320, 240);
        assertEquals(0x191919, pixel(painted(midlet.gameScreen, midlet.gameScreen::paint), 5, 150));
        // While the size is wrong, key 54 still reaches the game canvas.
        midlet.gameScreen.keyPressed(54);
        assertEquals(6, midlet.gameScreen.turret.power);

        // With the size put back, the same Help tap now opens that page (state 2).
        midlet.menuCanvas.sizeChanged(240, 320);
        midlet.gameScreen.sizeChanged(240, 320);
        tap(120, 50 + 2 * 32 + 5);
        assertEquals(2, MenuCanvas.menuState);
        MenuCanvas.menuState = MenuCanvas.stateMenu;
    }
}
