package app.staff.model;

public class StaffProfile {
    public int code;
    public String name;
    public String department;
    public String phone;
    public String email;
    public String avatar;

    public String getEmail() {
        return email;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getName() {
        return name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
