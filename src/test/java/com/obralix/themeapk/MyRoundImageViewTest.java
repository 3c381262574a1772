/*
 * Checks that MyRoundImageView reads cornerRadiusX and cornerRadiusY from XML attributes in both
 * its two-argument and four-argument constructors. It draws the view at 64 by 64 with native
 * graphics and samples pixels near the top-left corner.
 */
package com.obralix.themeapk;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.f.applock.theme.li.Football.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyRoundImageViewTest
{
  @Test public void cornerAttributesSetWidthThenHeight()
  {
    // X is 40px and Y is 2px, so the corner curve is 40 pixels wide and 2 pixels tall.
    AttributeSet attrs = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.cornerRadiusX, "40px")
        .addAttribute(R.attr.cornerRadiusY, "2px")
        .build();
    assertWideFlatCorner(new MyRoundImageView(RuntimeEnvironment.getApplication(), attrs));
    assertWideFlatCorner(new MyRoundImageView(RuntimeEnvironment.getApplication(), attrs, 0, 0));
  }

  private static void assertWideFlatCorner(MyRoundImageView view)
  {
    view.setImageResource(R.raw.themeapk_drawable_preview1);
    view.measure(View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 64, 64);
    Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    // A wide, flat corner: cleared along the top edge, kept down the left edge.
    assertEquals(0, Color.alpha(bitmap.getPixel(1, 0)));
    assertEquals(255, Color.alpha(bitmap.getPixel(0, 10)));
  }
}
