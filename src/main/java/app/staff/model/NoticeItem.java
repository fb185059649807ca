/*
 * Plain data holder for a notice entry: id, title, imageUrl, shortDate, classify, classifyName and
 * fileType. The fields are public and also have setters. Every field has a getter except fileType,
 * which can only be written directly or through its setter.
 */
package app.staff.model;

public class NoticeItem {
    public int id;
    public String title;
    public String imageUrl;
    public String shortDate;
    public String classifyName;
    public String classify;
    public String fileType;

    public String getClassify() {
        return classify;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getShortDate() {
        return shortDate;
    }

    public void setShortDate(String shortDate) {
        this.shortDate = shortDate;
    }

    public int getId() {
        return id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
