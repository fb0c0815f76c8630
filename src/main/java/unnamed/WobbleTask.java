/*
 * On each tick, once UpperMidTarget.hit is set, this counts 20 ticks and clears it, then moves the
 * target and checks fire.
 */
package unnamed;

import java.util.TimerTask;

final class WobbleTask extends TimerTask {
	private UpperMidTarget target;
	private int tickCount = 0;

	public WobbleTask(UpperMidTarget t) {
		target = t;
	}
	public final void run() {
		if(UpperMidTarget.hit){
			tickCount++;
			if(tickCount >= 20){
				tickCount = 0;
				UpperMidTarget.hit = false;
			}
		}
		target.move();
		target.checkFire();
	}
}
