/*
 * Plays rounds of the game on one shared app instance and checks scoring, hits, the wall, cannon
 * power, power-ups, pausing and leaving. Before each test the menu's Start item is tapped, the
 * ready screen is waited out and fire turns the controls on. Tests that place pieces by hand first
 * stop the round's own motion, then call drawBoard, because drawing the board is where hits are
 * found and scored. Static values such as a target's difficulty carry over from one test to the
 * next.
 */
package RenleLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static RenleLia.Emulator.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Arrow;
import unnamed.Bottle;
import unnamed.BottomTarget;
import unnamed.Dart;
import unnamed.GameBoard;
import unnamed.GameScreen;
import unnamed.MidLowTargetA;
import unnamed.MidLowTargetB;
import unnamed.MidTarget;
import unnamed.TopTarget;
import unnamed.Trajectory;
import unnamed.UpperMidTarget;
import unnamed.WallLayer;

/**
 * Rounds of the game, each started from the menu's Start item.
 */
public class RoundTest {

    private static ApplicationMidlet midlet;
    private static GameCanvas game;

    @BeforeClass
    public static void toTheMenu() {
        midlet = startGameToMenu();
        game = midlet.gameScreen;
    }

    /** Start from the menu, wait out the ready screen, and fire to play. */
    @Before
    public void startRound() {
        display().setCurrent(midlet.menuCanvas);
        settle();
        // y 55 is 5 pixels into the Start item, whose band begins at y 50.
        tap(120, 55);
        waitUntil("the round shows", () -> current() == game);
        waitUntil("the ready screen ends", () -> !GameCanvas.animating);
        key(-5);
        assertTrue(GameCanvas.controlsActive);
    }

    /** Stops the round's motion, so the test moves the pieces itself. */
    private static void hold() {
        // Both are static flags read by the running round; with them off, the pieces stay where a
        // test puts them.
        GameCanvas.controlsActive = false;
        Trajectory.active = false;
    }

    /** A frame of the board as the canvas paints it: the pieces, their hits, then the wall. */
    private static void drawBoard() {
        // Draws onto a throwaway 240 by 320 image; only the side effects of drawing, such as hits,
        // scores and the wall's position, matter to the tests.
        Graphics g = Image.createImage(240, 320).getGraphics();
        game.gameBoard.draw(g);
        WallLayer.paint(g);
    }

    private static void release(int x, int y) {
        display().pointerReleased(x, y);
        settle();
    }

    /** Press at one point and drag to the other, not releasing yet. */
    private static void drag(int fromX, int fromY, int x, int y) {
        display().pointerPressed(fromX, fromY);
        display().pointerDragged(fromX, fromY);
        settle();
        display().pointerDragged(x, y);
        settle();
    }

    /** Only the top target is left to be hit. */
    private static void onlyTopTarget(boolean only) {
        // Hides the six other targets so that only the top target can be hit; with false they all
        // show again.
        for (Sprite target : new Sprite[]{UpperMidTarget.sprite, MidTarget.sprite, BottomTarget.sprite,
                MidLowTargetA.sprite, MidLowTargetB.sprite, Bottle.sprite}) {
            target.setVisible(!only);
        }
        TopTarget.sprite.setVisible(true);
    }

    @Test
    public void roundPlaysUntilTheWallFalls() {
        assertEquals(0, GameFlags.score);
        // The wall starts at x 100, so a smaller value means enemy shots have hit it.
        waitUntil("enemy shots push the wall back", () -> WallLayer.wallX < 100);
        waitUntil("a tap fires the cannon", () -> {
            tap(120, 200);
            return Trajectory.active;
        });
        GameFlags.score = 30;
        WallLayer.wallX = 0;
        waitUntil("the game is over", () -> GameCanvas.gameOver && !GameCanvas.controlsActive);
        Image overlay = painted(game, game::paint);
        assertEquals(0xCBF230, pixel(overlay, 120, 120)); // the game-over image
        assertEquals(0x145A3C, pixel(overlay, 120, 250)); // on the score overlay
        assertTrue(GameFlags.gameOverShown);
        // After game over, neither fire nor a release turns the controls back on.
        key(-5);
        release(120, 200);
        assertFalse(GameCanvas.controlsActive);
    }

    @Test
    public void readyScreenThenScoreOverlay() {
        game.startGame();
        assertTrue(GameCanvas.animating);
        assertEquals(0x46F230, pixel(painted(game, game::paint), 120, 160)); // ready image
        waitUntil("the ready screen ends", () -> !GameCanvas.animating);
        assertEquals(0x145A3C, pixel(painted(game, game::paint), 120, 160));
        assertTrue(GameFlags.showing);
    }

    /** A private field of the board's pieces. */
    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Sets a static int field; the null owner works only because the field is static.
     */
    private static void setField(Class<?> owner, String name, int value) throws Exception {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.setInt(null, value);
    }

