/*
 * Background thread that runs AdsLoader.fetchUserAgent on its loader and ends quietly on any
 * exception.
 */
package unnamed;

final class AdsFetchThread extends Thread {
	private final AdsLoader ads;

	AdsFetchThread(AdsLoader al) {
		ads = al;
	}
	public final void run() {
		try {
			AdsLoader.fetchUserAgent(ads);
		} catch (Exception e) {
			return;
		}
	}
}
