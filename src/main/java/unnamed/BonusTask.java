package unnamed;

import java.util.TimerTask;

/**
 * Timer task that calls move on its bonus once per tick.
 */
final class BonusTask extends TimerTask {
	private Arrow bonus;

	public BonusTask(Arrow bns) {
		bonus = bns;
	}
	public final void run() {
		bonus.move();
	}
}
