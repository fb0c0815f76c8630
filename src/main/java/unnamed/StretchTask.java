/*
 * On each tick, once MidTarget.hit is set, this counts 20 ticks and clears it, then moves the
 * target and checks fire.
 */
package unnamed;

import java.util.TimerTask;

final class StretchTask extends TimerTask {
	private MidTarget target;
	private int tickCount = 0;

	public StretchTask(MidTarget t) {
		target = t;
	}
	public final void run() {
		if(MidTarget.hit){
			tickCount++;
			if(tickCount >= 20){
				tickCount = 0;
				MidTarget.hit = false;
			}
		}
		target.move();
		target.checkFire();
	}
}
