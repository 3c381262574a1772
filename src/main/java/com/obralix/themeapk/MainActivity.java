/*
 * Full-screen screen that shows theme previews in a scaling pager and an apply button that slides
 * in. In onCreate, remote settings are read from the SDK's extra data first, since the Flurry key
 * gates analytics and a preview flag is passed to the pager adapter. Tapping apply reads the
 * target app's package and action from a bundled properties file. If that app is installed, the
 * launcher splash component is disabled and the app is opened with this package's name; otherwise
 * a toast is shown and its store listing is opened.
 */
package com.obralix.themeapk;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.client.AndroidSdk;
import com.f.applock.theme.li.Football.R;
import com.flurry.android.FlurryAgent;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.transformer.UltraScaleTransformer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity
{
  private GuidePagerAdapter pagerAdapter;
  private UltraViewPager guidePager;
  private ObjectAnimator slideAnimator;
  private Timer adTimer;
  private ImageView applyButton;
  private Handler handler;

  private String flurryKey; // flurry 的key
  private String extraData;  //远程配置接口返回数据
  /**
   * These three flags stay 0 when the extra data lacks the keys or fails to parse.
   */
  private int fullAdStatus; // 配置项 open_full_ad
  private int nativeExitStatus; // 配置项 open_native_ad_exit
  private int nativePreviewStatus; // 配置项 open_native_ad_preview
  public static String LOG_TAG = "ThemeAPK AppLock";


  /**
   * ApplyTheme
   * 点击设置主题
   */
  private void applyTheme()
  {
    //点击统计
    if ((flurryKey != null) && (!flurryKey.isEmpty())) {
      // FlurryAgent.init runs under the same non-empty key check, so events are only logged when
      // the agent was initialised.
      FlurryAgent.logEvent(getPackageName() + "点击apply");
    }
    Properties configProperties = new Properties();
    // The stream is closed by try-with-resources; if loading fails, the properties stay empty and
    // each getProperty below returns null.
    try (InputStream configStream = getAssets().open("theme/config.properties")) {
      configProperties.load(configStream);
    } catch (IOException e) {
      e.printStackTrace();
    }
    Log.e("chfq", "==" + configProperties.getProperty("our_theme_main_app_package_name"));
    Log.e("chfq", "==" + configProperties.getProperty("our_theme_main_app_activity_action"));

    // The target activity is addressed by action and restricted to the configured package, and
    // this theme's own package name goes along as the extra theme_package_name.
    Intent intent = new Intent(configProperties.getProperty(
        "our_theme_main_app_activity_action")).setPackage(
        configProperties.getProperty("our_theme_main_app_package_name")).putExtra(
        "theme_package_name", getPackageName()).addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    // A null or empty package name counts as not installed, so a missing property also takes this
    // failure branch.
    if (!StoreHelper.isPackageInstalled(this,
        configProperties.getProperty("our_theme_main_app_package_name"))) {
      Log.e("chfq", "=失败=");  //未安装app
      Toast.makeText(this, R.string.apply_failed, Toast.LENGTH_SHORT).show();
      StoreHelper.openStoreListing(this, configProperties.getProperty("our_theme_main_app_package_name"));
    } else {
      Log.e("chfq", "=成功=");  //安装app
      // The splash component is disabled before the target app starts, and this screen then
      // finishes instead of staying on the back stack.
      hideSplashActivity();
      startActivity(intent);
      finish();
    }
  }

  /**
   * hideSplashActivity
   * 成功set main theme ,隐藏splash界面
   */
  private void hideSplashActivity()
  {
    // DONT_KILL_APP keeps this process running, so the startActivity and finish calls that follow
    // in applyTheme still run.
    getPackageManager().setComponentEnabledSetting(
        new ComponentName(this, SplashActivity.class),
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
  }


  /**
   * initRemoteConfig
   * 读取远程配置并初始化 Flurry
   */
  private void initRemoteConfig()
  {
    Log.e("chfq", "==getJSONdata==");

    extraData = AndroidSdk.getExtraData();
    Log.e(LOG_TAG, "flurryString =" + extraData);
    //get json data FlurryID
    try {
      // The Flurry key and the ad flags are read in separate try blocks, so a missing flurry key
      // does not stop the flags from being read.
      JSONObject json = new JSONObject(extraData);
      flurryKey = json.getString("flurry");
      Log.e(LOG_TAG, "FlurryID =" + flurryKey);
    } catch (JSONException e) {
      e.printStackTrace();
      Log.e(LOG_TAG, "get json data failed FlurryID");
    }

    //get json data getNativeParam
    try {
      JSONObject json = new JSONObject(extraData);
      // getInt throws on a missing key, so once one key is missing the flags after it are not read
      // and stay 0.
      fullAdStatus = json.getInt("open_full_ad");
      nativePreviewStatus = json.getInt("open_native_ad_preview");
      nativeExitStatus = json.getInt("open_native_ad_exit");
      Log.e(LOG_TAG, "FullAdStatus =" + fullAdStatus);
      Log.e(LOG_TAG, "NativeExitStatus =" + nativeExitStatus);
      Log.e(LOG_TAG, "NativePreviewStatus =" + nativePreviewStatus);
    } catch (JSONException e) {
      e.printStackTrace();
      Log.e(LOG_TAG, "get json data failed");
    }

    if ((flurryKey != null) && (!flurryKey.isEmpty())) {//flurry统计
      FlurryAgent.init(this, flurryKey);
    }
  }

  /**
   * initViews
   * 页面初始ui
   */
  private void initViews()
  {
    this.guidePager = findViewById(R.id.themeapk_id_vp_guide);
    // The pager's multi-screen ratio is set to 0.7 and the item ratio to 1.0, with a scale
    // transformer applied to pages as they scroll.
    this.guidePager.setMultiScreen(0.7F);
    this.guidePager.setItemRatio(1.0D);
    this.guidePager.setPageTransformer(false, new UltraScaleTransformer());
    this.applyButton = findViewById(R.id.themeapk_id_apply);

    final DisplayMetrics metrics = new DisplayMetrics();
    // The screen width is read here so the apply button can start fully off the right edge.
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    handler = new Handler();
    // After 600 ms the button slides from translationX equal to the screen width (for example
    // 1080) to 0 over 1000 ms and is made visible.
    handler.postDelayed(new Runnable() {
      public void run() {
        slideAnimator = ObjectAnimator.ofFloat(applyButton, "translationX", metrics.widthPixels, 0.0F);
        slideAnimator.setDuration(1000L);
        slideAnimator.start();
        applyButton.setVisibility(View.VISIBLE);
      }
    }, 600L);

    this.applyButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        applyTheme();
      }
    });

    // The order of this list sets the page order: preview1 first, preview3 last.
    List<Integer> previewImages = new ArrayList<Integer>();
    previewImages.add(R.raw.themeapk_drawable_preview1);
    previewImages.add(R.raw.themeapk_drawable_preview2);
    previewImages.add(R.raw.themeapk_drawable_preview3);
    // nativePreviewStatus has to be set first, which is why onCreate calls initRemoteConfig before
    // initViews.
    this.pagerAdapter = new GuidePagerAdapter(previewImages, this, nativePreviewStatus);

    this.guidePager.setAdapter(pagerAdapter);
    // initIndicator must run before getIndicator is configured, and build is called last so the
    // chained dot images, padding, radius and gravity take effect.
    this.guidePager.initIndicator();
    this.guidePager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL).setFocusResId(R.drawable.thememapk_drawable_dot_focus).setNormalResId(R.drawable.thememapk_drawable_dot_unfocus).setIndicatorPadding(getResources().getDimensionPixelSize(R.dimen.d17)).setRadius(getResources().getDimensionPixelSize(R.dimen.d5));
    this.guidePager.getIndicator().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    this.guidePager.getIndicator().build();
  }

  public void onBackPressed()
  {
    finish();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    AndroidSdk.onCreate(this);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.themeapk_layout_main_activity);
    // Remote config runs before the views are built because initViews passes one of its flags to
    // the adapter.
    initRemoteConfig();
    initViews();
    // The timer task runs once, 2000 ms after onCreate, on the Timer's own background thread.
    adTimer = new Timer();
    adTimer.schedule(new TimerTask()
    {
      public void run() {
        if (fullAdStatus == 1)
        {
        }
      }
    }, 2000L);
  }

  protected void onDestroy()
  {
    super.onDestroy();
    // Cancelling the timer drops the pending task if it has not yet run.
    adTimer.cancel();
  }

  protected void onStart()
  {
    super.onStart();
    // The session starts only when initRemoteConfig found a non-empty Flurry key, matching the
    // check in onStop.
    if ((flurryKey != null) && (!flurryKey.isEmpty()))  //flurry统计
   {
      FlurryAgent.onStartSession(this, flurryKey);
    }
  }

  protected void onStop()
  {
    super.onStop();
    // The session ends under the same key check used in onStart, so every start is paired with an
    // end.
    if ((flurryKey != null) && (!flurryKey.isEmpty())) {
      FlurryAgent.onEndSession(this);
    }
  }
}
