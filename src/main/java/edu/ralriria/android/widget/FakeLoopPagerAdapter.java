package edu.ralriria.android.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import edu.ralriria.android.utils.BindingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner that seems endless: with two or more images it reports many rounds of them and
 * starts in the middle, at the first image, so the user (or an auto-scroll) can page on either way.
 * decideRealPos maps a page back to its image.
 */
public class FakeLoopPagerAdapter extends PagerAdapter {
    /**
     * With 3 images the count is 60000 pages.
     */
    private static final int ROUNDS = 20000;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<String> imageUrls;
    private final OnItemClickListener listener;

    private FakeLoopPagerAdapter(List<String> imageUrls, OnItemClickListener listener) {
        this.imageUrls = imageUrls == null ? new ArrayList<>() : imageUrls;
        this.listener = listener;
    }

    /**
     * Sets a new adapter on the pager and shows the first image; a click reports the image's index.
     */
    public static void attach(ViewPager pager, List<String> imageUrls, OnItemClickListener listener) {
        FakeLoopPagerAdapter adapter = new FakeLoopPagerAdapter(imageUrls, listener);
        pager.setAdapter(adapter);
        // Page 10000 × size maps to image 0 and leaves 10000 rounds on each side: 3 images start
        // at 30000. One image or none starts at 0 and does not loop.
        pager.setCurrentItem(adapter.getCount() > 1 ? ROUNDS / 2 * adapter.imageUrls.size() : 0, false);
    }

    public int decideRealPos(int adapterPosition) {
        // The guard also covers the empty list, whose count is 0 anyway.
        return imageUrls.isEmpty() ? 0 : adapterPosition % imageUrls.size();
    }

    @Override
    public int getCount() {
        return imageUrls.size() > 1 ? imageUrls.size() * ROUNDS : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPos = decideRealPos(position);
        // A new view per page; destroyItem removes it again.
        SimpleDraweeView image = new SimpleDraweeView(container.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BindingUtil.loadImage(image, imageUrls.get(realPos));
        // realPos is captured, so a click reports the image's index, not the page.
        image.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(realPos);
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
