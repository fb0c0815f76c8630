/*
 * On each tick, once MidLowTargetB.hit is set, this counts 40 ticks and clears it, then moves the
 * target and checks fire.
 */
package unnamed;

import java.util.TimerTask;

final class ShakeTask extends TimerTask {
	private MidLowTargetB target;
	private int tickCount = 0;

	public ShakeTask(MidLowTargetB t) {
		target = t;
	}
	public final void run() {
		if(MidLowTargetB.hit){
			tickCount++;
			if(tickCount >= 40){
				tickCount = 0;
				MidLowTargetB.hit = false;
			}
		}
		target.move();
		target.checkFire();
	}
}
