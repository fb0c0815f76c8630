package unnamed;

import java.util.TimerTask;

/**
 * Timer task that calls move on its spawner once per tick.
 */
final class WallSpawnTask extends TimerTask {
	private Cannonball spawner;

	public WallSpawnTask(Cannonball sp) {
		spawner = sp;
	}
	public final void run() {
		spawner.move();
	}
}
