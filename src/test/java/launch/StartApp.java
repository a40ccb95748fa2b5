/*
 * Launches an app activity under Robolectric and follows each activity start for a set time. It
 * then prints the visible texts of the last activity and its showing dialogs, and draws them into
 * one PNG. start drives the whole run, launch builds each activity through its full lifecycle, and
 * printTexts walks the view tree depth-first.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

/**
 * Starts the app under Robolectric as the host would: starts the stand-in servers, launches the launcher activity (or the one
 * named by -Dactivity, with -Dextras=key=value;key=value), runs the main looper for -Dseconds,
 * starts each activity the app asks for, then prints the texts on screen and writes
 * target/screen.png. Run it with: mvn -q test -Dtest=StartApp (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Intent intent;
        // An empty or unset property falls back to the package's launcher intent.
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        // "a=1;flag=true;=x" gives a as the String "1" and flag as a boolean. "=x" and pairs with
        // no '=' are skipped because eq is not above 0. Everything after the first '=' is the
        // value, so "u=a=b" gives "a=b".
        for (String pair : System.getProperty("extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String key = pair.substring(0, eq), value = pair.substring(eq + 1);
                // Only the exact lowercase words become booleans; "TRUE" stays a String.
                if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        Activity activity = launch(intent);
        // Seconds may be fractional: "2.5" gives 2500 ms, and the default gives 5000 ms.
        long end = System.currentTimeMillis() + (long) (Double.parseDouble(System.getProperty("seconds", "5")) * 1000);
        while (System.currentTimeMillis() < end) {
            // Runs the queued main-looper tasks. The sleep below lets real time pass for work on
            // other threads.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only starts from the current activity are seen, and an intent with no component is
            // ignored because launch needs a class name.
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
            }
            Thread.sleep(50);
        }
        // Flushes work posted during the last sleep before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        // The size is at least 1 by 1, because createBitmap rejects a zero width or height from a
        // view that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                View view = dialog.getWindow().getDecorView();
                canvas.save();
                // Centres each dialog on the activity: on a 360×720 bitmap, a 300×200 dialog is
                // shifted by (30, 260). save/restore keeps one dialog's shift off the next.
                canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
        }
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // target does not exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + png.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
