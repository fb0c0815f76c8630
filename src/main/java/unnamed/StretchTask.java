package unnamed;

import java.util.TimerTask;

/**
 * Counts 20 ticks once hit is set and then clears it, before the moving and hit handling for this
 * tick run.
 */
final class StretchTask extends TimerTask {
	private MidTarget stretcher;
	private int tickCount = 0;

	public StretchTask(MidTarget str) {
		stretcher = str;
	}
	public final void run() {
		if(MidTarget.hit){
			tickCount++;
			if(tickCount >= 20){
				tickCount = 0;
				MidTarget.hit = false;
			}
		}
		stretcher.move();
		stretcher.onHit();
	}
}
