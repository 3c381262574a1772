/*
 * Stand-in for the Flurry analytics service: the served SDKs lack the init(Context, String) and
 * onStartSession(Context, String) that the app calls. Each call logs what the app reported under
 * the tag FlurryAgent and sends nothing.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent
{
  private static final String TAG = "FlurryAgent";

  public static void init(Context context, String apiKey)
  {
    Log.i(TAG, "init " + apiKey);
  }

  public static void onStartSession(Context context, String apiKey)
  {
    Log.i(TAG, "onStartSession " + apiKey);
  }

  public static void onEndSession(Context context)
  {
    Log.i(TAG, "onEndSession");
  }

  public static void logEvent(String eventId)
  {
    Log.i(TAG, "logEvent " + eventId);
  }
}
