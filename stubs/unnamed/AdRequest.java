/*
 * Stand-in for the ad service's banner request (the ad service is not rebuilt here). There is no
 * ad server to ask, so load reports to its callback that no ad was found.
 */
package unnamed;

public final class AdRequest
{
	/** Whether the request opens its own ad on a click; with no ad there is nothing to open */
	public boolean handlesClick = false;

	private Callback callback;

	public AdRequest(final Callback callback)
	{
		this.callback = callback;
	}

	public final void load()
	{
		callback.onDone();
	}

	/** No ad was loaded, so it is neither "image" nor "text" */
	public final String getType()
	{
		return "none";
	}

	public final Object getContent()
	{
		return null;
	}

	public final void handleClick()
	{
	}
}
