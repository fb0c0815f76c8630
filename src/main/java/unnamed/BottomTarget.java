/*
 * Drives one falling enemy drawn from tank4Image. resetPosition places it above the screen at a
 * random spot in the right part of the width. move lowers it 5 pixels per call until its bottom
 * edge passes mid-screen, and checkFire launches owner.bullet4 as it crosses that line. paint
 * draws the sprite and, once hit is set, a looping blast where the tank last was. Position, hit,
 * cycle and frame fields are static, so every instance shares them and the static sprite, which
 * createSprite must build before paint or move use it.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class BottomTarget {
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
  
  public BottomTarget(GameBoard owner) {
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
    // A negative y starts the tank above the top edge: on a 320-pixel screen it starts between
    // -319 and -240, so it needs about 48 to 64 steps of 5 to come into view.
    this.yPos = -randomInRange(3 * this.areaHeight / 4, this.areaHeight);
    // x runs from five-eighths of the width to half a tank width short of the right edge, for
    // example 150 to 219 on a 240-wide screen with a 40-pixel tank.
    this.xPos = randomInRange(5 * this.areaWidth / 8, this.areaWidth - RenleLia.GameCanvas.tank4Image.getWidth()/2);
  }
  
  public final void checkFire() {
    // Fires on the last 5-pixel step whose bottom edge is at or above mid-screen, whatever the
    // start position.
    if (this.yPos + RenleLia.GameCanvas.tank4Image.getHeight() > this.areaHeight/2 - this.fallSpeed && this.yPos + RenleLia.GameCanvas.tank4Image.getHeight() <= this.areaHeight/2) {
    	System.out.println("can bullet hit  class 4");
      // cycle goes 10, 20, 10, 20 over successive shots, because it is reset once it reaches 20
      // and before the next 10 is added.
      if (this.cycle >= 20) this.cycle = 0;
      this.owner.bullet4.fire();
      this.owner.bullet4.startTimer();
      this.cycle += 10;
    }
  }
  
  public final void paint(Graphics g) {
    sprite.setFrame(0);
    sprite.setPosition(this.xPos, this.yPos);
    // Once hit is set, drawX and drawY stop following the tank, which pins the blast to the last
    // position before the hit.
    if (!this.hit) { this.drawX = this.xPos; this.drawY = this.yPos; }
    sprite.paint(g);
   if (hit) {
RenleLia.GameCanvas.blastSprite.setFrame(frameIndex);
RenleLia.GameCanvas.blastSprite.setPosition(this.drawX, this.drawY);
RenleLia.GameCanvas.blastSprite.paint(g);
// frameIndex moves on once every six paints and wraps from 5 back to 0, so the blast loops over
// frames 0 to 5 while hit stays true.
this.frameCounter++;
	if(this.frameCounter>5){
		this.frameIndex++;
		if(this.frameIndex>5) this.frameIndex = 0;
		this.frameCounter = 0;		
		}
	}
  
  }
  
  public final void startTimer() {
    // Only the first call creates a timer, so the task is never scheduled twice; it first runs
    // after 100 ms and then every 30 ms.
    if (this.timer == null) {
        this.timer = new Timer();
        this.timer.schedule(new SwayTask(this), 100L, this.timerPeriod);
      }
  }
  
  final void move() {
    // Nothing moves unless controls are active and the canvas is in the game state.
    if(RenleLia.GameCanvas.controlsActive) {
      if(RenleLia.GameCanvas.state != RenleLia.GameCanvas.stateGame) {
        return; 
      } 
      if (this.yPos + RenleLia.GameCanvas.tank4Image.getHeight() <= this.areaHeight / 2) {
        this.yPos += this.fallSpeed;
      }
      
      // A pending respawn reuses the ranges from resetPosition and shows the sprite again;
      // clearing the flag makes it happen once per request.
      if(this.respawnPending) {
        this.yPos = -randomInRange(3 * this.areaHeight / 4, this.areaHeight);
        this.xPos = randomInRange(5 * this.areaWidth / 8, this.areaWidth - RenleLia.GameCanvas.tank4Image.getWidth()/2);
        this.respawnPending = false;
        sprite.setVisible(true);
     }
    } 
  }
  
  /**
   * Returns min up to max - 1. max must exceed min, because a zero range makes the modulo throw
   * ArithmeticException. A new Random is created on each call.
   */
  private static int randomInRange(int min, int max) {
    Random random = new Random();
    int range = max - min;
    int randomValue = Math.abs(random.nextInt()) % range;
    return min + randomValue;
  }
}
