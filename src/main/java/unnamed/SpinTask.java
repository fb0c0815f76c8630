package unnamed;

import java.util.TimerTask;

/**
 * Counts 40 ticks once flying is set and then clears it, before update and checkHit run.
 */
final class SpinTask extends TimerTask {
	private Bottle spinner;
	private int tickCount = 0;

	public SpinTask(Bottle sp) {
		spinner = sp;
	}
	public final void run() {
		if(Bottle.flying){
			tickCount++;
			if(tickCount >= 40){
				tickCount = 0;
				Bottle.flying = false;
			}
		}
		spinner.update();
		spinner.checkHit();
	}
}
