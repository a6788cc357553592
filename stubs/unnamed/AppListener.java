/*
 * Stand-in for the ad service's application listener (the ad service is not rebuilt here): the
 * ad views call these to build, start and resume the application around their ads.
 */
package unnamed;

public interface AppListener
{
	void constructorMainApp();

	void startMainApp();

	void resumeMainApp();
}
