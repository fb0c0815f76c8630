package unnamed;

import java.util.TimerTask;

/**
 * Timer task that calls advance on its engine once per tick.
 */
final class GameLoopTask extends TimerTask {
	private Trajectory engine;

	public GameLoopTask(Trajectory eng) {
		engine = eng;
	}
	public final void run() {
		engine.advance();
	}
}
