/*
 * Image view whose four corners are cut into rounded arcs. Each frame, the view is drawn into an
 * offscreen bitmap, and a paint using DST_OUT erases the area between each corner and its quarter
 * ellipse. Only the result is copied to the real canvas, leaving those corners transparent. The
 * corner radii come from styled attributes, from a dimension default in the two-argument
 * constructor, or from density scaling when no attributes are given.
 */
package com.obralix.themeapk;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.f.applock.theme.li.Football.R;

/**
 * ImageView with 4 rounded corners. The corner width and height can be set.
 */
public class MyRoundImageView extends ImageView
{

  Animation fadeInAnimation;

  public void setImageView(Integer id)
  {
  }

  /**
   * Paint object used to draw canvas
   */
  private Paint cornerPaint, layerPaint;

  /**
   * Round rect corner width
   */
  private int cornerWidth;

  /**
   * Round rect corner height
   */
  private int cornerHeight;

  public MyRoundImageView(Context context)
  {
    super(context);
    initAnimation();
    initAttributes(context, null);
  }

  public MyRoundImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initAnimation();
    // Only this constructor seeds both radii from a dimension, which the styled attributes can
    // then override; the other constructors start both radii at 0.
    cornerWidth=getResources().getDimensionPixelOffset(R.dimen.d14);
    cornerHeight=getResources().getDimensionPixelOffset(R.dimen.d14);
    initAttributes(context, attrs);
  }

  public MyRoundImageView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initAnimation();
    initAttributes(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP) public MyRoundImageView(Context context,
      AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    initAnimation();
    initAttributes(context, attrs);
  }

  private void initAnimation()
  {
    fadeInAnimation =
        AnimationUtils.loadAnimation(getContext(), android.support.v7.appcompat.R.anim.abc_fade_in);
  }

  private void initAttributes(Context context, AttributeSet attrs)
  {
    if (attrs != null)
    {
      TypedArray typedArray =
          context.obtainStyledAttributes(attrs, R.styleable.MyRoundImageView);
      // The first attribute is the corner width and the second the height; a missing attribute
      // keeps the current value.
      cornerWidth =
          typedArray.getDimensionPixelSize(R.styleable.MyRoundImageView_cornerRadiusX, cornerWidth);
      cornerHeight =
          typedArray.getDimensionPixelSize(R.styleable.MyRoundImageView_cornerRadiusY,
              cornerHeight);
      typedArray.recycle();
    }
    else
    {
      // Without attributes the current radii are scaled by density; the int fields truncate the
      // product, so 5 at density 1.5 gives 7.
      float density = context.getResources().getDisplayMetrics().density;
      cornerWidth *= density;
      cornerHeight *= density;
    }

    cornerPaint = new Paint();
    cornerPaint.setColor(Color.WHITE);
    cornerPaint.setAntiAlias(true);
    // DST_OUT clears the destination wherever this paint draws and ignores its color, so each
    // corner path becomes transparent.
    cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

    layerPaint = new Paint();
    // A null transfer mode means normal drawing, so the offscreen result is copied over the canvas
    // unchanged.
    layerPaint.setXfermode(null);
  }

  private void drawTopLeftCorner(Canvas canvas)
  {
    Path path = new Path();
    path.moveTo(0, cornerHeight);
    path.lineTo(0, 0);
    path.lineTo(cornerWidth, 0);
    // With radius r, the path goes from (0, r) to the corner (0, 0) to (r, 0), then arcs from the
    // top of the oval back to (0, r), enclosing only the area outside the curve.
    path.arcTo(new RectF(0, 0, cornerWidth * 2, cornerHeight * 2), -90, -90);
    path.close();
    canvas.drawPath(path, cornerPaint);
  }

  private void drawBottomLeftCorner(Canvas canvas)
  {
    Path path = new Path();
    path.moveTo(0, getHeight() - cornerHeight);
    path.lineTo(0, getHeight());
    path.lineTo(cornerWidth, getHeight());
    // The arc starts at 90 degrees, the bottom point (cornerWidth, height), and sweeps 90 degrees
    // to the left point, closing the bottom-left sliver.
    path.arcTo(new RectF(0, getHeight() - cornerHeight * 2, cornerWidth * 2,
        getHeight()), 90, 90);
    path.close();
    canvas.drawPath(path, cornerPaint);
  }

  private void drawBottomRightCorner(Canvas canvas)
  {
    Path path = new Path();
    path.moveTo(getWidth() - cornerWidth, getHeight());
    path.lineTo(getWidth(), getHeight());
    path.lineTo(getWidth(), getHeight() - cornerHeight);
    path.arcTo(new RectF(getWidth() - cornerWidth * 2, getHeight()
        - cornerHeight * 2, getWidth(), getHeight()), 0, 90);
    path.close();
    canvas.drawPath(path, cornerPaint);
  }

  private void drawTopRightCorner(Canvas canvas)
  {
    Path path = new Path();
    path.moveTo(getWidth(), cornerHeight);
    path.lineTo(getWidth(), 0);
    path.lineTo(getWidth() - cornerWidth, 0);
    path.arcTo(new RectF(getWidth() - cornerWidth * 2, 0, getWidth(),
        cornerHeight * 2), -90, 90);
    path.close();
    canvas.drawPath(path, cornerPaint);
  }

  @Override public void draw(Canvas canvas)
  {
    // The view is drawn into its own bitmap because DST_OUT on the real canvas would also erase
    // whatever lies beneath the view.
    Bitmap offscreenBitmap =
        Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    Canvas offscreenCanvas = new Canvas(offscreenBitmap);
    super.draw(offscreenCanvas);

    drawTopLeftCorner(offscreenCanvas);
    drawBottomLeftCorner(offscreenCanvas);
    drawTopRightCorner(offscreenCanvas);
    drawBottomRightCorner(offscreenCanvas);

    canvas.drawBitmap(offscreenBitmap, 0, 0, layerPaint);
    // A new bitmap is made for every draw, so it is recycled at once after being copied.
    offscreenBitmap.recycle();
  }

  @Override protected void onDraw(@NonNull Canvas canvas)
  {
    try
    {
      // Exceptions from the image's own drawing are caught and printed instead of propagating out
      // of onDraw.
      super.onDraw(canvas);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
