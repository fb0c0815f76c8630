package RenleLia;

/**
 * Clears the round's score when the player leaves it.
 */
final class ScoreTracker {

    final void reset() {
        // Clears only the score. The other round flags are left for GameFlags.reset().
        GameFlags.score = 0;
    }
}
