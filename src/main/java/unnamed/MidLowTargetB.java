/*
 * Controls one tank4Image enemy that falls 5 pixels per move call from above the right part of the
 * screen. It stops half a tank1Image height above mid-screen, which is the same line checkFire
 * uses to launch owner.bullet6. paint draws the tank and, while hit is set, a looping blast at the
 * spot captured just before the hit. Every position, hit, cycle and animation field except the
 * timer, owner, sizes and counters is static, so all instances share one tank. createSprite must
 * have built the static sprite first.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class MidLowTargetB {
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
  private static int frameIndex;
  private static int drawX;
  private static int drawY;
  private int spare;
  
  public MidLowTargetB(GameBoard owner) {
      this.areaWidth = RenleLia.AppConfig.screenWidth;
      this.areaHeight = RenleLia.AppConfig.screenHeight;
    this.owner = owner;
    difficulty = 2;
    this.hit = false;
    this.frameIndex = 0;
    this.frameCounter = 0;
    this.cycle = 0;
    this.spare = 0;
  }
  
  public static void createSprite() {
    sprite = new Sprite(RenleLia.GameCanvas.tank4Image, RenleLia.GameCanvas.tank4Image.getWidth(), RenleLia.GameCanvas.tank4Image.getHeight());
  }
  
  public final void resetPosition() {
    this.fallSpeed = 5;
    // For a 320-pixel screen the start y lies between -319 and -240, fully above the visible area.
    this.yPos = -randomInRange(3 * this.areaHeight / 4, this.areaHeight);
    // x is drawn from five-eighths of the width up to half a tank width short of the right edge.
    this.xPos = randomInRange(5 * this.areaWidth / 8, this.areaWidth - RenleLia.GameCanvas.tank4Image.getWidth()/2);
  }
  
  public final void checkFire() {
    // Height 320 with 40-pixel images puts the line at 140; the shot fires once, on the step where
    // yPos is 96 to 100, just before move stops the fall.
    if (this.yPos + RenleLia.GameCanvas.tank4Image.getHeight() > this.areaHeight/2 - RenleLia.GameCanvas.tank1Image.getHeight()/2 - this.fallSpeed && this.yPos + RenleLia.GameCanvas.tank4Image.getHeight() <= this.areaHeight/2 - RenleLia.GameCanvas.tank1Image.getHeight()/2) {
      // Successive shots leave cycle at 10, then 20, then 10 again.
      if (this.cycle >= 20) this.cycle = 0;
      this.owner.bullet6.fire();
      this.owner.bullet6.startTimer();
      this.cycle += 10;
    }
  }
  
  public final void paint(Graphics g) {
    sprite.setFrame(0);
    sprite.setPosition(this.xPos, this.yPos);
    // Freezing the draw point at the hit keeps the blast where the tank was struck.
    if (!this.hit) { this.drawX = this.xPos; this.drawY = this.yPos; }
    sprite.paint(g);
   
if (hit) {
RenleLia.GameCanvas.blastSprite.setFrame(frameIndex);
RenleLia.GameCanvas.blastSprite.setPosition(this.drawX, this.drawY);
RenleLia.GameCanvas.blastSprite.paint(g);
this.frameCounter++;
	if(this.frameCounter>5){
		// The pre-increment advances and tests in one step: every sixth paint moves to the next of
		// frames 0 to 5, wrapping after 5.
		if(++this.frameIndex>5) this.frameIndex = 0;
		this.frameCounter = 0;		
		}
	}
  }
  
  public final void startTimer() {
    // The timer is created only once, so repeated calls cannot stack tasks; the first run is after
    // 100 ms and later runs every 30 ms.
    if (this.timer == null) {
        this.timer = new Timer();
        this.timer.schedule(new ShakeTask(this), 100L, this.timerPeriod);
      }
  }
  
  final void move() {
    // Without active controls and the game state, the tank stays where it is.
    if(RenleLia.GameCanvas.controlsActive) {
      if(RenleLia.GameCanvas.state != RenleLia.GameCanvas.stateGame) {
        return; 
      } 
      // Stops the fall half a tank1Image height above mid-screen, in line with the checkFire check.
      if (this.yPos + RenleLia.GameCanvas.tank4Image.getHeight() <= this.areaHeight / 2 - RenleLia.GameCanvas.tank1Image.getHeight()/2) {
        this.yPos += this.fallSpeed;
      }
      
      // Respawn uses the same start ranges as resetPosition, clears the request and shows the
      // sprite again.
      if(this.respawnPending) {
        this.yPos = -randomInRange(3 * this.areaHeight / 4, this.areaHeight);
        this.xPos = randomInRange(5 * this.areaWidth / 8, this.areaWidth - RenleLia.GameCanvas.tank4Image.getWidth()/2);
        this.respawnPending = false;
        sprite.setVisible(true);

    }
    } 
  }
  
  /**
   * Gives min up to max - 1; it needs max above min, or the modulo by zero throws
   * ArithmeticException.
   */
  private static int randomInRange(int min, int max) {
    Random random = new Random();
    int range = max - min;
    int randomValue = Math.abs(random.nextInt()) % range;
    return min + randomValue;
  }
}
