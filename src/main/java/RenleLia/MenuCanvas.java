/*
 * Draws and drives the main menu: a background, top and bottom banner ads, and a column of five
 * buttons labelled Start, Disclaimer, Help, About and Exit. selectedMenu indexes the whole column,
 * with 0 for the top banner, 1 to 5 for the buttons and 6 for the bottom banner. Keys move the
 * selection and key -5 acts on it, while taps are turned into the same index and routed through
 * keyPressed. menuState switches between the menu and the help, about and disclaimer pages, which
 * get paint and input forwarded; while inSubScreen is set, the game screen's FullScreenAd is drawn
 * and takes the input instead. Banners come from an AdsLoader through adsReceived, with the
 * bundled add.png and the site URL as fallback.
 */
package RenleLia;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdsLoader;
import unnamed.AdsListener;

/**
 * This Class is used as Canvas for Menu Screen of Game. It uses the images and
 * advertisement . This class has all functions for key based operations in the
 * graphics thread
 *
 *
 */
public final class MenuCanvas extends Canvas implements AdsListener {
    //~ member variables -------------------------------------------------------

    static int stateMenu;
    /**
     * Codes for menuState, assigned in the static block; the pages are told apart only by
     * comparing against them.
     */
    private static int stateHelp;
    private static int stateAbout;
    private static int stateDisclaimer;
    private Timer adTimer;
    /**
     * Which page is shown. It is static, so every MenuCanvas shares it, and it starts at
     * stateMenu.
     */
    static int menuState;
    private int screenHeight;
    private int screenWidth;
    /**
     * The vertical step between buttons is itemHeight + itemGap. The constructor resets itemHeight
     * to the button image's height.
     */
    private int itemHeight;
    private int itemGap;
    private int menuItemCount;
    /**
     * y of the first button: the top banner's height minus adOffset, fixed at construction.
     */
    private int menuTop;
    /**
     * 0 is the top banner, 1 to 5 are the buttons in label order and 6 is the bottom banner. The
     * selection starts on Start.
     */
    private int selectedMenu;
    /**
     * Index 0 controls whether key navigation can reach the top banner, and index 1 the bottom
     * banner. Both are true here, so the selection wraps over 0 to 6.
     */
    private boolean menuEnabledFlags[];
    /**
     * Set when a page is opened while FullScreenAd has an image. The ad then covers that page and
     * takes its input until FullScreenAd clears this flag.
     */
    public boolean inSubScreen;
    /**
     * Bounds for key navigation, derived from menuEnabledFlags in the constructor.
     */
    private int firstMenuIndex;
    private int lastMenuIndex;
    private Image menuImages[];
    private Image menuSelectedImages[];
    /**
     * Bundled banner, screen-wide and 50 high, used whenever no ad image is available.
     */
    public static Image addImage;
    public static Image tempItemImage;
    public static Image topAdImage = null;
    public static Image bottomAdImage = null;
    public static String topAdUrl = "";
    public static String bottomAdUrl = "";
    ApplicationMidlet midlet;
    /**
     * Pixels by which each banner is pushed off-screen: 20 on screens up to 240 high and 0
     * otherwise. menuTop and tap zones subtract it as well.
     */
    static int adOffset = 0;
    private AdsLoader adLoader;
    private final HelpScreen helpScreen;
    private final AboutScreen aboutScreen;
    private final DisclaimerScreen disclaimerScreen;
    /**
     * False while the canvas size differs from the configured one. Painting then shows a notice
     * and all input is dropped.
     */
    private boolean orientationOk;
    private LoadingScreen loadingScreen;
    private Image backgroundImage;
    private Font menuFont;
    /**
     * A single row of labels; paint reads row 0 by button index.
     */
    private String menuLabels[][];

    //~ constructors -----------------------------------------------------------
    static {
        // Gives the four page codes the values 1 to 4 and starts on the menu page.
        stateMenu = 1;
        stateHelp = 2;
        stateAbout = 3;
        stateDisclaimer = 4;
        menuState = stateMenu;
    }

