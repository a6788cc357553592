package lib;

import java.util.TimerTask;

/**
 * Requests a new advertisement every refreshTicks runs
 * of this task.
 *
 */
public final class AdRefreshTask extends TimerTask {
	
	//Variable Declarations Start Here.
		private AdController adController;
		private int refreshTicks;
		private int tickCount = 0;
	//Variable Declarations End Here.
		
	AdRefreshTask(AdController adController){
		this.adController = adController;
		// AdController runs this task every 100 ms, so 120 ticks give one request about every 12
		// seconds.
		refreshTicks = 120 * 1;
	}
	
	/**This run method will update the ad using adController.requestAd();
	 * once every 120 ticks.
	 */
	@Override
	public final void run() {
		tickCount = tickCount + 1;
		if(tickCount >= refreshTicks){
			// Resetting the count makes the next request come a full 120 ticks later.
			tickCount = 0;
			adController.requestAd();
		}
	}//end of run.

}//end of class.
