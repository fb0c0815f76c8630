package unnamed;

import java.util.Stack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Shows screens and keeps a stack of screens that were replaced.
 */
public final class ScreenNavigator  {

	private MIDlet midlet;
	private Displayable currentScreen;
	private Stack screenStack;
	public ScreenNavigator(MIDlet midlet) {
		this.midlet = midlet;
		screenStack = new Stack();
	}
	public final void show(Displayable screen) {
		Display display = Display.getDisplay(midlet);
		Displayable current = display.getCurrent();
		// The else branch is taken only when an alert replaces an alert.
		if (!(current instanceof Alert) || !(screen instanceof Alert)) {
			// getCurrent can be null before anything is shown, so the last screen this class set
			// is used.
			if (current == null) {
				current = currentScreen;
			}
			// The stack only grows, because nothing pops it.
			screenStack.push(current);
			// With no screen shown yet, an alert is shown on its own.
			if (screen instanceof Alert && current != null) {
				display.setCurrent((Alert) screen, current);
			} else {
				display.setCurrent(screen);
			}
		} else {
			// an alert over an alert returns to the last non-alert screen
			Displayable before = screenStack.isEmpty() ? null : (Displayable) screenStack.peek();
			display.setCurrent((Alert) screen, before);
		}
		currentScreen = screen;
	}
}
