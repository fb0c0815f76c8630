package unnamed;

import java.util.TimerTask;

/**
 * Timer task that calls move on its rocket once per tick.
 */
final class BottleRefreshTask extends TimerTask {
	private Rocket rocket;

	public BottleRefreshTask(Rocket r) {
		rocket = r;
	}
	public final void run() {
		rocket.move();
	}
}
