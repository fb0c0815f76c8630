/*
 * Background thread that runs AdsLoader.parseAds on its loader; any exception just ends the
 * thread.
 */
package unnamed;

final class AdsRetryThread extends Thread {
	private final AdsLoader ads;

	AdsRetryThread(AdsLoader al) {
		ads = al;
	}
	public final void run() {
		try {
			AdsLoader.parseAds(ads);
		} catch (Exception e) {
			return;
		}
	}
}
