package com.gardeza.radhe.ringtons;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardeza.radhe.ringtons.activities.FirstLoad;
import com.gardeza.radhe.ringtons.activities.SplashScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its Android host; the README's start command runs it while
 * the app server stand-in runs, and a plain mvn test leaves it out. It starts the launcher and each
 * activity that the app starts, as Android would, until the home screen shows or no screen follows
 * within ten seconds. For each screen it prints the texts that it shows and saves a PNG of it under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        show(screen);
        while (!(screen instanceof FirstLoad)) {
            final Activity current = screen;
            Host.waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                System.out.println("No screen follows " + current.getClass().getSimpleName());
                return;
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            show(screen);
        }
    }

    /**
     * Waits for the banner, if the screen has one, then prints the screen and saves its PNG.
     */
    static void show(final Activity screen) throws Exception {
        final View banner = screen.findViewById(R.id.pgDialog);
        Host.waitFor(() -> banner == null || banner.getVisibility() == View.GONE);
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
