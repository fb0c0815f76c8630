/*
 * Moves one tank4Image enemy down from above the right part of the screen, 5 pixels per move call,
 * until its bottom edge passes mid-screen. checkFire launches owner.bullet5 as the bottom edge
 * crosses a line half a tank1Image height above mid-screen, so it fires before the tank stops.
 * paint shows the sprite and, after hit is set, a looping blast at the position frozen at the hit.
 * Position, hit, cycle and blast fields are static and shared by all instances; createSprite has
 * to run before the sprite is used.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class MidLowTargetA {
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
  
  public MidLowTargetA(GameBoard owner) {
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
    // With a 320-pixel screen the start y falls between -319 and -240, so the tank always enters
    // from above the top edge.
    this.yPos = -randomInRange(3 * this.areaHeight / 4, this.areaHeight);
    // x ranges from five-eighths of the width to half a tank width before the right edge.
    this.xPos = randomInRange(5 * this.areaWidth / 8, this.areaWidth - RenleLia.GameCanvas.tank4Image.getWidth()/2);
  }
  
  public final void checkFire() {
    // Worked case: height 320 and both images 40 high give a line at 140, so the shot fires only
    // when yPos is 96 to 100, which one 5-pixel step always hits once during the fall.
    if (this.yPos + RenleLia.GameCanvas.tank4Image.getHeight() > this.areaHeight/2 - RenleLia.GameCanvas.tank1Image.getHeight()/2 - this.fallSpeed && this.yPos + RenleLia.GameCanvas.tank4Image.getHeight() <= this.areaHeight/2 - RenleLia.GameCanvas.tank1Image.getHeight()/2) {
      // cycle alternates between 10 and 20 from one shot to the next.
      if (this.cycle >= 20) this.cycle = 0;
      this.owner.bullet5.fire();
      this.owner.bullet5.startTimer();
      this.cycle += 10;
    }
  }
  
  public final void paint(Graphics g) {
    sprite.setFrame(0);
    sprite.setPosition(this.xPos, this.yPos);
    // The draw point follows the tank only until the hit, and the blast is drawn there afterwards.
    if (!this.hit) { this.drawX = this.xPos; this.drawY = this.yPos; }
    sprite.paint(g);

if (hit) {
RenleLia.GameCanvas.blastSprite.setFrame(this.frameIndex);
RenleLia.GameCanvas.blastSprite.setPosition(this.drawX, this.drawY);
RenleLia.GameCanvas.blastSprite.paint(g);
this.frameCounter++;
	// Six paints per blast frame; frameIndex wraps after 5, so frames 0 to 5 repeat.
	if(this.frameCounter>5){
		this.frameIndex++;
		if(this.frameIndex>5) this.frameIndex = 0;
		this.frameCounter = 0;		
		}
	}
   
  }
  
  public final void startTimer() {
    // A second call finds the timer already made and schedules nothing; the task starts after 100
    // ms and repeats every 30 ms.
    if (this.timer == null) {
        this.timer = new Timer();
        this.timer.schedule(new BounceTask(this), 100L, this.timerPeriod);
      }
  }
  
  final void move() {
    // Moves only with controls active and the canvas in its game state.
    if(RenleLia.GameCanvas.controlsActive) {
      if(RenleLia.GameCanvas.state != RenleLia.GameCanvas.stateGame) {
        return; 
      } 
      // The fall continues until the bottom edge passes mid-screen, not the firing line, so the
      // firing line is passed only while falling.
      if (this.yPos + RenleLia.GameCanvas.tank4Image.getHeight() <= this.areaHeight / 2) {
        this.yPos += this.fallSpeed;
      }
      
      // Respawn puts the tank back at a random start above the screen, clears the request and
      // makes the sprite visible.
      if(this.respawnPending) {
        this.yPos = -randomInRange(3 * this.areaHeight / 4, this.areaHeight);
        this.xPos = randomInRange(5 * this.areaWidth / 8, this.areaWidth - RenleLia.GameCanvas.tank4Image.getWidth()/2);
        this.respawnPending = false;
        sprite.setVisible(true);

    }
    } 
  }
  
  /**
   * Result lies in [min, max); an empty range (max equal to min) throws ArithmeticException from
   * the modulo.
   */
  private static int randomInRange(int min, int max) {
    Random random = new Random();
    int range = max - min;
    int randomValue = Math.abs(random.nextInt()) % range;
    return min + randomValue;
  }
}
