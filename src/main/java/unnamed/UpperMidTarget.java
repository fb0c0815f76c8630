/*
 * Moves one tank2Image enemy in the left-centre band, 3 pixels per move call, from above the
 * screen until its bottom edge passes mid-screen. checkFire launches owner.bullet2 as the bottom
 * edge crosses that line, and respawning fires bullet2 as well. paint draws the tank and, after a
 * hit, a looping blast held at the position recorded before the hit. Position, hit and cycle are
 * static and shared, while the blast frame and draw point are per instance; createSprite must
 * build the sprite before use.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class UpperMidTarget {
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
  private static int yPos;
  private static int xPos;
  private static int timerPeriod = 30;
  private static int cycle = 0;
  private int frameIndex;
  private int drawX;
  private int drawY;
  private int spare;
  
  public UpperMidTarget(GameBoard owner) {
      this.areaWidth = RenleLia.AppConfig.screenWidth;
      this.areaHeight = RenleLia.AppConfig.screenHeight;
    this.owner = owner;
    difficulty = 2;
    this.frameIndex = 0;
    this.frameCounter = 0;
    this.hit = false;
    this.cycle = 0;
    this.spare = 0;
  }
  
  public static void createSprite() {
    sprite = new Sprite(RenleLia.GameCanvas.tank2Image, RenleLia.GameCanvas.tank2Image.getWidth(), RenleLia.GameCanvas.tank2Image.getHeight());
  }
  
  public final void resetPosition() {
    this.fallSpeed = 3;
    // On a 320-pixel screen the start y is between -159 and -80.
    this.yPos = -randomInRange(this.areaHeight / 4, this.areaHeight / 2);
    // x spans a quarter to three-eighths of the width, e.g. 60 to 89 on a 240-wide screen.
    this.xPos = randomInRange(this.areaWidth / 4, 3 * this.areaWidth / 8);
  }
  
  public final void checkFire() {
    // Fires on the last 3-pixel step whose bottom edge is at or above mid-screen, whatever the
    // start offset.
    if (this.yPos + RenleLia.GameCanvas.tank2Image.getHeight() > this.areaHeight/2 - this.fallSpeed && this.yPos + RenleLia.GameCanvas.tank2Image.getHeight() <= this.areaHeight/2) {
      // Across shots cycle alternates 10 and 20.
      if (this.cycle >= 20) this.cycle = 0;
      this.owner.bullet2.fire();
      this.owner.bullet2.startTimer();
      this.cycle += 10;
    }
  }
  
  public final void paint(Graphics g) {
    sprite.setFrame(0);
    UpperMidTarget.sprite.setPosition(this.xPos, this.yPos);
    // Updating the draw point only before the hit pins the blast to the spot where the tank was
    // struck.
    if (!this.hit) { this.drawX = this.xPos; this.drawY = this.yPos;
  }
  UpperMidTarget.sprite.paint(g);
if (this.hit) {
RenleLia.GameCanvas.blastSprite.setFrame(this.frameIndex);
RenleLia.GameCanvas.blastSprite.setPosition(this.drawX, this.drawY);
RenleLia.GameCanvas.blastSprite.paint(g);
this.frameCounter++;
	// frameIndex advances every six paints and wraps after 5.
	if(this.frameCounter>5){
		this.frameIndex++;
		if(this.frameIndex>5) this.frameIndex = 0;
		this.frameCounter = 0;		
		}
	}
    
  }
  
  public final void startTimer() {
    // Scheduling happens once, on the first call, with a 100 ms delay and a 30 ms period.
    if (this.timer == null) {
        this.timer = new Timer();
        this.timer.schedule(new WobbleTask(this), 100L, this.timerPeriod);
      }
  }
  
  final void move() {
    // Requires active controls and the game state before anything moves.
    if(RenleLia.GameCanvas.controlsActive) {
      if(RenleLia.GameCanvas.state != RenleLia.GameCanvas.stateGame) {
        return; 
      } 
      // The fall stops when the bottom edge passes mid-screen.
      if (this.yPos + RenleLia.GameCanvas.tank2Image.getHeight() <= this.areaHeight / 2) {
        this.yPos += this.fallSpeed;
      }

      if(this.respawnPending) {
        this.yPos = -randomInRange(this.areaHeight / 4, this.areaHeight / 2);
        // On respawn, x starts at an eighth of the width, lower than the quarter resetPosition
        // uses, and bullet2 is fired before the sprite is shown again.
        this.xPos = randomInRange(this.areaWidth / 8, 3 * this.areaWidth / 8);
        this.owner.bullet2.fire();
        this.respawnPending = false;
        sprite.setVisible(true);
        }
    } 
  }
  
  /**
   * Returns min up to max - 1; max must exceed min or the modulo throws ArithmeticException.
   */
  private static int randomInRange(int min, int max) {
    Random random = new Random();
    int range = max - min;
    int randomValue = Math.abs(random.nextInt()) % range;
    return min + randomValue;
  }
}
