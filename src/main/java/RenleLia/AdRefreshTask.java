package RenleLia;

/**
 * Asks for a new full-screen ad every 10 s for the app's lifetime. Errors are ignored so the loop
 * keeps running.
 */
final class AdRefreshTask implements Runnable {

    private final FullScreenAd fsa;

    AdRefreshTask(FullScreenAd fullScreenAd) {
        this.fsa = fullScreenAd;
    }

    public final void run() {
        while (true) {
            try {
                fsa.requestAd();
                Thread.sleep(10000L);
            } catch (Exception e) {
            }
        }
    }
}
