package com.evvira.memecreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the launcher activity of the manifest, as the launcher does. */
    static MainActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evvira.memecreator");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Idles the main looper until the image view holds a bitmap, as Picasso delivers late. */
    static void awaitImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void startShowsTheCatalogueWithThumbnails() throws Exception {
        MainActivity activity = launch();
        GridView grid = activity.albumGrid;
        assertEquals(15, grid.getAdapter().getCount());
        View cell = grid.getChildAt(0);
        assertNotNull(cell);
        assertEquals("Angry Dog", ((TextView) cell.findViewById(R.id.tvMeme)).getText().toString());
        awaitImage((ImageView) cell.findViewById(R.id.ivMeme));
        assertEquals(3, grid.getNumColumns());
    }
}
