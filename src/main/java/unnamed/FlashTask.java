package unnamed;

import java.util.TimerTask;

/**
 * Timer task that calls move on its dart once per tick.
 */
final class FlashTask extends TimerTask {
	private Dart dart;

	public FlashTask(Dart d) {
		dart = d;
	}
	public final void run() {
		dart.move();
	}
}
