package app.model;

/**
 * 便利设施列表的一条内容。AmenitiesLoadThread 按行填入, 字段名与内容不对应(见各字段注释)。
 */
public class NewsItem {
    public String image; // CONTENTS
    public String author; // DETAILES
    public int version; // ID
    public String summary; // LANGUAGE_TYPE
    public String content; // LOGO
    public String date; // NAME
    public String tag; // SORTS
    public String category; // TAG
    public String title; // TERMINAL
    public String link; // TYPE

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