    /**
     * Any size other than AppConfig's counts as an unsupported orientation. It becomes supported
     * again as soon as the configured size returns.
     */
    protected final void sizeChanged(int w, int h) {
        if (w != AppConfig.screenWidth || h != AppConfig.screenHeight) {
            orientationOk = false;
        } else {
            orientationOk = true;
        }
    }

    //~ methods ----------------------------------------------------------------
    public MenuCanvas(ApplicationMidlet midlet) {
        screenHeight = AppConfig.screenHeight;
        screenWidth = AppConfig.screenWidth;
        // Five buttons; the bottom banner's index, 6, is derived from this count.
        menuItemCount = 5;
        selectedMenu = 1;
        menuEnabledFlags = (new boolean[]{
                    true, true
                });
        inSubScreen = false;
        menuImages = new Image[menuItemCount];
        menuSelectedImages = new Image[menuItemCount];

        adLoader = null;
        orientationOk = true;

        // Initial font, replaced below by a small or medium face chosen by screen height.
        menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        String labels[] = {
            "Start", "Disclaimer", "Help", "About", "Exit"
        };

        menuLabels = (new String[][]{
                    labels
            });

        // Full-screen mode makes getWidth and getHeight, passed to the ad loader below, cover the
        // whole display.
        setFullScreenMode(true);
        {
            System.out.println("..............COnstructor is called");
            orientationOk = true;
            this.screenHeight = AppConfig.screenHeight;
            this.screenWidth = AppConfig.screenWidth;
            orientationOk = true;
            this.loadingScreen = new LoadingScreen(midlet);
            itemHeight = 30;
            // Short screens (240 or less) get banners pushed 20 pixels off-screen, no gap between
            // buttons and a small font. A 320-high screen gets offset 0, gap 2 and a medium font.
            if (screenHeight <= 240) {
                adOffset = 20;
                itemGap = 0;
                menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
            } else {
                adOffset = 0;
                itemGap = 2;
                menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            }

            inSubScreen = false;
            this.midlet = midlet;
            // Requests banners sized to the canvas. The results arrive later through adsReceived
            // or adsReceivedError.
            adLoader = new AdsLoader(this.midlet, AppConfig.appId, getWidth(), getHeight(), this, AppConfig.appStore, "false");
            adLoader.startAdsThread();
            this.helpScreen = new HelpScreen(this);
            this.aboutScreen = new AboutScreen(this);
            this.disclaimerScreen = new DisclaimerScreen(this);
            // Images must be loaded before the fallback banners and the measurements below read
            // them.
            loadImages();
            // Until an ad arrives, both banners show the bundled image and link to the site.
            topAdImage = addImage;
            bottomAdImage = addImage;
            topAdUrl = AppConfig.siteUrl;
            bottomAdUrl = AppConfig.siteUrl;
            // Buttons are requested at 0.09375 of the screen height in loadImages, so on a
            // 320-high screen this is 30.
            itemHeight = menuImages[0].getHeight();
            // With the 50-high bundled banner, buttons start at y 30 when adOffset is 20 and at y
            // 50 when it is 0.
            menuTop = topAdImage.getHeight() - adOffset;
            if (adTimer == null) {
                adTimer = new Timer();
                // RefreshTask receives this canvas. It runs first after 5 seconds and then every
                // 500 milliseconds.
                adTimer.schedule(new RefreshTask(this), 5000L, 500L);
            }

            // firstMenuIndex is 0 when the top banner is reachable and 1 otherwise. lastMenuIndex
            // is menuItemCount + 1 = 6 when the bottom banner is reachable and 5 otherwise.
            if (menuEnabledFlags[0]) {
                firstMenuIndex = 0;
            } else {
                firstMenuIndex = 1;
            }
            if (menuEnabledFlags[1]) {
                lastMenuIndex = menuItemCount + 1;
            } else {
                lastMenuIndex = menuItemCount;
            }

            return;
        }
    }

