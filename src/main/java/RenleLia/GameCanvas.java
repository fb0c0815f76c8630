/*
 * Runs the in-game screen. The constructor measures the screen, creates the helper views, scales
 * every image to fractions of the screen, builds the sprites and then calls startGame. A TickTask
 * fires every 30 ms after a 100 ms delay, and paint draws either the game layers or the
 * full-screen ad, chosen by the static state field. Key and pointer handlers change the shared
 * static flags controlsActive, paused and animating, which paint reads. The image loaders must run
 * before createSprites, which reads the loaded images, and paint draws the board only after
 * createSprites has set spritesCreated.
 */
package RenleLia;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.CannonView;
import unnamed.GameBoard;
import unnamed.GameScreen;
import unnamed.Trajectory;
import unnamed.WallLayer;

/**
 * Full-screen game canvas that loads and scales every game image to the current screen, owns the
 * 30 ms tick timer, and routes keys and taps between the game view and the full-screen ad. Most
 * state is static, so a second instance shares and overwrites it.
 */
public final class GameCanvas extends Canvas {

	/**
	 * Used to return to the menu and to open banner links through platformRequest.
	 */
	private ApplicationMidlet midlet;
	/**
	 * Created by startGame only while null; a tap on the close icon cancels it and sets it back to
	 * null.
	 */
	private Timer timer;
	private ScoreTracker scoreTracker;

	/**
	 * Read once in the constructor. Every scaled image and layout position comes from these
	 * values, and sizeChanged never updates them.
	 */
	private static int screenWidth, screenHeight;
	/**
	 * Flips between 0 and 1 through the -6 soft key or a tap on the sound area; startGame sets it
	 * back to 0.
	 */
	private int touchFlag = 0;

	FullScreenAd fullScreenAd;
	public  GameBoard gameBoard;
	/**
	 * 15 on screens at most 320 pixels tall, otherwise 0. It moves the top banner edge up and the
	 * bottom banner edge down by that amount.
	 */
	public  static int topOffset = 0;
	/**
	 * 0 is the top banner, itemCount the play area and itemCount + 1 the bottom banner.
	 */
	public  static int selectedItem = 1;
	
	
	/**
	 * maxSide is the longer side of the screen, either side on a square one; it sizes the stone.
	 */
	private static int smallerSide = 0, largerSide = 0, 	maxSide;
	/**
	 * With the value 1, the play area is item 1, which is why startGame selects item 1.
	 */
	private int itemCount = 1;

	private static Image windImage, readyImage, pauseImage;
	public static Image scoreImage, gameOverImage;
	private static Image soundImage, gameWinImage;
	public static Image tank1Image, tank2Image, tank3Image, tank4Image; 
	private static Image bullet1Image, bullet2Image, bullet3Image, bullet4Image;
	public static Image wallImage, power1Image, power2Image, power3Image, power2MoveImage, power3MoveImage, blastImage, stoneImage;
	private static Image freezeImage;
	public WallLayer wallLayer;

	private static Sprite bullet1Sprite, bullet2Sprite, bullet3Sprite, bullet4Sprite;
	public static Sprite blastSprite, blastSpriteB, freezeSprite;
	private static Sprite stoneSprite;
	private Sprite soundSprite;
	public static int frameCounter, shotCounter;
	public static boolean topDragEnabled, bottomDragEnabled;

	/**
	 * Becomes false when sizeChanged reports a size other than AppConfig's. Paint then shows only
	 * the orientation message, and the key handlers do nothing.
	 */
	private static boolean orientationOk = true;
	public static int stateGame = 1, stateAd = 3, state = stateGame;
	/**
	 * Index 0 is the top banner and index 1 the bottom one; the constructor uses them to decide
	 * whether items 0 and itemCount + 1 can be selected.
	 */
	private static boolean[] bannerEnabled = {true, true};
	/**
	 * Wrap bounds used by the -1 and -2 keys; they are set at the end of the constructor.
	 */
	private int firstItem, lastItem;
	/**
	 * controlsActive lets paint draw the board and lets taps reach the game; paused shows the
	 * pause image; animating shows the ready image and blocks power changes, fire and taps.
	 */
	public static boolean controlsActive, paused, animating, gameOver;
	private static boolean resetFlag;
	public CannonView turret;
	private GameFlags overlay;
	private boolean spritesCreated = false;
	int startCount;

