/*
 * A timer task whose constructor ignores its CannonView argument and whose run does nothing.
 */
package unnamed;

import java.util.TimerTask;

final class IdleTask extends TimerTask
{
  public IdleTask(CannonView paramCannonView)
  {
  }
  
  public final void run()
  {
    
    
  }
}
