/*
 * A test MIDlet that shows a form and fetches ads through an AdsLoader when asked. The MIDlet
 * passes itself to the loader both as the MIDlet and as the AdsListener, so results come back
 * through adsReceived and adsReceivedError. Get New Ads clears the form and starts the loader's
 * thread. adsReceived then fills the form and saves the click URL, which the Click command later
 * hands to openPlatformUrl.
 */
package src.com.moonglabs;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AdsListener;
import unnamed.AdsLoader;

public class MoonglabsAdsTest extends MIDlet implements CommandListener, AdsListener
{
	private Display display;
    public Form form;
    private Command getNewAdsCommand;
    private Command clickCommand;
    private Command exitCommand;
    /**
     * Created once in the constructor, and every Get New Ads press reuses this same loader.
     */
    private AdsLoader adsManager = null;
    private String clickUrl = null;

    public MoonglabsAdsTest()
    {
		adsManager = new AdsLoader(this, "YOUR_APP_ID", 240, 320, this, "Other", "true");
        form = new Form("Get Ads");
        form.append("Examplesoft");
        getNewAdsCommand = new Command("Get New Ads", Command.OK, 2);
        clickCommand = new Command("Click", Command.ITEM, 2);
        exitCommand = new Command("exit", Command.EXIT, 2);
    }

    public void startApp()
    {
		// display is set only here, so adsReceived relies on startApp having run before any ad
		// arrives.
		display = Display.getDisplay(this);
        form.addCommand(getNewAdsCommand);
        form.addCommand(clickCommand);
        form.addCommand(exitCommand);
        form.setCommandListener(this);
        display.setCurrent(form);

    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
        notifyDestroyed();
    }

    public void commandAction(Command c, Displayable s)
    {
        if (c == getNewAdsCommand)
        {
		    // The old ad is removed at once, so the form stays blank while the new request runs.
		    form.deleteAll();
            adsManager.startAdsThread();
        }
        else if (c == clickCommand)
        {
            // clickUrl stays null until an ad has been received; until then Click does nothing.
            if (clickUrl != null)
            {
                adsManager.openPlatformUrl(clickUrl);
            }
        }
        else if (c == exitCommand)
        {
            destroyApp(true);
        }
    }

    public void adsReceived(Vector vAds)
	{
		try
		{
			// Index 0 is the image, 1 the click URL, 3 the HTML text; an empty vector (no ad)
			// lands in the empty catch and leaves the form cleared.
			Image imgAds = (Image)vAds.elementAt(0);
            String strAdsHTML = (String)vAds.elementAt(3);
            form.deleteAll();
            if (imgAds != null)
            {
                form.append(imgAds);
            }
            else
            {
                form.append(strAdsHTML);
            }
            // The click URL is saved only after the ad is on the form; if an earlier step throws,
            // the previous URL is kept.
            clickUrl = (String)vAds.elementAt(1);
            form.append(AdsLoader.userAgent);
            // A text-only ad has no image, so no size.
            if (imgAds != null)
            {
                form.append("image size " + imgAds.getHeight());
            }
            display.setCurrent(form);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Errors are ignored, so after a failed request the form stays cleared and any earlier click
     * URL remains.
     */
    public void adsReceivedError(int i){}
}
