/*
 * Timer task that calls move on its Pebble each run.
 */
package unnamed;

import java.util.TimerTask;

final class SpawnTask extends TimerTask
{
	private Pebble pebble;

	public SpawnTask(Pebble p)
	{
		pebble = p;
	}

	public final void run()
	{
		pebble.move();
	}
}
