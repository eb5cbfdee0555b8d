package com.melreno.zervis;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melreno.zervis.server.ZervisServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The start: the backend stand-in, then the app launched the way Android launches it (the manifest's launcher
 * intent), run until its first screen has settled. Prints that screen and saves a picture of it as
 * target/screen.png. Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ZervisServer server = Screens.startServer();
        try {
            Activity activity = Screens.launch();

            // The first screen has settled when its texts stay the same for a while.
            List<String> texts = Screens.texts(activity);
            for (int stable = 0; stable < 5; ) {
                Screens.settle();
                List<String> now = Screens.texts(activity);
                stable = now.equals(texts) ? stable + 1 : 0;
                texts = now;
            }

            System.out.println("screen: " + activity.getClass().getName());
            for (String text : texts) {
                System.out.println("  text: " + text);
            }
            printButtons(activity.getWindow().getDecorView());
            for (String text : Screens.dialogTexts()) {
                System.out.println("  dialog: " + text);
            }

            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: target/screen.png");
        } finally {
            server.stop();
        }
    }

    private static void printButtons(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners()) {
            List<String> texts = Screens.texts(view);
            String name = view.getId() == View.NO_ID
                    ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
            System.out.println("  button: " + (texts.isEmpty() ? name : String.join(" ", texts)));
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printButtons(group.getChildAt(i));
            }
        }
    }
}