    /**
     * Restarts the existing loader, so new banners come back through adsReceived.
     */
    public final void refreshAd() {
            adLoader.startAdsThread();
    }


    /**
     * Every button shares the same two scaled images, so only the labels drawn in paint tell them
     * apart. Sizes are fractions of the screen. Example on 240x320: buttons are 100x30 and
     * tempItemImage is 12x5. Any failure is only logged, and images after the failing one stay
     * unset.
     */
    private void loadImages() {
        try {
            tempItemImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/temp.png"), (int)(0.05*screenWidth), (int)(0.015625*screenHeight) );
            addImage = ImageScaler.scale(Image.createImage("/res/add.png"), screenWidth, 50);
            Image buttonImage = ImageScaler.scale(Image.createImage("/res/menu/1.png"), (int)(0.4166666666666667*screenWidth), (int)(0.09375*screenHeight));
            Image selectedButtonImage = ImageScaler.scale(Image.createImage("/res/menu/1s.png"), (int)(0.4166666666666667*screenWidth), (int)(0.09375*screenHeight));
            for (int i = 0; i < menuItemCount; i++) {
                System.out.println("Loading " + i);
                menuImages[i] = buttonImage;
                menuSelectedImages[i] = selectedButtonImage;

            }

            backgroundImage = ImageScaler.scale(Image.createImage("/res/background.png"), screenWidth, screenHeight);
        } catch (Exception ex) {
            System.out.println(ex.toString());
            System.out.println("error in loading images in MC");
        }
    }

    /**
     * paints the screen depending on state of game.
     *
     * @param g graphics object on which screen needs to be drawn
     */
    public final void paint(Graphics g) {
        // Unsupported size: a dark fill and a four-line notice are drawn instead of the menu.
        if (!orientationOk) {
            int width = getWidth();
            int height = getHeight();
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, width, height);
            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", width / 2, 55, Graphics.TOP | Graphics.HCENTER);
            g.drawString("is not supported", width / 2, 75, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Please switch back to", width / 2, 95, Graphics.TOP | Graphics.HCENTER);
            g.drawString("previous screen orientation", width / 2, 115, Graphics.TOP | Graphics.HCENTER);
        } else {

            g.setColor(255, 255, 255);
            g.fillRect(0, 0, screenWidth, screenHeight);
            // The background is scaled to the full screen in loadImages and centred here.
            g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

            // Banners are drawn only while no full-screen ad covers the page, and any exception
            // while drawing them is swallowed.
            if (inSubScreen) {
            } else {
                try {
                    // Focus on a banner is shown as a yellow rectangle behind it.
                    if (selectedMenu == 0) {
                        g.setColor(246, 234, 46);
                        g.fillRect(0, -adOffset, topAdImage.getWidth(), 2 + topAdImage.getHeight());
                    }
                    if (selectedMenu == menuItemCount + 1) {
                        g.setColor(246, 234, 46);
                        g.fillRect(0, (screenHeight - bottomAdImage.getHeight()) - 2 + adOffset, bottomAdImage.getWidth(), bottomAdImage.getHeight());
                    }
                    // The top banner at -adOffset loses its upper adOffset pixels. The bottom
                    // banner's top at screenHeight - height + adOffset pushes its lower adOffset
                    // pixels off-screen.
                    g.drawImage(bottomAdImage, 0, screenHeight - bottomAdImage.getHeight() + adOffset, 0);
                    g.drawImage(topAdImage, 0, -adOffset, 0);
                } catch (Exception e) {
                }
            }

            if (menuState == stateMenu) {
                int itemY = menuTop;
                for (int i = 0; i < menuItemCount; i++) {
                    if (selectedMenu == i + 1) {
                        // Buttons are right-anchored at mid-screen, so they fill the left half.
                        // The label's centre, mid-screen minus half a button width, is the middle
                        // of the button.
                        g.drawImage(menuSelectedImages[i], screenWidth / 2, itemY, Graphics.TOP | Graphics.RIGHT);
                    } else {
                        g.drawImage(menuImages[i], screenWidth / 2, itemY, Graphics.TOP | Graphics.RIGHT);
                    }
                    g.setFont(menuFont);
                    g.setColor(0, 0, 0);
                    // The label is centred vertically on the button: itemY + buttonHeight/2 -
                    // fontHeight/2.
                    g.drawString(menuLabels[0][i], (screenWidth / 2) - (menuImages[0].getWidth() / 2), ((itemY + (menuImages[0].getHeight() / 2)) - (menuFont.getHeight() / 2)), Graphics.TOP | Graphics.HCENTER);

                    // Example on 240x320 with menuTop 50, 30-high buttons and gap 2: the buttons
                    // start at y 50, 82, 114, 146 and 178.
                    itemY += itemGap + itemHeight;
                }

            } else if (menuState == stateHelp) {
                // While inSubScreen is set, the shared full-screen ad replaces the page.
                if (!inSubScreen) {
                    helpScreen.paint(g);
                } else if (inSubScreen) {
                    midlet.gameScreen.fullScreenAd.paintAd(g);
                }
            } else if (menuState == stateAbout) {
                if (!inSubScreen) {
                    aboutScreen.paint(g);
                } else if (inSubScreen) {
                    midlet.gameScreen.fullScreenAd.paintAd(g);
                }
            } else if (menuState == stateDisclaimer) {
                if (!inSubScreen) {
                    disclaimerScreen.paint(g);
                } else if (inSubScreen) {
                    midlet.gameScreen.fullScreenAd.paintAd(g);
                }
            }
        }
    }

