package lib;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class AdCanvas 
extends  Canvas{
	
	//Variable Declarations Start Here.
		private Timer timer;
	//Variable Declarations End Here.
	
	/**
	 * Constructor for AdCanvas..
	 */
	public AdCanvas(){
		if(timer == null){
			 timer = new Timer();
			 // Repaints every 100 ms so a new adImage appears without any other trigger.
			 timer.schedule(new RepaintTask(this), 100, 100);
		}
	}//end of constructor.
	
	@Override
	protected final void keyPressed(int arg0) {
	}

	@Override
	public final void paint(Graphics g) {
		// Nothing is drawn until an image ad arrives. After that, the image is centred on the
		// canvas.
		if(AdController.adImage != null){
		g.drawImage(AdController.adImage, getWidth()/2, getHeight()/2, Graphics.VCENTER|Graphics.HCENTER);
		}
	}

	@Override
	protected final void pointerPressed(int x, int y) {
		
	}

}//end of class.
