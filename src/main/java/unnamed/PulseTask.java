/*
 * On each tick, once TopTarget.hit is set, this counts 25 ticks and clears it, then moves the
 * target and checks fire.
 */
package unnamed;

import java.util.TimerTask;

final class PulseTask extends TimerTask {
	private TopTarget target;
	private int tickCount = 0;

	public PulseTask(TopTarget t) {
		target = t;
	}
	public final void run() {
		if(TopTarget.hit){
			tickCount++;
			if(tickCount >= 25){
				tickCount = 0;
				TopTarget.hit = false;
			}
		}
		target.move();
		target.checkFire();
	}
}
