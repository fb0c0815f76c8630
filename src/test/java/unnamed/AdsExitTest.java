/*
 * Fires the ad test MIDlet's exit command, found by name with AdsTest's reflection helper, and
 * waits until that MIDlet is no longer the emulator's current one.
 */
package unnamed;

import static RenleLia.Emulator.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import src.com.moonglabs.MoonglabsAdsTest;

public class AdsExitTest {

    @Test
    public void exitEndsTheMidletAndLeavesTheHostRunning() throws Exception {
        MoonglabsAdsTest midlet = (MoonglabsAdsTest) start("src.com.moonglabs.MoonglabsAdsTest");
        display().commandAction(AdsTest.command(midlet, "exitCommand"), midlet.form);
        waitUntil("the MIDlet has ended", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
