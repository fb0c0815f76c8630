package unnamed;

import java.util.TimerTask;

/**
 * Timer task that calls move on its flash once per tick.
 */
final class FlashTask extends TimerTask {
	private Dart flash;

	public FlashTask(Dart flsh) {
		flash = flsh;
	}
	public final void run() {
		flash.move();
	}
}
