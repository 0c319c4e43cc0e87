package app.common;

/**
 * A fragment that may take a back press: check returns true when it consumed the press.
 */
public interface Checkable {
    boolean check();
}
