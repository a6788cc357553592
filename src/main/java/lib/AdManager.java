package lib;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AdView;

/**
 * Shows the start, mid and end ads of the given zone.
 *
 */
public final class AdManager {
	//Variable Declarations Start Here.
	private MIDlet my_midlet;
	/**
	 * Default zone, always replaced by the constructor's appId before any ad is shown.
	 */
	private String zone_id = "ce280c8f";
	//Variable Declarations End Here.
	
	/**
	 * Creates the manager and shows the start ad.
	 * @param midlet
	 * @param appId
	 */
	public AdManager(MIDlet midlet, String appId) {
		this.my_midlet = midlet;
		this.zone_id = appId;
		// Ad options are passed as string values. Start and end ads use a proceed time of "30",
		// while mid ads use "15".
		Hashtable _hash = new Hashtable();
		_hash.put("zoneId", this.zone_id);
		_hash.put("showAt", "start");
		_hash.put("viewMandatory", "false");
		_hash.put("proceedTime", "30");
		new AdView(my_midlet, _hash);
		// The start ad is created before this line, so it appears as soon as the manager is
		// constructed.
		System.out.println("iniatalized sucessfully");
	}
	
	/**
	 * Call this method to display the given screen.
	 * @param _disp
	 */
	public final void showScreen(Displayable _disp){
		// Replaces whatever screen the MIDlet's display currently shows.
		Display.getDisplay(my_midlet).setCurrent(_disp);
	}
	
	/**
	 * Call this method to show the mid roll Ad.
	 */
	public final void showMidAd(){
		Hashtable _hash = new Hashtable();
		_hash.put("zoneId", this.zone_id);
		_hash.put("showAt", "mid");
		_hash.put("viewMandatory", "false");
		_hash.put("proceedTime", "15");
		new AdView(my_midlet, _hash);
	}
	

	/**
	 * Call this method to show the end roll Ad.
	 */
	public final void showEndAd(){
		Hashtable _hash = new Hashtable();
		_hash.put("zoneId", this.zone_id);
		_hash.put("showAt", "end");
		_hash.put("viewMandatory", "false");
		_hash.put("proceedTime", "30");
		new AdView(my_midlet, _hash);
	}
	
}//end of class.
