/*
 * Stand-in for the ad service's full-screen ad view (the ad service is not rebuilt here). There is
 * no ad to show offline, so it hands straight back to the application: the start ad builds and
 * starts it, the mid ad resumes it and the end ad ends the MIDlet.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public final class AdView
{
	public AdView(final MIDlet midlet, final Hashtable options)
	{
		final String showAt = (String) options.get("showAt");
		if ("start".equals(showAt))
		{
			((AppListener) midlet).constructorMainApp();
			((AppListener) midlet).startMainApp();
		}
		else if ("mid".equals(showAt))
		{
			((AppListener) midlet).resumeMainApp();
		}
		else if ("end".equals(showAt))
		{
			midlet.notifyDestroyed();
		}
	}
}
