/*
 * Plain data holder with an id, a creation time, a numeric status and a title. All four fields
 * have setters, and all but id have getters.
 */
package app.staff.model;

public class SessionInfo {
    public int id;
    public String createTime;
    public int status;
    public String title;

    public String getCreateTime() {
        return createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
