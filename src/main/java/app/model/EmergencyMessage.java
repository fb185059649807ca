package app.model;

/**
 * One article of the message lists: the title shown as the warning line, its HTML content, its
 * publish time and the article id that opens its detail page.
 */
public class EmergencyMessage {
    public String warning;
    public String content;
    public String time;
    public int articleId;

    /**
     * The argument order is title, content, time, id. The title is stored as warning, and
     * MessageHtmlLoader passes them in that order.
     */
    public EmergencyMessage(String warning, String content, String time, int articleId) {
        this.warning = warning;
        this.content = content;
        this.time = time;
        this.articleId = articleId;
    }

    public String getWarning() {
        return warning;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getArticleId() {
        return articleId;
    }
}
