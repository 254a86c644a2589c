/*
 * Turns system properties into an Intent, runs the named activity through Robolectric's full
 * setup, and lets the main looper and real threads run for a while. It then dumps and renders what
 * is on screen. findScreen turns a short name into a class name, putExtra gives each extra its
 * type from a prefix, and printTexts walks the decor view and the latest showing dialog. The
 * render measures the window at a fixed 480 px width, lays it out and draws it into a bitmap that
 * is written as PNG.
 */
package com.solnorix.hcbuserinfomanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The README's start example: does the host's part and no more. Robolectric creates the plug-in's
 * Application (whose framework stand-in brings up the stand-in host), then this opens the entry
 * screen named by -Dscreen with the extras of -Dextras ("name=text;int:name=1;long:name=2;
 * bool:name=true"), prints what it shows and saves a PNG of it (-Dpng, default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "DriverQuicklyRegisterActivity");
        Intent intent = new Intent();
        intent.setClassName("com.solnorix.hcbuserinfomanage", findScreen(screen));
        for (String extra : System.getProperty("extras", "").split(";")) {
            if (extra.contains("=")) {
                // Splits at the first '=', so the value may itself hold '='; "int:n=1" gives key
                // "int:n" and value "1".
                putExtra(intent, extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Twenty rounds of 100 ms looper time plus 50 ms of real sleep: delayed messages up to two
        // seconds ahead run, and background threads get real time to post back.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        // Width exactly 480 px, height whatever the content needs up to 1600 px; the bitmap then
        // takes the laid-out size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png);
    }

    private static String findScreen(String screen) {
        // A name with a dot is taken as a full class name as is.
        if (screen.contains(".")) {
            return screen;
        }
        // Tries the driver package before the consignor one; the first class that loads wins, so a
        // name found in both resolves to the driver screen.
        for (String pkg : new String[]{"driver.register.activity.", "consignor.register.activity."}) {
            String name = "com.solnorix.hcbuserinfomanage." + pkg + screen;
            try {
                Class.forName(name);
                return name;
            } catch (ClassNotFoundException ignored) {
            }
        }
        throw new IllegalArgumentException("no screen " + screen);
    }

    private static void putExtra(Intent intent, String key, String value) {
        if (key.startsWith("int:")) {
            // The prefix picks the type and is stripped: "long:id=2" puts 2L under "id". A bad
            // number throws NumberFormatException, and bool: gives false for anything but "true"
            // in any letter case.
            intent.putExtra(key.substring(4), Integer.parseInt(value));
        } else if (key.startsWith("long:")) {
            intent.putExtra(key.substring(5), Long.parseLong(value));
        } else if (key.startsWith("bool:")) {
            intent.putExtra(key.substring(5), Boolean.parseBoolean(value));
        } else {
            intent.putExtra(key, value);
        }
    }

    private static void printTexts(View view) {
        // Invisible or gone subtrees are skipped entirely.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // EditTexts and buttons are TextViews too; an empty one prints its hint instead.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(view.getClass().getSimpleName() + ": " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