	GameCanvas(ApplicationMidlet app) {
		super();
		setFullScreenMode(true);
		midlet = app;
		// Read after setFullScreenMode(true), so the sizes cover the whole full-screen area.
		screenHeight = getHeight();
		screenWidth = getWidth();
		
		// Example: a 240 by 320 screen gets topOffset 15, and a 240 by 400 screen gets 0.
		if (screenHeight <= 320) {
			topOffset = 15;
		} else {
			topOffset = 0;
		}
		
		// On 240 by 320, smallerSide is 240 and largerSide is 320. A square screen takes the else
		// branch, and both get the same value.
		if (screenWidth < screenHeight) {
			smallerSide = screenWidth;
			largerSide = screenHeight;
		} else {
			smallerSide = screenHeight;
			largerSide = screenWidth;
		}
		
		if (screenHeight > screenWidth) {
			maxSide = screenHeight;
		} else {
			maxSide = screenWidth;
		}

		// The helpers are created before any image is loaded, because loadCloseIcons,
		// turret.loadSprites and startGame below all call into them.
		this.wallLayer = new WallLayer(this);
		this.gameBoard = new GameBoard(this);
		this.fullScreenAd = new FullScreenAd(midlet, this);
		this.turret = new CannonView(this);
		this.scoreTracker = new ScoreTracker();
		overlay = new GameFlags(this);
			
		// All these loads share one try, so an IOException on one file skips every load after it,
		// and those fields are not assigned by this call.
		try {
			System.out.println("1");
			// Example on 240 by 320: 320 * 49 / 60 = 261.3, truncated to 261, so the score image
			// is 240 by 261.
			scoreImage = ImageScaler.scale(Image.createImage("/res/item/background/score.png"), screenWidth, (int) (screenHeight * 49f / 60));
			System.out.println("2");
			windImage = ImageScaler.scale(Image.createImage("/res/item/background/bgwind.png"), screenWidth, screenHeight);
			System.out.println("3");
			readyImage = ImageScaler.scale(Image.createImage("/res/item/decorator/ready.png"), screenWidth, screenHeight);
			System.out.println("4");
			// The decorator images take 100/120 of the width and 30/120 of the height, which is
			// 200 by 80 on a 240 by 320 screen.
			pauseImage = ImageScaler.scale(Image.createImage("/res/item/decorator/pause.png"), (int) (screenWidth * 100f / 120), (int) (screenHeight * 30f / 120));
			System.out.println("5");
			ImageScaler.scale(Image.createImage("/res/item/decorator/nextlevel.png"), (int) (screenWidth * 100f / 120), (int) (screenHeight * 30f / 120));
			System.out.println("6");
			gameOverImage = ImageScaler.scale(Image.createImage("/res/item/decorator/gameover.png"), (int) (screenWidth * 100f / 120), (int) (screenHeight * 30f / 120));
			System.out.println("7");
			gameWinImage = ImageScaler.scale(Image.createImage("/res/item/decorator/gamewin.png"), (int) (screenWidth * 100f / 120), (int) (screenHeight * 30f / 120));
			System.out.println("8");
			// The tanks take 25/120 of the width and 45/240 of the height, 50 by 60 on 240 by 320.
			tank1Image = ImageScaler.scale(Image.createImage("/res/item/gameobject/tank1.png"), (int) (screenWidth * 25f / 120), (int) (screenHeight * 45f / 240));
			System.out.println("9");
			tank2Image = ImageScaler.scale(Image.createImage("/res/item/gameobject/tank2.png"), (int) (screenWidth * 25f / 120), (int) (screenHeight * 45f / 240));
			System.out.println("10");
			tank3Image = ImageScaler.scale(Image.createImage("/res/item/gameobject/tank3.png"), (int) (screenWidth * 25f / 120), (int) (screenHeight * 45f / 240));
			System.out.println("11");
			tank4Image = ImageScaler.scale(Image.createImage("/res/item/gameobject/tank4.png"), (int) (screenWidth * 25f / 120), (int) (screenHeight * 45f / 240));
			System.out.println("12");
			// About 20.5 and 21.0 pixels before truncation, so each bullet is 20 by 20 on 240 by
			// 320.
			bullet1Image = ImageScaler.scale(Image.createImage("/res/item/gameobject/enemBullet1.png"), (int) (screenWidth * 0.08533333333333333), (int) (screenHeight * 0.0655));
			System.out.println("13");
			bullet2Image = ImageScaler.scale(Image.createImage("/res/item/gameobject/enemBullet2.png"), (int) (screenWidth * 0.08533333333333333), (int) (screenHeight * 0.0655));
			System.out.println("14");
			bullet3Image = ImageScaler.scale(Image.createImage("/res/item/gameobject/enemBullet3.png"), (int) (screenWidth * 0.08533333333333333), (int) (screenHeight * 0.0655));
			System.out.println("15");
			bullet4Image = ImageScaler.scale(Image.createImage("/res/item/gameobject/enemBullet4.png"), (int) (screenWidth * 0.08533333333333333), (int) (screenHeight * 0.0655));
			System.out.println("16");
			// 38 by 35 on 240 by 320. The width of this image also bounds the tap area in
			// pointerPressed that sets GameScreen.wallActive.
			power1Image = ImageScaler.scale(Image.createImage("/res/item/gameobject/power1.png"), (int) (screenWidth * 38f / 240), (int) (screenHeight * 35f / 320));
			System.out.println("17");
			power2MoveImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/power2Move.png"), (int) (screenWidth * 25f / 120), (int) (screenHeight * 50f / 320));
			System.out.println("18");
			power3MoveImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/power3Move.png"), (int) (screenWidth * 25f / 120), (int) (screenHeight * 50f / 320));
			System.out.println("19");
			// 240 * 91 / 300 = 72.8 and 320 * 66 / 300 = 70.4, so the freeze image is 72 by 70.
			freezeImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/imgFreeze.png"), (int) (screenWidth * 91f / 300), (int) (screenHeight * 66f / 300));
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("EXCEPTION OCUURE IN GAMECANVAS IMAGES");
		}
		
		System.out.println("20");
		// These calls sit outside the try, so they run even if a file above failed. They must come
		// before createSprites, which uses the stone and blast images.
		fullScreenAd.loadCloseIcons(smallerSide, largerSide);
		System.out.println("21");
		loadSoundImage();
		System.out.println("22");
		loadWallImage();
		System.out.println("23");
		loadStoneImage();
		System.out.println("24");
		loadPowerImages();
		System.out.println("25");
		loadBlastImage();
		System.out.println("26");
		turret.loadSprites();
		System.out.println("27");
		createSprites();

		// Runs before firstItem and lastItem are set; this is allowed because startGame only
		// assigns selectedItem and never reads the bounds.
		startGame();

		// With both flags true, the selection cycles over 0 to itemCount + 1, so the -1 and -2 keys
		// wrap between 0 and 2 when itemCount is 1.
		if (bannerEnabled[0]) {
			firstItem = 0;
		} else {
			firstItem = 1;
		}
		if (bannerEnabled[1]) {
			lastItem = itemCount + 1;
		} else {
			lastItem = itemCount;
		}
	}

