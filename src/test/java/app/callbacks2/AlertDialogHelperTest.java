package app.callbacks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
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
        AtomicBoolean ran = new AtomicBoolean();
        AlertDialogHelper helper = new AlertDialogHelper(Robolectric.buildActivity(Activity.class).setup().get());
        helper.showAlert("Nothing in stock", "OK", () -> ran.set(true), false);

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("Nothing in stock", helper.dialogBuilder.messageView.getText().toString());
        helper.dialogBuilder.getOkButton().performClick();
        assertFalse(shown.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ran.get());
    }
}
