package app.common;

/**
 * Told when an awaited action finishes.
 */
public interface FinishListener {
    void onFinished();
}
