/*
 * Handles one tank1Image enemy near the left edge that falls 3 pixels per move call until its
 * bottom edge passes mid-screen. checkFire launches owner.bullet1 as the bottom edge crosses that
 * line, and respawning fires bullet1 too. paint shows the sprite, then a looping blast at the
 * position captured before the hit once hit is set. Position, hit and cycle are static and shared,
 * while blast frame and draw point are per instance; the static sprite comes from createSprite,
 * which must run first.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class TopTarget {
  public static Sprite sprite;
  private Timer timer;
  private int areaWidth;
  private int areaHeight;
  private int fallSpeed;
  private int frameCounter;
  private GameBoard owner;
  public static boolean respawnPending;
  public static boolean hit;
  public static int difficulty;
  public static int yPos;
  private static int xPos;
  private static int timerPeriod = 30;
  private static int cycle = 0;
  private int frameIndex;
  private int drawX;
  private int drawY;
  private int spare;
  
  public TopTarget(GameBoard owner) {
    this.areaWidth = RenleLia.AppConfig.screenWidth;
      this.areaHeight = RenleLia.AppConfig.screenHeight;
    this.owner = owner;
    difficulty = 2;
    this.frameCounter = 0;
    this.frameIndex = 0;
    this.hit = false;
    this.cycle = 0;
    this.spare = 0;
  }
  
  public static void createSprite() {
    sprite = new Sprite(RenleLia.GameCanvas.tank1Image, RenleLia.GameCanvas.tank1Image.getWidth(), RenleLia.GameCanvas.tank1Image.getHeight());
  }
  
  public final void resetPosition() {
    this.fallSpeed = 3;
    // The start height is bounded by topAdImage's height and a quarter of the screen; that range
    // must be non-empty or randomInRange throws.
    this.yPos = -randomInRange(RenleLia.MenuCanvas.topAdImage.getHeight(), this.areaHeight / 4);
    // x runs from a sixth of blastImage's width to an eighth of the screen width, which keeps this
    // tank in the left strip.
    this.xPos = randomInRange(RenleLia.GameCanvas.blastImage.getWidth() / 6, this.areaWidth / 8);
  }
  
  public final void checkFire() {
    // Fires on the last 3-pixel step whose bottom edge is at or above mid-screen, wherever the
    // fall started.
    if (this.yPos + RenleLia.GameCanvas.tank1Image.getHeight() > this.areaHeight/2 - this.fallSpeed && this.yPos + RenleLia.GameCanvas.tank1Image.getHeight() <= this.areaHeight/2) {
      // cycle alternates 10 and 20 between shots.
      if (this.cycle >= 20) this.cycle = 0;
      this.owner.bullet1.fire();
      this.owner.bullet1.startTimer();
      cycle += 10;
    }
  }
  
  public final void paint(Graphics g) {
    sprite.setFrame(0);
    sprite.setPosition(this.xPos, this.yPos);
    // While not hit, the draw point tracks the tank, and it freezes once hit is set.
    if (!this.hit) { this.drawX = this.xPos; this.drawY = this.yPos; } 
    sprite.paint(g);
    if (hit) {
RenleLia.GameCanvas.blastSprite.setFrame(this.frameIndex);
RenleLia.GameCanvas.blastSprite.setPosition(this.drawX, this.drawY);
RenleLia.GameCanvas.blastSprite.paint(g);
this.frameCounter++;
	// Six paints per frame, cycling frames 0 to 5.
	if(this.frameCounter>5){
		this.frameIndex++;
		if(this.frameIndex>5) this.frameIndex = 0;
		this.frameCounter = 0;		
		}
	}
    
  }
  
  public final void startTimer() {
    // One timer per instance: the first call schedules the task at 100 ms and then every 30 ms,
    // and later calls do nothing.
    if (this.timer == null) {
        this.timer = new Timer();
        this.timer.schedule(new PulseTask(this), 100L, this.timerPeriod);
      }
  }
  
  final void move() {
    // The tank moves only while controls are active and the canvas shows the game.
    if(RenleLia.GameCanvas.controlsActive) {
      if(RenleLia.GameCanvas.state != RenleLia.GameCanvas.stateGame) {
        return; 
      } 
      if (this.yPos + RenleLia.GameCanvas.tank1Image.getHeight() <= this.areaHeight / 2) {
        this.yPos += this.fallSpeed;
      }

      if(this.respawnPending) {
        // Respawn picks a new start in the same ranges, fires bullet1, clears the request and
        // shows the sprite.
        this.yPos = -randomInRange(RenleLia.MenuCanvas.topAdImage.getHeight(), this.areaHeight / 4);
        this.xPos = randomInRange(RenleLia.GameCanvas.blastImage.getWidth() / 6, this.areaWidth / 8);
        this.owner.bullet1.fire();
        this.respawnPending = false;
        sprite.setVisible(true);
        }
    } 
  }
  
  /**
   * Yields min to max - 1; it throws ArithmeticException when max equals min.
   */
  private static int randomInRange(int min, int max) {
    Random random = new Random();
    int range = max - min;
    int randomValue = Math.abs(random.nextInt()) % range;
    return min + randomValue;
  }
}
