package unnamed;

import java.util.TimerTask;

/**
 * Timer task that calls move on its cannonball once per tick.
 */
final class WallSpawnTask extends TimerTask {
	private Cannonball cannonball;

	public WallSpawnTask(Cannonball c) {
		cannonball = c;
	}
	public final void run() {
		cannonball.move();
	}
}
