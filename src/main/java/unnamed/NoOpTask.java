/*
 * Timer task whose run does nothing; its constructor ignores the GameBoard it is given.
 */
package unnamed;

import java.util.TimerTask;

final class NoOpTask extends TimerTask {

	public NoOpTask(GameBoard g) {}
	public final void run() {}
}
