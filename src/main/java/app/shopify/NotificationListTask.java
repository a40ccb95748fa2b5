/*
 * Converts one page of notification results into NotificationItem models and reports them to the
 * listener, which receives the next page number and a has-more flag. It runs as a posted Runnable:
 * the response, listener and page are captured at construction, and all the work happens in run. A
 * null response produces no callback at all.
 */
package app.shopify;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import io.realm.RealmList;
import io.swagger.client.model.NotificationListPaginatedDto;
import io.swagger.client.model.NotificationListResult;

import java.util.Iterator;
import java.util.List;

import app.model.KeyValueEntry;
import model.NotificationItem;

public final class NotificationListTask implements Runnable {
    public final NotificationListPaginatedDto notificationsResponse;
    public final ResultCallback listener;
    public final int page;

    @Override // java.lang.Runnable
    public final void run() {
        NotificationListPaginatedDto notificationsResponse = this.notificationsResponse;
        ResultCallback listener = this.listener;
        int page = this.page;
        // When the response is null, the listener is never called, so a caller waiting for this
        // page gets no answer.
        if (notificationsResponse != null) {
            List<NotificationListResult> response = notificationsResponse.getContent();
            RealmList<NotificationItem> notificationsList = new RealmList<>();
            for (NotificationListResult notification : response) {
                NotificationItem notificationsitem = new NotificationItem();
                // Each field is set only when the server sent a value, so the item keeps its
                // defaults for anything missing.
                if (notification.c() != null) {
                    notificationsitem.setId(notification.c());
                }
                if (notification.e() != null) {
                    notificationsitem.setTitle(notification.e());
                }
                if (notification.d() != null) {
                    notificationsitem.setBody(notification.d());
                }
                if (notification.b() != null) {
                    notificationsitem.setLink(notification.b());
                }
                if (notification.a() != null) {
                    RealmList<KeyValueEntry> realmMetafields = new RealmList<>();
                    try {
                        Iterator itr = ((LinkedTreeMap) notification.a()).keySet().iterator();
                        while (itr.hasNext()) {
                            String keyObj = (String) itr.next();
                            KeyValueEntry metafield = new KeyValueEntry();
                            metafield.setKey(keyObj.replace("\ufeff", ""));
                            if (((LinkedTreeMap) notification.a()).get(keyObj) instanceof String) {
                                metafield.setValue(String.valueOf(((LinkedTreeMap) notification.a()).get(keyObj)));
                            } else {
                                // Values that are not strings are stored as JSON text. For
                                // example, a nested list value ["x","y"] is saved as the string
                                // ["x","y"].
                                Gson gson = new Gson();
                                metafield.setValue(gson.toJson(((LinkedTreeMap) notification.a()).get(keyObj)));
                            }
                            realmMetafields.add(metafield);
                        }
                    } catch (ClassCastException e) {
                    }
                    // A ClassCastException thrown by the payload cast or by a non-string key ends
                    // the loop early. Entries added before that point are kept, and the partial
                    // list is still set as the payload.
                    notificationsitem.setPayload(realmMetafields);
                }
                notificationsList.add(notificationsitem);
            }
            // A full page holds 10 notifications, so another page may follow
            boolean hasNext = notificationsList.size() == 10;
            // The page passed on is page + 1, ready for the next request. For example, page 3 with
            // 10 items reports page 4 with hasNext true, while page 3 with 7 items reports page 4
            // with hasNext false.
            listener.onResult(true, page + 1, notificationsList, hasNext);
        }
    }

    public NotificationListTask(NotificationListPaginatedDto notificationsResponse, ResultCallback listener, int page) {
        this.notificationsResponse = notificationsResponse;
        this.listener = listener;
        this.page = page;
    }
}
