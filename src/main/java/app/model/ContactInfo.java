/*
 * Mutable holder for a name, phone and email; each setter stores its String unchanged, and each
 * getter returns it, or null if it was never set.
 */
package app.model;

public class ContactInfo {
    public String name;
    public String phone;
    public String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
