package app.callbacks2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import app.res.R;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogHelperTest {
    @Test
    public void showAlertShowsTheMessageAndItsButtonRunsTheAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        AtomicBoolean ran = new AtomicBoolean();
        AlertDialogHelper helper = new AlertDialogHelper(activity);

        helper.showAlert("Nothing in stock", "OK", () -> ran.set(true), false);

        Dialog shown = ShadowDialog.getLatestDialog();
        assertSame(helper.dialogBuilder.dialog, shown);
        assertTrue(shown.isShowing());
        assertEquals("Nothing in stock", helper.dialogBuilder.messageView.getText().toString());
        TextView button = helper.dialogBuilder.getOkButton();
        assertEquals("OK", button.getText().toString());

        button.performClick();
        assertFalse(shown.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ran.get());
    }
}
