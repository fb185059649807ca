/*
 * Mutable holder for one postal contact: ten String fields, each with a getter and a setter that
 * store and return the value unchanged, with no checks or formatting.
 */
package app.model;

public class AddressInfo {
    /**
     * Every field starts null and stays null until its setter runs or the public field is written
     * directly, so readers must allow for null.
     */
    public String name;
    public String company;
    public String country;
    public String province;
    public String city;
    public String district;
    public String address;
    /**
     * postcode and mobile are Strings, so leading zeros and any prefix are kept exactly as given.
     */
    public String postcode;
    public String mobile;
    /**
     * email is stored without any format check.
     */
    public String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
