package app.scratch.helpers;

/**
 * The slot wheel's adapter type. Activity_WheelView reads its items through
 * Activity_MatchMachine.ImageAdapter.
 */
public interface ViewAdapter {
}
