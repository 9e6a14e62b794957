/**
 * The higher score is better.
 */
public class HiscoreOrderAsc implements HiscoreOrder {
	public boolean isBetterThan(int score, int other) {
		return score > other;
	}
}
