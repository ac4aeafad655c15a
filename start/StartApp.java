/*
 * Drives the app from launch to its main menu under Robolectric, with Drive downloads answered
 * locally. It builds the manifest's launcher activity, then builds the activity it starts, polls
 * the main looper until every visible image has a drawable, draws the window into a bitmap for the
 * PNG, and prints the visible texts.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import drive.DriveStandIn;

/**
 * Starts the app as a user would, with Robolectric as the device: the launcher activity of
 * AndroidManifest.xml, the storage permissions granted, on to the main menu. Writes the screen to
 * target/main-menu.png and prints its texts. Run (see README.md):
 * mvn -q test -Dtest=StartApp -Dmaven.test.redirectTestOutputToFile=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Goes first, so any https request from the activities below is served from local files.
        DriveStandIn.install();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the first activity is built, so its permission checks pass during setup.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Robolectric only records the next activity, so the main menu is built from that intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

        View screen = main.getWindow().getDecorView();
        // At most 100 rounds of 50 ms, about 5 seconds. Each round runs the posted main-looper
        // work. If the icons never appear, the screen is drawn anyway.
        for (int i = 0; i < 100 && !iconsShown(screen); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/main-menu.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + main.getClass().getSimpleName() + ", written to " + file);
        printTexts(screen);
    }

    /**
     * True when every visible ImageView in the tree has a drawable. Invisible or gone images and
     * views that are not groups count as done, and a group fails as soon as one child fails.
     */
    private static boolean iconsShown(View view) {
        if (view instanceof ImageView && view.getVisibility() == View.VISIBLE) return ((ImageView) view).getDrawable() != null;
        if (!(view instanceof ViewGroup)) return true;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (!iconsShown(((ViewGroup) view).getChildAt(i))) return false;
        }
        return true;
    }

    /**
     * Depth-first, in child order. isShown also needs every ancestor visible, so texts under
     * hidden groups are walked but never printed.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) System.out.println("  " + ((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
