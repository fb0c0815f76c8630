/*
 * Loops forever, asking FullScreenAd to request an ad and then sleeping ten seconds; any
 * exception, including interruption, is swallowed and the loop goes on.
 */
package RenleLia;

final class AdRefreshTask implements Runnable {

    private final FullScreenAd fullScreenAd;

    AdRefreshTask(FullScreenAd fullScreenAd) {
        this.fullScreenAd = fullScreenAd;
    }

    public final void run() {
        while (true) {
            try {
                fullScreenAd.requestAd();
                Thread.sleep(10000L);
            } catch (Exception e) {
            }
        }
    }
}