	/**
	 * Restores round state; it can be called again on restart. The timer is only created when there
	 * is none, so repeated calls do not stack tick tasks; leaving through the close icon drops the
	 * cancelled timer, so the next round gets a new one.
	 */
	public final void startGame() {
		System.out.println("in side contructor");
		
		turret.reset();
		// With itemCount 1, item 1 is the play area, so each round starts with the selection on
		// the board rather than on a banner.
		selectedItem = 1;
		frameCounter = 0;
		shotCounter = 0;
		// Allows one blast drag and one freeze drag again; pointerReleased turns each off after
		// its first use.
		topDragEnabled = true;
		bottomDragEnabled = true;
		gameOver = false;

		touchFlag = 0;
		if (timer == null) {
			timer = new Timer();
			// The first tick comes after 100 ms and the next ones every 30 ms; TickTask receives
			// this canvas.
			timer.schedule(new TickTask(this), 100, 30);
		}
		
		turret.startTimer();
		startCount = 0;

		// Controls stay off until fire is pressed or the -1 or -2 keys land back on the play area.
		controlsActive = false;

		// Opens on the full-screen ad only when an ad image has been loaded.
		if (FullScreenAd.adImage != null) {
			state = stateAd;
		} else {
			state = stateGame;
		}
		paused = false;
		// This class only ever sets animating to true; while it stays true, paint shows the ready
		// image instead of the board.
		animating = true;
		resetFlag = false;

		gameBoard.reset();
		WallLayer.reset();
		GameFlags.reset();
	}

