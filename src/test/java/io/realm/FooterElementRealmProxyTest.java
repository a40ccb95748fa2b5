/*
 * Checks that FooterElement rows written through Realm come back as the generated proxy class,
 * that copyToRealmOrUpdate on an existing id replaces that row instead of adding one, and that
 * equalTo and sort queries pick and order rows. Each test writes inside one transaction and reads
 * after the commit.
 */
package io.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import model.FooterElement;

import org.junit.After;
import org.junit.Test;

import java.util.List;

public class FooterElementRealmProxyTest {
    /**
     * JUnit builds a new instance per test, so each test gets the default Realm here, and clear
     * empties it afterwards so rows never leak into the next test.
     */
    private final Realm realm = Realm.getDefaultInstance();

    @After
    public void clear() {
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    /**
     * Builds an unmanaged object; active is a Boolean, so null is allowed and is written as null.
     */
    private static FooterElement footer(String id, String title, Boolean active) {
        FooterElement footer = new FooterElement();
        footer.setId(id);
        footer.realmSet$title(title);
        footer.realmSet$active(active);
        return footer;
    }

    @Test
    public void storesAndUpdatesThroughTheProxy() {
        realm.beginTransaction();
        FooterElement stored = realm.copyToRealmOrUpdate(footer("f1", "About", true));
        stored.realmSet$link("https://shop/about");
        realm.copyToRealmOrUpdate(footer("f1", "About us", null));
        realm.commitTransaction();

        List<FooterElement> all = realm.where(FooterElement.class).findAll();
        assertEquals(1, all.size());
        assertTrue(all.get(0) instanceof FooterElementRealmProxy);
        // The update writes every column, so the link set on the managed row is cleared again.
        assertEquals("About us", all.get(0).getTitle());
        assertNull(all.get(0).getLink());
        assertNull(all.get(0).getActive());
        // The row read back and the object returned by the first copy are the same managed row.
        assertEquals(all.get(0), stored);
    }

    @Test
    public void queriesByFieldAndSorts() {
        realm.beginTransaction();
        realm.copyToRealm(footer("f1", "Contact", true));
        realm.copyToRealm(footer("f2", "About", true));
        realm.copyToRealm(footer("f3", "Shipping", false));
        realm.commitTransaction();

        // Only f1 and f2 are active; descending by title puts "Contact" before "About", so f1
        // comes first.
        List<FooterElement> rows = realm.where(FooterElement.class).equalTo("active", true).sort("title", Sort.DESCENDING).findAll();
        assertEquals(2, rows.size());
        assertEquals("f1", rows.get(0).getId());
        assertEquals("f2", rows.get(1).getId());
        // copyFromRealm gives a detached copy, so the title is read without a live managed object.
        assertEquals("Shipping", realm.copyFromRealm(realm.where(FooterElement.class).equalTo("id", "f3").findFirst()).getTitle());
    }
}
