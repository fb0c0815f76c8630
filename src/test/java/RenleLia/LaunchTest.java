/*
 * Starts the app MIDlet from scratch and follows its launch: the loading screen, then the splash,
 * then a fire key press that moves on to the menu and sets the screen number to 1.
 */
package RenleLia;

import static org.junit.Assert.assertEquals;
import static RenleLia.Emulator.*;

import org.junit.Test;

public class LaunchTest {

    @Test
    public void launchShowsLoadingThenSplashThenMenu() {
        ApplicationMidlet midlet = (ApplicationMidlet) start("RenleLia.ApplicationMidlet");
        waitUntil("the loading screen shows", () -> current() instanceof LoadingScreen);
        waitUntil("the splash shows", () -> current() instanceof ImageScaler);
        // startMainApp made the rate-me commands from the shipped strings
        assertEquals("Rate now", ApplicationMidlet.RATEME_NOW.getLabel());
        key(-5);
        waitUntil("the menu shows", () -> current() == midlet.menuCanvas);
        assertEquals(1, ApplicationMidlet.ScreenNo);
    }
}
