/*
 * Stand-in for the ad service's initializer (the ad service is not rebuilt here): there is no ad
 * server to register the application with, so it keeps nothing.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public final class AdInitializer
{
	public AdInitializer(final MIDlet midlet, final Hashtable options)
	{
	}
}
