package unnamed;

import java.util.TimerTask;

/**
 * Timer task that calls move on its spawner once per tick.
 */
final class BottleRefreshTask extends TimerTask {
	private Rocket spawner;

	public BottleRefreshTask(Rocket sp) {
		spawner = sp;
	}
	public final void run() {
		spawner.move();
	}
}
