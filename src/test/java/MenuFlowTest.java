/*
 * Starts the whole game in a window through Trial.main and steps through its screens as a player
 * would. The steps share that one running game. They run in name order, so each step starts on the
 * screen the step before left. Changes on screen are waited for with TestGame.waitFor instead of
 * being checked at once.
 */
import java.awt.event.KeyEvent;
import java.io.File;
import java.security.Permission;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The game started as Trial.main starts it, its screens answered with keys and clicks in the
 * order a player meets them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuFlowTest {
	static Trial trial;
	static String table;

	@BeforeClass
	public static void start() {
		// Makes the table start from its defaults, which step2 relies on.
		new File("hiscores.dat").delete();
		Trial.main(new String[] {"-window"});
		trial = Trial.instance;
	}

	/**
	 * A screen counts as shown when it is among the window's key listeners.
	 */
	private static boolean listening(Object listener) {
		return Arrays.asList(trial.getKeyListeners()).contains(listener);
	}

	@Test
	public void step1_loadsAllMediaCountingItsPackets() throws Exception {
		TestGame.waitFor("the hiscore table", () -> trial.hiscoreScreen != null && listening(trial.hiscoreScreen));
		assertTrue(trial.loading);
		// The loader must have counted at least 20 packets and no more than the total.
		assertTrue(MediaBase.loader.packet >= 20 && MediaBase.loader.packet <= Trial.TOTAL_LOAD_PACKETS);
		for (int i = 0; i < Bike.BIKE_SET_AMOUNT; i++)
			assertNotNull(Bike.driverHandObjStore[i]);
		assertNotNull(Manager.objs);
	}

	@Test
	public void step2_hiscoreTableShowsTheDefaultsAndAKeyGoesOn() throws Exception {
		// Kept so step5 can check that an aborted run leaves it unchanged.
		table = trial.hiscoreScreen.hiscores.getScoreString();
		assertTrue(table.startsWith("20|dna|20|dna|30|"));
		// A key only goes on once the countdown is below zero.
		TestGame.waitFor("the countdown", () -> trial.hiscoreScreen.countBeforeExit < 0);
		TestGame.key(trial, KeyEvent.VK_SPACE, ' ');
		TestGame.waitFor("the track set menu", () -> listening(trial.bitmapMenu));
	}

	@Test
	public void step3_keyTwoPicksTheBasicTrackSet() throws Exception {
		TestGame.key(trial, KeyEvent.VK_2, '2');
		// The key '2' picks track set 1, counted from zero.
		TestGame.waitFor("the bike menu", () -> trial.trackSetNum == 1 && listening(trial.bitmapMenu));
	}

	@Test
	public void step4_aClickOnTheThirdRegionPicksTheThirdBike() throws Exception {
		final int[] mask = BitmapMenu.staticMasks.getPixels(1);
		final int xs = BitmapMenu.staticMasks.xs;
		int at = 0;
		// Finds the first opaque blue pixel of mask 1 that is not on the bottom row. With xs 640,
		// at 1285 clicks (5, 2).
		while (mask[at] != 0xFF0000FF || at / xs == BitmapMenu.staticMasks.ys - 1)
			at++;
		TestGame.click(trial, at % xs, at / xs);
		TestGame.waitFor("the ride", () -> !trial.loading && trial.bike != null);
		// The third bike is bikeNum 2, and the test expects track 5 to be loaded with it.
		assertEquals(2, trial.bikeNum);
		assertEquals(5, Ground.lastTrackNum);
	}

	@Test
	public void step5_escapeEndsTheRunAndRecordsNothing() throws Exception {
		TestGame.key(trial, KeyEvent.VK_ESCAPE, (char)27);
		TestGame.waitFor("the hiscore table", () -> listening(trial.hiscoreScreen));
		assertTrue(trial.gameAborted);
		assertFalse(trial.hiscoreScreen.hiscores.inputting);
		// An aborted run leaves the table as it was before the ride.
		assertEquals(table, trial.hiscoreScreen.hiscores.getScoreString());
	}

	@Test
	public void step6_clipsPlayThroughJavaSound() {
		Bike.crowdSounds.play(0);
		assertTrue(Bike.crowdSounds.isPlaying(0));
		Bike.crowdSounds.stop(0);
	}

	static class Exit extends SecurityException {
		final int status;
		Exit(int status) {
			this.status = status;
		}
	}

	@Test
	public void step7_escapeOnTheHiscoreTableQuits() throws Exception {
		// System.exit then throws Exit with its status instead of ending the JVM. Every other
		// permission is allowed. The finally block removes this manager again.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}
			public void checkExit(int status) {
				throw new Exit(status);
			}
		});
		try {
			TestGame.key(trial, KeyEvent.VK_ESCAPE, (char)27);
			// Reached only if the escape key did not call System.exit.
			fail("no exit");
		} catch (Exit e) {
			assertEquals(0, e.status);
		} finally {
			System.setSecurityManager(null);
		}
		// Quitting stops the game and leaves the window no longer displayable.
		assertFalse(trial.appletRunning);
		assertFalse(trial.isDisplayable());
	}
}
