package RenleLia;

import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Test helper: starts a MIDlet in MicroEmulator headless, in this JVM and with its classes, on
 * the 240x320 device with the JAD's properties, and feeds it keys and taps as the phone would.
 * Every test class runs in a JVM of its own (see the pom), so each starts one MIDlet.
 */
public final class Emulator {

    /** The URLs that the MIDlet asked the device to open, in order. */
    public static final List<String> opened = new ArrayList<String>();

    /** What the ad server stand-in logged, a line a request. */
    public static final List<String> adServerLog = new ArrayList<String>();
    private static Process adServer;

    /**
     * Starts the ad server stand-in from stubs/ on a free port and sends the emulator's HTTP to
     * it through the proxy settings, as the README does.
     */
    public static void startAdServer() throws IOException {
        // Port 0 lets the system pick a free port. The first output line names the one chosen.
        adServer = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Djava.awt.headless=true", "stubs/AdServer.java", "0").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(adServer.getInputStream()));
        String first = out.readLine();
        if (first == null || !first.startsWith("listening on 127.0.0.1:")) {
            fail("the ad server stand-in did not start: " + first);
        }
        proxyTo(first.substring(first.lastIndexOf(':') + 1));
        Runtime.getRuntime().addShutdownHook(new Thread(adServer::destroy));
        // Keeps draining the output so the child never blocks on a full pipe. The lines are kept
        // for adServerRequests. Daemon, so this thread does not hold the JVM open.
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null;) {
                    // The test thread reads the list while this thread appends, so both lock it.
                    synchronized (adServerLog) {
                        adServerLog.add(line);
                    }
                }
            } catch (IOException e) {
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Stops the stand-in; the proxy then points at a port where nothing listens.
     */
    public static void stopAdServer() throws InterruptedException {
        if (adServer != null) {
            adServer.destroy();
            adServer.waitFor();
        }
        proxyTo("9");
    }

    private static void proxyTo(String port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    public static int adServerRequests(String path) {
        int count = 0;
        synchronized (adServerLog) {
            for (String line : adServerLog) {
                if (line.contains(path)) {
                    count++;
                }
            }
        }
        return count;
    }

    public static MIDlet start(String midletClass) {
        if (System.getProperty("http.proxyPort") == null) {
            proxyTo("9");
        }
        // Registered before the MIDlet starts, so no platform request is missed. The emulator
        // reports each one as a message with this prefix.
        Message.addListener((level, title, text, t) -> {
            String prefix = "MIDlet requests that the device handle the following URL: ";
            if (text.startsWith(prefix)) {
                synchronized (opened) {
                    opened.add(text.substring(prefix.length()));
                }
            }
        });
        // --usesystemclassloader gives the MIDlet this JVM's classes, so tests can read and set
        // its static fields directly.
        Headless.main(new String[]{"--usesystemclassloader", "--device", "device240x320/device.xml",
                "--propertiesjad", "RenleLia.jad", midletClass});
        // Polls until the MIDlet of this class is the current one.
        waitUntil("the MIDlet runs", () -> MIDletBridge.getCurrentMIDlet() != null
                && MIDletBridge.getCurrentMIDlet().getClass().getName().equals(midletClass));
        return MIDletBridge.getCurrentMIDlet();
    }

    /**
     * Starts the game and goes on from its splash to the menu with a key.
     */
    public static ApplicationMidlet startGameToMenu() {
        ApplicationMidlet midlet = (ApplicationMidlet) start("RenleLia.ApplicationMidlet");
        waitUntil("the splash shows", () -> current() instanceof ImageScaler);
        // -5 is fire. Any key leaves the splash.
        key(-5);
        waitUntil("the menu shows", () -> current() == midlet.menuCanvas);
        return midlet;
    }

    /**
     * What the canvas paints now, as an image of the screen's size.
     */
    public static Image painted(Canvas canvas, java.util.function.Consumer<Graphics> paint) {
        // Paints into an offscreen image so pixels can be read back. The screen itself is not
        // touched.
        Image screen = Image.createImage(canvas.getWidth(), canvas.getHeight());
        paint.accept(screen.getGraphics());
        return screen;
    }

    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte, so colours compare as 0xRRGGBB.
        return rgb[0] & 0xffffff;
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    public static void key(int keyCode) {
        // A key, like a tap below, is a press then a release, and then waits until both are
        // handled.
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        settle();
    }

    public static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        settle();
    }

    /**
     * Waits until the events sent so far have been handled: the display runs this call after
     * them.
     */
    public static void settle() {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs after the events already queued, so the latch opens only once those
        // are handled. The wait gives up after 15 s.
        display().getDisplay().callSerially(done::countDown);
        try {
            if (!done.await(15, TimeUnit.SECONDS)) {
                fail("the display did not handle its events");
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean wasOpened(String url) {
        synchronized (opened) {
            return opened.contains(url);
        }
    }

    /**
     * Waits until the MIDlet has asked the device to open the URL (the emulator says so from a
     * thread of its own).
     */
    public static void assertOpened(String url) {
        waitUntil(url + " is opened", () -> wasOpened(url));
    }

    /**
     * The condition is checked before any sleep, so a condition that already holds returns at
     * once. Otherwise it polls every 20 ms for up to 15 s.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting until " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
