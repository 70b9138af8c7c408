package app.common.text;

/**
 * Builds a text from pieces: startWith gives a StringBuilder, which append extends and toString
 * prints.
 */
public class TextFormatter {

    public static StringBuilder startWith(String text) {
        return new StringBuilder(text);
    }
}
