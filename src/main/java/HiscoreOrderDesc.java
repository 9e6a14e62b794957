/**
 * The lower score is better, as with penalty points.
 */
public class HiscoreOrderDesc implements HiscoreOrder {
	public boolean isBetterThan(int score, int other) {
		return score < other;
	}
}