    @Test
    public void eachShotHitsWithItsOwnSpriteAndTwoHitsDestroyATargetForTenPoints() throws Exception {
        hold();
        onlyTopTarget(true);
        drawBoard();
        Trajectory[] shots = (Trajectory[]) field(game.gameBoard, "playerBullets");
        // Moved off the board, so any change of position shows the fifth shot was drawn.
        shots[4].sprite.setPosition(-100, -100);
        waitUntil("the fifth shot is drawn too", () -> {
            Trajectory.active = true;
            drawBoard();
            return shots[4].sprite.getX() != -100;
        });
        Trajectory.active = false;
        // Every shot is parked at (200, 300), away from the target, before the fifth alone is put
        // on it, so the hit is the fifth shot's own.
        for (Trajectory shot : shots) {
            shot.sprite.setPosition(200, 300);
        }
        shots[4].sprite.setVisible(true);
        shots[4].sprite.setPosition(TopTarget.sprite.getX(), TopTarget.sprite.getY());
        // The first draw counts one hit: difficulty still 1 and no score. The second hit destroys
        // the target, adds 10, hides it for a respawn and raises its difficulty to 2.
        drawBoard();
        assertEquals(1, TopTarget.difficulty);
        assertEquals(0, GameFlags.score);
        drawBoard(); // the shot is still there: the second hit
        assertEquals(10, GameFlags.score);
        assertFalse(TopTarget.sprite.isVisible());
        assertTrue(TopTarget.respawnPending);
        assertEquals(2, TopTarget.difficulty);
        onlyTopTarget(false);
    }

    @Test
    public void targetsFireOnTheStepThatReachesTheirLineWhereverTheirFallStarted() throws Exception {
        hold();
        // Lets a tick that had already started finish, so it does not move the targets after their
        // fields are set.
        Thread.sleep(100); // a tick under way ends
        GameBoard board = game.gameBoard;
        int tank = GameCanvas.tank1Image.getHeight();
        // bottoms one pixel above the line, where falls of 3 or 5 pixels land from most starts
        setField(UpperMidTarget.class, "yPos", 160 - tank - 1);
        board.bullet2.fired = 0;
        ((UpperMidTarget) field(board, "tank2")).checkFire();
        assertEquals(1, board.bullet2.fired);
        setField(BottomTarget.class, "yPos", 160 - tank - 1);
        board.bullet4.fired = 0;
        ((BottomTarget) field(board, "tank4")).checkFire();
        assertEquals(1, board.bullet4.fired);
        // The bottle sits half a tank higher than the targets: with a tank 20 high, bottleY is 160
        // - 10 - 20 - 1 = 129.
        setField(Bottle.class, "bottleY", 160 - tank / 2 - tank - 1);
        board.bullet7.fired = 0;
        ((Bottle) field(board, "tank7")).checkFire();
        assertEquals(1, board.bullet7.fired);
    }

    @Test
    public void shotsDrawnFromOneImageMeetTheWallEachWhereItIs() {
        hold();
        GameBoard board = game.gameBoard;
        board.bullet1.fired = 0; // the arrow, first to be checked, away from the wall
        Arrow.sprite.setPosition(200, 0);
        drawBoard(); // places the wall
        board.bullet2.fire();
        Dart.startX = 0;
        Dart.shotY = WallLayer.wallY;
        board.bullet5.fire(); // the rocket, drawn from the dart's image, far from the wall
        board.bullet5.startX = 0;
        board.bullet5.shotY = 0;
        drawBoard();
        // the dart met the wall and was fired again from its target
        assertEquals(UpperMidTarget.sprite.getY() + UpperMidTarget.sprite.getHeight(), Dart.shotY);
    }

    @Test
    public void everyThirdEnemyHitPushesTheWallBackOnePixel() {
        hold();
        // The arrow is hidden for the first draw so that it does not hit the wall while the wall
        // is placed.
        Arrow.sprite.setVisible(false);
        drawBoard(); // places the wall
        for (int hit = 1; hit <= 3; hit++) {
            assertEquals(100, WallLayer.wallX);
            // Each pass resets the arrow's fired count, shows it and puts it on the wall's line,
            // so each draw scores one enemy hit; the first two hits leave the wall at 100 and the
            // third moves it to 99.
            game.gameBoard.bullet1.fired = 0;
            Arrow.sprite.setVisible(true);
            Arrow.sprite.setPosition(0, WallLayer.wallY);
            drawBoard();
        }
        assertEquals(99, WallLayer.wallX);
        assertFalse(GameCanvas.gameOver);
    }

    @Test
    public void powerKeysAndDragsSetTheCannonWithinItsLimits() {
        // Power starts at 6. Five presses of key 54 stop at 9, twelve of key 52 stop at 0, and
        // keys 104 and 102 each step it by one.
        assertEquals(6, game.turret.power);
        for (int i = 0; i < 5; i++) {
            key(54);
        }
        assertEquals(9, game.turret.power);
        for (int i = 0; i < 12; i++) {
            key(52);
        }
        assertEquals(0, game.turret.power);
        key(104);
        assertEquals(1, game.turret.power);
        key(102);
        assertEquals(0, game.turret.power);
        // A drag sets the power from its end point: x 235 gives 10, above the keys' limit of 9,
        // and x 130 gives 5.
        drag(120, 250, 235, 250);
        assertEquals(10, game.turret.power);
        drag(235, 250, 130, 250);
        assertEquals(5, game.turret.power);
        release(130, 250);
        // not while the ready screen is up
        game.startGame();
        key(54);
        // The assertion finds the starting power of 6, not 7.
        assertEquals(6, game.turret.power);
    }