	private void createSprites() {
		System.out.println("inside sprite create");
		bullet1Sprite = new Sprite(bullet1Image, bullet1Image.getWidth(), bullet1Image.getHeight());
		bullet2Sprite = new Sprite(bullet2Image, bullet2Image.getWidth(), bullet2Image.getHeight());
		bullet3Sprite = new Sprite(bullet3Image, bullet3Image.getWidth(), bullet3Image.getHeight());
		bullet4Sprite = new Sprite(bullet4Image, bullet4Image.getWidth(), bullet4Image.getHeight());
		freezeSprite = new Sprite(freezeImage, freezeImage.getWidth(), freezeImage.getHeight());

		// loadBlastImage makes the image six frames wide, so each frame is one sixth of its width.
		// The two sprites share the image, and each keeps its own frame and position.
		blastSprite = new Sprite(blastImage, blastImage.getWidth() / 6, blastImage.getHeight());
		blastSpriteB = new Sprite(blastImage, blastImage.getWidth() / 6, blastImage.getHeight());

		stoneSprite = new Sprite(stoneImage, stoneImage.getWidth(), stoneImage.getHeight());

		WallLayer.createSprite();

		// The board gets the four bullet sprites and the stone sprite, so this needs the images
		// loaded by the constructor.
		this.gameBoard.setSprites(bullet1Sprite, bullet2Sprite, bullet3Sprite, bullet4Sprite, stoneSprite);

		// Paint draws the board only once this flag is true.
		spritesCreated = true;
	}

	protected final void sizeChanged(int w, int h) {
		// Compares against AppConfig's 240 by 320, not the size measured in the constructor. Any
		// other reported size sets orientationOk to false until a 240 by 320 size is reported.
		if (w == AppConfig.screenWidth && h == AppConfig.screenHeight) {
			orientationOk = true;
		} else {
			orientationOk = false;
		}
	}

	private static void loadWallImage() {
		try {
			int newWidth = screenWidth;
			// Example at 320 high: 320 * 10 / 64 = 50, times 4 is 200, which is already a multiple
			// of 4.
			int newHeight = (int) (screenHeight * 10f / 64);
			
			newHeight    = newHeight * 4;
			newHeight    = newHeight - (newHeight % 4);
			
			wallImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/Wall.png"), newWidth, newHeight); 
		} catch (Exception e) {
			System.out.println("errorrrrrrrrrrr");
		}
	}

	private static void loadPowerImages() {
		try {
			// Example on 240 by 320: 240 * 7 / 48 = 35 and 320 * 7 / 64 = 35, giving 140 by 105
			// after the multiplications below. pointerDragged treats a quarter of the width and a
			// third of the height, one 35 by 35 cell here, as the drag handle.
			int newWidth = (int)(smallerSide * 7f / 48);
			int newHeight = (int)(largerSide * 7f / 64);
			
			newWidth = newWidth * 4;
			
			newHeight = newHeight * 3;
			
			if (newWidth % 4 != 0) {
				newWidth = newWidth - newWidth % 4;
			}
			if (newHeight % 3 != 0) {
				newHeight = newHeight - newHeight % 3;
			}
			// Both power images share one size; if either load fails, the catch leaves both fields
			// as they were.
			power2Image = ImageScaler.scale(Image.createImage("/res/item/gameobject/power2.png"), newWidth, newHeight);
			power3Image = ImageScaler.scale(Image.createImage("/res/item/gameobject/power3.png"), newWidth, newHeight);
		} catch (Exception e) {
			System.out.println("error in loading power2/3");
		}
	}

	private static void loadBlastImage() {
		try {
			// Example on 240 by 320: 65 by 65 per frame, so the full strip is 390 by 65 after the
			// multiplication by 6.
			int newWidth = (int) (screenWidth * 13f / 48);
			int newHeight = (int) (screenHeight * 13f / 64);

			// six animation frames side by side
			newWidth = newWidth * 6;
			
			if (newWidth % 6 != 0) {
				newWidth = newWidth - newWidth % 6;
			}
			blastImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/blastAnim.png"), newWidth, newHeight);
		} catch (Exception e) {
			System.out.println("error in loading blast imgae");
		}
	}

