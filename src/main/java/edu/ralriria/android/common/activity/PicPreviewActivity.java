/*
 * Shows a swipeable full-screen gallery of image URLs passed in through the router. onCreate
 * injects the list and the starting index, then wraps the list in a DraweePagerAdapter on a
 * zoomable pager. It shows either a dot indicator or an "n/total" text counter. Each page loads
 * its picture with Fresco and resizes its zoom view once the image size is known, and tapping a
 * picture leaves the screen.
 */
package edu.ralriria.android.common.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import edu.ralriria.android.base.BaseActivity;
import edu.ralriria.android.common.R;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.fresco.FrescoHelper;
import edu.ralriria.android.utils.Tools;
import edu.ralriria.android.utils.ViewKnife;

import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;
import me.relex.photodraweeview.simple.MultiTouchViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator2;

@Route(path = RouterConst.COMMON_PREVIEW)
public class PicPreviewActivity extends BaseActivity {
  @Autowired
  public List<String> data;

  @Autowired
  public int index;


  @Override
  @SuppressLint("DefaultLocale")
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    ViewKnife.transStatusBar(getWindow());
    super.onCreate(savedInstanceState);
    // Must run before the adapter is built below, because both data and index are read from the
    // injected fields.
    ARouter.getInstance().inject(this);
    setContentView(R.layout.activity_common_preview);
    MultiTouchViewPager viewPager = findViewById(R.id.view_pager);
    PagerAdapter mAdapter = new DraweePagerAdapter(data);
    MagicIndicator indicator = findViewById(R.id.indicator);
    TextView numberIndicator = findViewById(R.id.number_indicator);
    CircleNavigator2 navigator = new CircleNavigator2(this);
    // The count comes from the adapter, so a null list gives zero circles instead of failing.
    navigator.setCircleCount(mAdapter.getCount());
    navigator.setCircleColor(Color.WHITE);
    indicator.setNavigator(navigator);
    ViewPagerHelper.bind(indicator, viewPager);
    viewPager.setAdapter(mAdapter);
    // Selected after setAdapter, because before that the pager has no pages to select.
    viewPager.setCurrentItem(index);
    // Dots are used only for 2 to 6 pictures. A single picture, or 7 and more, uses the text
    // counter instead.
    if (mAdapter.getCount() > 1 && mAdapter.getCount() < 7) {
      indicator.setVisibility(View.VISIBLE);
      numberIndicator.setVisibility(View.GONE);
    } else {
      indicator.setVisibility(View.GONE);
      numberIndicator.setVisibility(View.VISIBLE);
      // index is zero-based, so starting at index 2 of 10 pictures shows "3/10".
      numberIndicator.setText(String.format("%d/%d", 1 + index, mAdapter.getCount()));
      viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
          // position is zero-based as well, so moving to the fifth page of 10 shows "5/10".
          numberIndicator.setText(String.format("%d/%d", position + 1, data.size()));
        }
      });
    }
  }


  /**
   * An inner class, so that the tap listener can reach the enclosing activity's onBackPressed. The
   * pager asks it to create and drop pages on demand.
   */
  class DraweePagerAdapter extends PagerAdapter {

    private List<String> pictures;

    DraweePagerAdapter(List<String> pictures) {
      this.pictures = pictures;
    }

    @Override
    public int getCount() {
      // A null list is treated as zero pages.
      return pictures == null ? 0 : pictures.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      // object is the view returned by instantiateItem for this position, so it can be removed
      // directly.
      container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      final PhotoDraweeView photoDraweeView = new PhotoDraweeView(container.getContext());
      // A tap anywhere on a picture closes the preview.
      photoDraweeView.setOnPhotoTapListener((view, x, y) -> PicPreviewActivity.this.onBackPressed());
      BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
          super.onFinalImageSet(id, imageInfo, animatable);

          // Without image info there are no dimensions to pass on, so the view keeps its current
          // sizing.
          if (imageInfo == null) {
            return;
          }
          // Gives the zoom view the real image size so that scaling and panning fit the loaded
          // picture.
          photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
        }
      };
      FrescoHelper.with(pictures.get(position)).httpSize(0.98f).defConfig()
              .progress(R.drawable.ic_preview_loading).background(null)
              .reSize(Tools.getScreenWidth(), Tools.getScreenWidth())
              .listener(listener).into(photoDraweeView);
      // If adding the view throws, the error is only printed and the view is still returned as the
      // page key.
      try {
        container.addView(photoDraweeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return photoDraweeView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      // Each page's key is its own view, so identity is enough to match them.
      return view == object;
    }
  }
}
