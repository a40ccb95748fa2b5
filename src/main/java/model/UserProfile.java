/*
 * Stores the signed-in customer's identifiers, contact details, names and Storefront access token
 * with its expiry as a Realm object. Every method is a plain getter or setter: nothing here checks
 * tokenExpiry against the clock or clears the token, and with no primary key several profiles can
 * be stored side by side.
 */
package model;

import io.realm.RealmObject;
import java.util.Date;

/**
 * The signed-in customer and the Storefront access token that signs their requests.
 */
public class UserProfile extends RealmObject {
    private String customerId;
    private String userId;
    private String email;
    private String username;
    private String phone;
    /**
     * The token and its expiry are separate fields, so setting one never updates the other.
     */
    private String accessToken;
    private Date tokenExpiry;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Date getTokenExpiry() {
        return tokenExpiry;
    }

    public void setTokenExpiry(Date tokenExpiry) {
        this.tokenExpiry = tokenExpiry;
    }

    /**
     * firstName and lastName are declared after the accessors but stored like the other fields.
     */
    private String firstName;
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
