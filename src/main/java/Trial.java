/*
 * Runs the game in a window or full-screen frame: main builds the single instance, start hands the
 * game loop to a new thread, and that thread loads media, shows the track and bike menus, then
 * plays each track in turn. For each track, initLevel builds the buffer, ground, bike and manager
 * and wires the bike's input listeners, rePainter.run drives frames through render, and endLevel
 * collects the points and drops those objects. The loading flag chooses whether render draws
 * loader progress or a game frame. exitGame, called from input or window events, signals the
 * running loops to stop, waits for the game thread to finish and then quits the process.
 */
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.sound.sampled.AudioSystem;

public class Trial extends Frame implements RePaintable, Runnable, KeyListener{

	/**
	 * Size of trackPoints, so Ground.lastTrackNum must stay below 6 or endLevel indexes past the
	 * array.
	 */
	public static final int TRACK_AMOUNT = 6;
	public static final int TOTAL_LOAD_PACKETS = 55;

	Gbuffer buffer = null;

	RePainter rePainter = null;
	InfoPads infoPads = null;
	HiscoreScreen hiscoreScreen = null;
	BitmapMenu bitmapMenu = null;

	int[] trackPoints = new int[TRACK_AMOUNT];
	int totalPoints = 0;

	Ground track = null;
	Bike bike = null;
	Manager manager = null;
	int managerPlace = 0;
	public static Sounds fxSounds = null;
	/**
	 * Two announcer clips: index 0 plays when static media starts loading, index 1 at the start of
	 * each level.
	 */
	public static final int[] fxSoundLengths = {0, 0};	// sound clip lengths in ms

	public static Vector2 screenSize = new Vector2(800,600);

	public int trackSetNum = 0;
	public int bikeNum = 0;
	public int currentTrackNum = 0;

	/**
	 * True while media loads or between levels; render draws the loader then, and a game frame
	 * otherwise.
	 */
	boolean loading = true;
	boolean exitApplet = false;
	/**
	 * Set by Escape during play; skips the rest of the track loop and the hiscore report.
	 */
	boolean gameAborted = false;
	/**
	 * Cleared when run ends; exitGame polls it before tearing down.
	 */
	boolean appletRunning = true;

	public Trial(){
		this.setSize((int)screenSize.x, (int)screenSize.y);
	}

	public void start(){
		requestFocus();
		new Thread(this).start();
	}

	public void loadStaticMedia() {
		if (fxSounds == null)
			fxSounds = new Sounds("sound/announce_", 2, "Announcer sounds", fxSoundLengths);
		fxSounds.play(0);

		InfoPads.loadStaticMedia();
		Manager.loadStaticMedia();
		HiscoreScreen.loadStaticMedia();
		BitmapMenu.loadStaticMedia("pics/menu_", 2);
		Bike.loadStaticMedia();

	}

	public void unloadStaticMedia() {
		fxSounds = null;
	}

	public void loadStaticMediaBeforeLevel() {

		MediaBase.loader.packetAmount = 20; // reset to 20
		MediaBase.loader.packet = 0;

		// Track set 0 loads 2 levels of ground media, any other set 6.
		int maxLevelAmount = 6;
		if (trackSetNum == 0) maxLevelAmount = 2;
		Ground.loadStaticMedia(maxLevelAmount, trackSetNum);
		Bike.loadStaticSounds(bikeNum);
	}

	public void prepareGame(){
		Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
		MediaBase.comp = this;
		MediaBase.loader = new Loader(TOTAL_LOAD_PACKETS);

		loadStaticMedia();

		hiscoreScreen = new HiscoreScreen(this);
		hiscoreScreen.hiscores.order = new HiscoreOrderDesc();
		bitmapMenu = new BitmapMenu(this);
	}

	public void run(){
		try {
			prepareGame();

			runLevel();
			// The first pass always runs; later passes repeat only while the hiscore screen asks
			// to show and no exit was requested.
			while (!exitApplet && hiscoreScreen.isNeededToShow) {
				runLevel();
			}
			Runtime.getRuntime().gc();
		}
		catch (Exception e) {
			System.out.println("" + e);
			e.printStackTrace();
		}
		appletRunning = false;
	}

	/**
	 * Menus and level media loading happen only when the hiscore screen needs to show; otherwise
	 * the previous track set and bike are played again.
	 */
	public void runLevel() {

		// track selection menu
		if (hiscoreScreen.isNeededToShow && !exitApplet) {
			hiscoreScreen.run();
			totalPoints = 0;

			bitmapMenu.setKeySelection(0, 1, -1);
			if (!exitApplet) bitmapMenu.run(0, 0);
			trackSetNum = bitmapMenu.selected;

			// bike selection menu
			bitmapMenu.setKeySelection(0, 2, -1);
			if (!exitApplet) bitmapMenu.run(1 ,1);
			bikeNum = bitmapMenu.selected;

			// load gfx
			if (!exitApplet) loadStaticMediaBeforeLevel();
		}
		gameAborted = false;
		currentTrackNum = 0;
		// Counts through every track even after an abort, so an aborted run skips the remaining
		// level bodies instead of breaking out.
		while (currentTrackNum <= Ground.lastTrackNum) {
			if (!exitApplet && !gameAborted) {
				initLevel();
				loading = false;
				// Runs the level on this thread and returns when it ends; loading is false
				// meanwhile, so render draws game frames.
				rePainter.run();
				loading = true;
				endLevel();
			}
			currentTrackNum++;
		}
		// Only an unaborted run of track set 1 is reported to the hiscore screen.
		if (!gameAborted && trackSetNum == 1) hiscoreScreen.informLastResult(totalPoints);
	}

