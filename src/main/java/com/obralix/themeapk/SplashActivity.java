/*
 * Opens MainActivity and finishes at once, so it leaves no screen of its own on the back stack.
 */
package com.obralix.themeapk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Description:
 * 启动页，直接跳转到 MainActivity
 */

public class SplashActivity extends Activity
{
  @Override protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }
}
