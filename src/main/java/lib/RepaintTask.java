/*
 * Timer task that repaints its AdCanvas on each run, so newly stored ad images appear.
 */
package lib;

import java.util.TimerTask;

final class RepaintTask extends TimerTask{
	private AdCanvas adCanvas;
	
	public RepaintTask(AdCanvas adCanvas){
		this.adCanvas = adCanvas;
	}
	
	public final void run(){
		adCanvas.repaint();
	}

}//end of class.
