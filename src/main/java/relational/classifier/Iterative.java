package relational.classifier;

/**
 * Collective inference: re-estimates the scores of the unknown nodes round after round.
 */
public class Iterative {
}
