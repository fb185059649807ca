package airport.flight.helper;

/**
 * Prepares an article title for the one-line notice ticker.
 */
public class TitleFormatter {

    /**
     * Drops HTML tags and line breaks and trims the ends, so "<b>通知</b>\n" gives "通知".
     */
    public static String format(String title) {
        // Tags go first, then CR and LF, so a tag that spans a line break is dropped whole.
        return title.replaceAll("<[^>]*>", "").replaceAll("[\\r\\n]", "").trim();
    }
}
