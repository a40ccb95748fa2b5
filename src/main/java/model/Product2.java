/*
 * Stores the shop's social media entry as a Realm object keyed by an int id, linking two
 * SocialAccount objects, either of which may be null.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The shop's social media entry of the config: its primary and secondary account.
 */
public class Product2 extends RealmObject {
    /**
     * An int primary key defaults to 0, so entries never given an id collide on 0.
     */
    @PrimaryKey
    private int id;
    private SocialAccount primaryAccount;
    private SocialAccount secondaryAccount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SocialAccount getPrimaryAccount() {
        return primaryAccount;
    }

    public void setPrimaryAccount(SocialAccount primaryAccount) {
        this.primaryAccount = primaryAccount;
    }

    public SocialAccount getSecondaryAccount() {
        return secondaryAccount;
    }

    public void setSecondaryAccount(SocialAccount secondaryAccount) {
        this.secondaryAccount = secondaryAccount;
    }
}
