/*
 * Rides training tracks by drawing single game frames directly instead of running the repaint
 * loop. startTrack picks track set 0 and a bike, loads that set's media and starts its first
 * track. frames draws until the level signals its end. Keys are held with TestGame.hold. The tests
 * share one prepared Trial, and each one starts its own track.
 */
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A training track started as Trial.initLevel starts it, and its frames drawn as
 * Trial.drawGameFrame draws them.
 */
public class RideTest {
	static Trial trial;

	@BeforeClass
	public static void load() {
		trial = TestGame.prepared();
		// Marks loading finished before any test starts a track.
		trial.loading = false;
	}

	private void startTrack(int bikeNum) {
		trial.trackSetNum = 0;
		trial.bikeNum = bikeNum;
		trial.loadStaticMediaBeforeLevel();
		trial.currentTrackNum = 0;
		trial.initLevel();
	}

	/** Draws frames until the bike is ready or the count runs out; returns the frames drawn. */
	private int frames(int most) {
		int i = 0;
		// rePainter.exit is the signal that the level has ended, so drawing stops there.
		while (i < most && !trial.rePainter.exit) {
			trial.drawGameFrame(trial.getGraphics());
			i++;
		}
		return i;
	}

	@Test
	public void throttlePassesCheckpointsInOrderAndEndsTheTrack() {
		startTrack(0);
		final Bike bike = trial.bike;
		TestGame.hold(trial, KeyEvent.VK_UP);
		int steps = 0;
		int checkPoint = 0;
		// At most 3000 frames. Each frame may pass at most one checkpoint.
		while (!trial.rePainter.exit && steps < 3000) {
			frames(1);
			steps++;
			assertFalse("fell at step " + steps, bike.falled);
			assertTrue(bike.lastCheckPointNum - checkPoint <= 1);
			checkPoint = bike.lastCheckPointNum;
		}
		assertTrue("track not finished", trial.rePainter.exit);
		assertEquals(bike.ground.getCheckPointAmount() - 1, bike.lastCheckPointNum);
		// A ride with no fall and no late time scores 0 points.
		assertEquals(0, trial.infoPads.getPointsAmount());
	}

	@Test
	public void fullBackLeanWithThrottleFlipsTheBikeIntoAFallAndBackToTheCheckpoint() {
		startTrack(1);
		final Bike bike = trial.bike;
		TestGame.hold(trial, KeyEvent.VK_UP);
		// Throttle together with full back lean.
		TestGame.hold(trial, KeyEvent.VK_LEFT);
		int steps = 0;
		while (!bike.falled && steps++ < 1000)
			frames(1);
		assertTrue("no fall", bike.falled);
		// A fall costs 5 points and shows the penalty pad.
		assertEquals(5, trial.infoPads.getPointsAmount());
		assertTrue(trial.infoPads.penaltyInfo.visible);
		// Releases all keys so the bike is not steered while it comes back.
		bike.guideKeys.reset();
		steps = 0;
		while (bike.falled && steps++ < 200)
			frames(1);
		assertFalse(bike.falled);
		// The return takes at least 100 frames and puts the bike about 100 pixels past the
		// checkpoint's place.
		assertTrue("back after " + steps + " steps", steps >= 100);
		final int place = bike.ground.getCheckPoint(bike.lastCheckPointNum).place;
		assertEquals(place + 100, bike.getCenterPoint().x, 5);
	}

	private void setClock(long secondsAgo) throws Exception {
		// Moves the pad's private start time back, so its clock reads secondsAgo.
		final Field start = InfoPadTime.class.getDeclaredField("startTime");
		start.setAccessible(true);
		start.setLong(trial.infoPads.timeInfo, System.currentTimeMillis() - secondsAgo * 1000);
	}

	@Test
	public void clockGivesTwoFourAndEightPointsThenTimeOverEndsTheTrack() throws Exception {
		startTrack(0);
		setClock(61);
		// At 61 s the penalty is 2. At 91 s it adds 4, giving 6. At 106 s it adds 8, giving 14.
		frames(1);
		assertEquals(2, trial.infoPads.getPointsAmount());
		setClock(91);
		frames(1);
		assertEquals(6, trial.infoPads.getPointsAmount());
		setClock(106);
		frames(1);
		assertEquals(14, trial.infoPads.getPointsAmount());
		// Another frame at the same time adds nothing, so each penalty is given once.
		frames(1);
		assertEquals(14, trial.infoPads.getPointsAmount());
		assertFalse(trial.infoPads.isTimeOver());
		setClock(121);
		// At 121 s time is over and each unpassed checkpoint costs 5. With 4 checkpoints that is
		// 14 + 5 * 3 = 29.
		frames(2);
		assertTrue(trial.infoPads.isTimeOver());
		final int missed = trial.bike.ground.getCheckPointAmount() - 1;
		assertEquals(14 + 5 * missed, trial.infoPads.getPointsAmount());
		// The level ends exactly 100 frames after time runs out.
		assertEquals(100, frames(1000));
		assertTrue(trial.bike.isReady());

		// A new round starts the clock and its penalties anew.
		final int points = trial.infoPads.getPointsAmount();
		// reset clears time over and restarts the penalties, so 61 s adds 2 again.
		trial.infoPads.reset();
		assertFalse(trial.infoPads.isTimeOver());
		setClock(61);
		trial.infoPads.draw(trial.buffer);
		assertEquals(points + 2, trial.infoPads.getPointsAmount());
	}

	@Test
	public void pointsPadCountsOverTheTotalAndTheAdPadSlidesIn() {
		// The carried total must show in the points pad of the new track.
		trial.totalPoints = 7;
		startTrack(0);
		assertEquals(7, trial.infoPads.pointsInfo.total);
		final float adX = trial.infoPads.addInfo.place.x;
		// A penalty starts the ad pad sliding in from past the right edge, 1 pixel a frame, so 10
		// frames move it 10 pixels.
		trial.infoPads.penaltyInfo.showPenalty(5, false);
		frames(10);
		assertEquals(adX - 10, trial.infoPads.addInfo.place.x, 0.01);
		assertTrue(adX > trial.getWidth());
		// endLevel adds the track's 5 points to 7, giving 12, and records 5 for track 0.
		trial.endLevel();
		assertEquals(12, trial.totalPoints);
		assertEquals(5, trial.trackPoints[0]);
	}
}
