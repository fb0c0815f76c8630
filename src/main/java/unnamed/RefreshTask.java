/*
 * Timer task that calls move on its Shell each run.
 */
package unnamed;

import java.util.TimerTask;

final class RefreshTask extends TimerTask
{
	private Shell shell;

	public RefreshTask(Shell s) 
	{
		shell = s;
	}

	public final void run()
	{
		shell.move();
	}
}
