/*
 * Robolectric tests that check the committed R id classes against the resources packaged with the
 * app. Every id in each listed R class is walked by reflection and must resolve to its own type,
 * entry and package name. The remaining tests read strings, inflate a layout, load drawables,
 * apply styles and read the manifest's application info. All tests share one application Context
 * and its Resources, and no test relies on another running first.
 */
package com.SyvaFen.dpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each job of the committed R ids, through the resources that aapt packaged. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Library R classes are listed next to the app's own, because every id in them is expected to
     * resolve under the app package.
     */
    private static final Class<?>[] ALL_R = {
        com.SyvaFen.dpr.R.class,
        com.android.vending.billing.R.class,
        com.lorletix.Integration.R.class,
        com.zenbevio.purchasing.R.class,
        com.zenbevio.purchasing.googleplay.R.class,
    };

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyIdOfEachRClassNamesItsOwnResource() throws Exception {
        for (Class<?> r : ALL_R) {
            // getClasses yields the public nested type classes, and each one's simple name must
            // equal the resource type name.
            for (Class<?> type : r.getClasses()) {
                for (Field f : type.getFields()) {
                    // The id fields are static, so they are read with a null receiver.
                    int id = f.getInt(null);
                    String where = r.getName() + "." + type.getSimpleName() + "." + f.getName();
                    assertEquals(where, type.getSimpleName(), res.getResourceTypeName(id));
                    // Dots in an entry name become underscores in the field name, so an entry
                    // Foo.Bar matches a field Foo_Bar.
                    assertEquals(where, f.getName(), res.getResourceEntryName(id).replace('.', '_'));
                    assertEquals(where, "com.SyvaFen.dpr", res.getResourcePackageName(id));
                }
            }
        }
    }

    @Test
    public void messagesGiveTheirText() throws Exception {
        assertEquals("Network unavailable.", context.getString(R.string.IDS_SAPPS_POP_NETWORK_UNAVAILABLE));
        assertEquals("Payment successful.",
                context.getString(com.zenbevio.purchasing.R.string.dlg_msg_payment_success));
        assertEquals("A new version of Samsung In-App Purchase is available. Update?",
                context.getString(com.android.vending.billing.R.string
                        .IDS_SAPPS_POP_A_NEW_VERSION_OF_SAMSUNG_IN_APP_PURCHASE_IS_AVAILABLE_UPDATE_Q));
        // Every string in the app's own R class must resolve to non-empty text.
        for (Field f : R.string.class.getFields()) {
            assertFalse(f.getName(), context.getString(f.getInt(null)).isEmpty());
        }
    }

    @Test
    public void progressDialogInflatesWithBodyAndMessage() {
        View root = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
        // The body id comes from another R class but is looked up in the same inflated layout.
        ViewGroup body = root.findViewById(com.lorletix.Integration.R.id.body);
        TextView message = root.findViewById(R.id.message);
        assertNotNull(body);
        // The message view must be a direct child of body, not just somewhere in the tree.
        assertEquals(body, message.getParent());
        float size = res.getDimension(R.dimen.page_loading_textview_textsize);
        assertTrue(size > 0);
        // Both values are in pixels, so the dimension and the text size must agree within 0.01.
        assertEquals(size, message.getTextSize(), 0.01f);
    }

    @Test
    public void everyImageLoads() throws Exception {
        for (Field f : R.drawable.class.getFields()) {
            Drawable d = context.getDrawable(f.getInt(null));
            assertNotNull(f.getName(), d);
            // Every drawable must report an intrinsic width of exactly 1.
            assertEquals(f.getName(), 1, d.getIntrinsicWidth());
        }
    }

    @Test
    public void everyStyleApplies() throws Exception {
        int[] attrs = {android.R.attr.windowFullscreen, android.R.attr.windowNoTitle};
        for (Field f : R.style.class.getFields()) {
            // A fresh theme for each style keeps one style's attributes from leaking into the next
            // check.
            Resources.Theme theme = res.newTheme();
            theme.applyStyle(f.getInt(null), true);
            // This loop only requires that applying each style and resolving the attributes does
            // not throw.
            theme.obtainStyledAttributes(attrs).recycle();
        }
        Resources.Theme unity = res.newTheme();
        unity.applyStyle(R.style.UnityThemeSelector, true);
        TypedArray a = unity.obtainStyledAttributes(attrs);
        // Indexes follow the order of attrs, and the false defaults make a missing attribute fail.
        assertTrue(a.getBoolean(0, false));
        assertTrue(a.getBoolean(1, false));
        a.recycle();
        // With no AttributeSet and no default attribute, indeterminateOnly can come only from
        // IapProgressBar or the context theme.
        TypedArray bar = context.obtainStyledAttributes(null, new int[] {android.R.attr.indeterminateOnly},
                0, R.style.IapProgressBar);
        assertTrue(bar.hasValue(0));
        bar.recycle();
    }

    @Test
    public void manifestDeclaresTheApp() {
        ApplicationInfo app = context.getApplicationInfo();
        assertEquals("com.SyvaFen.dpr", context.getPackageName());
        // Both the label resource and its loaded text are checked, so a wrong id and wrong text
        // fail separately.
        assertEquals(R.string.app_name, app.labelRes);
        assertEquals("dpr", app.loadLabel(context.getPackageManager()).toString());
        assertEquals(R.drawable.app_icon, app.icon);
        assertEquals(R.drawable.app_banner, app.banner);
        assertEquals(R.style.UnityThemeSelector, app.theme);
    }
}
