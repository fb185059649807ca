/*
 * Starts the traveller and staff entry activities under Robolectric with native graphics and lets
 * the app exchange requests with the backend for a few seconds of real time. It then prints every
 * visible text of the screen and of any open dialog. It draws both into one bitmap saved under
 * target. The traveller run goes through the welcome screen and builds the main activity from the
 * intent the welcome activity starts.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevia.airport.mskymf.activity.MainActivity;
import com.tallevia.airport.mskymf.activity.WelcomeActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestSupport;

/**
 * Starts a program the way its host does (README's start commands; the plain test run leaves this
 * class out): the launcher activity with the backend stand-in running, then prints the texts on
 * screen and saves a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void traveller() throws Exception {
        TestSupport.awaitBackend();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        long shown = System.currentTimeMillis() + 1000; // the welcome layout's second, then its handler opens the home
        TestSupport.waitFor(() -> System.currentTimeMillis() > shown);
        // The main looper runs on a simulated clock, so the wall-clock wait alone reaches no
        // delayed message; idleFor advances that clock one second so the welcome screen's delayed
        // start fires and its intent can be read.
        shadowOf(welcome.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        show(Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get(),
                "traveller");
    }

    @Test
    public void staff() throws Exception {
        TestSupport.awaitBackend();
        show(Robolectric.buildActivity(StaffLoginActivity.class).setup().get(), "staff");
    }

    private static void show(Activity activity, String name) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // Five seconds of real time with the main looper running, so replies from background
        // threads land before the capture.
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view; createBitmap throws if either side
        // is 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("== dialog");
            printTexts(window);
            // Centres the dialog: a screen 320 wide and a dialog 280 wide move the canvas 20 to
            // the right, and likewise vertically.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/" + name + ".png");
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass with text, such as a Button or an EditText, is printed, depth
        // first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
