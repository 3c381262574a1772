/*
 * Feeds remote config to MainActivity through the androidsdk.extradata system property, which
 * AndroidSdk.getExtraData returns. The effects are checked through the logs: FlurryAgent logs each
 * call under its own tag, and MainActivity logs the ad flags under LOG_TAG.
 */
package com.obralix.themeapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.f.applock.theme.li.Football.R;
import com.tmall.ultraviewpager.UltraViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest
{
  @After public void clearConfig()
  {
    // System properties are shared across the whole JVM, so the config is cleared to keep it from
    // reaching later tests.
    System.clearProperty("androidsdk.extradata");
  }

  /**
   * Keeps only the message texts, in logged order, so the lists can be compared as exact
   * sequences.
   */
  private static List<String> logs(String tag)
  {
    List<String> messages = new ArrayList<String>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
      messages.add(item.msg);
    }
    return messages;
  }

  @Test public void fullConfigStartsFlurryAndReadsAdFlags()
  {
    System.setProperty("androidsdk.extradata",
        "{\"flurry\":\"KEY1\",\"open_full_ad\":1,\"open_native_ad_preview\":1,\"open_native_ad_exit\":0}");
    ActivityController<MainActivity> controller = SplashActivityTest.launchMain();
    controller.get().findViewById(R.id.themeapk_id_apply).performClick();
    // Stopping the activity produces onEndSession. The expected order is init and session start at
    // launch, the click event, then the end at stop.
    controller.stop();
    List<String> expected = new ArrayList<String>();
    expected.add("init KEY1");
    expected.add("onStartSession KEY1");
    expected.add("logEvent com.f.applock.theme.li.Football点击apply");
    expected.add("onEndSession");
    assertEquals(expected, logs("FlurryAgent"));
    List<String> appLog = logs(MainActivity.LOG_TAG);
    // MainActivity logs each flag as its name, a space and "=" followed by the value.
    assertTrue(appLog.contains("FullAdStatus =1"));
    assertTrue(appLog.contains("NativeExitStatus =0"));
    assertTrue(appLog.contains("NativePreviewStatus =1"));
  }

  @Test public void missingMalformedOrUnsetConfigKeepsFlurryOffAndScreenWorking()
  {
    // The three cases are valid JSON without the flurry key, text that is not JSON, and no
    // property at all, where getExtraData returns an empty string.
    String[] configs = {"{\"open_full_ad\":1}", "not json", null};
    for (String config : configs) {
      if (config != null) {
        System.setProperty("androidsdk.extradata", config);
      } else {
        System.clearProperty("androidsdk.extradata");
      }
      // Clearing the log makes each iteration see only its own messages.
      ShadowLog.clear();
      ActivityController<MainActivity> controller = SplashActivityTest.launchMain();
      MainActivity activity = controller.get();
      assertTrue(logs(MainActivity.LOG_TAG).contains("get json data failed FlurryID"));

      UltraViewPager pager = activity.findViewById(R.id.themeapk_id_vp_guide);
      assertEquals(3, pager.getViewPager().getAdapter().getCount());
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
      View apply = activity.findViewById(R.id.themeapk_id_apply);
      assertEquals(View.VISIBLE, apply.getVisibility());
      apply.performClick();
      // The main app is not installed, so the click still reaches the failure toast, which shows
      // the screen works without config.
      assertEquals(activity.getString(R.string.apply_failed), ShadowToast.getTextOfLatestToast());
      controller.stop();
      // The config string is used as the assertion message to name the failing case, and the unset
      // case prints as null.
      assertTrue(config, logs("FlurryAgent").isEmpty());
    }
  }
}
