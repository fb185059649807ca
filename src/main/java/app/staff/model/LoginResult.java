package app.staff.model;

public class LoginResult {
    public int code;
    public String sessionId;
    public String username;
    public String message;

    public String getSessionId() {
        return sessionId;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public void setMessage(String message) {
        this.message = message;
    }
}