    /**
     * repaints the menu screen
     */
    public final void repaintNow() {
        // serviceRepaints waits until paint has run, so a state change is on screen before the
        // caller continues.
        repaint();
        serviceRepaints();
    }

    /**
     * it controls action , depending on key pressed , and moves the menu
     * selection up or down
     *
     * @param keyCode It is key code integer of the pressed key
     */
    protected final void keyPressed(int keyCode) {
        // All key input is dropped while the orientation is unsupported.
        if (!orientationOk) {
            return;
        }


        if (menuState == stateMenu) {
            if (!inSubScreen) {

                switch (keyCode) {
                    // Key -1 moves the selection up and wraps from firstMenuIndex to
                    // lastMenuIndex. Example: from 0 it goes to 6.
                    case -1:
                        System.out.println("selectedMenu =" + selectedMenu);
                        selectedMenu--;
                        if (selectedMenu < firstMenuIndex) {
                            selectedMenu = lastMenuIndex;
                        }
                        break;
                    // Key -2 moves the selection down and wraps past lastMenuIndex back to
                    // firstMenuIndex. Example: from 6 it goes to 0.
                    case -2:
                        System.out.println("selectedMenu =" + selectedMenu);
                        selectedMenu++;
                        if (selectedMenu > lastMenuIndex) {
                            selectedMenu = firstMenuIndex;
                        }
                        break;
                    // Key -5 activates the selection. The banners open their URLs, 1 starts the
                    // game, 2 to 4 open the disclaimer, help or about page, and 5 shows the
                    // loading screen with setStarting(false).
                    case -5:
                        if (selectedMenu == 0) {
                            try {
                                midlet.platformRequest(topAdUrl);
                            } catch (Exception ee) {
                                System.out.println("Add");
                            }
                        } else if (selectedMenu == 1) {
                            midlet.StartGameScreen();
                        } else if (selectedMenu == 2) {
                            // When a full-screen ad is waiting, it is shown over the page first.
                            // Closing or opening it clears inSubScreen and reveals the page.
                            if (FullScreenAd.adImage != null) {
                                inSubScreen = true;
                            }

                            menuState = stateDisclaimer;
                        } else if (selectedMenu == 3) {
                            if (FullScreenAd.adImage != null) {
                                inSubScreen = true;
                            }

                            menuState = stateHelp;
                        } else if (selectedMenu == 4) {
                            if (FullScreenAd.adImage != null) {
                                inSubScreen = true;
                            }

                            menuState = stateAbout;

                        } else if (selectedMenu == 5) {
                            loadingScreen.setStarting(false);
                            Display.getDisplay(midlet).setCurrent(loadingScreen);
                        } else if (selectedMenu == 6) {
                            try {
                                midlet.platformRequest(bottomAdUrl);
                            } catch (Exception ec) {
                                System.out.println("Add");
                            }

                        }
                        break;
                }

            }
        } else if (menuState == stateHelp) {
            // On a page, keys go to that page's screen, or to the full-screen ad while it covers
            // the page.
            if (!inSubScreen) {
                helpScreen.keyPressed(keyCode);
            } else if (inSubScreen) {
                midlet.gameScreen.fullScreenAd.handleKeyAction(keyCode);
            }
        } else if (menuState == stateAbout) {
            if (!inSubScreen) {
                aboutScreen.keyPressed(keyCode);
            } else if (inSubScreen) {
                midlet.gameScreen.fullScreenAd.handleKeyAction(keyCode);
            }
        } else if (menuState == stateDisclaimer) {
            if (!inSubScreen) {
                disclaimerScreen.keyPressed(keyCode);
            } else if (inSubScreen) {
                midlet.gameScreen.fullScreenAd.handleKeyAction(keyCode);
            }
        }
        // Repaints after each key so the new selection or page shows at once.
        repaintNow();
    }

