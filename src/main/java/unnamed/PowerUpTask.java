/*
 * Timer task that calls move on its bullet once per tick.
 */
package unnamed;

import java.util.TimerTask;

final class PowerUpTask extends TimerTask {
	private Bullet bullet;

	public PowerUpTask(Bullet b) {
		bullet = b;
	}
	public final void run() {
		bullet.move();
	}
}
