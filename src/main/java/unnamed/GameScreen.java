/*
 * Runs one round of the game on a full-screen MIDP canvas: it loads images scaled to the screen,
 * places six characters on two rows, advances them on a timer, paints the view for the current
 * state, and turns key and touch input into moves, shots, ad clicks and screen changes. The state
 * goes from TITLE to PLAYING on the first key or pointer release. onHit or checkGameOver then move
 * it to LEVEL_UP or GAME_OVER, from which input hands control back to the midlet's level or mode
 * screen. loadImages must run before restart, because restart and placeCharacters read sprites,
 * and restart then starts a timer that schedules a GameTickTask every timerPeriod milliseconds.
 * isActive is one static flag for both pause and music, and state, hits, bestHits and lives are
 * static too, so every instance shares them.
 */
package unnamed;

import com.evdavel.essentials.Midlet;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameScreen extends Canvas{

	public Midlet midlet;
	
	// the game state
    private static  int STATE_TITLE = 1;
    public static  int STATE_PLAYING = 2;
    private static  int STATE_PAUSED = 3;
    private static int STATE_LEVEL_UP = 4;
    private static int STATE_GAME_OVER = 5;
    /**
     * Static, so it outlives this instance; restart sets it back to STATE_TITLE, and paint and the
     * input handlers branch on it.
     */
    public static int state = STATE_TITLE;
    // which button is selected (0 = top ad, maxIndex = bottom ad)
    private int selectedButton = 1; 
    /**
     * Index 1 is the game itself; the constructor fills minIndex and maxIndex from buttonEnabled,
     * giving 0 to 2 when both ad buttons are on, and the arrow keys cycle through that range.
     */
    private int baseIndex=1, minIndex,maxIndex;
    private int frame = 0;
    // the position of the second button on the bottom of the screen
    private int secondIndex = baseIndex + 1;
    // timer for receiving periodic calls
    private Timer timer = null;
    // flags for which ad buttons are enabled
    private boolean[] buttonEnabled = { true, true };
    // true while the game images are not loaded
    public boolean imagesDumped = true;
    // help image
    private static Image helpImage;
    //default hits
    public static int hits=0;
    /**
     * Raised by onHit whenever hits passes it, and read back from CounterStore by loadBestScore.
     */
    public static int  bestHits = 0;
    //timer period
    public static int timerPeriod = 60;
    //pause key
    private Sprite pauseSprite;
    // false while the game is paused
    public static boolean isActive = true;
    //hud panel
    public HudPanel hud;
    // the "playfield"
    private ModeCanvas playfield;
    //life sprite
    private int lifeColumns = 2;
    /**
     * Holds two frames side by side: frame 0 marks a remaining life, frame 1 a lost one.
     */
    public Sprite lifeSprite;
    /**
     * Static and reset to 3 by restart; paint draws this many life slots.
     */
    private static int maxLives = 3;
    //life 
    public static int  lives = 3;
    // background image
    private Image background1;
    /**
     * background2 and background3 are painted over the two character rows in drawScene, each
     * covering the lower part of the row drawn just before it.
     */
    private Image background2;
    private Image background3;
    
    /**
     * The second loop in drawScene starts at the fixed index 3, matching the i < 3 test in
     * placeCharacters, so the two rows assume six characters.
     */
    public static int characterCount = 6;
    public GameCharacter[] characters     = new GameCharacter[characterCount];
    

	
	// these 4 images scaled for various widths
	private Image levelUpImage, gameOverImage, yourHitImage, bestHitImage;
	
	/**
	 * The stored ScreenUtil width and height, which every drawing routine here reads, are passed
	 * as the old size along with the new one.
	 */
	protected final void sizeChanged(int width, int height) {
		ScreenUtil.updateScreenSize(ScreenUtil.screenWidth, ScreenUtil.screenHeight, width, height);
	}
	
	/**
	 * Builds the HUD, the playfield and all six characters, each given this screen, but loads no
	 * images, so imagesDumped stays true and paint shows plain white until loadImages runs.
	 */
	public GameScreen(Midlet midlet){		//Set Full Screen Mode To True
		setFullScreenMode(true);
		//Get Refernece to MIDLet
		this.midlet = midlet;
		hud = new HudPanel(this);
		
		//Initialize ModeCanvas
		playfield = new ModeCanvas(this);
		
		// create game objects
		  for(int i=0; i < characterCount; i++) 
	           	characters[i] = new GameCharacter(this);
	            
		
		//Get Screen Size
		ScreenUtil.screenWidth = getWidth();
		// The size is read only after full-screen mode is set, so it covers the whole display, and
		// playfield.init runs after these values are stored.
		ScreenUtil.screenHeight = getHeight();
		//The ad buttons are selectable only if enabled
		if(buttonEnabled[0])
			minIndex = 0;
		else
			minIndex = baseIndex;
		// With both entries of buttonEnabled true, minIndex is 0 and maxIndex is 2; turning one
		// off pins that end of the range to baseIndex.
		if(buttonEnabled[1])
			maxIndex = baseIndex + 1;
		else
			maxIndex = baseIndex;

		//Initialize the playfield
		playfield.init();
	
	}
	
	/**
	 * Each image is scaled to a fraction of the stored screen size, so ScreenUtil.screenWidth and
	 * screenHeight must be set first. Any exception that escapes the inner try blocks is swallowed
	 * by the outer catch and skips the rest, leaving imagesDumped true, so paint keeps showing
	 * white.
	 */
	public final void loadImages() {
		try {
           
            // pause sprite
            Image pauseImage =
                    ScreenUtil.scaleImage(
                            Image.createImage("/images/game/common_material/pause.png"),
                            Midlet.AdHeight << 1,
                            Midlet.AdHeight);
            // The pause image is scaled to 2 AdHeight by AdHeight and cut into two square frames:
            // frame 0 is shown while playing, frame 1 while paused.
            pauseSprite =
                    new Sprite(
                            pauseImage,
                            pauseImage.getWidth() / 2,
                            pauseImage.getHeight());
            
            // The help image fills the whole screen and is shown centred on the title screen.
            helpImage =
                    ScreenUtil.scaleImage(
                            Image.createImage("/images/game/common_material/help.png"),
                            ScreenUtil.screenWidth,
                            ScreenUtil.screenHeight);
            
            // Each life frame is a square one tenth of the screen height; on a 240-high screen
            // (int)(0.1 * 240) is 24, so the image is 48 by 24 and splits into two 24 by 24
            // frames.
            Image lifeImage =
                    ScreenUtil.scaleImage(
                            Image.createImage("/images/game/common_material/life.png"),
                            (int) (0.1 * ScreenUtil.screenHeight) * lifeColumns,
                            (int) (0.1 * ScreenUtil.screenHeight));
            lifeSprite =
                    new Sprite(
                            lifeImage,
                            lifeImage.getWidth() / lifeColumns,
                            lifeImage.getHeight());

            // background images
            background1 =
                    ScreenUtil.scaleImage(
                            Image.createImage(
                                    "/images/game/common_material/level_"
                                            + LevelData.currentLevel
                                            + "/bg1.png"),
                            ScreenUtil.screenWidth,
                            ScreenUtil.screenHeight);
            // All three background layers come from the folder of LevelData.currentLevel as it
            // stands when this method runs; bg2 is scaled to half the screen height and bg3 to
            // 0.3125 of it.
            background2 =
                    ScreenUtil.scaleImage(
                            Image.createImage(
                                    "/images/game/common_material/level_"
                                            + LevelData.currentLevel
                                            + "/bg2.png"),
                            ScreenUtil.screenWidth,
                            (int) (0.5 * ScreenUtil.screenHeight));
            background3 =
                    ScreenUtil.scaleImage(
                            Image.createImage(
                                    "/images/game/common_material/level_"
                                            + LevelData.currentLevel
                                            + "/bg3.png"),
                            ScreenUtil.screenWidth,
                            (int) (0.3125 * ScreenUtil.screenHeight));
            
            // Each of these optional images has its own try, so a missing file leaves only that
            // field null and loading goes on.
            try {
				levelUpImage = ScreenUtil.scaleImage(Image.createImage("/images/game/common_material/levelup.png"),
															(int) (0.625 * ScreenUtil.screenWidth),
															(int) (0.25 * ScreenUtil.screenHeight));
			} catch (IOException e) {
				e.printStackTrace();
			}
            try {
				gameOverImage = ScreenUtil.scaleImage(Image.createImage("/images/game/common_material/gameover.png"),
															(int) (0.625 * ScreenUtil.screenWidth),
															(int) (0.25 * ScreenUtil.screenHeight));
			} catch (IOException e) {
				e.printStackTrace();
			}
            
            try {
				
            	// The button image is stretched to the width of the label it sits behind, with
            	// twice the width of "A" as its height, so each plate follows the midlet's font.
            	yourHitImage = ScreenUtil.scaleImage(Image.createImage("/images/game/common_material/button.png"),
															midlet.font.stringWidth("YOUR HIT:  "),
															midlet.font.stringWidth("A")<<1);
            	bestHitImage = ScreenUtil.scaleImage(Image.createImage("/images/game/common_material/button.png"),
															midlet.font.stringWidth("YOUR BEST HIT:   "),
															midlet.font.stringWidth("A")<<1);	
            	
            	
			} catch (IOException e) {
				e.printStackTrace();
			}
            
            try {
				// The HUD plates go straight into the HudPanel fields, and unloadImages clears the
				// same three fields.
				hud.scoreImage = ScreenUtil.scaleImage(Image.createImage("/images/game/common_material/button.png"),
															midlet.font.stringWidth("SCORE:20/20 "),
															midlet.font.stringWidth("A")<<1);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			 try {
		        	
					hud.bestImage= ScreenUtil.scaleImage(Image.createImage("/images/game/common_material/button.png"),
															midlet.font.stringWidth("HIGHSCORE:    "),
															midlet.font.stringWidth("A")<<1);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

			 try {
				 hud.timerImage = ScreenUtil.scaleImage(Image.createImage("/images/game/common_material/button.png"),
						 midlet.font.stringWidth("TIMER:    "),
						 														midlet.font.stringWidth("A")<<1);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			
			 // Clears the flag on the screen reference held by the HUD; unloadImages sets it back.
			 hud.screen.imagesDumped = false;
          
            // The playfield loads its own images here, and restart depends on them through its
            // aimSprite check.
            playfield.loadImages();
		
            for(int i = 0; i<characterCount; ++i) {
            	   GameCharacter character = characters[i];
                   
                   try {
                       // Landscape screens size each character cell from the height and portrait
                       // screens from the width; on a 320 by 240 screen a cell is (int)(0.2 * 240)
                       // = 48 pixels, and the image is that times columns wide and times rows
                       // high.
                       if(ScreenUtil.screenHeight < ScreenUtil.screenWidth) {
                           character.image =
                                   ScreenUtil.scaleImage(
                                       Image.createImage("/images/game/common_material/character.png"),
                                       (int) (0.2 * ScreenUtil.screenHeight) * character.columns,
                                       (int) (0.2 * ScreenUtil.screenHeight) * character.rows);
                       } else {
                           character.image =
                                   ScreenUtil.scaleImage(
                                       Image.createImage("/images/game/common_material/character.png"),
                                       (int) (0.26666666666666666 * ScreenUtil.screenWidth) * character.columns,
                                       (int) (0.26666666666666666 * ScreenUtil.screenWidth) * character.rows);
                       }
                   } catch(IOException ex) {
                       ex.printStackTrace();
                   }
                   // Frames are the image cut into columns by rows cells. If character.image is
                   // null here because the file did not load, this call throws and the outer catch
                   // ends loading before imagesDumped is cleared.
                   character.sprite = new Sprite(character.image, character.image.getWidth() / character.columns, character.image.getHeight() / character.rows);
                   character.screen.imagesDumped = false;
               }
            
            // Reached only when nothing above threw out of the outer try; clearing this flag is
            // what lets paint draw the game.
            imagesDumped = false;
        } catch(Exception ex) {
        }
		
	}
	
	/**
	 * Stops the timer first, then sets imagesDumped so paint draws only white, and drops the
	 * sprite and HUD image references; loadImages must run again before the game can be drawn or
	 * restarted.
	 */
	public final void unloadImages() {
        stopTimer();
        imagesDumped = true;

        pauseSprite = null;
        lifeSprite = null;
        helpImage = null;

        hud.screen.imagesDumped = true;
        hud.scoreImage=null;
        hud.bestImage=null;
        hud.timerImage=null;

        
        // With the character sprites nulled below, placeCharacters and therefore restart fail
        // until loadImages runs again.
        playfield.unloadImages();
        for(int i = 0; i<characterCount; ++i) {
            GameCharacter character = characters[i];
            character.screen.imagesDumped = true;
            character.image = null;  // dump the image
            character.sprite = null; // dump the sprite
        }

        System.out.println("DUMPED GAME IMAGES");
    }
	
	/** Restarts the game. */
    public final void restart() {
        // reset fields
        selectedButton = 1;
        // Always returns to the title screen; play starts only when a key or pointer is released
        // there.
        state = STATE_TITLE;
        ScreenUtil.screenHeight = this.getHeight();
        ScreenUtil.screenWidth = this.getWidth();
        isActive = true;
        //reset hud panel
        hud.reset();
        if (state==STATE_PLAYING)
        	midlet.sound.playTrack(1);
        //reset stage
        hits=0;
        hud.reset();
        playfield.reset();
        // Fails with an exception if the playfield has not loaded its aim sprite, so restart
        // needs images loaded.
        playfield.aimSprite.getWidth();
        // Characters are placed after the playfield reset and need the sprites that loadImages
        // creates.
        this.placeCharacters();
        
        // Lives are refilled to 3 and the timer is started last, once everything it updates has
        // been reset; startTimer does nothing if a timer is already running.
        maxLives = 3;
        lives = maxLives;
        startTimer();
        
    }
    
    /**
     * Gives each character a distinct random x position, three on a row near 0.55 of the height
     * and three near 0.8, and flags one randomly chosen character as moving.
     */
    public final void placeCharacters()
    {
    	
    	  boolean searching=true;
	      int[] slots = new int[characterCount];
	      
	      // pick distinct random x positions for the characters
	      for(int i=0; searching;)
	      {
	          // Allowed x values run from 0 to screenWidth minus the sprite height, inclusive;
	          // width 240 and sprite height 48 give j = 193 and k from 0 to 192.
	          int j = (ScreenUtil.screenWidth - this.characters[i].sprite.getHeight())+1;
	          int k = Math.abs((new Random()).nextInt())%j;
	          int l = 0;
	          
	          // A candidate is rejected if any slot already holds it. Unfilled slots still hold 0,
	          // so a draw of 0 is always rejected and every x is at least 1, and the loop needs j
	          // - 1 to be at least six to finish.
	          for(int i1 = 0; i1 < slots.length; i1++)
	              if(slots[i1] == k)
	                  l = 1;

	          if(l != 0)
	              continue;
	          
	          slots[i] = k;
	          i++;
	          
	          // Ends the search once the last slot is filled.
	          if(i > slots.length - 1)
	              searching = false;
	      }
	      
	      // Only the character whose index equals this draw is flagged moving, and update advances
	      // only flagged characters.
	      int movingIndex = ScreenUtil.randomInRange(0, characterCount);
	      ScreenUtil.randomInRange(0, 1 + LevelData.currentLevel);
	      
        for(int i=0; i < characterCount; i++) {
        	// The first three characters stand on the row that background2 covers from 0.55 of the
        	// height; the rest stand on the background3 row at 0.8, matching the offsets in
        	// drawScene.
        	if(i < 3)
        		characters[i].place(slots[i], (int) (ScreenUtil.screenHeight * 0.55 - 18.0));
        	else
        		characters[i].place(slots[i], (int) (ScreenUtil.screenHeight * 0.8 - 18.0));
	
        	if(movingIndex == i)
	       characters[i].moving = true;
        }
    	
    }
    
    /**
     * Creates a timer only when none is running, so repeated calls do not stack ticks; the first
     * tick comes after 100 ms, then one every timerPeriod ms, 60 by default.
     */
    public final void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new GameTickTask(this), 100, timerPeriod);
        }
    }
    /**
     * Dropping the cancelled timer lets a later startTimer create a new one, since a cancelled
     * java.util.Timer cannot schedule again.
     */
    public final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    
	   /**
	    * Clears to white every frame, then picks what to draw from state: the help image on the
	    * title screen, the full scene with ads, selection frame, pause button and lives while
	    * playing, the scene with a banner on level up, and the background with hit counts on game
	    * over.
	    */
	   protected final void paint(Graphics g) {
	        // paints white color
	        g.setColor(255, 255, 255);
	        g.fillRect(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
	

	        if (imagesDumped) {
	            //paint nothing, just a white screen
	            return;
	        }

	        // When ScreenUtil.inputReady is false, only the SIZE and NOT SUPPORTED text is drawn.
	        if (ScreenUtil.inputReady) {
	            if (state == STATE_TITLE) {
	            	g.drawImage(helpImage,  ScreenUtil.screenWidth / 2, ScreenUtil.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
	           
	            } else {
	                if (state == STATE_PLAYING) {
	                    drawBackground(g);
	                    drawScene(g);
	                    // display in-house ads
	                    midlet.ShowAd(g, 0);
	                    midlet.ShowAd(g, 2);
	                  
	                    // The highlight sits just below the top ad for index 0 and just above the
	                    // bottom ad for maxIndex; the game itself, index 1, gets none.
	                    if (selectedButton == 0)
	                        g.drawImage(
	                        	midlet.adSelected,
	                            ScreenUtil.screenWidth / 2,
	                            Midlet.AdHeight,
	                            Graphics.TOP | Graphics.HCENTER);
	                    else if (selectedButton == maxIndex)
	                        g.drawImage(
	                        		midlet.adSelected,
	                            ScreenUtil.screenWidth / 2,
	                            ScreenUtil.screenHeight - Midlet.AdHeight,
	                            Graphics.BOTTOM | Graphics.HCENTER);
	                    
	                    // back button is always visible
	                    drawBackButton(g);
	                    
	                    //pause button
	                    if(!isActive){
	                        // Both frames are placed in the bottom-left corner, where
	                        // pointerReleased tests for a pause tap.
	                        pauseSprite.setFrame(1);
	                        pauseSprite.setPosition(
	                            0, ScreenUtil.screenHeight - pauseSprite.getHeight());
	                        pauseSprite.paint(g);              
	                    }else{
	                        pauseSprite.setFrame(0);
	                        pauseSprite.setPosition(
	                            0, ScreenUtil.screenHeight - pauseSprite.getHeight());
	                        pauseSprite.paint(g);       
	                    }
	                    //life display
	                    int lifeX = 0;
	                    // Lives are drawn in a row 3 pixels below the in-house ad and the score
	                    // plate stacked together.
	                    int lifeY = this.midlet.inHouseAd.getHeight()+hud.scoreImage.getHeight()+3;
	                    // One slot per possible life: with lives 1 and maxLives 3 the frames are
	                    // 0, 1, 1, each placed one frame width to the right of the last.
	                    for(int i = 0; i < maxLives; i++) {
	                        if(i < lives) lifeSprite.setFrame(0);
	                        else lifeSprite.setFrame(1);
	                        lifeSprite.setPosition(lifeX, lifeY);
	                        lifeSprite.paint(g);
	                        lifeX += lifeSprite.getWidth();
	                    }
	                    
	                    
	                    
	                } else {
	                    // Level up reuses the playing scene and ads without the selection frame,
	                    // pause button or lives, and overlays the level-up image in the centre.
	                    if (state == STATE_LEVEL_UP) {
	                        drawBackground(g);
	                        drawScene(g);
	                        // display in-house ads
	                        midlet.ShowAd(g,0);
	                        midlet.ShowAd(g, 2);
	                        drawBackButton(g);
	                     
	                     // draw level up image
	                        g.drawImage(levelUpImage, ScreenUtil.screenWidth / 2, ScreenUtil.screenHeight/ 2,
	                                              Graphics.HCENTER | Graphics.VCENTER);
	                    } else if(state == STATE_GAME_OVER) {
	                        // Game over shows only the background, not the scene, with the banner
	                        // 18 pixels above the centre and the two score plates at 18 and 36
	                        // below it, each label drawn over its plate.
	                        drawBackground(g);
	                        
	                        // display in-house ads
	                        midlet.ShowAd(g, 0);
	                        midlet.ShowAd(g, 2);
	                        
	                        drawBackButton(g);
	                        g.drawImage(gameOverImage, ScreenUtil.screenWidth / 2, ScreenUtil.screenHeight/ 2 - 18,
	                                              Graphics.HCENTER | Graphics.VCENTER);
	            			
	            			g.drawImage(yourHitImage, ScreenUtil.screenWidth / 2, ScreenUtil.screenHeight/ 2 + 18,
			                                              Graphics.TOP | Graphics.HCENTER);
	            			g.drawString("YOUR HIT: "+hits, ScreenUtil.screenWidth/2, ScreenUtil.screenHeight/2+18,
	            					Graphics.TOP | Graphics.HCENTER);

	            			g.drawImage(bestHitImage, ScreenUtil.screenWidth / 2, ScreenUtil.screenHeight/ 2 + 36,
			                                              Graphics.TOP | Graphics.HCENTER);
	            			g.drawString("YOUR BEST HIT: "+bestHits, ScreenUtil.screenWidth/2, ScreenUtil.screenHeight/2+36,
	            					Graphics.TOP | Graphics.HCENTER);
	            			// Black is set only for the restart prompt, which sits one game-over
	            			// image height below the centre.
	            			g.setColor(0,0,0);
	            			g.drawString(
	            					"Click OK/Touch To Restart", ScreenUtil.screenWidth/2, ScreenUtil.screenHeight/2+gameOverImage.getHeight(),
	            					Graphics.TOP | Graphics.HCENTER);
	                            
	                    }
	                }
	            }
	        } else {
	            // the screen size is not supported
	            CustomFonts.drawText(g,
					"SIZE", getWidth() / 2, (getHeight() / 2)-ScreenUtil.textSpacing,
					5, 1, 0, 2);
        
		CustomFonts.drawText(g,
				"NOT SUPPORTED", getWidth() / 2, (getHeight() / 2)+ScreenUtil.textSpacing,
				5, 1, 0, 2);
	           
	        }	     
	    }
	   
	   private void drawBackground(Graphics g) {
		   g.drawImage(background1, 0, 0, Graphics.TOP | Graphics.LEFT);
	   }
	   
	   /**
	    * Paints back to front: the back row of characters, background2 over them, the front row,
	    * background3, then the HUD and the playfield on top. On a 320-high screen the two layers
	    * start at y = 158 and y = 238.
	    */
	   private void drawScene(Graphics g) {
		   //draw character
		   for(int i=0; i < characterCount/2; i++) 
	           	characters[i].draw(g);
		   
		   g.drawImage(background2, 0, (int)(ScreenUtil.screenHeight * 0.55 - 18.0), Graphics.TOP | Graphics.LEFT);
		   
		   for(int i=3; i < characterCount; i++) 
	           	characters[i].draw(g);
		   
		   g.drawImage(background3, 0, (int)(ScreenUtil.screenHeight * 0.8 - 18.0), Graphics.TOP | Graphics.LEFT);
		   
		   hud.draw(g);
		   playfield.draw(g);
		
	   }
	   
	   private void drawBackButton(Graphics g) {
	        g.drawImage(
	        		midlet.backButton, ScreenUtil.screenWidth, ScreenUtil.screenHeight,
	            Graphics.RIGHT | Graphics.BOTTOM);
	    }
   
	
	
	
	
	
	/** Key handling */
    protected final void keyPressed(int keyCode) {
        // All keys are ignored while ScreenUtil.inputReady is false.
        if (ScreenUtil.inputReady) {
            switch(keyCode) {
                case -7: //NORMAL SCREEN -7 
                	midlet.sound.stopTrack(1);
                	// Stops the music and hands control to the level screen through the midlet.
                	midlet.Display_Canvas_MemoryCleaner(Midlet.LEVEL_SCREEN);
                	break;
                case -6: //NORMAL SCREEN -6
                	//Turn ON/OFF Sound
                	toggleSound();
                	break;
                case -5: //NORMAL SCRREN -5 center on the joystick
                	//activate selection
                	activateSelection();                	
                	break;
                case -2: //NORMAL SCREEN -2

                	//Step To Next Button
                	selectedButton++;
                	// Wraps past maxIndex back to minIndex, so from 2 the next step gives 0, the
                	// top ad.
                	if(selectedButton>maxIndex)
                		selectedButton = minIndex;
                	
                	// Landing on an ad (0 or secondIndex) pauses the game and stops the music;
                	// landing on the game resumes both.
                	if (selectedButton == 0 || selectedButton == secondIndex){
                		isActive = false;
                    	midlet.sound.stopTrack(1);
                    }else{
                    	isActive = true;
                    	midlet.sound.playTrack(1);
                    }
                	break;
                case -1: //NORMAL SCREEN -1

                	//Step To Previous Button
                	selectedButton--;
                	// Wraps below minIndex to maxIndex, so from 0 the step back gives 2.
                	if(selectedButton < minIndex)
                		selectedButton = maxIndex;
                	
                	if (selectedButton == 0 || selectedButton == secondIndex){
                    	isActive = false;
                    	midlet.sound.stopTrack(1);
                    }else{
                    	isActive = true;
                    	midlet.sound.playTrack(1);
                    }
                	break;
                case KEY_NUM2:
                	ModeCanvas.moveUp();
                    break;
                case KEY_NUM4:
                	ModeCanvas.moveLeft();
                    break;
                // The centre number key both acts on the selected button and fires.
                case KEY_NUM5:
                	activateSelection();
                	playfield.fire();
                	break;
                case KEY_NUM6:
                	ModeCanvas.moveRight();
                    break;
                case KEY_NUM8:
                	ModeCanvas.moveDown();
                	break;
                default:
                	//Other Unknown Keys
                	break;
            }
            
            
            // After any key, a game that is playing and not paused restarts its music, while the
            // LEVEL_UP and GAME_OVER screens leave to another screen on any key.
            if(state == STATE_PLAYING){
            	//If is not Paused, Play Sound
            	if(isActive)
            		midlet.sound.playTrack(1);
            }else if(state == STATE_TITLE || state ==  STATE_PAUSED){
            	// nothing to do on these screens
            }else if(state == STATE_LEVEL_UP){
                // LevelData.currentMode 0 returns to the level screen, and any other mode goes to
                // the mode screen.
                isActive = true;
            	if(LevelData.currentMode == 0)
            		midlet.Display_Canvas_MemoryCleaner(Midlet.LEVEL_SCREEN);
            	else
            		midlet.Display_Canvas_MemoryCleaner(Midlet.MODE_SCREEN);
            }else if(state == STATE_GAME_OVER){
            	isActive = false;
            	midlet.Display_Canvas_MemoryCleaner(Midlet.MODE_SCREEN);
            }
        }
    }

    /** Key handling */
    protected final void keyReleased(int keyCode) {
        // A key release is what leaves the title screen; during play, releases reach the playfield
        // only while the game is not paused.
        if (ScreenUtil.inputReady) {
            if (state == STATE_PLAYING) {
            	if(isActive)
            		ModeCanvas.onKeyReleased();
            } else if(state == STATE_TITLE) {
            	//Enter Game
                state = STATE_PLAYING;
                midlet.sound.playTrack(1);
            }
        }
    }

    /** Key handling */
    private void activateSelection() {
    	// Indexes 0 and 2 click the ad; index 1, the game, does nothing here.
    	if(selectedButton == 0)
    	midlet.ClickAd();
    	else
    	if (selectedButton == 1) {
    		if (isActive)
    			return;
        } else if (selectedButton == 2) {
        	midlet.ClickAd();
        }
    }
    
    /** Key handling */
    private void toggleSound() {
        // Flips isActive together with the music, so the sound key and the pause button both pause
        // and mute at once.
        if (isActive) {
            isActive = false;
            midlet.sound.stopTrack(1);
        }
        else {
            isActive = true;
            midlet.sound.playTrack(1);
        }
    }
    
    protected final void pointerPressed(int x, int y){
        if (ScreenUtil.inputReady) {
            if(state == STATE_PLAYING) {
                // Presses on the top ad strip, the back-button corner or the bottom ad strip, and
                // any press while paused, are not passed on here, since pointerReleased handles
                // those regions; every other press goes to the playfield and then to each
                // character.
                if(y < Midlet.AdHeight && buttonEnabled[0] ||
                   (x > ScreenUtil.screenWidth - midlet.backButton.getWidth() && y > ScreenUtil.screenHeight - Midlet.AdHeight) ||
                   (y > ScreenUtil.screenHeight - Midlet.AdHeight && buttonEnabled[1]) ||
                   isActive == false
                   )
					;
                else {
                    this.playfield.onPointerPressed(x, y);
                    for(int i=0; i < characterCount; i++) 
                    	characters[i].onPointer(x, y);
                    
                }
            } else
            if(state == STATE_TITLE){
            	
            }else if(state == STATE_LEVEL_UP){
            	// On the level-up screen, a tap anywhere between the top and bottom in-house ad
            	// heights leaves, choosing the screen by LevelData.currentMode as the key handler
            	// does.
            	if(    x>0  
            		&& x<ScreenUtil.screenWidth
            		&& y>midlet.inHouseAd.getHeight() 
            		&& y<ScreenUtil.screenHeight - midlet.inHouseAd.getHeight()){
            		isActive = true;
            		if(LevelData.currentMode == 0)
            			midlet.Display_Canvas_MemoryCleaner(Midlet.LEVEL_SCREEN);
            		else
            			midlet.Display_Canvas_MemoryCleaner(Midlet.MODE_SCREEN);
            	}	
            }else if(state == STATE_GAME_OVER){
            	System.out.println("game over...........");
            	// On game over, the same middle area sends the player to the mode screen.
            	if(    x>0  
	            		&& x<ScreenUtil.screenWidth
	            		&& y>midlet.inHouseAd.getHeight() 
	            		&& y< ScreenUtil.screenHeight - midlet.inHouseAd.getHeight()){
            		//Restart Game
            		isActive= false;
            		midlet.Display_Canvas_MemoryCleaner(Midlet.MODE_SCREEN);
            		
            	}
            } 
        }
      }
    
    protected final void pointerReleased(int x, int y){
    	if (ScreenUtil.inputReady) {
    		if (state == STATE_PLAYING) {
    			// Regions are tested in order and the first match wins: top ad, back button, pause
    			// button, bottom ad, then the playfield. The back and pause tests come before the
    			// bottom ad test because all three lie in the bottom AdHeight strip.
    			if (y < Midlet.AdHeight && buttonEnabled[0]) {
    				isActive = false;
    				selectedButton = minIndex;
    				midlet.ClickAd();
    				midlet.sound.stopTrack(1);
    			}else if(x > ScreenUtil.screenWidth - midlet.backButton.getWidth() && y>ScreenUtil.screenHeight - Midlet.AdHeight){
            		// Leaving through the back button also stops the music.
            		midlet.Display_Canvas_MemoryCleaner(Midlet.LEVEL_SCREEN);
            		midlet.sound.stopTrack(1);
                }
                else if(x < pauseSprite.getWidth() && y > ScreenUtil.screenHeight - Midlet.AdHeight){
                	//toggle sound
                	toggleSound();
                }else
                if (y > ScreenUtil.screenHeight - Midlet.AdHeight && buttonEnabled[1]) {
                    // Tapping an ad also selects it, as if chosen with the arrow keys, and pauses
                    // the game.
                    isActive = false;
                    selectedButton = maxIndex;
                    midlet.ClickAd();
                    midlet.sound.stopTrack(1);
                }
                else if(isActive)
                    playfield.onPointerReleased(x, y);
            } else if(state == STATE_TITLE){
            	state = STATE_PLAYING;
                midlet.sound.playTrack(1);
            }
            
        }
    }
    
    protected final void hideNotify() {
        super.hideNotify();
    }
    
    protected final void showNotify() {
        super.showNotify();
    }
    
/**
 * Acts only while playing and not paused; running out of time is tested before running out of
 * lives, and either one shows the midlet's billboard, switches to GAME_OVER, pauses and stops the
 * music.
 */
public final void checkGameOver() {
        if (isActive && state == STATE_PLAYING) {
        	if (hud.timeLeft <= 0) { 			
                midlet.showMidBillboard();
                state = STATE_GAME_OVER;
                isActive = false;
				midlet.sound.stopTrack(1); //game sound stop
            }
           else if(lives <= 0) {
             
             midlet.showMidBillboard();
             state = STATE_GAME_OVER;
             isActive = false;
             midlet.sound.stopTrack(1); //game sound stop
         }
        	
        	// loadBestScore runs on every such call, not only when the game ends.
        	loadBestScore();
        }
    }


/**
 * Each call counts exactly one hit.
 */
public final void onHit(int value){

	 hits+=1;
	 // The best score is written to CounterStore each time it rises, not only at game over.
	 if(hits > bestHits) {
			bestHits = hits;

		CounterStore.setValue("highScore", ""+bestHits);
	 }
		
	 
	 // Reaching hud.hitGoal ends the level: with a goal of 20, the twentieth hit pauses the game,
	 // switches to LEVEL_UP and unlocks the next level of the current mode.
	 if(hits >= hud.hitGoal)
	 {
		 isActive = false;
		 state = STATE_LEVEL_UP;
		 LevelData.unlockNext(LevelData.currentLevel, LevelData.currentMode);
		
	 }
	 
}
/**
 * Reads the stored high score into bestHits; a stored value that is not a decimal integer makes
 * Integer.parseInt throw NumberFormatException.
 */
public static void loadBestScore(){
	String buf = CounterStore.getValue("highScore").trim();
	if (buf != null) {
		bestHits = Integer.parseInt(buf);
	} else {
		bestHits = 0;
	}
}

public final void update(){
		
	 // Game objects advance only while not paused, and among the characters only those flagged
	 // moving.
	 if(isActive)
	 {
		 hud.update();
		 playfield.update();
		 
		
		 for(int i = 0; i < characterCount; i++) 
         {
         	if(characters[i].moving)
         		characters[i].update();
         }
		 
	 }
	
		// Repaints on every call, paused or not, and serviceRepaints waits until paint has run, so
		// each tick finishes its frame before returning.
		repaint();
		serviceRepaints();
		
	}

}
