package RenleLia;

import static org.junit.Assert.assertSame;
import static RenleLia.Emulator.*;

import org.junit.Test;

public class LaunchTest {

    @Test
    public void launchShowsLoadingThenSplashThenMenu() {
        ApplicationMidlet midlet = (ApplicationMidlet) start("RenleLia.ApplicationMidlet");
        waitUntil("the loading screen shows", () -> current() instanceof LoadingScreen);
        waitUntil("the splash shows", () -> current() instanceof ImageScaler);
        key(-5);
        waitUntil("the menu shows", () -> current() == midlet.menuCanvas);
        assertSame(1, ApplicationMidlet.ScreenNo);
    }
}
