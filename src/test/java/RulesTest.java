/*
 * Checks the game's rules one at a time, with no game loop and a bare Frame as media component. It
 * covers reading a ground profile and clamping its edges, pushing points and wheels out of the
 * ground, setting spring lengths from one lean value, loading and blending LWO objects, parsing
 * the bitmap font, and clamping menu keys. Three grounds are loaded once and shared by the tests.
 */
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the game rests on: reading a track profile, collisions, the driver's spring lengths,
 * the vector objects, the font and the menu keys.
 */
public class RulesTest {
	static Ground training;
	static Ground blue;
	static Ground ice;

	@BeforeClass
	public static void load() {
		// Set before any media is loaded.
		MediaBase.comp = new Frame();
		// Ground 0 is built after the first call, and grounds 2 and 4 after the second.
		Ground.loadStaticMedia(2, 0);
		training = new Ground(0);
		Ground.loadStaticMedia(6, 1);
		blue = new Ground(2);
		ice = new Ground(4);
	}

	@Test
	public void groundReadsSurfaceCheckpointsFrictionAndClampsItsEdges() {
		assertEquals(4, training.getCheckPointAmount());
		assertEquals(150, training.getCheckPoint(0).place);
		assertEquals(2800, training.getCheckPoint(3).place);
		assertFalse(training.overCheckPoint(1, 1030));
		// Checkpoint 1 counts as passed at 1031 but not at 1030. A checkpoint number past the last
		// gives false.
		assertTrue(training.overCheckPoint(1, 1031));
		assertFalse(training.overCheckPoint(4, 5000));
		assertEquals(450, training.getMaxY(0));
		// getMaxY clamps x below 0 and past 2999 to the edge columns.
		assertEquals(training.getMaxY(0), training.getMaxY(-40));
		assertEquals(training.getMaxY(2999), training.getMaxY(9000));
		assertEquals(1.0f, training.getSlope(0).x, 1e-6);
		assertEquals(0.0f, training.getSlopeNormal(0).x, 1e-6);
		// A flat start has slope (1, 0). Its normal (0, -1) points up, since y grows downward.
		assertEquals(-1.0f, training.getSlopeNormal(0).y, 1e-6);
		assertTrue(training.getSlope(2999).x > 0.99f);
		// Friction is 1 on training, 0.5 on blue and 0.1 on ice at these places.
		assertEquals(1.0f, training.getFriction(500), 0);
		assertEquals(0.5f, blue.getFriction(2500), 0);
		assertEquals(0.1f, ice.getFriction(2500), 0);
		assertTrue(ice.isTrack(2500));
		// A pair shares its ground and differs in checkpoints.
		assertEquals(Ground.bgs[0].images.xs, Ground.groundProfiles[0].xs);
		// Ground 5 has the ice ground's surface but other checkpoints.
		assertEquals(new Ground(5).getMaxY(1234), ice.getMaxY(1234));
		assertTrue(new Ground(5).getCheckPointAmount() != ice.getCheckPointAmount());

		// A profile whose width is no multiple of four reads its last columns too.
		final Images profile = new Images("pics/training/track11_", ".gif", 1, "test");
		// A 2999-wide copy of the profile, a width that is no multiple of four.
		final BufferedImage narrow = new BufferedImage(2999, profile.ys, BufferedImage.TYPE_INT_RGB);
		narrow.getGraphics().drawImage(profile.images[0], 0, 0, null);
		profile.images[0] = narrow;
		profile.xs = 2999;
		final Ground cut = new Ground(0);
		cut.init(profile);
		assertEquals(training.getMaxY(2998), cut.getMaxY(2998));
	}

	@Test
	public void aPointInTheGroundIsPushedUpAndKeepsOnlyItsSpeedAlongTheSlope() {
		final CollisionHandler ch = new CollisionHandler(training);
		// Two pixels under the surface at 450, moving (1, 3).
		final PhysicsPoint p = new PhysicsPoint(new Vector2(200, 452), new Vector2(1, 3), 1);
		assertTrue(ch.isInCollision(p));
		ch.handleCollision(p);
		assertFalse(ch.isInCollision(p));
		assertEquals(200, p.place.x, 1e-4);
		assertEquals(0, p.speed.y, 1e-6);
		// On a flat slope (1, 0) at friction 1, the dot product is 1. The speed becomes (1 * (1 -
		// 0.2), 0) = (0.8, 0).
		assertEquals(1 - PhysicsPoint.slideLoss, p.speed.x, 1e-6);
		assertEquals(0, p.getCollisionPower(training.getSlope(200)), 1e-6);
	}

