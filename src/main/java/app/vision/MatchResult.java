package app.vision;

/** The best template of a match and its score. */
public class MatchResult {
    public final int index;
    public final double score;

    public MatchResult(int index, double score) {
        this.index = index;
        this.score = score;
    }
}
