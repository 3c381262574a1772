/*
 * Stand-in for the ad SDK's AndroidSdk, which is not served. It shows no ads; the remote config
 * that its server would send comes from the system property androidsdk.extradata, and with none
 * set it answers as an SDK with no config does, with an empty string.
 */
package com.android.client;

import android.app.Activity;

public class AndroidSdk
{
  public static void onCreate(Activity activity)
  {
    // The real SDK starts its ad and config services here; this stand-in has none to start.
  }

  public static String getExtraData()
  {
    return System.getProperty("androidsdk.extradata", "");
  }
}
