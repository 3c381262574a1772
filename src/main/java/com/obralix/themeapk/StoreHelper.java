package com.obralix.themeapk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

/**
 * Utility class to help build Google Play market urls, and help open Google
 * Play and web browser.
 */

public class StoreHelper
{
  /**
   * toStoreUrl
   *
   * @param sourceValue source value
   * @return PlayStore-url
   */
  public static String toStoreUrl(String sourceValue)
  {
    // Anything not starting with "http" is treated as a package name, so "com.example.app" becomes
    // the Play Store details URL; http and https URLs pass unchanged.
    if (!sourceValue.startsWith("http"))
    {
      sourceValue = "https://play.google.com/store/apps/details?id=" + sourceValue;
    }
    return sourceValue;
  }

  /**
   * startIntentSafely
   * try to start a intent safely, so it never crashes
   *
   * @param context context
   * @param intent intent
   */
  public static void startIntentSafely(Context context, Intent intent)
  {
    try
    {
      if (context instanceof Activity)
      {
        context.startActivity(intent);
      }
      else
      {
        // A non-Activity context needs a new task to start an activity; setFlags replaces any
        // flags already on the intent.
        context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any failure, such as no activity to handle the intent, is shown as a toast instead of
      // crashing.
      Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * startMarketIntent
   * 跳转到 PlayStore
   * start my app in play store
   */
  public static void startMarketIntent(Context context, String storeUrl, Intent intent)
  {
    // Turns the web URL into a market URL and pins it to the Play Store app; URLs without this
    // exact prefix are passed unchanged.
    storeUrl = storeUrl.replace("https://play.google.com/store/apps/details?id=",
        "market://details?id=");
    intent.setPackage("com.android.vending");
    intent.setData(Uri.parse(storeUrl));
    startIntentSafely(context, intent);
  }

  /**
   * Check if Google Play Store is enabled, enabled or disabled by users
   * 检测是否安装GooglePlayStore
   */
  public static boolean isVendingEnabled(Context context)
  {
    try
    {
      int enableState =
          context.getPackageManager().getApplicationEnabledSetting("com.android.vending");
      // The default state counts as enabled; any exception, such as the Play Store not being
      // installed, counts as disabled.
      return enableState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
          || enableState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }
    catch (Exception ignore)
    {
      return false;
    }
  }

  /**
   * 是否安装对应包名app
   *
   * @param context context
   * @return true if installed, false if not
   */
  public static boolean isPackageInstalled(Context context, String packageName)
  {
    // Null or empty names return false without asking the package manager.
    if (packageName == null || "".equals(packageName))
    {
      return false;
    }
    try
    {
      context.getPackageManager()
          .getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
      return true;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      return false;
    }
  }

  /**
   * 返回第一个能响应该intent的app包名,无则返回null
   *
   * @return package name who response the intent, return null if no valid package name
   */
  public static String resolveActivityPackage(Context context, Intent intent)
  {
    List<ResolveInfo> resolveInfoList =
        context.getPackageManager().queryIntentActivities(intent, 0);
    if (resolveInfoList.size() > 0)
    {
      // Takes the first match in the order the package manager returns them.
      return resolveInfoList.get(0).activityInfo.packageName;
    }
    return null;
  }

  /**
   * 用google play商店安装app
   *
   * @param app app
   */
  public static void openStoreListing(Context context, String app)
  {
    Intent storeIntent = new Intent(Intent.ACTION_VIEW);
    String storeUrl = toStoreUrl(app);
    // The Play Store app is used only when it is enabled; otherwise the URL goes to any app that
    // handles it.
    if (isPlayStoreUrl(storeUrl))
    {
      if (isVendingEnabled(context))
      {
        startMarketIntent(context, storeUrl, storeIntent);
      }
      else
      {
        openUrlWithResolver(context, storeUrl, storeIntent);
      }
    }
    else
    {
      openUrlWithResolver(context, storeUrl, storeIntent);
    }
  }

  public static void openUrlWithResolver(Context context, String url, Intent intent)
  {
    intent.setData(Uri.parse(url));
    String packageName = resolveActivityPackage(context, intent);
    // Pinning the intent to the first resolver avoids a chooser; with no resolver the package
    // stays unset and the start failure is toasted.
    if (packageName != null) intent.setPackage(packageName);
    startIntentSafely(context, intent);
  }

  public static boolean isPlayStoreUrl(String url)
  {
    // Only the https form matches; an http Play URL is treated as a plain URL.
    return url.startsWith("https://play.google.com/store/apps/details?id=");
  }
}
