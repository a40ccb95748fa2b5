/* Stand-in for Realm's io.realm.RealmQuery: filters, orders and de-duplicates the stored objects of one class by field name. */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private final List<String> distinctFields = new ArrayList<>();
    private Comparator<Object> order;

    public RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * A field name that does not exist only throws once findAll runs, unlike Realm, which rejects
     * it while the query is built.
     */
    public RealmQuery<E> equalTo(String fieldName, Object value) {
        conditions.add(object -> same(RealmStore.value(object, fieldName), value));
        return this;
    }

    public RealmQuery<E> in(String fieldName, Object[] values) {
        conditions.add(object -> Arrays.stream(values).anyMatch(value -> same(RealmStore.value(object, fieldName), value)));
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<Object> byField = (a, b) -> compare(RealmStore.value(a, fieldName), RealmStore.value(b, fieldName));
        if (sortOrder == Sort.DESCENDING) {
            byField = byField.reversed();
        }
        order = order == null ? byField : order.thenComparing(byField);
        return this;
    }

    public RealmQuery<E> distinct(String fieldName) {
        distinctFields.add(fieldName);
        return this;
    }

    /**
     * Returns a fixed list of what matched at this call, unlike Realm, whose RealmResults are live
     * and follow later writes.
     */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        realm.checkIfValid();
        List<Object> rows = new ArrayList<>();
        Set<List<Object>> seen = new HashSet<>();
        for (Object object : realm.store.all(realm, clazz)) {
            if (conditions.stream().allMatch(condition -> condition.test(object))) {
                List<Object> distinctValues = new ArrayList<>();
                for (String field : distinctFields) {
                    distinctValues.add(RealmStore.value(object, field));
                }
                if (distinctFields.isEmpty() || seen.add(distinctValues)) {
                    rows.add(object);
                }
            }
        }
        if (order != null) {
            rows.sort(order);
        }
        return new RealmResults<>((List<E>) rows);
    }

    public E findFirst() {
        RealmResults<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).doubleValue() == ((Number) value).doubleValue();
        }
        return stored == null ? value == null : stored.equals(value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
