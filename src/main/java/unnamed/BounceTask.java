/*
 * On each tick, once MidLowTargetA.hit is set, this counts 40 ticks and clears it, then moves the
 * target and checks fire.
 */
package unnamed;

import java.util.TimerTask;

final class BounceTask extends TimerTask {
	private MidLowTargetA target;
	private int tickCount = 0;

	public BounceTask(MidLowTargetA t) {
		target = t;
	}
	public final void run() {
		if(MidLowTargetA.hit){
			tickCount++;
			if(tickCount >= 40){
				tickCount = 0;
				MidLowTargetA.hit = false;
			}
		}
		target.move();
		target.checkFire();
	}
}
