package com.belrito;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import org.robolectric.RuntimeEnvironment;
import app.res.R;
import com.belrito.base.activity.LiveConfigActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationAndLauncherStart() {
        assertSame(RuntimeEnvironment.getApplication(), BelritoApplication.instance);
        LiveConfigActivity activity = Robolectric.buildActivity(LiveConfigActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.progressBar));
    }
}