	private static void loadStoneImage() {
		// Square, based on the longer side: 320 * 3 / 32 = 30, so the stone is 30 by 30 on 240 by
		// 320.
		int newWidth = (int)(maxSide * 3f / 32);
		int newHeight = (int)(maxSide * 3f / 32);

		try {

			stoneImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/stone.png"), newWidth, newHeight);
		} catch (IOException e) {
			System.out.println("EXCEPTION OCUURE IN LODING Stone" + e);
		}
	}
	
	private void loadSoundImage() {
		try {
			// Two frames side by side: 32 * 2 = 64 wide and 16 high on 240 by 320, so each sound
			// frame is 32 by 16.
			int newWidth = (int)(screenWidth * 16f / 120);
			int newHeight = (int) (screenHeight * 16f / 320);
			newWidth = newWidth * 2;
			soundImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/sound.png"), newWidth, newHeight);
		} catch (Exception e) {
		}
		// The Sprite is built outside the try, so it uses whatever soundImage holds after the load
		// attempt.
		soundSprite = new Sprite(soundImage, (soundImage.getWidth() / 2) , soundImage.getHeight());
	}

	protected final void hideNotify() {
		super.hideNotify();
		// Hiding the canvas pauses the game, so on return the pause image shows until the player
		// resumes.
		paused = true;
		controlsActive = false;
	}

	protected final void paint(Graphics g) {
		// While the orientation is wrong, only the message is drawn, sized with getWidth and
		// getHeight because the stored size no longer applies.
		if (!orientationOk) {
			controlsActive = false;
			int width = getWidth();
			int height = getHeight();
			
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, width, height);
			
			g.setColor(255, 255, 255);
			g.drawString("screen orientation change", width / 2, 55, Graphics.TOP | Graphics.HCENTER);
			g.drawString("is not supported", width / 2, 75, Graphics.TOP | Graphics.HCENTER);
			g.drawString("Please switch back to", width / 2, 95, Graphics.TOP | Graphics.HCENTER);
			g.drawString("previous screen orientation", width / 2, 115, Graphics.TOP | Graphics.HCENTER);
			return;
		}
		g.setColor(25, 25, 25);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(255, 255, 255);

