/*
 * Provides a factory callback that builds one object from a container set and a lazily created
 * shared instance. It also offers two static helpers: one starts an activity from its class with a
 * plain intent, and one joins two strings and two ints.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import java.util.Set;

public final class AppServiceFactory implements b6.e_2 {
    public static final AppServiceFactory INSTANCE = new AppServiceFactory();

    @Override
    public Object a(b6.c container) {
        Set set = container.e(w6.d_2.class);
        // Lazily create the shared registrar instance
        w6.c registrar = w6.c.b;
        // The static field is read again inside the class lock, so a thread that waited on the
        // lock reuses the instance another thread stored instead of creating a second one.
        if (registrar == null) {
            synchronized (w6.c.class) {
                registrar = w6.c.b;
                if (registrar == null) {
                    registrar = new w6.c(0);
                    w6.c.b = registrar;
                }
            }
        }
        return new w6.b_2(set, registrar);
    }

    public static void startActivity(Context context, Class activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }

    public static String concat(String first, int firstNumber, String second, int secondNumber) {
        // Example: concat("a", 1, "b", 2) returns "a1b2".
        return first + firstNumber + second + secondNumber;
    }
}
