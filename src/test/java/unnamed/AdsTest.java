/*
 * Exercises the ad SDK against the local ad server from stubs, which is started before the test
 * MIDlet. It covers fetching and storing the user agent, loading an ad into the MIDlet's form, the
 * settings store, and the no-ad and no-image replies. The server's reply depends on the aid:
 * "noad" gives no ad, and "noimage" an ad whose image address answers 404.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static RenleLia.Emulator.*;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import src.com.moonglabs.MoonglabsAdsTest;

/**
 * The ad SDK and its test MIDlet, with the ad server's stand-in from stubs/.
 */
public class AdsTest {

    private static final String AD_URL = "http://api.adservice.example/Advertisement/1.1/Click?aid=YOUR_APP_ID";
    private static MoonglabsAdsTest midlet;

    @BeforeClass
    public static void startTheAdsTestMidlet() throws Exception {
        // The server must be up before the MIDlet starts, since the user agent is fetched from it,
        // once, as the first test counts.
        startAdServer();
        midlet = (MoonglabsAdsTest) start("src.com.moonglabs.MoonglabsAdsTest");
    }

    /**
     * Reads a private Command field of the MIDlet by name; it is package-private so AdsExitTest
     * can use it too.
     */
    static Command command(MoonglabsAdsTest midlet, String name) throws Exception {
        java.lang.reflect.Field field = MoonglabsAdsTest.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Command) field.get(midlet);
    }

    /** Loads one ad for the app ID and hands back what the listener got. */
    private static Vector load(String appId) {
        // A one-slot array lets the anonymous listener hand the vector back, since a captured
        // local cannot be reassigned; the error callback does nothing.
        Vector[] got = new Vector[1];
        new AdsLoader(midlet, appId, 240, 320, new AdsListener() {
            public void adsReceived(Vector ads) {
                got[0] = ads;
            }

            public void adsReceivedError(int error) {
            }
        }, "Other", "false").startAdsThread();
        waitUntil("the ad for " + appId + " is in", () -> got[0] != null);
        return got[0];
    }

    @Test
    public void userAgentIsFetchedOnceAndKeptInTheStore() {
        assertTrue(AdsLoader.userAgent.contains("MIDP"));
        assertEquals(AdsLoader.userAgent, AdsSettingsStore.getValue("deviceuseragent"));
        assertEquals(1, adServerRequests("/GetUserAgent"));
        // a later run reads it from the store and does not ask again
        String kept = AdsLoader.userAgent;
        // Clearing the in-memory copy makes fetchUserAgent read the value back from the store; the
        // request count staying at 1 shows no second request was sent.
        AdsLoader.userAgent = "";
        AdsLoader.fetchUserAgent(new AdsLoader(midlet, "YOUR_APP_ID", 240, 320, midlet, "Other", "true"));
        assertEquals(kept, AdsLoader.userAgent);
        assertEquals(1, adServerRequests("/GetUserAgent"));
    }

    @Test
    public void getNewAdsShowsTheAdAndClickOpensIt() throws Exception {
        display().commandAction(command(midlet, "getNewAdsCommand"), midlet.form);
        waitUntil("the ad shows", () -> midlet.form.size() == 3);
        assertTrue(midlet.form.get(0) instanceof ImageItem);
        assertEquals(AdsLoader.userAgent, ((StringItem) midlet.form.get(1)).getText());
        // 192 matches the server's full-screen image width for a 240-wide request, 240 * 4 / 5.
        assertEquals("image size 192", ((StringItem) midlet.form.get(2)).getText());
        display().commandAction(command(midlet, "clickCommand"), midlet.form);
        assertOpened(AD_URL);
    }

    @Test
    public void settingsStoreGetsAndSetsOneRecordAName() throws Exception {
        assertEquals("", AdsSettingsStore.getValue("colour"));
        // An unknown name reads as the empty string, and setting it returns the empty string too.
        assertEquals("", AdsSettingsStore.setValue("colour", "red"));
        RecordStore store = RecordStore.openRecordStore("moonglabsadsserver", false);
        int records = store.getNumRecords();
        store.closeRecordStore();
        AdsSettingsStore.setValue("colour", "blue");
        assertEquals("blue", AdsSettingsStore.getValue("colour"));
        store = RecordStore.openRecordStore("moonglabsadsserver", false);
        // Setting a name that already exists leaves the record count unchanged.
        assertEquals(records, store.getNumRecords());
        store.closeRecordStore();
    }

    @Test
    public void noAdFoundGivesNothingAndAnAdWithoutImageGivesItsUrl() {
        assertEquals(0, load("noad").size());
        Vector ad = load("noimage");
        // With the image unavailable, element 0 is null, while the click URL and the ad text still
        // come through in elements 1 and 3.
        assertNull(ad.elementAt(0));
        assertEquals("http://api.adservice.example/Advertisement/1.1/Click?aid=noimage", ad.elementAt(1));
        assertEquals("Stand-in ad", ad.elementAt(3));
    }
}