		if (state == stateGame) {
			try {
				g.drawImage(windImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

				System.out.println("vale of sprietcreated" + spritesCreated);
				
				// The board, walls, cannon and power bar are drawn only while controls are on, the
				// sprites exist and the ready image is gone.
				if (controlsActive && spritesCreated && !animating) {
					
					try {
						gameBoard.draw(g);
					} catch (Exception e) {
						System.out.println("error in loading concept draw.....");
					}
					WallLayer.paint(g);
					
					turret.canonSprite.setPosition(turret.canonX, turret.canonY);
					// The frame index is the current power: 0 to 9 from the keys, or up to 10 from
					// drags.
					turret.canonSprite.setFrame(turret.power);
					turret.canonSprite.paint(g);

					g.setColor(255, 225, 0); // yellow color
					// On 240 wide, x is 120 - 60 + 10 = 70 and the height is half the sound frame,
					// 8 pixels. The yellow fill is WallLayer.wallX wide, and the red outline is
					// twice the power3Move width, 100 pixels.
					g.fillRect(screenWidth / 2 - screenWidth / 4 + screenWidth / 24, 85 - topOffset, WallLayer.wallX, soundSprite.getHeight() / 2);
					
					g.setColor(255, 0, 0); // red color
					g.drawRect(screenWidth / 2 - screenWidth / 4 + screenWidth / 24, 85  - topOffset, power3MoveImage.getWidth() * 2, soundSprite.getHeight() / 2);
				}

				// Not drawn once the game-over screen is shown, even while paused.
				if (paused && !GameFlags.gameOverShown) {
					g.drawImage(pauseImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
				}
				
				// The overlay shows whenever controls are off, including before the first fire and
				// while paused.
				if (!controlsActive) {
					overlay.draw(g);
				}

				if (animating) {
					g.drawImage(readyImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
				}

				if (state != stateAd) {
					paintBars(g);
				}
				// Drawn at the bottom-right corner, the same area that pointerPressed checks for
				// the close tap.
				g.drawImage(ImageScaler.closeIcon, screenWidth - ImageScaler.closeIcon.getWidth(), screenHeight - ImageScaler.closeIcon.getHeight(), Graphics.TOP | Graphics.LEFT);

			} catch (Exception e) {
				System.out.println("error in drawing Game Section..........");
			}
		} else if (state == stateAd) {
			try {
				fullScreenAd.paintAd(g);
			} catch (Exception e) {
			}
		}
	}

	private void paintBars(Graphics g) {
		try {

			// Item 0 gets a 2-pixel green line at the top banner's lower edge, which sits at y 35
			// on 320 high. Item itemCount + 1 gets a banner-sized green block drawn 2 pixels above
			// the bottom banner, which is then drawn over it, so only a 2-pixel strip stays
			// visible.
			if (selectedItem == 0) {
				g.setColor(0, 255, 0);
				g.fillRect(0, 50 - topOffset, MenuCanvas.topAdImage.getWidth(), 2);
			}
			if (selectedItem == itemCount + 1) {
				g.setColor(0, 255, 0);
				g.fillRect(0, screenHeight - 50 - 2 + topOffset, MenuCanvas.bottomAdImage.getWidth(), MenuCanvas.bottomAdImage.getHeight());
			}
			g.drawImage(MenuCanvas.topAdImage, 0, 50 - topOffset, Graphics.BOTTOM | Graphics.LEFT);
			g.drawImage(MenuCanvas.bottomAdImage, 0, screenHeight - 50  + topOffset, Graphics.TOP | Graphics.LEFT);

		} catch (Exception e) {
		}
	}

	/**
	 * Raw key codes: -7 and -6 are the soft keys, -5 is fire, and -1 and -2 are up and down. Power
	 * is kept in the range 0 to 9 here.
	 */
	protected final void keyPressed(int keyCode) {
		if (orientationOk) {
			if (state == stateGame) {
				// Reached only in the game state; in any other state keys go to fullScreenAd.
				switch (keyCode) {
				case -7:
					midlet.StartMenuScreen();
					break;
				case KEY_STAR:
					paused = true;
					controlsActive = false;
					break;
				// Code 117 acts like the star key, 106 like pound, 102 like 4 and 104 like 6.
				case 117:
					paused = true;
					controlsActive = false;
					break;
				case 106:
					paused = false;
					// Resuming turns controls back on only if no game-over screen is shown.
					controlsActive = !GameFlags.gameOverShown;
					break;
				case KEY_POUND:
					paused = false;
					controlsActive = !GameFlags.gameOverShown;
					break;
				case 102:
					if (turret.power > 0 && !animating) {
						turret.power--;
					}
					break;
				case 104:
					if (turret.power < 9 && !animating) {
						turret.power++;
					}
					break;
				case KEY_NUM4:
					if (turret.power > 0 && !animating) {
						turret.power--;
					}
					break;
				case KEY_NUM6:
					if (turret.power < 9 && !animating) {
						turret.power++;
					}
					break;
				case -5:
					// Fire acts on the selection. The top banner opens its link, and the bottom
					// banner requests its URL. On the play area, the first press turns controls
					// on; later presses reset the stone unless a hint or game over is shown or the
					// ready image is up.
					if (selectedItem == 0) {
						controlsActive = false;
						paused = true;
						openTopAd();
					} else if (selectedItem == itemCount + 1) {
						controlsActive = false;
						paused = true;
						try {
							// If the request throws, the error is ignored and the game stays
							// paused.
							midlet.platformRequest(MenuCanvas.bottomAdUrl);
						} catch (Exception e) {
						}
					} else 
					if (!GameFlags.gameOverShown && !controlsActive) {
						controlsActive = true;
						paused = false;
					} else if (!GameFlags.gameOverShown && !GameFlags.hintShown && controlsActive && !animating ){
							turret.resetStone();
						}
					break;
				case -1:
					// Moves the selection up one. Every item except itemCount pauses, and going
					// below firstItem wraps to lastItem.
					if (--selectedItem != itemCount) {
						controlsActive = false;
						paused = true;
					}
					if (selectedItem == itemCount ) {
						if (GameFlags.gameOverShown) {
							
							controlsActive = false;
						} else {
							controlsActive = true;
						}
						paused = false;
					}
					if (selectedItem < firstItem) {
						selectedItem = lastItem;
					}
					break;
				case -2:
					// Mirrors the -1 case downward. Example with itemCount 1: from 2 the key gives
					// 3, which pauses, and then wraps to 0, so the top banner is selected and the
					// game stays paused.
					if (++selectedItem != itemCount) {
						controlsActive = false;
						paused = true;
					}
					if (selectedItem == itemCount ) {
						if (GameFlags.gameOverShown) {
							controlsActive = false;
						} else {
							controlsActive = true;
						}
						paused = false;
					}
					if (selectedItem > lastItem) {
						selectedItem = firstItem;
					}
					break;
				case -6:
					// Each press flips touchFlag, but the score tracker is reset only on the
					// change from 0 to 1.
					if (touchFlag == 0) {
						touchFlag = 1;
						scoreTracker.reset();
					} else if (touchFlag == 1) {
						touchFlag = 0;
					}
				break;
				}
				repaint();
			} else {
				fullScreenAd.handleKey(keyCode);
			}
			repaint();
		}
	}

	protected final void keyReleased(int keyCode) {
		if (orientationOk) {
			// Handles the -7 release only while controls are on; it turns them off before opening
			// the menu.
			if (controlsActive) {
				switch (keyCode) {
				case -7:
					controlsActive = false;
					midlet.StartMenuScreen();
					break;
				}

				repaint();
			}
		}
	}

	protected final void pointerPressed(int x, int y) {
		// Checked before orientation and state, so the close corner works in the ad state too.
		// Setting timer to null lets the next startGame create a new timer.
		if (x > screenWidth - ImageScaler.closeIcon.getWidth() && y > screenHeight - ImageScaler.closeIcon.getHeight()) {
			midlet.StartMenuScreen();
			scoreTracker.reset();
			timer.cancel();
			timer = null;
			return;
		} else {
			// The top band is the top banner's height from y 0, and the bottom band is that same
			// height measured up from the bottom edge. A tap in either band is used up and goes no
			// further.
			if (y < MenuCanvas.topAdImage.getHeight()) {
				System.out.println("Top ADS");
				openTopAd();
				return;
			} else if (y >= screenHeight - MenuCanvas.topAdImage.getHeight()) {
				System.out.println("Bottum ADS");
				paused = true;
				controlsActive = false;
				try {
					midlet.platformRequest(MenuCanvas.bottomAdUrl);
				} catch (Exception e) {
				}
				return;
			}
		}

		if (controlsActive) {
			if (!animating) {
				// Sound area: x from the sprite's x minus its height up to its right edge, and y
				// between 53 and 50 plus the sprite height, both shifted by MenuCanvas.adOffset.
				// Each tap there flips touchFlag.
				if (x > soundSprite.getX() - soundSprite.getHeight() 
						&& x < soundSprite.getX() + soundSprite.getWidth() 
						&& touchFlag == 0 
						&& y > 53 - MenuCanvas.adOffset 
						&& y < 50 - MenuCanvas.adOffset + soundSprite.getHeight()
						) {
					touchFlag = 1;
				}
						
				else if (x > soundSprite.getX() - soundSprite.getHeight() 
						&& x < soundSprite.getX() + soundSprite.getWidth()
						&& touchFlag == 1 
						&& y > 53 - MenuCanvas.adOffset 
						&& y < 50 - MenuCanvas.adOffset + soundSprite.getHeight()
						) {
					touchFlag = 0;
				} else if(x < power1Image.getWidth() &&
						y > 50 - topOffset&&
						y < 50 - topOffset + power1Image.getHeight()){
					GameScreen.wallActive = true;
				} else {
					Trajectory.active = true;
				}
				// A tap inside the play area between the bars is treated as the 5 key, which has
				// no case in keyPressed and only triggers a repaint.
				if (x > 0 && x < screenWidth
						&& y < screenHeight - 50 + MenuCanvas.adOffset
						&& y > 50 - MenuCanvas.adOffset + soundSprite.getHeight()) {
					keyPressed(KEY_NUM5);
				}
			}
		} else if (state == stateAd) {
			fullScreenAd.handleTap(x, y);
		} 
	}

	protected final void pointerDragged(int x, int y) {
		// A drag that passes over the first cell of power2Image at GameScreen.middleBarY arms the
		// blast drag while it is still available. From then on, each drag event copies the finger
		// position.
		if (x < power2Image.getWidth() / 4 && y > GameScreen.middleBarY && y < GameScreen.middleBarY + power2Image.getHeight() / 3 && topDragEnabled) {
			GameScreen.blastDragActive = true;
		}
		if (GameScreen.blastDragActive && topDragEnabled) {
			GameScreen.blastDragX = x;
			GameScreen.blastDragY = y;
		}
		// The same rule for the freeze drag, using power3Image at GameScreen.bottomBarY.
		if (x < power3Image.getWidth() / 4 && y > GameScreen.bottomBarY && y < GameScreen.bottomBarY + power3Image.getHeight() / 3 && bottomDragEnabled) {
			GameScreen.freezeDragActive = true;
		}

		if (GameScreen.freezeDragActive && bottomDragEnabled) {
			 GameScreen.freezeDragX = x;
			 GameScreen.freezeDragY = y;
		} else if (x > 0 && x < screenWidth / 12) {
			Trajectory.active = true;
			turret.power = 0;
		} else if (x > screenWidth / 12 && x < screenWidth / 6) {
			Trajectory.active = true;
			turret.power = 1;
		} else if (x > screenWidth / 6 && x < screenWidth / 4) {
			Trajectory.active = true;
			turret.power = 2;
		} else if (x > screenWidth / 4 && x < screenWidth / 3) {
			Trajectory.active = true;
			turret.power = 3;
		} else if (x > screenWidth / 3 && x < (5 * screenWidth) / 12) {
			Trajectory.active = true;
			turret.power = 4;
		} else if (x > (5 * screenWidth) / 12 && x < (7 * screenWidth) / 12) {
			Trajectory.active = true;
			turret.power = 5;
		} else if (x > (7 * screenWidth) / 12 && x < (2 * screenWidth) / 3) {
			Trajectory.active = true;
			turret.power = 6;
		} else if (x > (2 * screenWidth) / 3 && x < (3 * screenWidth) / 4) {
			Trajectory.active = true;
			turret.power = 7;
		} else if (x > (3 * screenWidth) / 4 && x < (5 * screenWidth) / 6) {
			Trajectory.active = true;
			turret.power = 8;
		} else if (x > (5 * screenWidth) / 6 && x < (11 * screenWidth) / 12) {
			Trajectory.active = true;
			turret.power = 9;
		} else if (x > (11 * screenWidth) / 12 && x < screenWidth) {
			Trajectory.active = true;
			turret.power = 10;
		} 
	}

	protected final void pointerReleased(int x, int y) {
 	    if (orientationOk) {
			if (state == stateGame) {
				// The band is fixed at y 50 to 50 above the bottom, without topOffset. A paused
				// game resumes here; otherwise, with controls on, any armed blast or freeze is
				// dropped at the release point.
				if (x > 0 && x < screenWidth && y > 50 && y < screenHeight - 50) {
					if (paused) {
						paused = false;
						if (GameFlags.gameOverShown) {
							controlsActive = false;
						} else {
							controlsActive = true;
						}
					} else if (controlsActive) {
						if (GameScreen.blastDragActive && topDragEnabled && !GameScreen.blastActive) {
							GameScreen.blastActive = true;
							// No more blast drags until startGame turns this back on.
							topDragEnabled = false;
							blastSpriteB.setVisible(true);
							GameScreen.blastX = x;
							GameScreen.blastY = y;
						}

						if (GameScreen.freezeDragActive && bottomDragEnabled	&& !GameScreen.freezeActive) {
							GameScreen.freezeActive = true;
							bottomDragEnabled = false;
							freezeSprite.setVisible(true);
							GameScreen.freezeX = x;
							GameScreen.freezeY = y;
						}
					}
				}
			}
		}
	}

	private void openTopAd() {
		// The game is paused and controls are off before the request, so a failing request leaves
		// it paused.
		paused = true;
		controlsActive = false;
		try {
			midlet.platformRequest(MenuCanvas.topAdUrl);
		} catch (Exception e) {
		}
	}
}
