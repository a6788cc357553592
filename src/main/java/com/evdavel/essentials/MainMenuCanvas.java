/*
 * Runs the game's main menu as a full-screen canvas: a row of seven icons with the selected one
 * drawn large in the middle and the rest drawn small on either side, optional ad bands at the top
 * and bottom, and a credits screen drawn by AboutScreen. Key focus moves between three rows (0 for
 * the top ad, 1 for the menu, 2 for the bottom ad); Left and Right move the selection and Fire
 * acts on it. The caller runs loadAssets before start, since paint draws nothing until the images
 * exist. start launches a timer that repaints every 100 ms, and release stops it. The background
 * and direction pad are kept in static fields so ModeSelectCanvas can use them.
 */
package com.evdavel.essentials;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.CustomFonts;
import unnamed.Purchases;
import unnamed.ScreenUtil;

public final class MainMenuCanvas
extends Canvas {

    // MEMBERS
    // Application
    public Midlet midlet;
    // View
    public static int currentScreen = 0;
    /**
     * currentScreen starts at 0, which matches neither id, so paint draws neither the menu nor the
     * credits until start sets SCREEN_MAIN.
     */
    public static int SCREEN_MAIN = 1;
    public static int SCREEN_CREDITS = 2;

    // Display
    private int repaintInterval = 100;
    /**
     * Both flags are cleared together in the constructor when ScreenUtil.adsEnabled is false, and
     * they decide the focus range used by Up and Down.
     */
    public boolean[] adEnabled = {true, true}; //Top Ad, Bottom Ad

    // UI
    private boolean started;

    // Assets
    private Sprite menuIconsSmallSprite;
    private Sprite menuIconsSprite;
    /**
     * Static so ModeSelectCanvas can draw and hit-test the same pad and background without loading them
     * again.
     */
    public static Sprite directionSprite;
    public static Image backgroundImage;
    private final AboutScreen creditsView;

    // Gameplay Timers
    private Timer repaintTimer;
    /**
     * Focus 0 is the top ad, 1 the menu row and 2 the bottom ad; firstFocus and maxFocus are the
     * ends that Up and Down wrap between.
     */
    private int firstFocus = 0, scrollOffset = 0, maxFocus = 2;    
    /**
     * Items 0 to 6 match the seven branches of activateSelected.
     */
    private int maxMenuIndex = 6; //Initial value is max number of items - 1
    /**
     * Both icon sheets are cut into 2 rows of 4 frames: frames 0 to 6 are the items, and frame 7
     * (3 + 4) is the locked purchase icon.
     */
    private int frameRows = 2, frameCols = 4;
    public int focus = 1;
    private int menuIndex = 0;
    /**
     * Static, unlike the ModeSelectCanvas flag, so it tracks whether the shared static images have been
     * loaded.
     */
    private static boolean assetsReleased = true;

    /**
     * Passes the old stored size and the new size to ScreenUtil, which keeps the shared screen
     * values in step.
     */
    @Override
    protected final void sizeChanged(int w, int h) {
        // the canvas size has changed, update positions
        ScreenUtil.updateScreenSize(ScreenUtil.screenWidth, ScreenUtil.screenHeight, w, h);
    }

    public MainMenuCanvas(Midlet midlet) {
        super();

        setFullScreenMode(true);

        // initialize things
        this.midlet = midlet;

        // Credits Screen
        creditsView = new AboutScreen(this);

        // Update screen size
        ScreenUtil.screenWidth = getWidth();
        ScreenUtil.screenHeight = getHeight();

        // Ad band height depends on screen height: a 220 px tall screen gets 35, and 320 or 480
        // both get 50.
        if (ScreenUtil.screenHeight < 240) //Small screen, small ads
            Midlet.AdHeight = 35;
        else if (ScreenUtil.screenHeight < 360) //Medium screen
            Midlet.AdHeight = 50;
        else //Large screen
            Midlet.AdHeight = 50;

        // Check for ads presence
        if (ScreenUtil.adsEnabled == false) {
            // With both flags cleared, firstFocus becomes 1 and maxFocus drops to 1, so Up and
            // Down always land back on the menu row.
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

        // If any image fails to load, the method returns and assetsReleased keeps its previous
        // value, so after a failed first load paint returns at once.
        try {

            // ASSETS: Get and create sprite
            Image scaledimage = Image.createImage("/images/essentials/background.png");
            // Stretched to the full screen, then drawn centred by both canvases.
            backgroundImage = ScreenUtil.scaleImage(scaledimage, ScreenUtil.screenWidth, ScreenUtil.screenHeight);

            scaledimage = Image.createImage("/images/essentials/inHouseAd.png");
            // ASSETS: Scale
            scaledimage = ScreenUtil.scaleImage(scaledimage, ScreenUtil.screenHeight, Midlet.AdHeight);
            // ASSETS: Create Sprite
            new Sprite(scaledimage);

            // Icon sizes use the shorter and longer screen sides, so they come out the same in
            // either orientation.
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

            // ASSETS: Get and Scale
            scaledimage = Image.createImage("/images/menu/menuicons1.png");
            // Each small frame is 10% of the longer side. For a 240x320 screen that is 32 px, so
            // the sheet becomes 128x64 and is cut into eight 32x32 frames.
            scaledimage = ScreenUtil.scaleImage(scaledimage, (int)(maxScreenSide * 0.10) * frameCols, (int)(maxScreenSide * 0.10) * frameRows);
            // ASSETS: Create Sprite
            menuIconsSmallSprite = new Sprite(scaledimage, scaledimage.getWidth() / frameCols, scaledimage.getHeight() / frameRows);

            // set center sprite.
            final int centersize = minScreenSide - 2*Midlet.AdHeight - 2*menuIconsSmallSprite.getHeight();

            // ASSETS: Get and Scale
            scaledimage = Image.createImage("/images/menu/menuicons.png");
            // centersize is the shorter side minus both ad bands and two small icon heights. For
            // 240x320 with 50 px ads that is 240 - 100 - 64 = 76, giving a 304x152 sheet of 76 px
            // frames.
            scaledimage = ScreenUtil.scaleImage(scaledimage, centersize * frameCols, centersize * frameRows);
            // ASSETS: Create Sprite
            menuIconsSprite = new Sprite(scaledimage, scaledimage.getWidth() / frameCols, scaledimage.getHeight() / frameRows);

            // ASSETS: Get and scale
            int dpadSize = centersize;
            // If is an odd number
            if (dpadSize % 2 != 0)
                dpadSize = dpadSize + 1;
            scaledimage = Image.createImage("/images/menu/direction.png");
            // dpadSize is made even so the image can be cut into two equal square frames. For
            // example, 77 becomes 78, which gives a 78x39 image with two 39x39 frames.
            scaledimage = ScreenUtil.scaleImage(scaledimage, dpadSize, dpadSize / 2);

            // Create our direction Sprites
            directionSprite = new Sprite(scaledimage, scaledimage.getWidth() / 2, scaledimage.getHeight());

            // Set only after every image above has loaded, and paint checks this flag before it
            // uses any sprite.
            assetsReleased = false;
        } catch (IOException ex) {return;}


    }

    /**
     * Only the instance sprites are dropped; the static background and pad stay for ModeSelectCanvas.
     */
    public final void release() {

        // Stop the repaint timer
        stopTimer();

        // Set before the sprites are nulled, so a paint that still arrives returns before it uses
        // them.
        assetsReleased = true;
        menuIconsSmallSprite = null;
        menuIconsSprite = null;
        
    }

    /**
     * Resets to the first item with the menu row focused, switches to the main screen, then starts
     * repainting.
     */
    public final void start() {

        // Setup menu stuff
        focus = 1;
        menuIndex = 0;
        started = false;
        currentScreen = SCREEN_MAIN;


        startTimer();


    }

    public final void startTimer() {

        // The null check stops a second timer from starting. stopTimer nulls the field, so a start
        // after a release builds a new Timer, because a cancelled java.util.Timer cannot schedule
        // again.
        if (repaintTimer == null) {
            repaintTimer = new Timer();
            // MenuRepaintTask calls refresh, first after 50 ms and then every repaintInterval ms.
            repaintTimer.schedule(new MenuRepaintTask(this), 50, repaintInterval);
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

        // Until loadAssets succeeds, or after release, nothing is drawn, not even the clear.
        if (assetsReleased) return;

        // Clear screen
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());

        // Draw background
        if (ScreenUtil.inputReady)
        {
            g.drawImage(backgroundImage,
                (ScreenUtil.screenWidth) / 2,
                (ScreenUtil.screenHeight) / 2,
                Graphics.VCENTER | Graphics.HCENTER);
        }


        // Draw the current screen
        if (ScreenUtil.inputReady)
        {
            if (currentScreen == SCREEN_MAIN)
            {

                // Top-left corner that centres the large icon. padding is 1% of the width, the gap
                // added per step away from the selection.
                final int offsetCenterX = (ScreenUtil.screenWidth - menuIconsSprite.getWidth()) / 2;
                final int offsetCenterY = (ScreenUtil.screenHeight - menuIconsSprite.getHeight()) / 2;
                final int offsetLeftY = (ScreenUtil.screenHeight - menuIconsSmallSprite.getHeight()) / 2;
                final int padding = (int)(ScreenUtil.screenWidth*0.01);
                int n, offset;

                // Redraws every item each frame: the selected one large at the centre, each other
                // one small and placed by its distance from the selection.
                for (n = 0; n <= maxMenuIndex; n++)
                {
                    if (n == menuIndex)
                    {
                        // The purchase item shows its locked frame (7) until Purchases.unlocked is
                        // set.
                        if ((n == 3) && (!Purchases.unlocked))
                        {
                            menuIconsSprite.setFrame(n + 4);
                        }
                        else
                        {
                            menuIconsSprite.setFrame(n);
                        }
                        menuIconsSprite.setPosition(offsetCenterX, offsetCenterY);
                        menuIconsSprite.paint(g);
                    }
                    else
                    {
                        if ((n == 3) && (!Purchases.unlocked))
                        {
                            menuIconsSmallSprite.setFrame(n + 4);
                        }
                        else
                        {
                            menuIconsSmallSprite.setFrame(n);
                        }
                        // A positive offset means the item lies left of the selection, a negative
                        // one means it lies to the right.
                        offset = menuIndex - n;
                        if (offset < 0)
                        {
                            // Right side, starting after the large icon. With centre x 82, large
                            // width 76, small width 32 and padding 2, offset -1 gives 82 + 76 + 2
                            // = 160, and offset -2 gives 82 + 32 + 76 + 4 = 194.
                            menuIconsSmallSprite.setPosition(offsetCenterX - ((offset + 1) * menuIconsSmallSprite.getWidth()) + menuIconsSprite.getWidth() - (offset * padding), offsetLeftY);
                        }
                        else
                        {
                            // Left side, counting back from the large icon. With the same numbers,
                            // offset 1 gives 82 - 32 - 2 = 48, and offset 2 gives 82 - 64 - 4 =
                            // 14.
                            menuIconsSmallSprite.setPosition(offsetCenterX - (offset * menuIconsSmallSprite.getWidth()) - (offset * padding), offsetLeftY);
                        }
                        menuIconsSmallSprite.paint(g);
                    }
                }

                //Draw Menu Direction Pad
                if (Midlet.TouchPad)
                {
                    // The right arrow sits bottom-right just above the bottom ad band, and the
                    // mirrored copy sits bottom-left. pointerReleased hit-tests these same
                    // rectangles.
                    directionSprite.setFrame(0);
                    directionSprite.setTransform(Sprite.TRANS_NONE);
                    directionSprite.setPosition(ScreenUtil.screenWidth - directionSprite.getWidth(),
                        ScreenUtil.screenHeight - Midlet.AdHeight - directionSprite.getHeight());
                    directionSprite.paint(g);

                    directionSprite.setFrame(0);
                    directionSprite.setTransform(Sprite.TRANS_MIRROR);
                    directionSprite.setPosition(0,
                        ScreenUtil.screenHeight - Midlet.AdHeight - directionSprite.getHeight());
                    directionSprite.paint(g);
                }
            }
            else if (currentScreen == SCREEN_CREDITS)
            {
                // Draw credits
                creditsView.paint(g);
            }


            // Draw ads state
            if (ScreenUtil.adsEnabled) {
                
                // Ad: Top
                if (adEnabled[0]) {
                    midlet.ShowAd(g, 0);
                }
                if (adEnabled[1]) {
                    midlet.ShowAd(g, 2);
                }

                // The highlight's bottom edge lies on the top band's lower edge. The bottom
                // highlight below has its top edge on the bottom band's upper edge.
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
            // On the credits screen, the back button is anchored to the bottom-right corner.
            if (currentScreen == SCREEN_CREDITS)
            {
                // Draw Back Button
                g.drawImage(midlet.backButton, (ScreenUtil.screenWidth), (ScreenUtil.screenHeight), Graphics.BOTTOM | Graphics.RIGHT);
            }
        }
        else // Unsupported size. Tell the user.
        {
            // Shown when ScreenUtil.inputReady is false, in place of the background, the menu, the
            // ads and the back button.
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



    /**
     * Keyboard press event.
     * @param key The Key we pressed
     */
    protected final void keyPressed(int key) {


        // INPUT
        if (!ScreenUtil.inputReady)
            return;

        // On the credits screen, every key goes to creditsView. On the main screen, keys not
        // listed in the switch are ignored.
        if (currentScreen == SCREEN_MAIN)
        {
            switch (key) {
                // select right item
                case -4 :
                    selectNext();
                    return;

                // Down arrow
                case -2 :
                    // Down wraps from the last row to the first. With both ads on, focus goes 0 to
                    // 1 to 2 and back to 0.
                    if ((++focus) > maxFocus)
                        focus = firstFocus;
                    return;
                    
                // select left item
                case -3 :
                    selectPrevious();
                    return;
                
                // Up arrow
                case -1 :
                    // Up wraps the other way, from firstFocus to maxFocus.
                    if ((--focus) < firstFocus)
                        focus = maxFocus;
                    return;

                // activate current menu item
                case -5 :
                    activateSelected();
                    break;

                // Right soft key: no action on the main menu
                case -7:
                    return;
            }
        }
        else if (currentScreen == SCREEN_CREDITS)
        {
            creditsView.handleKey(key);
        }



    }

    // MENU
    private void activateSelected() {
        // Fire acts on the focused row. Menu items need focus 1, and each ad focus leads to
        // ClickAd.
        if (focus == 0)
        {
            // Ad: Top
            midlet.ClickAd();
        }
        else if ((focus == 1) && (menuIndex == 0)) // Start Game
        {
            // The Start item leads to the level screen through the Midlet's screen switch.
            midlet.Display_Canvas_MemoryCleaner(Midlet.LEVEL_SCREEN);
        }
        else if ((focus == 1) && (menuIndex == 1)) //About
        {
            // The credits scroll starts at the ad height before the screen changes.
            creditsView.scrollPosition = Midlet.AdHeight;

            currentScreen = SCREEN_CREDITS;

            midlet.showMidBillboard();
        }
        else if ((focus == 1) && (menuIndex == 2)) // Exit
        {
            midlet.exitApp();
        }
        else if ((focus == 1) && (menuIndex == 3)) // Purchase
        {
            Purchases.purchase();
        }
        else if ((focus == 1) && (menuIndex == 4)) // Facebook
        {
            try {
                // If the platform cannot open the request, the exception is caught and the menu
                // stays as it is.
                midlet.platformRequest("https://www.facebook.com/pages/Sample-Studio/100000000000000");
            } catch (ConnectionNotFoundException e) {
                return;
            }
        }
        else if ((focus == 1) && (menuIndex == 5)) // Twitter
        {
            try {
                midlet.platformRequest("https://twitter.com/SampleStudio");
            } catch (ConnectionNotFoundException e) {
                return;
            }
        }
        else if ((focus == 1) && (menuIndex == 6)) // Privacy policy
        {
            try {
                midlet.platformRequest("http://studio.example/privacy-policy.html");
            } catch (ConnectionNotFoundException e) {
                return;
            }
        }
        else if (focus == 2)
        {
            // Ad: Bottom
            midlet.ClickAd();
        }

    }

    /**
     * The selection stops at item 0 and does not wrap. The sound plays even when the selection
     * cannot move.
     */
    private void selectPrevious() {

        // Only move while the menu row has focus
        if ((menuIndex > 0) && (focus == 1))
            menuIndex--;

        // Play sound
        midlet.sound.playTrack(4);
        midlet.sound.stopTrack(4);

    }

    /**
     * The selection stops at maxMenuIndex (6) and does not wrap.
     */
    private void selectNext() {

        // Only move while the menu row has focus
        if ((menuIndex < maxMenuIndex) && (focus == 1))
            menuIndex++;

        // Play sound
        midlet.sound.playTrack(4);
        midlet.sound.stopTrack(4);
    }

    /**
     * Repaints on touch down even when input is not ready, unlike pointerReleased.
     */
    @Override
    protected final void pointerPressed(int x, int y) {


        //pointerDown
        refresh();

    }

    @Override
    protected final void pointerReleased(int x, int y) {

        if (ScreenUtil.inputReady)
        {
            if (currentScreen == SCREEN_MAIN)
            {
                // Taps in either ad band count as ad clicks whatever the focus. The rest is
                // hit-tested in order: left pad, right pad, then the centre icon's column.
                if (y < Midlet.AdHeight) // Check for top ad
                {
                    midlet.ClickAd();
                }
                else if (y > ScreenUtil.screenHeight-Midlet.AdHeight) // Check for bottom ad
                {
                    midlet.ClickAd();
                }
                else
                {
                    // Select MenuItem
                    if ((x < directionSprite.getWidth()) && (y > (ScreenUtil.screenHeight - Midlet.AdHeight - directionSprite.getHeight())))
                    {
                        selectPrevious();
                    }
                    else if ((x > (ScreenUtil.screenWidth - directionSprite.getWidth())) && (y > (ScreenUtil.screenHeight - Midlet.AdHeight - directionSprite.getHeight())))
                    {
                        selectNext();
                    }
                    else if ((x > ((ScreenUtil.screenWidth - menuIconsSprite.getWidth()) / 2))
                        && (x < ((ScreenUtil.screenWidth + menuIconsSprite.getWidth()) / 2)))
                    {
                        // A tap on the icon selects the menu row, wherever the key focus was
                        focus = 1;
                        // Only the x range of the large icon is tested, so a tap anywhere in that
                        // column between the bands activates the selected item.
                        activateSelected();
                    }

                }
            }
            else if (currentScreen == SCREEN_CREDITS)
            {
                // On the credits screen, taps go to creditsView, which gets the raw coordinates.
                creditsView.handlePointer(x, y);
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
     * serviceRepaints makes the caller, whether the timer thread or a pointer handler, wait until
     * the pending paint has run.
     */
    public final void refresh() {
        repaint();
        serviceRepaints();
    }



}