    /**
     * Function is called on user tap
     *
     * @param x Tapped Point, it is x-coordinate in screen
     * @param y Tapped Point, it is y-coordinate in screen
     */
    protected final void pointerPressed(int x, int y) {
        if (!orientationOk) {
            return;
        }
        System.out.println("menu X = " + x + " y = " + y);
        if (menuState == stateMenu) {
            // Outside the menu page, and on the menu with an ad up, the tap is routed to the page
            // or the ad instead.
            if (!inSubScreen) {
                // Taps map to an index the same way keys do, then reuse the fire path. The banners
                // reach adOffset less far into the screen; a tap below the last item does nothing.
                if (y < topAdImage.getHeight() - adOffset) {
                    System.out.println("Top ADS");
                    selectedMenu = 0;
                } else if (y >= screenHeight - topAdImage.getHeight() + adOffset) {
                    System.out.println("Bottum ADS");
                    selectedMenu = menuItemCount + 1;
                } else if (y >= menuTop + menuItemCount * (itemHeight + itemGap)) {
                    return;
                } else {
                    // Example: menuTop 50 and step 32, so a tap at y 120 gives (70 / 32) + 1 = 3,
                    // which is Help.
                    selectedMenu = ((y - menuTop) / (itemHeight + itemGap)) + 1;
                    System.out.println("selectedMenu = " + selectedMenu);
                }
                // Reuses the -5 branch, so a tap acts exactly like selecting the item and pressing
                // that key.
                keyPressed(-5);
            } else if (inSubScreen) {
                // With an ad up, FullScreenAd decides from the tap position whether to close or
                // open it.
                midlet.gameScreen.fullScreenAd.handleTap(x, y);
            }
        } else if (menuState == stateHelp) {
            if (!inSubScreen) {
                // Only marks the press on the help page; the release is forwarded in
                // pointerReleased.
                helpScreen.pressed = true;


                if (y < topAdImage.getHeight()) {
                    System.out.println("Top ADS");
                } else if (y >= helpScreen.screenHeight - topAdImage.getHeight()) {
                    System.out.println("Bottum ADS");
                }

            } else if (inSubScreen) {
                midlet.gameScreen.fullScreenAd.handleTap(x, y);
            }
        } else if (menuState == stateAbout) {
            if (!inSubScreen) {

                // Chooses the about page's item from the tap: 0 for the top banner zone, 2 for the
                // bottom one, and 1 for a band just above the bottom zone as tall as linkImage
                // plus 5.
                if (y < topAdImage.getHeight()) {
                    System.out.println("Top ADS");
                    aboutScreen.selectedItem = 0;
                } else if (y >= aboutScreen.screenHeight - topAdImage.getHeight()) {
                    System.out.println("Bottum ADS");
                    aboutScreen.selectedItem = 2;
                } else if (y >= aboutScreen.screenHeight - topAdImage.getHeight() - (aboutScreen.linkImage.getHeight() + 5) && y < aboutScreen.screenHeight - topAdImage.getHeight()) {
                    System.out.println("HyperLink");
                    aboutScreen.selectedItem = 1;
                }


            } else if (inSubScreen) {
                midlet.gameScreen.fullScreenAd.handleTap(x, y);
            }
        } else if (menuState == stateDisclaimer) {
            if (!inSubScreen) {
                disclaimerScreen.pressed = true;

                // The disclaimer page's banner zones use a fixed height of 50 and are only logged.
                if (y < 50) {
                    System.out.println("Top ADS");
                } else if (y >= disclaimerScreen.screenHeight - 50) {
                    System.out.println("Bottum ADS");
                }

            } else if (inSubScreen) {
                System.out.println("JUMP TO POINTER RELEASE OF FSA CLASS......");
                midlet.gameScreen.fullScreenAd.handleTap(x, y);
            }
        }
        repaintNow();
    }

