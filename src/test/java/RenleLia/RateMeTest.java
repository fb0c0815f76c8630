/*
 * Checks the launch counter behind the rate-me prompt and the Arrow record helpers that store it.
 * The count is one byte in the RameMyAppBasketball store; each launch raises it, and the fifth
 * launch shows the prompt.
 */
package RenleLia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static RenleLia.Emulator.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Arrow;

public class RateMeTest {

    private static final String STORE = "RameMyAppBasketball";
    private static ApplicationMidlet midlet;

    @BeforeClass
    public static void launchForTheFifthTime() {
        midlet = (ApplicationMidlet) start("RenleLia.ApplicationMidlet");
        // four earlier launches, stored while the loading screen is still up
        Arrow.saveRecord(STORE, new byte[]{4});
    }

    @Test
    public void fifthLaunchPromptsAndRateNowOpensTheStore() throws Exception {
        waitUntil("the rate-me prompt shows", () -> current() instanceof Alert);
        // The launch raised the stored 4 to 5 and put up the prompt; Rate now opens the store page
        // and brings back the splash.
        assertEquals(5, Arrow.loadRecord(STORE)[0]);
        display().commandAction(ApplicationMidlet.RATEME_NOW, current());
        assertOpened("http://store.ovi.mobi/content/123456/comments/add");
        waitUntil("the prompt closes", () -> current() instanceof ImageScaler);
        key(-5);
        waitUntil("the app goes on to the menu", () -> current() == midlet.menuCanvas);

        // the sixth launch counts on without a prompt
        midlet.checkRateMe();
        assertEquals(6, Arrow.loadRecord(STORE)[0]);
        assertTrue(current() == midlet.menuCanvas);
    }

    @Test
    public void recordHelpersKeepOneRecordAndReadNothingFromAnEmptyStore() throws Exception {
        // A store never written gives null, and a second save replaces the record, so the store
        // still holds one record.
        assertNull(Arrow.loadRecord("emptyStore"));
        Arrow.saveRecord("scores", new byte[]{1, 2});
        Arrow.saveRecord("scores", new byte[]{3});
        assertArrayEquals(new byte[]{3}, Arrow.loadRecord("scores"));
        RecordStore store = RecordStore.openRecordStore("scores", false);
        assertEquals(1, store.getNumRecords());
        store.closeRecordStore();
    }
}
