package com.evdavel.essentials;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.CustomFonts;
import unnamed.LevelData;
import unnamed.ScreenUtil;

public final class ModeSelectCanvas
extends Canvas {

    // MEMBERS
    // Application
    private Midlet midlet;
    // Display
    private int repaintInterval = 100;
    private boolean[] adEnabled = {true, true}; //Top Ad, Bottom Ad

    // UI
    private boolean started;
    private boolean imagesReleased = true;

    // Assets
    private Sprite centerSprite;
    private Sprite modeSprite, lockSprite;

    // Gameplay Timers
    private Timer repaintTimer;

    // MENU
    private int firstFocus = 0, scrollOffset = 0, maxFocus = 2;    
    private int maxModeIndex = LevelData.modeCount - 1, 
        frameRows = 1, frameCols = 3;
    private int focus = 1, selectedIndex = 0;


    @Override
    protected final void sizeChanged(int w, int h) {
        // the canvas size has changed, update positions
        ScreenUtil.updateScreenSize(
            ScreenUtil.screenWidth, ScreenUtil.screenHeight, w, h);
    }

    public ModeSelectCanvas(Midlet midlet) {
        super();

        setFullScreenMode(true);

        // initialize things
        this.midlet = midlet;

        // Update screen size
        ScreenUtil.screenWidth = getWidth();
        ScreenUtil.screenHeight = getHeight();

        // Ad height is a shared static used by both canvases for layout and for pointer hit areas,
        // so whichever canvas is built last decides it.
        if (ScreenUtil.screenHeight < 240) //Small screen, small ads
            Midlet.AdHeight = 35;
        else if (ScreenUtil.screenHeight < 360) //Medium screen
            Midlet.AdHeight = 50;
        else //Large screen
            Midlet.AdHeight = 50;

        // Check for ads presence
        if (ScreenUtil.adsEnabled == false) {
            adEnabled[0] = false;
            adEnabled[1] = false;
        }
        
        // Calculate firstFocus
        if (adEnabled[0])
            firstFocus = 0;
        else
            firstFocus = 1;

        // Calculate maxFocus;
        if (!adEnabled[1])
            maxFocus--;

        // Calculate scrollOffset
        scrollOffset = 0;

    }


    // Assets
    public final void loadAssets() {

        try {

            // ASSETS: Get
            Image scaledimage = Image.createImage("/images/game/mode/modes.png");
            int minScreenSide, maxScreenSide;
            if (ScreenUtil.screenWidth > ScreenUtil.screenHeight)
            {
                minScreenSide = ScreenUtil.screenHeight;
                maxScreenSide = ScreenUtil.screenWidth;
            }
            else
            {
                minScreenSide = ScreenUtil.screenWidth;
                maxScreenSide = ScreenUtil.screenHeight;
            }

            // ASSETS: Scale
            scaledimage = ScreenUtil.scaleImage(scaledimage, (int)(maxScreenSide * 0.10) * frameCols, (int)(maxScreenSide * 0.10) * frameRows);
            // ASSETS: Create Sprites
            modeSprite = new Sprite(scaledimage, scaledimage.getWidth() / frameCols, scaledimage.getHeight() / frameRows);

            // ASSETS: Get
            scaledimage = Image.createImage("/images/game/level/lock.png");
            // ASSETS: Scale
            scaledimage = ScreenUtil.scaleImage(scaledimage, (int)(maxScreenSide * 0.10) << 1, (int)(maxScreenSide * 0.10));
            // The lock sheet holds two frames side by side, so it is scaled to twice the cell
            // width and cut in half.
            lockSprite = new Sprite(scaledimage, scaledimage.getWidth() / 2, scaledimage.getHeight());


            // set center sprite.
            final int centersize = minScreenSide - 2*Midlet.AdHeight - 2*modeSprite.getHeight();

            // ASSETS: Get
            scaledimage = Image.createImage("/images/game/mode/modes.png");
            // ASSETS: Scale
            scaledimage = ScreenUtil.scaleImage(scaledimage, centersize * frameCols, centersize * frameRows);
            // ASSETS: Create Sprites
            centerSprite = new Sprite(scaledimage, scaledimage.getWidth() / frameCols, scaledimage.getHeight() / frameRows);


            // Set only after every sprite has loaded; an IOException leaves it true, so paint
            // draws nothing instead of dereferencing null sprites.
            imagesReleased = false;
        } catch (IOException ex) {return;}


    }

    /**
     * The timer stops before the sprites are cleared, so no scheduled repaint reaches paint with
     * null sprites. lockSprite is kept.
     */
    public final void release() {

        // Stop the repaint timer
        stopTimer();

        imagesReleased = true;
        modeSprite = null;
        centerSprite = null;
        
    }

    public final void start() {

        // The locks are read before selectedIndex is set, and the strip opens on the
        // current mode.
        LevelData.loadModeLocks();

        // Setup menu stuff
        focus = 1;
        selectedIndex = LevelData.currentMode;
        started = false;


        startTimer();

    }

    public final void startTimer() {

        // The null check stops start being called twice from creating a second timer that also
        // repaints.
        if (repaintTimer == null) {
            repaintTimer = new Timer();
            repaintTimer.schedule(new ModeTimerTask(this), 50, repaintInterval);
        }

    }

    public final void stopTimer() {
        if (repaintTimer != null) {
            repaintTimer.cancel();
            repaintTimer = null;
        }
    }

    
    @Override
    protected final void paint(Graphics g) {

        // Nothing can be drawn until loadAssets has succeeded and release has not been called
        // since.
        if (imagesReleased) return;

        // Clear screen
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());

        // Draw background
        if (ScreenUtil.inputReady)
        {
            // The background belongs to MainMenuCanvas and is static, so that canvas must have loaded
            // its assets before this one is painted.
            g.drawImage(MainMenuCanvas.backgroundImage,
                (ScreenUtil.screenWidth) / 2,
                (ScreenUtil.screenHeight) / 2,
                Graphics.VCENTER | Graphics.HCENTER);
        }


        // Draw the mode strip
        if (ScreenUtil.inputReady)
        {
            final int offsetCenterX = (ScreenUtil.screenWidth - centerSprite.getWidth()) / 2;
            final int offsetCenterY = (ScreenUtil.screenHeight - centerSprite.getHeight()) / 2;
            final int offsetLeftY = (ScreenUtil.screenHeight - modeSprite.getHeight()) / 2;
            // This X is derived from the small sprite's height, not the lock sprite's width, and
            // is used to place the lock frame beside the centre sprite.
            final int offsetRightX = (ScreenUtil.screenWidth - modeSprite.getHeight()) / 2;
            final int padding = (int)(ScreenUtil.screenWidth*0.01);
            int n, offset;

            for (n = 0; n <= maxModeIndex; n++)
            {
                if (n == selectedIndex)
                {
                    centerSprite.setFrame(n);
                    centerSprite.setPosition(offsetCenterX, offsetCenterY);
                    centerSprite.paint(g);
                    
                    // The lock frame comes from modeLocks for the current level row;
                    // activateSelected treats a value of 1 as playable, so the lock shown and what
                    // Fire allows both come from this table.
                    lockSprite.setFrame(LevelData.modeLocks[LevelData.currentLevel][n]);
                    lockSprite.setPosition(offsetRightX, offsetCenterY
                            + centerSprite.getHeight()/2);
                    lockSprite.paint(g);
                }
                else
                {
                    modeSprite.setFrame(n);
                    offset = selectedIndex - n;

                    if (offset < 0)
                    {
                        // Modes right of the selection start past the centre sprite's right edge;
                        // offset -1 gives offsetCenterX + centerSprite width + padding, offset -2
                        // adds one small width and one more padding.
                        modeSprite.setPosition(offsetCenterX - ((offset + 1) * modeSprite.getWidth()) + centerSprite.getWidth() - (offset * padding), offsetLeftY);
                    }
                    else
                    {
                        // Modes left of the selection extend leftwards from the centre sprite;
                        // offset 1 places the small sprite one full width plus one padding left of
                        // offsetCenterX.
                        modeSprite.setPosition(offsetCenterX - (offset * modeSprite.getWidth()) - (offset * padding), offsetLeftY);
                    }
                    modeSprite.paint(g);
                }
            }

            //Draw Game Direction Pad
            if (Midlet.TouchPad)
            {
                MainMenuCanvas.directionSprite.setFrame(0);
                MainMenuCanvas.directionSprite.setTransform(Sprite.TRANS_NONE);
                MainMenuCanvas.directionSprite.setPosition(ScreenUtil.screenWidth - MainMenuCanvas.directionSprite.getWidth(),
                    ScreenUtil.screenHeight - Midlet.AdHeight - MainMenuCanvas.directionSprite.getHeight());
                MainMenuCanvas.directionSprite.paint(g);

                MainMenuCanvas.directionSprite.setFrame(0);
                MainMenuCanvas.directionSprite.setTransform(Sprite.TRANS_MIRROR);
                MainMenuCanvas.directionSprite.setPosition(0,
                    ScreenUtil.screenHeight - Midlet.AdHeight - MainMenuCanvas.directionSprite.getHeight());
                MainMenuCanvas.directionSprite.paint(g);
            }

            // Draw ads state
            if (ScreenUtil.adsEnabled) {

                // Ad: Top
                if (adEnabled[0])
                {
                    midlet.ShowAd(g, 0);
                }
                if (adEnabled[1])
                {
                    midlet.ShowAd(g,2);
                }

                if ((adEnabled[0]) && (focus == 0))
                {
                    g.drawImage(midlet.adSelected,
                        (ScreenUtil.screenWidth) / 2,
                        Midlet.AdHeight, Graphics.BOTTOM | Graphics.HCENTER);
                }


                // Ad: Bottom
                if ((adEnabled[1]) && (focus == maxFocus))
                {
                    g.drawImage(midlet.adSelected,
                        (ScreenUtil.screenWidth) / 2,
                        ScreenUtil.screenHeight-Midlet.AdHeight, Graphics.TOP | Graphics.HCENTER);
                }
            }

            // Draw Back Button
            g.drawImage(midlet.backButton, (ScreenUtil.screenWidth), (ScreenUtil.screenHeight), Graphics.BOTTOM | Graphics.RIGHT);
        }
        else // Unsupported size. Tell the user.
        {
            CustomFonts.drawText(g, "SIZE",
                (getWidth()/2),
                (getHeight()/2)-ScreenUtil.textSpacing,
                5,
                1,
                0,
                2);
            CustomFonts.drawText(g, "NOT SUPPORTED",
                (getWidth()/2),
                (getHeight()/2)+ScreenUtil.textSpacing,
                5,
                1,
                0,
                2);
        }


    }



    @Override
    protected final void keyPressed(int key) {


        // INPUT
        if (!ScreenUtil.inputReady)
            return;

        // Negative key codes are the device's arrow, fire and soft keys; Left/Right move the
        // selection, Up/Down cycle focus with wrap-around.
        switch (key) {
            // select right item
            case -4 :
                selectNext();
                return;

            // select left item
            case -3 :
                selectPrevious();
                return;

            // Down arrow
            case -2 :
                // Focus wraps from the bottom ad back to firstFocus, so with both ads off it stays
                // on the mode row.
                if ((++focus) > maxFocus)
                    focus = firstFocus;
                return;
            // Up arrow
            case -1 :
                if ((--focus) < firstFocus)
                    focus = maxFocus;
                return;

            // activate current menu item
            case -5 :
                activateSelected();
                break;

            // Back
            case -7:
                goBack();
                return;

        }


    }

    // MENU
    private void activateSelected() {
        // Focus 1 is the mode row; a mode starts only when its modeLocks value is 1, otherwise
        // Fire does nothing.
        if (focus == 0)
        {
            // Ad: Top
            midlet.ClickAd();
        }
        else if (focus == 1)
        {
            // If level is not locked
            if (LevelData.modeLocks[LevelData.currentLevel][selectedIndex] == 1)
            {
                LevelData.setCurrentMode(selectedIndex);
                midlet.Display_Canvas_MemoryCleaner(Midlet.GAME_SCREEN);
            }
        }
        else if (focus == 2)
        {
            // Ad: Bottom
            midlet.ClickAd();
        }
        System.out.println(LevelData.currentLevel+" : "+LevelData.currentMode);

    }


    private void selectPrevious() {

        // Only move while the mode row has focus
        if ((selectedIndex > 0) && (focus == 1))
            selectedIndex--;

        // Play sound
        midlet.sound.playTrack(4);
        midlet.sound.stopTrack(4);

    }

    private void selectNext() {

        // Only move while the mode row has focus
        if ((selectedIndex < maxModeIndex) && (focus == 1))
            selectedIndex++;

        // Play sound
        midlet.sound.playTrack(4);
        midlet.sound.stopTrack(4);
    }

    private void goBack() {
        midlet.Display_Canvas_MemoryCleaner(Midlet.LEVEL_SCREEN);
    }

    @Override
    protected final void pointerPressed(int x, int y) {


        //pointerDown
        refresh();

    }

    @Override
    protected final void pointerReleased(int x, int y) {

        if (ScreenUtil.inputReady)
        {
            if (y < Midlet.AdHeight) // Check for top ad
            {
                midlet.ClickAd();
            }
            else if (y > ScreenUtil.screenHeight-Midlet.AdHeight) // Check for bottom ad
            {
                // The back button sits inside the bottom ad band at the right edge, so it is
                // tested before treating the tap as an ad click.
                if (x > (ScreenUtil.screenWidth - midlet.backButton.getWidth())) // Check for back button
                    goBack();
                else
                    midlet.ClickAd();
            }
            else
            {
                // Select MenuItem
                if ((x < MainMenuCanvas.directionSprite.getWidth()) && (y > (ScreenUtil.screenHeight - Midlet.AdHeight - MainMenuCanvas.directionSprite.getHeight())))
                {
                    selectPrevious();
                }
                else if ((x > (ScreenUtil.screenWidth - MainMenuCanvas.directionSprite.getWidth())) && (y > (ScreenUtil.screenHeight - Midlet.AdHeight - MainMenuCanvas.directionSprite.getHeight())))
                {
                    selectNext();
                }
                else if ((x > ((ScreenUtil.screenWidth - centerSprite.getWidth()) / 2))
                    && (x < ((ScreenUtil.screenWidth + centerSprite.getWidth()) / 2)))
                {
                    // A tap on the sprite selects the mode row, wherever the key focus was
                    focus = 1;
                    activateSelected();
                }

            }

            // Refresh only if the input was valid
            refresh();
        }

    }












    @Override
    protected final void hideNotify() {
        super.hideNotify();
    }

    /**
     * serviceRepaints blocks until paint has run, so the timer thread waits for each frame to
     * finish before the next.
     */
    public final void refresh() {
        repaint();
        serviceRepaints();
    }

}
