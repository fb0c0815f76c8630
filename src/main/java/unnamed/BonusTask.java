package unnamed;

import java.util.TimerTask;

/**
 * Timer task that calls move on its arrow once per tick.
 */
final class BonusTask extends TimerTask {
	private Arrow arrow;

	public BonusTask(Arrow a) {
		arrow = a;
	}
	public final void run() {
		arrow.move();
	}
}
