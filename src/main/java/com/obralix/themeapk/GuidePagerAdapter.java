/*
 * Shows a fixed list of preview image resources as pages in a ViewPager, one rounded image view
 * per page. Each page view is inflated once when the pager first asks for its position, stored in
 * an array and reused on later requests. The adapter hands the view itself back as the page key,
 * and destroyItem detaches that same view from the container.
 */
package com.obralix.themeapk;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.f.applock.theme.li.Football.R;

import java.util.List;

/**
 * Description: Adapter for Guide Images
 */
public class GuidePagerAdapter extends PagerAdapter
{
  /**
   * Page views indexed by position, filled lazily by createPage and kept after a page is destroyed
   * so it can be reattached.
   */
  private View[] views;
  private List<Integer> images;
  private Context context;
  private int count;
  private int pageCount;
  private ViewPager viewPager;

  /**
   * @param images preview images list
   */
  public GuidePagerAdapter(List<Integer> images, Context context, int nativePreviewStatus)
  {
    this.images = images;
    this.context = context;
    // The page count is fixed here from the list size, so later changes to the list are not picked
    // up.
    this.count = images.size();
    this.pageCount = count;
    views = new View[count + 1];
  }

  public Object createPage(ViewGroup container, final int position)
  {
    // Only the first request for a position inflates a view and binds its image; later requests
    // reuse the stored view.
    if (position < count && views[position] == null)
    {
      views[position] = LayoutInflater.from(context)
          .inflate(R.layout.themeapk_layout_guide_view, container, false);
      MyRoundImageView roundImageView = views[position].findViewById(R.id.themeapk_id_tv_pic);
      roundImageView.setImageResource(images.get(position));
    }
    // A reused view can still be attached from an earlier pass, and addView fails for a child that
    // already has a parent, so it is detached first.
    if (views[position].getParent() != null)
    {
      ViewGroup parent = (ViewGroup) views[position].getParent();
      parent.removeView(views[position]);
    }
    container.addView(views[position]);
    return views[position];
  }

  public void scrollToPage(int index)
  {
    viewPager.setCurrentItem(pageCount + index, true);
  }

  public void removePage(ViewGroup container, int index, Object object)
  {
    container.removeView((View) object);
  }

  /**
   * Private runnable for automatically scroll
   */
  private Runnable autoScrollTask = new Runnable()
  {
    @Override public void run()
    {
      int pos = viewPager.getCurrentItem() + 1;
      scrollToPage(pos);
    }
  };

  @Override public void destroyItem(ViewGroup container, int position, Object object)
  {
    // With pageCount equal to the list size, position % pageCount equals position for positions 0
    // to count - 1; removePage uses only the passed view.
    removePage(container, position % pageCount, object);
  }

  @Override public int getCount()
  {
    return pageCount;
  }

  @Override public Object instantiateItem(ViewGroup container, int position)
  {
    return createPage(container, position);
  }

  @Override public boolean isViewFromObject(View v, Object obj)
  {
    // createPage returns the page view as its key, so plain identity comparison matches a view to
    // its page.
    return v == obj;
  }
}
