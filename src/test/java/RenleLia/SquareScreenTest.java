/*
 * Builds a game canvas on a 240 by 240 display and checks that its stone sizes follow the screen.
 */
package RenleLia;

import static org.junit.Assert.assertEquals;
import static RenleLia.Emulator.*;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

public class SquareScreenTest {

    @Test
    public void theRoundIsBuiltOnASquareScreen() {
        ApplicationMidlet midlet = startGameToMenu();
        DeviceDisplayImpl screen = (DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay();
        // The display and its paintable area are both set before the canvas is built; the stone
        // width 22 is 240 * 3 / 32 = 22.5 cut down.
        screen.setDisplayRectangle(new Rectangle(0, 0, 240, 240));
        screen.setDisplayPaintable(new Rectangle(0, 0, 240, 240));
        GameCanvas square = new GameCanvas(midlet);
        assertEquals(240, square.getHeight());
        assertEquals(22, GameCanvas.stoneImage.getWidth()); // 3/32 of the longer side
        assertEquals(22, square.turret.stoneSprite.getWidth());
    }
}
