package RenleLia;

import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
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

    public static MIDlet start(String midletClass) {
        Message.addListener((level, title, text, t) -> {
            String prefix = "MIDlet requests that the device handle the following URL: ";
            if (text.startsWith(prefix)) {
                synchronized (opened) {
                    opened.add(text.substring(prefix.length()));
                }
            }
        });
        Headless.main(new String[]{"--usesystemclassloader", "--device", "device240x320/device.xml",
                "--propertiesjad", "RenleLia.jad", midletClass});
        waitUntil("the MIDlet runs", () -> MIDletBridge.getCurrentMIDlet() != null
                && MIDletBridge.getCurrentMIDlet().getClass().getName().equals(midletClass));
        return MIDletBridge.getCurrentMIDlet();
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    public static void key(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
    }

    public static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
    }

    public static boolean wasOpened(String url) {
        synchronized (opened) {
            return opened.contains(url);
        }
    }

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
