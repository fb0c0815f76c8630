/*
 * Models a projectile dropped from the TopTarget sprite, plus static helpers that save and load
 * one byte array in a named record store. fire arms the shot at the target's lower edge and sets
 * its speed from the menu image width, and move then pushes shotY down by that speed while the
 * GameCanvas controls are active. startX and shotY are static, so every Arrow instance shares one
 * position.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Arrow  {


	public static Sprite sprite;

	public static int startX;
	public static int shotY;
	public int fired = 0;
	private int speed;

	private Timer timer;
	private GameBoard board;

	

	public Arrow(GameBoard g) {

		fired = 0;
		board = g;

		startTimer();
		// Set after the timer is started; fire replaces this value before move can use it, since
		// move only acts once fired is 1.
		speed = 1;
	}


	public final synchronized void fire() {

		fired = 1;
		// Speed scales with the menu image width: a 48 px wide image gives 48/12 = 4 px per move
		// call.
		speed = RenleLia.MenuCanvas.tempItemImage.getWidth ()/12;
		// The shot starts a third of the way across the target and just below its bottom edge.
		startX = TopTarget.sprite.getX() + TopTarget.sprite.getWidth() / 3;
		shotY = TopTarget.sprite.getY() + TopTarget.sprite.getHeight();
		sprite.setVisible(true);
	}


	public final void startTimer() {
		
		if(timer == null)
		{
		timer = new Timer();
		timer.schedule(new BonusTask(this), 1, 30);
		}
	}

	final synchronized void move() {

		if(RenleLia.GameCanvas.controlsActive && fired == 1) 
	    shotY += speed;
	  
	}

	
	final void reset() {
		
		// Clears bullet1 on the board, not necessarily this instance, then fire sets this one's
		// flag again.
		board.bullet1.fired = 0;  
		sprite.setVisible(true);
	 	fire();

	}

	public Arrow() {
	}

	public static void saveRecord(String recordStoreName, byte[] bestscores) {
		try {
			// A store that already holds a record is deleted and reopened, so after a save it
			// holds just this one record.
			RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, true);
			if (recordStore.getNumRecords() != 0) {
				recordStore.closeRecordStore();
				RecordStore.deleteRecordStore(recordStoreName);
				recordStore = RecordStore.openRecordStore(recordStoreName, true);
			}
			recordStore.addRecord(bestscores, 0, bestscores.length);
			recordStore.closeRecordStore();

		} catch (RecordStoreException ex) {
			// If any step fails, the whole store is deleted so a half-written store is not read
			// later.
			try {
				RecordStore.deleteRecordStore(recordStoreName);
			} catch (RecordStoreException ex1) {
				/* ignore */}
		}
	}

	public static byte[] loadRecord(String recordStoreName) {
		// Returns the first enumerated record, or null when the store is empty or opening fails;
		// the store is closed in both cases.
		byte[] data = null;
		RecordStore recordStore = null;
		try {
			recordStore = RecordStore.openRecordStore(recordStoreName, true);
			if (recordStore.getNumRecords() > 0) {
				RecordEnumeration re = recordStore.enumerateRecords(null, null, false);
				try { // read the first record
					if (re.hasNextElement()) {
						data = re.nextRecord();
					}
				} finally {
					re.destroy();
				}
			}
		} catch (RecordStoreException ex) { // ignore
		} finally {
			try {
				if (recordStore != null) {
					recordStore.closeRecordStore();
				}
			} catch (RecordStoreException ignore) { /* ignore */}
		}
		return data;
	}


}
