/*
 * Creates a StringBuilder that begins with the given text.
 */
package text;

public class TextBuilder {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
