/*
 * Runs one tank3Image enemy that falls 3 pixels per move call from above the middle quarter of the
 * width until its bottom edge passes mid-screen. checkFire launches owner.bullet3 as it crosses
 * that line, and a respawn also fires bullet3 while putting the tank back above the screen. paint
 * draws the sprite and, after a hit, a looping blast at the position frozen at the hit. Position,
 * hit and cycle are static and shared, while frameIndex and the draw point belong to each
 * instance; createSprite must run first.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class MidTarget {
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
  
  public MidTarget(GameBoard owner) {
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
    sprite = new Sprite(RenleLia.GameCanvas.tank3Image, RenleLia.GameCanvas.tank3Image.getWidth(), RenleLia.GameCanvas.tank3Image.getHeight());
  }
  
  public final void resetPosition() {
    this.fallSpeed = 3;
    // On a 320-pixel screen the tank starts between -239 and -160, closer to the top than the
    // tank4 enemies.
    this.yPos = -randomInRange(this.areaHeight / 2, 3 * this.areaHeight / 4);
    // x lies between three-eighths and five-eighths of the width, e.g. 90 to 149 on a 240-wide
    // screen.
    this.xPos = randomInRange(3 * this.areaWidth / 8, 5 * this.areaWidth / 8);
  }
  
  public final void checkFire() {
    // Fires on the last 3-pixel step whose bottom edge is at or above mid-screen, wherever the
    // fall started.
    if (this.yPos + RenleLia.GameCanvas.tank3Image.getHeight() > this.areaHeight/2 - this.fallSpeed && this.yPos + RenleLia.GameCanvas.tank3Image.getHeight() <= this.areaHeight/2) {
      // cycle alternates 10 and 20 over successive shots.
      if (this.cycle >= 20) this.cycle = 0;
      this.owner.bullet3.fire();
      this.owner.bullet3.startTimer();
      this.cycle += 10;
    }
  }
  
  public final void paint(Graphics g) {
    sprite.setFrame(0);
    sprite.setPosition(this.xPos, this.yPos);
    // After the hit the draw point keeps its last value, so the blast stays at the point of
    // impact.
    if (!this.hit) { this.drawX = this.xPos; this.drawY = this.yPos; }
    sprite.paint(g);

if (this.hit) {
RenleLia.GameCanvas.blastSprite.setFrame(this.frameIndex);
RenleLia.GameCanvas.blastSprite.setPosition(this.drawX, this.drawY);
RenleLia.GameCanvas.blastSprite.paint(g);
this.frameCounter++;
	// Each blast frame holds for six paints, and frames 0 to 5 repeat while hit is true.
	if(this.frameCounter>5){
		this.frameIndex++;
		if(this.frameIndex>5) this.frameIndex = 0;
		this.frameCounter = 0;		
		}
	}
   
  }
  
  public final void startTimer() {
    // Only the first call builds and schedules the timer: a 100 ms delay, then a 30 ms period.
    if (this.timer == null) {
        this.timer = new Timer();
        this.timer.schedule(new StretchTask(this), 100L, this.timerPeriod);
      }
  }
  
  final void move() {
    // Motion and respawn happen only while controls are active and the canvas is in its game
    // state.
    if(RenleLia.GameCanvas.controlsActive) {
      if(RenleLia.GameCanvas.state != RenleLia.GameCanvas.stateGame) {
        return; 
      } 
      // The stop line is measured with tank3Image's height, as in checkFire.
      if (this.yPos + RenleLia.GameCanvas.tank3Image.getHeight() <= this.areaHeight / 2) {
        this.yPos += this.fallSpeed;
      }
      
      if(this.respawnPending) {
        // Respawn uses the resetPosition ranges and then calls fire on bullet3, without the
        // startTimer call that checkFire adds.
        this.yPos = -randomInRange(this.areaHeight / 2, 3 * this.areaHeight / 4);
        this.xPos = randomInRange(3 * this.areaWidth / 8, 5 * this.areaWidth / 8);
        this.owner.bullet3.fire();
        this.respawnPending = false;
        sprite.setVisible(true);

    }
    } 
  }
  
  /**
   * Returns a value in [min, max); a zero range makes the modulo throw ArithmeticException.
   */
  private static int randomInRange(int min, int max) {
    Random random = new Random();
    int range = max - min;
    int randomValue = Math.abs(random.nextInt()) % range;
    return min + randomValue;
  }
}
