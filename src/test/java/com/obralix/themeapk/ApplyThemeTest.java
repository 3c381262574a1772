/*
 * Drives MainActivity's apply button under Robolectric and checks where it sends the user. If the
 * main app is installed, the user goes to that app's theme action. If not, the user goes to a
 * store listing, and a toast is shown when nothing can open that listing. Each test starts from
 * the launcher through SplashActivityTest.launchMain. Packages are added to the shadow
 * PackageManager before the click, so the click handler sees them.
 */
package com.obralix.themeapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.f.applock.theme.li.Football.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyThemeTest
{
  private static final String MAIN_APP = "com.f.applock";
  /**
   * Built from MAIN_APP, so it ends in id=com.f.applock. It serves as the expected data of the web
   * intent and as the key for registering a browser that resolves it.
   */
  private static final String WEB_URL = "https://play.google.com/store/apps/details?id=" + MAIN_APP;

  private static PackageManager packageManager()
  {
    return RuntimeEnvironment.getApplication().getPackageManager();
  }

  /**
   * Registers a bare package in the shadow PackageManager. Only the package name is set, on both
   * the PackageInfo and its ApplicationInfo.
   */
  private static void install(String packageName)
  {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    shadowOf(packageManager()).installPackage(info);
  }

  /**
   * Each call launches a fresh MainActivity through the splash. Installed packages and resolvers
   * carry over between calls in one test, but activity state does not.
   */
  private static MainActivity clickApply()
  {
    MainActivity activity = SplashActivityTest.launchMain().get();
    activity.findViewById(R.id.themeapk_id_apply).performClick();
    return activity;
  }

  @Test public void applyHandsThemeToInstalledMainApp()
  {
    install(MAIN_APP);
    MainActivity activity = clickApply();
    // After a successful apply, the SplashActivity component ends disabled.
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packageManager().getComponentEnabledSetting(
        new ComponentName(activity, SplashActivity.class)));
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.f.applock.theme", started.getAction());
    assertEquals(MAIN_APP, started.getPackage());
    assertEquals("com.f.applock.theme.li.Football", started.getStringExtra("theme_package_name"));
    // The flags are compared as one int, so any extra or missing flag fails the test.
    assertEquals(272629760, started.getFlags());
    assertTrue(activity.isFinishing());
  }

  @Test public void applyWithoutMainAppOpensStoreListing()
  {
    MainActivity activity = clickApply();
    // The failure toast comes first, and the activity stays open while the store listing is
    // started.
    assertEquals(activity.getString(R.string.apply_failed), ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    assertEquals(WEB_URL, started.getDataString());
    // With no store app installed, the web intent names no package.
    assertNull(started.getPackage());
  }

  @Test public void storeListingBranches()
  {
    // The Play Store app, installed and enabled, gets the market URL.
    install("com.android.vending");
    // Only com.android.vending is installed here, so the market scheme is used and the intent is
    // pinned to that package.
    Intent started = shadowOf(clickApply()).getNextStartedActivity();
    assertEquals("market://details?id=" + MAIN_APP, started.getDataString());
    assertEquals("com.android.vending", started.getPackage());

    // Disabled, the web URL goes to the first app that handles it.
    packageManager().setApplicationEnabledSetting("com.android.vending",
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_URL));
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "org.example.browser";
    browser.activityInfo.name = "Browser";
    // Registers the browser as the only resolver of this exact web intent. The next assertion
    // expects the started intent to be pinned to that package.
    shadowOf(packageManager()).addResolveInfoForIntent(webIntent, browser);
    started = shadowOf(clickApply()).getNextStartedActivity();
    assertEquals(WEB_URL, started.getDataString());
    assertEquals("org.example.browser", started.getPackage());

    // With no handler the start fails and its message is shown instead of a crash.
    shadowOf(packageManager()).removeResolveInfosForIntent(webIntent, "org.example.browser");
    // From here on, starting an activity that nothing resolves throws instead of being recorded.
    // That is how the no-handler case is produced.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    int toasts = ShadowToast.shownToastCount();
    MainActivity activity = clickApply();
    assertNull(shadowOf(activity).getNextStartedActivity());
    // Two toasts are shown: first apply_failed, because the main app is missing, then the failed
    // start's message. The latest one therefore differs from apply_failed.
    assertEquals(toasts + 2, ShadowToast.shownToastCount());
    assertNotEquals(activity.getString(R.string.apply_failed), ShadowToast.getTextOfLatestToast());
  }
}