    /**
     * it is called on pointer release on screen
     *
     * @param evX Tapped Point, it is x-coordinate in screen
     * @param evY Tapped Point, it is y-coordinate in screen
     */
    protected final void pointerReleased(int evX, int evY) {
        // Releases reach a page only while no full-screen ad covers it. On the menu page, a
        // release only repaints.
        if (!orientationOk) {
            return;
        }
        if (menuState == stateHelp) {
            if (!inSubScreen) {
                helpScreen.pointerReleased(evX, evY);
            }
        } else if (menuState == stateAbout) {
            if (!inSubScreen) {
                aboutScreen.pointerReleased(evX, evY);
            }
        } else if (menuState == stateDisclaimer) {
            if (!inSubScreen) {
                disclaimerScreen.pointerReleased(evX, evY);
            }
        }
        repaintNow();
    }

    /**
     * Not used in this Midlet
     *
     * @param x x-coordinate in screen
     * @param y y-coordinate in screen
     */
    protected final void pointerDragged(int x, int y) {
    }

    /**
     * Both banners get the same ad: element 0 is the image and element 1 the URL. A null image
     * falls back to the bundled banner and site URL. menuTop was fixed at construction, so a
     * banner of another height does not move the buttons.
     */
    public final void adsReceived(Vector ads) {
        topAdImage = (Image) ads.elementAt(0);
        topAdUrl = (String) ads.elementAt(1);
        bottomAdImage = (Image) ads.elementAt(0);
        bottomAdUrl = (String) ads.elementAt(1);
        if (topAdImage == null) {
            topAdImage = addImage;
            topAdUrl = AppConfig.siteUrl;
        }
        if (bottomAdImage == null) {
            bottomAdImage = addImage;
            bottomAdUrl = AppConfig.siteUrl;
        }
        // Repaints at once so the new banners appear without waiting for input.
        repaintNow();
    }

    /**
     * On a loader error, both banners fall back to the bundled image and the site link.
     */
    public final void adsReceivedError(int errorCode) {
        try {
            topAdImage = addImage;
            bottomAdImage = addImage;
            topAdUrl = AppConfig.siteUrl;
            bottomAdUrl = AppConfig.siteUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