	public void initLevel(){
		buffer=new Gbuffer(Ground.bgs[currentTrackNum]);
		buffer.init();

		fxSounds.play(1);

		MediaBase.loader.packet--; // step the loader packet back by one
		buffer.bg=Ground.bgs[currentTrackNum];
		buffer.bg.setScreenSize(screenSize);

		track=new Ground(currentTrackNum);

		infoPads=new InfoPads(buffer);
		bike=new Bike(track, infoPads, bikeNum);

		// what place is the manager placed in Y-axis
		if ((currentTrackNum / 2) * 2 == currentTrackNum) // every 2nd level 
			managerPlace = track.getMaxY(0);

		manager = new Manager(bike, managerPlace);
		infoPads.pointsInfo.total = totalPoints;

		// These listeners are removed in endLevel; otherwise one set would pile up per level.
		addMouseListener(bike.guideMouse);
		addMouseMotionListener(bike.guideMouse);
		addKeyListener(bike.guideKeys);
		rePainter=new RePainter(this, 30);
	}

	public void endLevel() {
		removeMouseListener(bike.guideMouse);
		removeMouseMotionListener(bike.guideMouse);
		removeKeyListener(bike.guideKeys);
		// Points are read before infoPads is dropped below; the per-track entry is indexed by
		// currentTrackNum.
		totalPoints += infoPads.getPointsAmount();
		trackPoints[currentTrackNum] = infoPads.getPointsAmount();

		rePainter=null;
		infoPads=null;
		track=null;
		bike=null;
		manager=null;
	}

	public void paint(Graphics g){
		update(g);
	}

	public void update(Graphics g){
		render(g);
	}

	public void render(Graphics g){
		// this is needed to prevent active render
		if (exitApplet) return;

		if (loading) {
			// draw loading progress
			if (MediaBase.loader != null) {
				MediaBase.loader.draw(g);
			}
		}
		else {
			drawGameFrame(g);
		}
	}

	/**
	 * Bike and manager update before the background centres on the bike, and infoPads is drawn
	 * last so it sits on top before the buffer is copied to the screen.
	 */
	public void drawGameFrame(Graphics g){
		bike.update();

		manager.update();

		buffer.bg.setCenter(bike.getCenterPoint());
		buffer.clear();

		bike.draw(buffer);
		manager.draw(buffer);

		infoPads.draw(buffer);
		buffer.draw(g);

		// A finished bike ends the repainter loop and switches render back to loader progress
		// until the next level.
		if (bike.isReady()) {
			rePainter.exit = true;
			loading = true; 
		}
	}

	/**
	 * Signalling rePainter, hiscoreScreen and bitmapMenu lets the game thread leave whichever loop
	 * it is in, so run can return and clear appletRunning.
	 */
	public void exitGame() {
		if (rePainter != null) {
			rePainter.exit = true;
		}
		exitApplet = true; // kill active render
		loading = false;

		if (hiscoreScreen != null)
			hiscoreScreen.exit();

		if (bitmapMenu != null)
			bitmapMenu.exit();

		// Waits in 100 ms steps for run to return; an interrupt ends the wait and teardown
		// proceeds anyway.
		while (appletRunning == true)
			try { Thread.sleep(100); } catch (InterruptedException ie) { break; }
			
		unloadStaticMedia();
		// Releases the default audio mixer before the frame is restored and the process exits.
		AudioSystem.getMixer(null).close();
		Runtime.getRuntime().runFinalization();
		Runtime.getRuntime().gc();

		// Leaves full screen and restores the previous display mode before hiding and disposing
		// the frame.
		FullScreenAdapter.setFullScreen(false, instance);
		FullScreenAdapter.setOldDisplayMode();
		instance.setVisible(false);

		instance.dispose();
		System.exit(0);

	}

	/**
	 * Both tear down only while the game thread is still running.
	 */
	public void stop() {
		if (appletRunning == true)
			exitGame();
	}
	public void destroy() {
		if (appletRunning == true)
			exitGame();
	}

	private int getTrackNumber() {
		return 0;
	}

	static Trial instance = null;
	public static void main(String[] args) {

		instance = new Trial();
		instance.validate();

		WindowAdapter windowAdapter = new WindowAdapter(){ 
			public void windowClosing(WindowEvent e) { 
				instance.exitGame(); 
			} 
		}; 
		instance.addWindowListener(windowAdapter);
		// The frame listens to its own keys so keyPressed can handle Escape.
		instance.addKeyListener(instance);

		// Full screen unless the first argument is -window; the 800x600 16-bit mode is requested
		// only if switching to full screen succeeded.
		if (args.length == 0 || (args.length > 0 && !args[0].equals("-window"))) { // no command line "-window"
			instance.setUndecorated(true);
			FullScreenAdapter.prepare();
			if (FullScreenAdapter.setFullScreen(true, instance))
				FullScreenAdapter.setDisplayMode((int)screenSize.x, (int)screenSize.y, 16, true);
		}
		instance.setVisible(true);

		instance.start();

		System.out.println("\n" + " This game is an intellectual property of Northwind Games Company,\n protected by intellectual property and copyright laws.\n\n Please, check at www.northwind-games.example, where the game is legally available - \n and support the development of great games also in the future! ");
	}


	public void keyTyped(KeyEvent e) { }
	public void keyReleased(KeyEvent e) { }
	/**
	 * Escape during play aborts the current run of tracks; while loading or in menus it exits the
	 * program.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			if (loading == false) {
				gameAborted = true;
				rePainter.exit = true;
			}
			else {
				instance.exitGame();
			}
		}
	}

}
