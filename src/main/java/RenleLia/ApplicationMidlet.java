package RenleLia;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import unnamed.Arrow;
import unnamed.Localizer;
import unnamed.ScreenNavigator;

/**
 * This Class is used as MidLet class to load canvas. Uses a record store for
 * counting launches for the rate-me prompt.
 */
public class ApplicationMidlet extends MIDlet implements CommandListener {

    //~ member variables -------------------------------------------------------

    private LoadingScreen loadingScreen;
    private ImageScaler splashScreen;
    MenuCanvas menuCanvas;
    GameCanvas gameScreen;
    /**
     * Read from the application descriptor in the constructor. Static so other classes can reach
     * them without a midlet reference.
     */
    public static String App_ID = "";
    public static String App_Store = "";
    /**
     * Current screen: 0 is loading, 1 is menu and 2 is game. startApp and startMainApp use it to
     * bring back the matching screen when the midlet resumes.
     */
    public static int ScreenNo;
    private static String contentNumber = "";
    /**
     * Record store that holds a one-byte launch count for the rate-me prompt.
     */
    private static final String RECORD_STORE = "RameMyAppBasketball";
    public static Command RATEME_NOW;
    public static Command RATEME_LATER;
    public static Command RATEME_CANCEL;
    //------------------- Rate Me Integration ------------------------//
    private ScreenNavigator displayManager;
    private Form infoForm = null;
    private Localizer localizer;
    /**
     * The store's comment page for this content, built in startMainApp.
     */
    private String rateMeUrl;

    //~ constructors -----------------------------------------------------------

    /**
     * The Function to construct an object of this Midlet class , uses
     * constructors of its all member variables , if any member variable is
     * constructor based object
     */
    public ApplicationMidlet() {
        displayManager = null;
        App_ID = getAppProperty("App-ID");
        App_Store = getAppProperty("App-Store");
        ScreenNo = 0;
        System.out.println("111111");
        // Each screen gets this midlet so it can switch screens back through it.
        loadingScreen = new LoadingScreen(this);
        System.out.println("222222222222");
        splashScreen = new ImageScaler(this);
        System.out.println("3333333333");
        menuCanvas = new MenuCanvas(this);
        System.out.println("444444444");
        gameScreen = new GameCanvas(this);
    }

    //~ methods ----------------------------------------------------------------

    /**
     * this is a default function in midlet called when midlets is being
     * destroyed
     *
     * @param unconditional if this is true than midlet needs to be destroyed
     */
    @Override
    protected void destroyApp(boolean unconditional) {

    }

    /**
     * This Function is called to load menu Screen of Application
     */
    public void StartMenuScreen() {
        // ScreenNo is set before switching so that a later startApp returns to the menu.
        ScreenNo = 1;
        Display.getDisplay(this).setCurrent(menuCanvas);
    }

    /**
     * This Function is called to load GameScreen of Application
     */
    public void StartGameScreen() {
        // startGame runs before the canvas becomes current, so the first paint already sees a
        // started game.
        ScreenNo = 2;
        gameScreen.startGame();
        Display.getDisplay(this).setCurrent(gameScreen);
    }

    /**
     * This Function is called to open URL of advertisements or we can say
     * Banners
     *
     * @param iurl URL String which you need to open in browswer
     */
    public void iOpenUrl(String iurl) {
        System.out.println("oepn URL" + iurl);
        // Any failure from platformRequest is swallowed, so the app keeps running whether or not
        // the URL opened.
        try {
            this.platformRequest(iurl);
        } catch (Exception ex) {
        }
    }