    @Test
    public void powerUpsBlastFreezeAndWall() {
        // A drag starting on the middle bar at x 5 aims the blast; the release sets it off and
        // turns that bar's drag off for the rest of the round.
        drag(5, GameScreen.middleBarY + 5, 120, 200);
        assertTrue(GameScreen.blastDragActive);
        assertEquals(120, GameScreen.blastDragX);
        release(120, 200);
        assertTrue(GameScreen.blastActive);
        assertFalse(GameCanvas.topDragEnabled);
        drag(5, GameScreen.middleBarY + 5, 120, 200); // used up for this round
        assertFalse(GameScreen.blastDragActive);
        release(120, 200);

        // The bottom bar does the same for the freeze.
        drag(5, GameScreen.bottomBarY + 5, 120, 200);
        assertTrue(GameScreen.freezeDragActive);
        release(120, 200);
        assertTrue(GameScreen.freezeActive);
        assertFalse(GameCanvas.bottomDragEnabled);

        tap(5, 68);
        assertTrue(GameScreen.wallActive);

        // the freeze stops the shots of the target it touches, the blast destroys it
        waitUntil("the first blast has played", () -> !GameScreen.blastActive);
        hold();
        onlyTopTarget(true);
        drawBoard();
        GameScreen.freezeActive = true;
        GameCanvas.freezeSprite.setVisible(true);
        GameScreen.freezeX = TopTarget.sprite.getX();
        GameScreen.freezeY = TopTarget.sprite.getY();
        drawBoard();
        assertTrue(GameBoard.enemy1Frozen);
        GameScreen.blastActive = true;
        GameCanvas.blastSpriteB.setVisible(true);
        GameScreen.blastX = GameScreen.freezeX;
        GameScreen.blastY = GameScreen.freezeY;
        drawBoard();
        assertFalse(TopTarget.sprite.isVisible());
        assertTrue(TopTarget.respawnPending);
        // Difficulty is static, so this destroy raises whatever value earlier destroys in the run
        // left, here to 3.
        assertEquals(3, TopTarget.difficulty);
        onlyTopTarget(false);
        midlet.StartGameScreen(); // a new round ends the freeze and the blast with their sprites
        assertFalse(GameCanvas.freezeSprite.isVisible());
        assertFalse(GameCanvas.blastSpriteB.isVisible());
    }

    @Test
    public void fireOnABannerOpensThatBanner() {
        MenuCanvas.topAdUrl = "http://top.example/";
        MenuCanvas.bottomAdUrl = "http://bottom.example/";
        key(-2); // the bottom banner
        key(-5);
        assertOpened("http://bottom.example/");
        key(-2); // round to the top banner
        key(-5);
        assertOpened("http://top.example/");
    }

    @Test
    public void pauseAndResume() {
        // Keys 42 and 117 pause and keys 35 and 106 resume; pausing also turns the controls off.
        key(42);
        assertTrue(GameCanvas.paused);
        assertFalse(GameCanvas.controlsActive);
        key(35);
        assertFalse(GameCanvas.paused);
        assertTrue(GameCanvas.controlsActive);
        key(117);
        assertTrue(GameCanvas.paused);
        key(106);
        assertTrue(GameCanvas.controlsActive);

        // Showing another screen hides the canvas, which pauses the round; once the canvas is
        // shown again, a pointer release resumes play.
        display().setCurrent(new Form("another screen"));
        waitUntil("losing the screen pauses", () -> GameCanvas.paused);
        assertFalse(GameCanvas.controlsActive);
        display().setCurrent(game);
        waitUntil("the round shows", () -> current() == game);
        release(120, 200);
        assertFalse(GameCanvas.paused);
        assertTrue(GameCanvas.controlsActive);

        // a finished round stays finished
        GameFlags.gameOverShown = true;
        key(42);
        key(35);
        assertFalse(GameCanvas.controlsActive);
    }

    @Test
    public void leaveToTheMenuAndStartAgain() {
        key(-7);
        waitUntil("the menu shows", () -> current() == midlet.menuCanvas);
        tap(120, 55);
        waitUntil("the new round ticks past its ready screen", () -> !GameCanvas.animating);
        key(-5);
        GameFlags.score = 30;
        tap(235, 315); // the close icon
        waitUntil("the menu shows", () -> current() == midlet.menuCanvas);
        assertEquals(0, GameFlags.score);
        tap(120, 55);
        waitUntil("the round shows", () -> current() == game);
        waitUntil("the round after the close icon ticks past its ready screen", () -> !GameCanvas.animating);
    }
}
