package com.ixtatix.android.ola_android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatix.android.ola_android.ui.HomeActivity;
import com.ixtatix.android.ola_android.ui.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.StubServer;

/**
 * The start command (README), not a test: its name keeps it out of `mvn test`. It runs the app
 * under Robolectric against a stub server already running on 127.0.0.1 (-Dport, 8089 by default):
 * the launcher's welcome pages, a tap on the last one, HomeActivity; then it prints the texts on
 * the screen and saves a picture of it (-Dpicture, target/home.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();
        app.getSecurePreferences().edit().putString("server_url",
                "http://127.0.0.1:" + System.getProperty("port", "8089") + StubServer.BASE_PATH).commit();

        FragmentActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ViewPager pages = launcher.findViewById(R.id.launcher_pager);
        System.out.println("welcome pages: " + pages.getAdapter().getCount());
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        View last = launcher.getSupportFragmentManager().getFragments().get(pages.getCurrentItem()).getView();
        ((ViewGroup) last).getChildAt(0).performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();

        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        View screen = home.getWindow().getDecorView();
        System.out.println("screen of " + home.getClass().getSimpleName() + ":");
        printTexts(screen);
        File picture = new File(System.getProperty("picture", "target/home.png"));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + picture.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