    /**
     * This Function is called to stop midlet
     */
    public void midpStop() {
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * this is a default function in midlet called when midlet is paused
     */
    @Override
    protected void pauseApp() {
    }

    /**
     * Creates the rate-me commands and the info form, then shows the screen
     * matching the current ScreenNo
     */
    public void startMainApp() {
        //------------------- Rate Me Integration ------------------------//
        contentNumber = this.getAppProperty("contentNo");
        System.out.println("contentNo" + contentNumber);
        rateMeUrl = "http://store.ovi.mobi/content/" + contentNumber + "/comments/add";
        this.localizer = Localizer.getInstance(null);
        // Labels come from the localizer. NOW is an OK command; LATER and CANCEL are CANCEL
        // commands, ordered by priorities 2, 3 and 4.
        RATEME_NOW = new Command(localizer.getString("RATE_ME_NOW"), Command.OK, 2);
        RATEME_LATER = new Command(localizer.getString("RATE_ME_LATER"), Command.CANCEL, 3);
        RATEME_CANCEL = new Command(localizer.getString("RATE_ME_CANCEL"), Command.CANCEL, 4);
        this.displayManager = new ScreenNavigator(this);
        this.infoForm = new Form(localizer.getString("WorldofWar"));
        infoForm.setCommandListener(this);
        StringItem itemName = new StringItem(localizer.getString("LABEL"), localizer.getString("CONTENT"));
        infoForm.append(itemName);
        displayManager.show(infoForm);


        // After the info form, ScreenNo picks the screen. Any value other than 1 or 2 shows the
        // splash screen.
        if (ScreenNo == 1) {
            StartMenuScreen();
        } else if (ScreenNo == 2) {
            showGameScreen();
        } else {
            Display.getDisplay(this).setCurrent(splashScreen);
        }
        // Counted once a launch, after the screens above have been shown, so that the prompt
        // comes up on top of them.
        Display.getDisplay(this).callSerially(new Runnable() {
            public void run() {
                checkRateMe();
            }
        });
    }

    public void constructorMainApp() {
    }

    /**
     * Shows the screen matching the current ScreenNo
     */
    public void startApp() {
        // First start (ScreenNo 0) shows the loading screen in starting mode. The returns stop the
        // later checks from also running.
        if (ScreenNo == 0) {
            loadingScreen.setStarting(true);
            Display.getDisplay(this).setCurrent(loadingScreen);
            return;
        }
        if (ScreenNo == 1) {
            StartMenuScreen();
            return;
        }
        if (ScreenNo == 2) {
            showGameScreen();
        }
    }

    private void showGameScreen() {
        Display.getDisplay(this).setCurrent(gameScreen);
    }

    @Override
    public void commandAction(Command command, Displayable displayable) {
        // "Rate now" opens the store's comment page; every rate-me command closes the prompt.
        if (command == RATEME_NOW) {
            iOpenUrl(rateMeUrl);
        }
        if (command == RATEME_NOW || command == RATEME_LATER || command == RATEME_CANCEL) {
            Display.getDisplay(this).setCurrent(splashScreen);
        }
    }
    private int rateMeCount;

    /**
     * Counts launches in the record store and shows the prompt only when the count is exactly 5,
     * so later launches pass it by. Uses localizer and displayManager, which are set only in
     * startMainApp.
     */
    public void checkRateMe() {
        byte[] byteArray = Arrow.loadRecord(RECORD_STORE);
        if (byteArray != null) {
            // Only the first byte of the record is read. A missing record counts as zero, so the
            // first launch stores 1.
            rateMeCount = byteArray[0];
        } else {
            rateMeCount = 0;
        }
        rateMeCount++;
        byte countValue[] = new byte[1];
        countValue[0] = (byte) rateMeCount;
        Arrow.saveRecord(RECORD_STORE, countValue);
        if (rateMeCount == 5) {
            Alert alertRateMe = new Alert(localizer.getString("RATE_ME_TITLE"));
            alertRateMe.setString(localizer.getString("RATE_ME_MESSAGE"));
            alertRateMe.setCommandListener(this);
            alertRateMe.addCommand(ApplicationMidlet.RATEME_NOW);
            alertRateMe.addCommand(ApplicationMidlet.RATEME_CANCEL);
            // FOREVER keeps the alert on screen until the user picks a command.
            alertRateMe.setTimeout(Alert.FOREVER);
            displayManager.show(alertRateMe);
        }
    }
}
