/*
 * Declares a listener that takes a result object and a separate done notification.
 */
package unnamed;

public interface Callback
{
	void onResult(Object rs);
	void onDone(); 
}
