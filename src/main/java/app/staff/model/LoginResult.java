/*
 * Plain data holder with an id, image URL, sequences and title. It has setters for all four fields
 * but a getter only for the image URL.
 */
package app.staff.model;

public class LoginResult {
    public int id;
    public String imageUrl;
    public String sequences;
    public String title;

    public String getImageUrl() {
        return imageUrl;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public void setSequences(String sequences) {
        this.sequences = sequences;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
