/*
 * Checks that the launcher SplashActivity starts MainActivity and finishes. It also provides
 * launchMain, which every other test class uses to reach MainActivity the same way the app does.
 */
package com.obralix.themeapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest
{
  /** Starts the app from its launcher activity and opens the MainActivity that it starts. */
  static ActivityController<MainActivity> launchMain()
  {
    SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
    Intent next = shadowOf(splash).getNextStartedActivity();
    // MainActivity is built from the exact intent the splash started, so anything that intent
    // carries reaches it. setup drives the activity through create, start and resume.
    return Robolectric.buildActivity(MainActivity.class, next).setup();
  }

  @Test public void launcherStartsMainActivityAndFinishes()
  {
    SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    // The splash finishes after handing off, while the MainActivity it started stays open.
    assertTrue(splash.isFinishing());
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    assertFalse(main.isFinishing());
  }
}
