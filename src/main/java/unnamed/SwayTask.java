/*
 * On each tick, once BottomTarget.hit is set, this counts 40 ticks and clears it, then moves the
 * target and checks fire.
 */
package unnamed;

import java.util.TimerTask;

final class SwayTask extends TimerTask {
	private BottomTarget target;
	private int tickCount = 0;

	public SwayTask(BottomTarget t) {
		target = t;
	}
	public final void run() {
		if(BottomTarget.hit){
			tickCount++;
			if(tickCount >= 40){
				tickCount = 0;
				BottomTarget.hit = false;
			}
		}
		target.move();
		target.checkFire();
	}
}
