package unnamed;

import java.util.TimerTask;

/**
 * Timer task that calls advance on its trajectory once per tick.
 */
final class GameLoopTask extends TimerTask {
	private Trajectory trajectory;

	public GameLoopTask(Trajectory t) {
		trajectory = t;
	}
	public final void run() {
		trajectory.advance();
	}
}
