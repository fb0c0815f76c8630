package unnamed;

import java.util.TimerTask;

/**
 * Counts 40 ticks once flying is set and then clears it, before update and checkFire run.
 */
final class SpinTask extends TimerTask {
	private Bottle bottle;
	private int tickCount = 0;

	public SpinTask(Bottle b) {
		bottle = b;
	}
	public final void run() {
		if(Bottle.flying){
			tickCount++;
			if(tickCount >= 40){
				tickCount = 0;
				Bottle.flying = false;
			}
		}
		bottle.update();
		bottle.checkFire();
	}
}
