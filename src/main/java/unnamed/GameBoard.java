/*
 * Runs one round of the shooting game: it builds seven enemy targets, seven enemy projectiles and
 * five player shots, attaches their sprites, restarts them, and on each draw call paints
 * everything and then resolves collisions. The constructor only builds objects. setSprites must
 * run before draw, because painting and collision tests read the sprites it assigns. reset starts
 * the per-object timers and clears per-round state. Enemy projectiles that reach the wall push
 * WallLayer.wallX left until the game ends, player shots wear down targets for score, and the
 * canvas's blast and freeze sprites hide or freeze targets. The static freeze flags are shared
 * with any class that reads them.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import RenleLia.GameCanvas;
import RenleLia.GameFlags;

public final class GameBoard {
    //-------------------------------------------------------------------------
    private Timer timer;
    /**
     * Period in milliseconds between runs of the task scheduled in the constructor.
     */
    private static int timerPeriod = 30;
    
    //-------------------------------------------------------------------------
    public static boolean enemy1Frozen = false;
    /**
     * Freeze flags, one per target number, including enemy1Frozen above. A true flag stops draw
     * from painting the matching enemy projectile. Only the freeze-sprite collision in draw sets
     * them, and in this class only the constructor and reset clear them.
     */
    public static boolean enemy2Frozen = false;
    public static boolean enemy3Frozen = false;
    public static boolean enemy4Frozen = false;
    public static boolean enemy5Frozen = false;
    public static boolean enemy6Frozen = false;
    public static boolean enemy7Frozen = false;

    //----- Variables -------------------------------------------------------------------
    private GameScreen powerScreen;  
    
    /**
     * Targets 1 to 6 track a hit counter in difficulty and a hit flag. Target 7, the Bottle, uses
     * chances and flying for the same roles.
     */
    TopTarget tank1;
    private UpperMidTarget tank2;
    MidTarget tank3;
    private BottomTarget tank4;
    private MidLowTargetA tank5;
    private MidLowTargetB tank6;
    private Bottle tank7; 
    
    /**
     * Enemy projectiles. The number in each name matches a target number and a freeze flag. fired
     * == 1 means draw should paint it.
     */
    public Arrow bullet1;
    public Dart bullet2; 
    public Bullet bullet3;
    public Cannonball bullet4;
    public Rocket bullet5;
    public Shell bullet6; 
    public Pebble bullet7; 
    
    /**
     * Player shots. Each one has its own Sprite copy and its own Timer, so each shot moves and
     * collides independently.
     */
    private Trajectory[] playerBullets;
    
    public GameCanvas game;
    
    /**
     * Wall hits per enemy projectile. Every third hit by one projectile moves the wall one pixel
     * left.
     */
    private int hitCount1, hitCount2, hitCount3, hitCount4, hitCount5, hitCount6, hitCount7;

    public GameBoard(GameCanvas game) {
        
        this.game = game;
        
        // The canvas is stored first because GameScreen receives it at construction.
        powerScreen = new GameScreen(this.game);
        
        //------------------------------------------------------------------------------------------------------------
    
        enemy1Frozen = false;
        // The flags are static and outlive any single board, so a new board clears values left
        // over from a previous game.
        enemy2Frozen = false;
        enemy3Frozen = false;
        enemy4Frozen = false;
        enemy5Frozen = false;
        enemy6Frozen = false;
        enemy7Frozen = false;
        
        // Each target and projectile gets this board, but none has a sprite until setSprites runs.
        tank1 = new TopTarget(this);
        tank2 = new UpperMidTarget(this);
        tank3 = new MidTarget(this);
        tank4 = new BottomTarget(this);
        tank5 = new MidLowTargetA(this);
        tank6 = new MidLowTargetB(this);
        tank7 = new Bottle(this);
        
        bullet1 = new Arrow(this); 
        bullet2 = new Dart(this); 
        bullet3 = new Bullet(this);
        bullet4 = new Cannonball(this); 
        bullet5 = new Rocket(this); 
        bullet6 = new Shell(this);  
        bullet7 = new Pebble(this); 
        
        playerBullets = new Trajectory[5];
        // Builds the five shots. Their timers are created later, in reset.
        for(int i = 0; i < playerBullets.length; i++){
            playerBullets[i] = new Trajectory(this);
        }
        
        hitCount1 = 0; hitCount2 = 0; hitCount3 = 0; 
        hitCount4 = 0; hitCount5 = 0; hitCount6 = 0; hitCount7 = 0;
        
        if (timer == null) {
            timer = new Timer();
            // Runs the task on the Timer's own background thread, first after 100 ms and then
            // every timerPeriod (30) ms. It keeps running alongside the thread that calls draw.
            timer.schedule(new NoOpTask(this), 100, timerPeriod);
        }
    } // end of constructor
    
    //==== Resetting all game objects ==========================================
    
    public final void reset() {
        // Puts every object back to its start-of-round state and starts their timers. The freeze
        // flags are cleared first so projectiles are drawn again from the first frame.
        enemy1Frozen = false;
        enemy2Frozen = false;
        enemy3Frozen = false;
        enemy4Frozen = false;
        enemy5Frozen = false;
        enemy6Frozen = false;
        enemy7Frozen = false;
        
        hitCount1 = 0; hitCount2 = 0; hitCount3 = 0; hitCount4 = 0; 
        hitCount5 = 0; hitCount6 = 0; hitCount7 = 0;
        
        powerScreen.reset();
       
        tank1.resetPosition(); tank1.startTimer();
        // Difficulty 2 means two player-shot hits destroy the target, because checkBulletHits
        // decrements it and acts at 0.
        tank1.difficulty = 2;
        tank1.respawnPending = false;
        
        tank2.resetPosition(); tank2.startTimer();
        tank2.difficulty = 2;
        tank2.respawnPending = false;
        
        tank3.resetPosition(); tank3.startTimer();
        tank3.difficulty = 2;
        tank3.respawnPending = false;
        
        tank4.resetPosition(); tank4.startTimer();
        tank4.difficulty = 2;
        tank4.respawnPending = false;
        
        tank5.resetPosition(); tank5.startTimer();
        tank5.difficulty = 2;
        tank5.respawnPending = false;
        
        tank6.resetPosition(); tank6.startTimer();
        tank6.difficulty = 2;
        tank6.respawnPending = false;
        
        // The Bottle has its own reset and keeps its hit counter in chances rather than
        // difficulty.
        tank7.reset(); tank7.startTimer();
        tank7.chances = 2;
        tank7.respawnPending = false;
        
        // Setting fired to 0 keeps the projectile out of draw until it is fired again.
        bullet1.fired = 0; bullet1.startTimer();
        bullet2.fired = 0; bullet2.startTimer(); 
        bullet3.fired = 0; bullet3.startTimer(); 
        bullet4.fired = 0; bullet4.startTimer(); 
        bullet5.fired = 0; bullet5.startTimer(); 
        bullet6.fired = 0; bullet6.startTimer(); 
        bullet7.fired = 0; bullet7.startTimer(); 
        
        for(int i = 0; i < playerBullets.length; i++){
            // A timer is created only when the shot has none, so calling reset repeatedly reuses
            // the existing timer instead of scheduling more ticks. The shot's task runs every 20
            // ms after a 1 ms delay.
            if(playerBullets[i].timer == null){
                playerBullets[i].timer = new Timer();
                playerBullets[i].timer.schedule(new GameLoopTask(playerBullets[i]), 1, 20);
            }
            // Resetting after scheduling returns the shot to its idle state whether or not its
            // timer is new.
            playerBullets[i].reset();
        }
    } // end of reset()

    //---------------------------- Setting up Sprite ---------------------------
    
    public final void setSprites(Sprite arrowSprite, Sprite dartSprite, Sprite bulletSprite, 
                                 Sprite cannonballSprite, Sprite stoneSprite) {
        
        // The targets and the power screen load their own images. Only the projectile images are
        // passed in.
        powerScreen.loadSprites();
        
        tank1.createSprite();
        tank2.createSprite();
        tank3.createSprite();
        tank4.createSprite();
        tank5.createSprite();
        tank6.createSprite();
        tank7.createSprite();
        
        bullet1.sprite = arrowSprite; 
        bullet2.sprite = dartSprite;
        // bullet3 takes its sprite through setSprite rather than by direct assignment.
        bullet3.setSprite(bulletSprite);
        bullet4.sprite = cannonballSprite;
        // Projectiles that share an image get copies of the sprite, so each has its own position
        // and frame.
        bullet5.sprite = new Sprite(dartSprite);
        bullet6.sprite = new Sprite(bulletSprite);
        bullet7.sprite = new Sprite(cannonballSprite);
        
        for(int i = 0; i < playerBullets.length; i++){
            // Each shot gets its own copy of the stone sprite. checkBulletHits tests each shot's
            // own position, and a single shared sprite would put all five shots in one place.
            playerBullets[i].sprite = new Sprite(stoneSprite); 
        }
    } //---------------------------- end of setSprites method
    
    
    //============ Drawing the game objects ==================================================
    
    public final void draw(Graphics g) {
        // Each paint has its own try block, so a failure in one target is printed and the rest are
        // still drawn.
        try {tank1.paint(g);} catch(Exception e) {System.out.println("error in display et1");}
        try {tank2.paint(g);} catch(Exception e) {System.out.println("error in display et2");}
        try {tank3.paint(g);} catch(Exception e) {System.out.println("error in display et3");}
        try {tank4.paint(g);} catch(Exception e) {System.out.println("error in display et4");}
        try {tank5.paint(g);} catch(Exception e) {System.out.println("error in display et5");}
        try {tank6.paint(g);} catch(Exception e) {System.out.println("error in display et6");}
        try {tank7.draw(g);} catch(Exception e) {System.out.println("error in display et7");}
        
        try {
            // An enemy projectile is painted only while in flight and while the target with the
            // same number is not frozen.
            if (bullet1.fired == 1){
                if(!enemy1Frozen){
                    System.out.println("drawing bullet 1.....");
                    // The sprite is read through the class field, which is the field setSprites
                    // assigned through bullet1. It is placed at the projectile's current startX
                    // and shotY before painting.
                    Arrow.sprite.setFrame(0); 
                    Arrow.sprite.setPosition(bullet1.startX, bullet1.shotY);
                    System.out.println("bul Y" + bullet1.shotY);
                    System.out.println("tank 2" + tank1.yPos);
                    Arrow.sprite.paint(g);
                }
            } 
            if (bullet2.fired == 1){
                if(!enemy2Frozen){
                    System.out.println("drawing bullet 2.....");
                    Dart.sprite.setFrame(0); 
                    Dart.sprite.setPosition(bullet2.startX, bullet2.shotY);
                    System.out.println("bul Y" + bullet2.shotY);
                    System.out.println("tank 2" + tank1.yPos);
                    Dart.sprite.paint(g);
                }
            }
            // bullet3 paints itself, so no fired or freeze check is made here.
            bullet3.draw(g);
            if (bullet4.fired == 1){
                if(!enemy4Frozen){
                    Cannonball.sprite.setFrame(0); 
                    Cannonball.sprite.setPosition(bullet4.startX, bullet4.shotY);
                    Cannonball.sprite.paint(g);
                    // MIDP Sprite.collidesWith returns false when either sprite is hidden. Making
                    // the sprite visible again lets it collide with the wall in the checks below.
                    Cannonball.sprite.setVisible(true);
                }
            } 
            if(bullet5.fired == 1){
                if(!enemy5Frozen){
                    Rocket.sprite.setFrame(0); 
                    Rocket.sprite.setPosition(bullet5.startX, bullet5.shotY);
                    Rocket.sprite.paint(g);
                    Rocket.sprite.setVisible(true);
                }
            } 
            if(bullet6.fired == 1){ 
                if(!enemy6Frozen){
                    Shell.sprite.setFrame(0); 
                    Shell.sprite.setPosition(bullet6.startX, bullet6.shotY);
                    Shell.sprite.paint(g);
                    Shell.sprite.setVisible(true);
                }
            } 
            if(bullet7.fired == 1) {
                if(!enemy7Frozen){
                    Pebble.sprite.setFrame(0); 
                    Pebble.sprite.setPosition(bullet7.startX, bullet7.shotY);
                    Pebble.sprite.paint(g);
                    Pebble.sprite.setVisible(true);
                }
            }
     } catch(Exception e) {System.out.println("error in drawing buullets");}
        
        try {
            // Draws all five shots.
            for(int i = 0; i < playerBullets.length; i++){
                // Shots are painted after the enemies and their projectiles, so they appear on
                // top.
                playerBullets[i].draw(g);
            }    
        } catch(Exception e) {System.out.println("error in drawing player bullets");}
        
        try {
            // The power screen is painted last and lies over everything else.
            powerScreen.paint(g);
        } catch (Exception e) {System.out.println("error in drawing powers");}
        
        //====== Checking collisions ===============================
        try{
            // Collisions are tested after painting, so a hit found now changes what the next frame
            // shows.
            checkBulletHits();
        }catch(Exception e){ System.out.println("error in collision 1");}
        
        try{
            // The else-if chain handles at most one enemy projectile against the wall per frame,
            // checked in order from bullet1 to bullet7. A later projectile that is also touching
            // the wall is handled on a later frame if it is still visible and touching.
            if(WallLayer.wallSprite.collidesWith(Arrow.sprite, true)){
                try{
                    // Hiding the sprite stops collidesWith from reporting this same contact again
                    // before the projectile is reset.
                    Arrow.sprite.setVisible(false);
                    hitCount1++;
                    // For example, hits 1 and 2 only count up. Hit 3 makes hitCount1 3, which is
                    // above 2, so the count returns to 0 and wallX drops by 1.
                    if(hitCount1 > 2){
                        hitCount1 = 0;
                        WallLayer.wallX -= 1;
                    }
                    bullet1.reset();
                } catch(Exception e) {System.out.println("error in bul1 checkng");}
            }
            else if(WallLayer.wallSprite.collidesWith(Dart.sprite, true)){
                try{
                    Dart.sprite.setVisible(false);
                    hitCount2++;
                    if(hitCount2 > 2){
                        hitCount2 = 0;
                        WallLayer.wallX -= 1;
                    }
                    bullet2.reset();
                } catch(Exception e) {System.out.println("error in bul2 checkng");}
            }
            else if(WallLayer.wallSprite.collidesWith(Bullet.sprite, true)){
                try{
                    Bullet.sprite.setVisible(false);
                    hitCount3++;
                    if(hitCount3 > 2){
                        hitCount3 = 0;
                        WallLayer.wallX -= 1;
                    }
                    bullet3.reset();
                } catch(Exception e) {System.out.println("error in bul3 checkng");}
            }
            else if(WallLayer.wallSprite.collidesWith(Cannonball.sprite, true)){
                try{
                    Cannonball.sprite.setVisible(false);
                    hitCount4++;
                    if(hitCount4 > 2){
                        hitCount4 = 0;
                        WallLayer.wallX -= 1;
                    }
                    bullet4.reset();
                } catch(Exception e) {System.out.println("error in bul4 checkng");}
            }
            else if(WallLayer.wallSprite.collidesWith(Rocket.sprite, true)){
                try{
                    Rocket.sprite.setVisible(false);
                    hitCount5++;
                    if(hitCount5 > 2){
                        hitCount5 = 0;
                        WallLayer.wallX -= 1;
                    }
                    bullet5.reset();                
                } catch(Exception e) {System.out.println("error in bul5 checkng");}
            }
            else if(WallLayer.wallSprite.collidesWith(Shell.sprite, true)){
                try{
                    Shell.sprite.setVisible(false);
                    hitCount6++;
                    if(hitCount6 > 2){
                        hitCount6 = 0;
                        WallLayer.wallX -= 1;
                    }
                    bullet6.reset();
                } catch(Exception e) {System.out.println("error in bul6 checkng");}
            }
            else if(WallLayer.wallSprite.collidesWith(Pebble.sprite, true)){
                try{
                    Pebble.sprite.setVisible(false);
                    hitCount7++;
                    if(hitCount7 > 2){
                        hitCount7 = 0;
                        WallLayer.wallX -= 1;
                    }
                    bullet7.reset();                
                } catch(Exception e) {System.out.println("error in bul7 checkng");}
            }

            // The game ends when the wall has been pushed to x = 0 or below. Setting gameOver and
            // turning controls off hands control back to the canvas.
            if(WallLayer.wallX <= 0){
                 try{
                     System.out.println("GAme OVER.....");
                     // Setting gameOver and turning the controls off hands control back to the
                     // canvas.
                     GameCanvas.gameOver = true;
                     GameCanvas.controlsActive = false;
                 } catch(Exception e) {System.out.println("error in game over checkng");}                    
            }
        }catch(Exception e){ System.out.println("error in collision 2");}
        
        try{
            
            // Blast hits are checked independently with plain ifs, so one blast can remove several
            // targets in one frame. Unlike shot kills, they add no score and leave difficulty at 3
            // instead of 2.
            if(GameCanvas.blastSpriteB.collidesWith(TopTarget.sprite, true)){
                tank1.difficulty = 3;
                tank1.sprite.setVisible(false);
                tank1.respawnPending = true;
                tank1.hit = true;
            }
            if(GameCanvas.blastSpriteB.collidesWith(UpperMidTarget.sprite, true)){
                tank2.difficulty = 3;
                tank2.sprite.setVisible(false);
                tank2.respawnPending = true;
                tank2.hit = true;
            }
            if(GameCanvas.blastSpriteB.collidesWith(MidTarget.sprite, true)){
                tank3.difficulty = 3;
                tank3.sprite.setVisible(false);
                tank3.respawnPending = true;
                tank3.hit = true;
            }
            if(GameCanvas.blastSpriteB.collidesWith(BottomTarget.sprite, true)){
                tank4.difficulty = 3;
                tank4.sprite.setVisible(false);
                tank4.respawnPending = true;
                tank4.hit = true;
            }
            if(GameCanvas.blastSpriteB.collidesWith(MidLowTargetA.sprite, true)){
                tank5.difficulty = 3;
                tank5.sprite.setVisible(false);
                tank5.respawnPending = true;
                tank5.hit = true;
            }
            if(GameCanvas.blastSpriteB.collidesWith(MidLowTargetB.sprite, true)){ 
                tank6.difficulty = 3;
                tank6.sprite.setVisible(false);
                tank6.respawnPending = true;
                tank6.hit = true;
            }
            if(GameCanvas.blastSpriteB.collidesWith(Bottle.sprite, true)){
                // The Bottle gets the same treatment through its own fields, chances and flying.
                tank7.chances = 3;
                tank7.sprite.setVisible(false);
                tank7.respawnPending = true;
                tank7.flying = true;
            }
            
            // A target touching the freeze sprite has its flag set. Nothing in this method clears
            // a flag, so freezing lasts until reset or a new board.
            if(GameCanvas.freezeSprite.collidesWith(TopTarget.sprite, true)){
                enemy1Frozen = true;
            }
            if(GameCanvas.freezeSprite.collidesWith(UpperMidTarget.sprite, true)){
                enemy2Frozen = true;
            }
            if(GameCanvas.freezeSprite.collidesWith(MidTarget.sprite, true)){
                enemy3Frozen = true;
            }
            if(GameCanvas.freezeSprite.collidesWith(BottomTarget.sprite, true)){
                enemy4Frozen = true;
            }
            if(GameCanvas.freezeSprite.collidesWith(MidLowTargetA.sprite, true)){
                enemy5Frozen = true;
            }
            if(GameCanvas.freezeSprite.collidesWith(MidLowTargetB.sprite, true)){
                enemy6Frozen = true;
            }
            if(GameCanvas.freezeSprite.collidesWith(Bottle.sprite, true)){
                enemy7Frozen = true;
            }
        }catch(Exception e){System.out.println("error in collision 3");}

    } // end of draw(Graphics)
    
    /**
     * Tests every shot against every target, one target at a time. Each hit costs the target one
     * point of difficulty (chances for the Bottle). At 0 the target is scored, hidden and marked
     * for respawn, and its counter goes back to 2. For example, with difficulty 2, the first shot
     * that lands makes it 1 and the second makes it 0, which adds 10 to GameFlags.score. A hidden
     * target no longer collides, so later shots in the same loop pass it by.
     */
    private void checkBulletHits(){
        
            // Tank 1:
        for(int i = 0; i < playerBullets.length; i++){ //5 bullets
            // Each shot is tested with its own sprite, and only the shot that hit is reset.
            if(playerBullets[i].sprite.collidesWith(tank1.sprite, true)){
                tank1.difficulty--;
                playerBullets[i].sprite.setVisible(false);
                // The shot is hidden and reset so it cannot hit again or be counted against the
                // next target's loop in this frame.
                playerBullets[i].reset();
                
                // The test is <= 0 rather than == 0 so the kill still happens if difficulty starts
                // at 1 or lower.
                if(tank1.difficulty <= 0){
                    GameFlags.score += 10; 
                    tank1.sprite.setVisible(false);
                    tank1.respawnPending = true;
                    tank1.hit = true;
                    // Restoring 2 here means a respawned target again takes two shots.
                    tank1.difficulty = 2;
                }
            }
        }
            
            // Tank 2:
        for(int i = 0; i < playerBullets.length; i++){ //5 bullets
            if(playerBullets[i].sprite.collidesWith(tank2.sprite, true)){
                tank2.difficulty--;
                playerBullets[i].sprite.setVisible(false);
                playerBullets[i].reset();
                
                if(tank2.difficulty <= 0){
                    GameFlags.score += 10; 
                    tank2.sprite.setVisible(false);
                    tank2.respawnPending = true;
                    tank2.hit = true;
                    tank2.difficulty = 2;
                }
            }
        }
            
            // Tank 3:
        for(int i = 0; i < playerBullets.length; i++){ //5 bullets
            if(playerBullets[i].sprite.collidesWith(tank3.sprite, true)){
                tank3.difficulty--;
                playerBullets[i].sprite.setVisible(false);
                playerBullets[i].reset();
                
                if(tank3.difficulty <= 0){
                    GameFlags.score += 10; 
                    tank3.sprite.setVisible(false);
                    tank3.respawnPending = true;
                    tank3.hit = true;
                    tank3.difficulty = 2;
                }
            }
        }
            
            // Tank 4:
        for(int i = 0; i < playerBullets.length; i++){ //5 bullets
            if(playerBullets[i].sprite.collidesWith(tank4.sprite, true)){
                tank4.difficulty--;
                playerBullets[i].sprite.setVisible(false);
                playerBullets[i].reset();
                
                if(tank4.difficulty <= 0){
                    GameFlags.score += 10; 
                    tank4.sprite.setVisible(false);
                    tank4.respawnPending = true;
                    tank4.hit = true;
                    tank4.difficulty = 2;
                }
            }
        }
        
            // Tank 5:
        for(int i = 0; i < playerBullets.length; i++){ //5 bullets
            if(playerBullets[i].sprite.collidesWith(tank5.sprite, true)){
                tank5.difficulty--;
                playerBullets[i].sprite.setVisible(false);
                playerBullets[i].reset();
                
                if(tank5.difficulty <= 0){
                    GameFlags.score += 10; 
                    tank5.sprite.setVisible(false);
                    tank5.respawnPending = true;            
                    tank5.hit = true;
                    tank5.difficulty = 2;
                }
            }
        }
        
            // Tank 6:
        for(int i = 0; i < playerBullets.length; i++){ //5 bullets
            if(playerBullets[i].sprite.collidesWith(tank6.sprite, true)){
                tank6.difficulty--;
                playerBullets[i].sprite.setVisible(false);
                playerBullets[i].reset();
                
                if(tank6.difficulty <= 0){
                    GameFlags.score += 10; 
                    tank6.sprite.setVisible(false);
                    tank6.respawnPending = true;           
                    tank6.hit = true;
                    tank6.difficulty = 2;
                }
            }
        }
        
            // Tank 7:
        for(int i = 0; i < playerBullets.length; i++){ //5 bullets
            // The Bottle uses the same two-hit rule through chances, and sets flying where the
            // other targets set hit.
            if(playerBullets[i].sprite.collidesWith(tank7.sprite, true)){
                tank7.chances--;
                playerBullets[i].sprite.setVisible(false);
                playerBullets[i].reset();
                
                if(tank7.chances <= 0){
                    GameFlags.score += 10; 
                    tank7.sprite.setVisible(false);
                    tank7.respawnPending = true;           
                    tank7.flying = true;
                    tank7.chances = 2;
                }
            }
        }
        
    }
} // end of caller class
