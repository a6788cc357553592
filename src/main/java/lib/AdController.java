/*
 * Sets up the ad library with the given app id, loads a first AdRequest into currentRequest, and
 * starts a timer whose AdRefreshTask calls requestAd to replace that request periodically. Each
 * request reports back through onResult or onDone; an image result is stored in the static
 * adImage, which AdCanvas paints.
 */
package lib;

import java.util.Hashtable;
import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AdInitializer;
import unnamed.AdRequest;
import unnamed.Callback;

public final class AdController 
implements Callback{
	private Timer timer;
	private MIDlet midlet;
	private AdRequest currentRequest;
	/**
	 * The constructor always overwrites this default with its appId argument.
	 */
	private String appId = "a759c941";
	public static Image adImage;

	public AdController(MIDlet _m, String appId){
		this.midlet = _m;
		this.appId = appId;
		
		Hashtable _h = new Hashtable();
        _h.put("appId", this.appId);
        new AdInitializer(midlet, _h);
        
        currentRequest = new AdRequest(this);
        currentRequest.load();
		
		
		if(timer == null){
			 timer = new Timer();
			 timer.schedule(new AdRefreshTask(this), 100, 100); // Ticks every 100 ms; a new ad is requested every 120 ticks
		}
		System.out.println("Sucessfully Inialized");
	}
	
	@Override
	public final void onResult(Object obj) {
		
		System.out.println("Ad Found");
		if (((AdRequest) obj).getType().equals("image")) {

			AdController.adImage = (Image) ((AdRequest) obj).getContent();
			System.out.println("adImg :"+AdController.adImage );
        } else if (((AdRequest) obj).getType().equals("text")) {

            ((AdRequest) obj).getContent();

        }
	}

	@Override
	public final void onDone() {
		System.out.println("Ad Not Found");
	}

	public final void requestAd() {
		System.out.println("Ad Requested");
		currentRequest = new AdRequest(this);
		currentRequest.load();
	}
	
	
	public final void openUrl(String str){
		// currentRequest is replaced on every refresh, so clicks go to the most recently loaded
		// request.
		if(currentRequest.handlesClick){
			currentRequest.handleClick();
		}else{
			try{
				midlet.platformRequest(str);
			}
			catch(ConnectionNotFoundException _e){
				_e.printStackTrace();
			}
		}
	}
	

	
}//end of class.
