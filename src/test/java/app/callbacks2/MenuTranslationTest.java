package app.callbacks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.model.MenuItem;
import app.translation.JsonEntry;
import com.belrito.BelritoApplication;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandInServer;

/** Start-up menu translation (LangShop): titles come back in the app's language, each on its own item. */
@RunWith(RobolectricTestRunner.class)
public class MenuTranslationTest {
    @Test
    public void menuTitlesAreTranslatedOnTheirItems() throws Exception {
        StandInServer.start();
        BelritoApplication.instance.sharedPrefs.edit().putString("selectedLanguage", "de").commit();
        List<MenuItem> menu = new ArrayList<>();
        for (String title : new String[]{"Home", "", "My orders"}) {
            MenuItem item = new MenuItem();
            item.setTitle(title);
            menu.add(item);
        }
        AtomicReference<Object> delivered = new AtomicReference<>();
        ArrayList<JsonEntry> entries = ProductJsonParser.toEntries(menu);
        ProductJsonParser.translateWithLangShop("https://api.langshop.app/translate", entries,
                new ProductListCallback(entries, menu, (success, results) -> delivered.set(results[0])));
        for (int i = 0; i < 100 && delivered.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(menu, delivered.get());
        assertEquals("Startseite", menu.get(0).getTitle());
        assertEquals("", menu.get(1).getTitle());
        assertEquals("Meine Bestellungen", menu.get(2).getTitle());
    }
}
