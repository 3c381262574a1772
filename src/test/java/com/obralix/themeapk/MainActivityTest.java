/*
 * Renders MainActivity's preview screen with native graphics, so pixels can be read back from
 * bitmaps. The tests cover three things: the three-page pager, the apply button's delayed entrance
 * driven by the main looper clock, and the ending of the Timer thread that launch starts.
 */
package com.obralix.themeapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.f.applock.theme.li.Football.R;
import com.tmall.ultraviewpager.UltraViewPager;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest
{
  @Test public void previewShowsThreeRoundedPagesAndIndicator()
  {
    MainActivity activity = SplashActivityTest.launchMain().get();
    UltraViewPager pager = activity.findViewById(R.id.themeapk_id_vp_guide);
    ViewPager viewPager = pager.getViewPager();
    assertEquals(3, viewPager.getAdapter().getCount());
    assertNotNull(pager.getIndicator());

    // Each page is the adapter's MyRoundImageView inside the library's page container.
    Set<Integer> centres = new HashSet<Integer>();
    for (int i = 0; i < viewPager.getChildCount(); i++) {
      // The library wraps each page in a container, so the page view is that container's first
      // child. Only pages currently attached to the ViewPager are visited.
      View view = ((ViewGroup) viewPager.getChildAt(i)).getChildAt(0);
      assertTrue(view instanceof MyRoundImageView);
      Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
      view.draw(new Canvas(bitmap));
      // Transparent top-left and bottom-right pixels show that the corners were clipped by
      // rounding.
      assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
      assertEquals(0, Color.alpha(bitmap.getPixel(view.getWidth() - 1, view.getHeight() - 1)));
      centres.add(bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2));
    }
    // Set equality needs three different centre colours. So all three pages must be attached and
    // each must show a different preview.
    assertEquals(new HashSet<Integer>(Arrays.asList(0xFFE53935, 0xFF1E88E5, 0xFFFDD835)), centres);
  }

  @Test public void applyButtonSlidesInAfter600Ms()
  {
    MainActivity activity = SplashActivityTest.launchMain().get();
    View apply = activity.findViewById(R.id.themeapk_id_apply);
    assertEquals(View.INVISIBLE, apply.getVisibility());
    // Advances the main looper clock by 600 ms, which is enough to make the button visible.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    assertEquals(View.VISIBLE, apply.getVisibility());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    // At 1700 ms in total the slide has ended, with the button back at translation 0.
    assertEquals(0f, apply.getTranslationX(), 0f);
  }

  @Test public void backFinishesAndDestroyEndsTheAdTimer() throws InterruptedException
  {
    // Taking a snapshot of threads before launch lets the loop pick only a Timer thread created by
    // this launch. java.util.Timer names its threads "Timer-" plus a number.
    Set<Thread> before = Thread.getAllStackTraces().keySet();
    ActivityController<MainActivity> controller = SplashActivityTest.launchMain();
    Thread timerThread = null;
    for (Thread thread : Thread.getAllStackTraces().keySet()) {
      if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
        timerThread = thread;
      }
    }
    controller.get().onBackPressed();
    assertTrue(controller.get().isFinishing());
    // Destroy must stop the timer, and join waits up to 2 s for its thread to exit.
    controller.pause().stop().destroy();
    timerThread.join(2000);
    assertFalse(timerThread.isAlive());
  }
}
