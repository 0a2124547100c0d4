/*
 * Opens the usage-guide menu and the terms menu, follows every row to the page it starts, and
 * checks that each page shows text and finishes when the action bar's back control is pressed.
 * openRow first checks that the started intent names the expected class, then builds that class
 * from the same intent, so the page gets exactly the extras the menu gave it. Row counts are
 * asserted before any page opens, so a missing or extra row fails early. Single pages for the
 * doctor terms, the version and the work screen are checked on their own.
 */
package com.ixtatix.android.ola_android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.StubServerTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The usage guide and the terms: each menu row opens its page, which shows its text and closes on Back. */
@RunWith(RobolectricTestRunner.class)
public class GuideAndTermsTest extends StubServerTestCase {

    @Test
    public void guideOpensEachOfItsNinePagesWithTheirPictures() {
        // pages and texts are parallel arrays in menu row order: texts[i] is the TextView id of
        // pages[i].
        Class<?>[] pages = {GerenActivity.class, GoumaiActivity.class, QIdongActivity.class,
                QinyouActivity.class, ShequnActivity.class, TixingActivity.class,
                XuetangActivity.class, XueyaActivity.class, YundongliangActivity.class};
        int[] texts = {R.id.text_geren, R.id.text_goumai, R.id.text_qidong, R.id.text_qinyou,
                R.id.text_shequn, R.id.text_tixing, R.id.text_xuetang, R.id.text_xueya, R.id.text_yundong};
        Activity menu = Robolectric.buildActivity(CaozuoActivity.class).setup().get();
        ListView list = menu.findViewById(R.id.list_caozuo);
        assertEquals(pages.length, list.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            Activity page = openRow(menu, list, i, pages[i]);
            CharSequence text = ((TextView) page.findViewById(texts[i])).getText();
            // Each page's class name is the assertion message, so a failure names the page.
            assertTrue(pages[i].getSimpleName(), text.length() > 0);
            // The start-up page shows its plain text; every other page has pictures.
            if (pages[i] != QIdongActivity.class) {
                assertTrue(pages[i].getSimpleName(),
                        ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length > 0);
            }
            closeWithBack(page);
        }
    }

    @Test
    public void termsOpenEachOfTheirSixPages() {
        Class<?>[] pages = {UserPayActivity.class, DoctorSeviceActivity.class, DeviceServiceActivity.class,
                RegisterActivity.class, PrivacyActivity.class, DoctorActivity.class};
        Activity menu = Robolectric.buildActivity(ProvisionsActivity.class).setup().get();
        ListView list = menu.findViewById(R.id.list_provisions);
        assertEquals(pages.length, list.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            Activity page = openRow(menu, list, i, pages[i]);
            TextView title = page.findViewById(R.id.action_bar_title_tv);
            assertTrue(pages[i].getSimpleName(), title.getText().length() > 0);
            closeWithBack(page);
        }
    }

    @Test
    public void doctorTermsShowTheirTwoPictures() {
        Activity page = Robolectric.buildActivity(DoctorActivity.class).setup().get();
        CharSequence text = ((TextView) page.findViewById(R.id.text_doctor)).getText();
        ImageSpan[] images = ((Spanned) text).getSpans(0, text.length(), ImageSpan.class);
        int[] pictures = {R.drawable.ic_doctor_id_card, R.drawable.ic_doctor_certificate};
        assertEquals(pictures.length, images.length);
        for (int i = 0; i < pictures.length; i++) {
            assertTrue(((BitmapDrawable) images[i].getDrawable()).getBitmap()
                    .sameAs(((BitmapDrawable) page.getDrawable(pictures[i])).getBitmap()));
        }
    }

    @Test
    public void versionAndWorkOpenWithTheirTitleBar() {
        Activity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        assertEquals("版本信息", ((TextView) version.findViewById(R.id.action_bar_title_tv)).getText().toString());
        closeWithBack(version);
        Activity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        assertEquals(work.getString(R.string.title_activity_work),
                ((TextView) work.findViewById(R.id.action_bar_title_tv)).getText().toString());
        closeWithBack(work);
    }

    private static Activity openRow(Activity menu, ListView list, int position, Class<?> page) {
        // The row click is sent without a view. getNextStartedActivity removes the intent it
        // returns, so each row's intent is read on its own.
        list.performItemClick(null, position, position);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(page.asSubclass(Activity.class), next).setup().get();
    }

    private static void closeWithBack(Activity page) {
        // The left action-bar control must finish the page.
        page.findViewById(R.id.action_bar_left_iv_lin).performClick();
        assertTrue(page.getClass().getSimpleName(), page.isFinishing());
    }
}
