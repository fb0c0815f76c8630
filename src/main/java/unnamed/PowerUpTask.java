package unnamed;

import java.util.TimerTask;

/**
 * Timer task that calls move on its power-up once per tick.
 */
final class PowerUpTask extends TimerTask {
	private Bullet powerUp;

	public PowerUpTask(Bullet pwrup) {
		powerUp = pwrup;
	}
	public final void run() {
		powerUp.move();
	}
}
