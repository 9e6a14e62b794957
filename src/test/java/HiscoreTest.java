/*
 * Checks the hiscore table: the default rows, where a new score lands under the order, entering a
 * name with keys, saving to hiscores.dat and reading it back, and what Inputter accepts. All tests
 * share one prepared Trial. Before each test the save file is deleted and a fresh HiscoreScreen is
 * built, so each test starts from the default table. Keys reach the game through TestGame.key.
 */
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A result entered in the hiscore table, and the rules of Hiscores, Inputter and HiscoreScreen
 * that it rests on.
 */
public class HiscoreTest {
	static Trial trial;
	static HiscoreOrder order;
	/**
	 * The row count 20, then name and score pairs from 20 up to 210.
	 */
	static final String DEFAULTS = "20|dna|20|dna|30|dna|40|dna|50|dna|60|dna|70|dna|80|dna|90|dna|100|dna|110|"
		+ "dna|120|dna|130|dna|140|dna|150|dna|160|dna|170|dna|180|dna|190|dna|200|dna|210|";
	/**
	 * An off-screen image that takes the screen's draws without a window.
	 */
	final BufferedImage screen = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);

	@BeforeClass
	public static void load() {
		new File("hiscores.dat").delete();
		trial = TestGame.prepared();
		// The order of the first screen is kept and given to every fresh screen, so all tests rank
		// with the same order.
		order = trial.hiscoreScreen.hiscores.order;
	}

	@Before
	public void freshTable() {
		// Without the delete, a table saved by an earlier test would be read instead of the
		// defaults.
		new File("hiscores.dat").delete();
		trial.hiscoreScreen = new HiscoreScreen(trial);
		trial.hiscoreScreen.hiscores.order = order;
	}

	private void type(String s) {
		for (int i = 0; i < s.length(); i++)
			TestGame.key(trial, KeyEvent.VK_UNDEFINED, s.charAt(i));
	}

	/** A run's result as runLevel hands it on, then the name typed with its last letter erased. */
	private void enterResult(HiscoreScreen hs, int points, String typed) {
		hs.informLastResult(points);
		hs.doBeforeShow();
		type(typed);
		// Erases the last typed letter, so "Åke x" is entered as "Åke ".
		TestGame.key(trial, KeyEvent.VK_BACK_SPACE, '\b');
		TestGame.key(trial, KeyEvent.VK_ENTER, '\n');
		hs.draw(screen.getGraphics());
		hs.doAfterHide();
	}

	@Test
	public void aBetterTotalIsNamedSavedAndReadAtTheNextStart() throws Exception {
		final HiscoreScreen hs = trial.hiscoreScreen;
		assertEquals(DEFAULTS, hs.hiscores.getScoreString());
		enterResult(hs, 25, "\u00c5ke x");
		assertFalse(hs.hiscores.inputting);
		final String saved = hs.hiscores.getScoreString();
		// Lower is better under this order, so 25 goes between the rows of 20 and 30. The name is
		// saved as Åke followed by two spaces.
		assertTrue(saved, saved.startsWith("20|dna|20|\u00c5ke  |25|dna|30|"));
		// The 210 row fell off the end.
		assertTrue(saved.endsWith("|dna|200|"));
		// A new screen reads the same table back from the save file.
		assertEquals(saved, new HiscoreScreen(trial).hiscores.getScoreString());
	}

	@Test
	public void aKeyGoesOnOnlyAfterTheCountdownAndNotWhileANameIsTyped() {
		final HiscoreScreen hs = trial.hiscoreScreen;
		hs.doBeforeShow();
		for (int i = 0; i < 20; i++)
			hs.draw(screen.getGraphics());
		// After 20 draws the countdown is still running, so the key is ignored. The next draw ends
		// it.
		TestGame.key(trial, KeyEvent.VK_SPACE, ' ');
		assertFalse(hs.ready);
		hs.draw(screen.getGraphics());
		// While inputting is set, the key does not finish the screen.
		hs.hiscores.inputting = true;
		TestGame.key(trial, KeyEvent.VK_SPACE, ' ');
		assertFalse(hs.ready);
		hs.hiscores.inputting = false;
		TestGame.key(trial, KeyEvent.VK_SPACE, ' ');
		assertTrue(hs.ready);
		hs.doAfterHide();
	}

	@Test
	public void insertionKeepsTheBestFirstAndDropsTheLastRow() throws Exception {
		final Hiscores h = trial.hiscoreScreen.hiscores;
		// 210 is worse than every row, so nothing is entered and no name input starts.
		h.add(210, "late");
		assertFalse(h.inputting);
		assertEquals(DEFAULTS, h.getScoreString());
		// An equal score goes below the row already holding 30.
		h.add(30, "tie");
		assertTrue(h.getScoreString().startsWith("20|dna|20|dna|30|tie|30|dna|40|"));
		// A new best goes first and pushes 200 off the end.
		h.add(5, "best");
		assertTrue(h.getScoreString().startsWith("20|best|5|dna|20|"));
		assertTrue(h.getScoreString().endsWith("|dna|180|dna|190|"));

		// With a null order the expected string ranks the higher score first. -1 does not beat the
		// empty row of score 0.
		final Hiscores asc = new Hiscores(3, null, 16);
		asc.add(5, "a");
		asc.add(9, "b");
		asc.add(-1, "c");
		assertEquals("3|b|9|a|5||0|", asc.getScoreString());
	}

	@Test
	public void aShortNameBecomesUnknown() throws Exception {
		final HiscoreScreen hs = trial.hiscoreScreen;
		// "Q" minus its last letter leaves no name, and the row is stored as unknown.
		enterResult(hs, 100, "Q");
		assertTrue(hs.hiscores.getScoreString().contains("|unknown|100|"));
		assertTrue(hs.hiscores.isTimeToSave());
	}

	@Test
	public void aBadScoreStringLeavesTheTable() throws Exception {
		final Hiscores h = trial.hiscoreScreen.hiscores;
		// A three-row string on this 20-row table and a lone count both leave the defaults.
		h.readFromScoreString("3|a|1|b|2|c|3|");
		h.readFromScoreString("20");
		assertEquals(DEFAULTS, h.getScoreString());
	}

	@Test
	public void inputterTakesLettersSignsAndNordicLettersWithinItsSize() {
		final Inputter in = new Inputter(6);
		in.addListener(trial);
		type("a1[B\u00e9\u00f6!@");
		// From "a1[Béö!@", the test expects 1, [, é and @ to be dropped, and the text to end in a
		// space.
		assertEquals("aB\u00f6! ", in.getText());
		TestGame.key(trial, KeyEvent.VK_BACK_SPACE, '\b');
		TestGame.key(trial, KeyEvent.VK_BACK_SPACE, '\b');
		assertEquals("aB ", in.getText());
		TestGame.key(trial, KeyEvent.VK_ENTER, '\n');
		// After Enter the inputter is ready and ignores further letters.
		assertTrue(in.ready);
		type("cd");
		assertEquals("aB ", in.getText());
		// Stops the shared Trial from sending keys to this inputter.
		in.removeListener(trial);
	}
}
