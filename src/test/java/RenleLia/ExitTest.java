/*
 * Tapping the fifth menu row (y = 50 + 4*32 + 5 = 183) shows the exiting view, and then the MIDlet
 * ends.
 */
package RenleLia;

import static RenleLia.Emulator.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitShowsTheLoadingScreenThenEndsTheMidlet() {
        ApplicationMidlet midlet = startGameToMenu();
        tap(120, 50 + 4 * 32 + 5);
        waitUntil("the loading screen shows", () -> current() instanceof LoadingScreen);
        waitUntil("the MIDlet has ended", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
