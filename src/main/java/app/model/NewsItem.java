/*
 * Mutable holder of one amenity entry: ten fields, each with a setter that stores the value
 * unchanged, and getters only for contents, details, logo, name and type.
 */
package app.model;

/**
 * 便利设施列表的一条内容。AmenitiesLoadThread 按行填入。
 */
public class NewsItem {
    public String contents;
    public String details;
    /**
     * The only int field; it reads 0 until setId runs and has no getter.
     */
    public int id;
    public String languageType;
    /**
     * logo is stored as a string only; no image is loaded here.
     */
    public String logo;
    public String name;
    /**
     * sorts is a String, so any numeric ordering needs the reader to convert it first.
     */
    public String sorts;
    public String tag;
    public String terminal;
    public String type;

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDetails() {
        return details;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSorts(String sorts) {
        this.sorts = sorts;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