	@Test
	public void aWheelTouchingTheGroundIsPushedUpOnlyWhileMovingIntoIt() {
		final CollisionHandler ch = new CollisionHandler(training);
		// A wheel just touching the surface at 450 while moving up.
		final PhysicsSphere rising = new PhysicsSphere(new Vector2(200, 440), new Vector2(0, -2), 1, 20, 0);
		final Vector2[] contact = ch.isInCollision(rising);
		// contact[0] is the touching point and contact[1] the slope there.
		assertEquals(450, contact[0].y, 1e-4);
		assertEquals(200, contact[0].x, 1e-4);
		assertEquals(1, contact[1].x, 1e-6);
		ch.handleCollision(rising, contact);
		// A wheel moving away from the ground is left where it is.
		assertEquals(440, rising.place.y, 0);

		final PhysicsSphere falling = new PhysicsSphere(new Vector2(200, 432), new Vector2(0, 2), 1, 20, 0);
		ch.handleCollision(falling, ch.isInCollision(falling));
		assertNull(ch.isInCollision(falling));
		assertTrue(falling.place.y < 432);
		// A wheel moving into the ground is lifted out and loses its downward speed.
		assertEquals(0, falling.speed.y, 1e-6);
		// A wheel clear of the ground gives no contact.
		assertNull(ch.isInCollision(new PhysicsSphere(new Vector2(200, 420), new Vector2(), 1, 20, 0)));
	}

	@Test
	public void driverLeanSetsSpringLengthsWithinItsBounds() {
		final PhysicsSpring spring = new PhysicsSpring(50, .5f);
		final PhysicsSpring other = new PhysicsSpring(10, .5f);
		final PhysicsSpringLengthInterpolator lean = new PhysicsSpringLengthInterpolator(.5f);
		lean.addSpan(spring, 0.0f, 0.5f, 30, 50);
		lean.addSpan(spring, 0.5f, 1.0f, 50, 90);
		lean.addSpan(other, 0.0f, 0.5f, 0, 20);
		lean.setBounds(0, 1);
		// The value goes 0.5 + 0.25 = 0.75. In the span 0.5..1, t = 0.5, so the length is 50 + 40
		// * 0.5 = 70. The span of other ends at 0.5 and leaves it at 10.
		lean.changeValue(.25f);
		lean.setLengths();
		assertEquals(70, spring.restLength, 1e-4);
		assertEquals(10, other.restLength, 1e-4);
		lean.changeValue(.4f);
		// 0.75 + 0.4 is clamped to 1, and 1 - 2 is clamped to 0.
		assertEquals(1.0f, lean.value, 0);
		lean.changeValue(-2);
		assertEquals(0.0f, lean.value, 0);
		lean.setLengths();
		// At 0, t = 0 in both spans that start there, giving 30 and 0.
		assertEquals(30, spring.restLength, 1e-4);
		assertEquals(0, other.restLength, 1e-4);
	}

	@Test
	public void lwoObjectsLoadInLayersWithScreenYAndBlendableHands() {
		final PolygonObjectSet bike = PolygonObjectSetLoaderLWO.load("vector/bike_", 0, "test");
		final DoublePolygon tyre = bike.getObject(0).getPolygon(0);
		// The tyre polygon has 16 corners, each 20 from the origin.
		assertEquals(16, tyre.point.length);
		assertEquals(20, tyre.point[0].length(), 1e-4);
		// The object's y is negated when it is read.
		assertEquals(-32, bike.getObject(4).getPolygon(0).point[0].y, 1e-4);
		assertTrue(tyre.color.getRed() < 64);
		assertNotNull(bike.getObject(4));

		final PolygonObjectSet manager = PolygonObjectSetLoaderLWO.load("vector/manager_", 0, "test");
		assertEquals(6, manager.getObject(13).getPolygonAmount());

		final PolygonObjectSet hands = PolygonObjectSetLoaderLWO.load("vector/driverhands_", 0, "test");
		final PolygonObject half = PolygonObject.getInterpolatedPolygonObject(hands.getObject(0), hands.getObject(1), .5f);
		// Halfway between the two hand poses, the second corner has x -24.
		assertEquals(-24, half.getPolygon(0).point[1].x, 1e-4);
		final PolygonObject moved = half.multiply(new RotateMatrix33((float)Math.PI / 2));
		// A quarter turn maps (x, y) to (-y, x), so the old x of -24 becomes y.
		assertEquals(-24, moved.getPolygon(0).point[1].y, 1e-3);
	}

	@Test
	public void fontParsesItsLayoutAndRefusesABrokenOne() {
		final BitmapFont font = new BitmapFont(new Images("pics/hscore_font", ".gif", 1, "font"));
		assertTrue(font.parsed);
		assertEquals(17, font.getFontHeight());
		// "Aa b" is 44 pixels wide. é has no glyph and adds 0.
		assertEquals(44, font.getLength("Aa b"));
		assertEquals(0, font.getLength("\u00e9"));
		// A digit picture has no font layout, so parsing fails and every length is 0.
		final BitmapFont broken = new BitmapFont(new Images("pics/digit_load_", ".gif", 1, "not a font"));
		assertFalse(broken.parsed);
		assertEquals(0, broken.getLength("Aa"));
	}

	@Test
	public void menuKeysAreClampedToTheChoices() {
		final BitmapMenu menu = new BitmapMenu(MediaBase.comp);
		menu.setKeySelection(0, 2, -1);
		final int[] picked = new int[4];
		final char[] keys = {'1', '3', '9', '0'};
		for (int i = 0; i < keys.length; i++) {
			menu.keyPressed(new KeyEvent(MediaBase.comp, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, keys[i]));
			picked[i] = menu.selected;
		}
		// The test expects '1' to pick 0, '3' to pick 2, '9' to be clamped to 2 and '0' to be
		// clamped to 0.
		assertEquals("[0, 2, 2, 0]", java.util.Arrays.toString(picked));
	}
}
