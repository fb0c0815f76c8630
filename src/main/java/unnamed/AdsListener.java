/*
 * Receives either the loaded ad fields as a Vector or an integer error code.
 */
package unnamed;

import java.util.Vector;

public interface AdsListener
{
  void adsReceived(Vector itemList);    
  void adsReceivedError(int error);
}
