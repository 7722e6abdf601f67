/*
 * Builds a tab bar in which each tab stacks an icon over a text label. On selection a tab switches
 * to its selected icon and color; while scrolling, only the text color is blended; clicks go to an
 * optional OnTabListener. Each tab is wrapped with a small badge that starts hidden. The
 * resource-id arrays are matched by index, and badgeViews is filled only as the adapter builds
 * each tab, so badge calls should come after the tabs exist.
 */
package net.lucode.hackware.magicindicator.example;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class TitleAndDrawableNavigator extends CommonNavigator {

    private final int[] titles;
    private final int[] drawables;
    private final int[] selectedDrawables;
    /**
     * Holds one badge per tab, indexed like titles; entries stay null until getTitleView builds
     * that tab.
     */
    private final View[] badgeViews;
    private int selectedColor = 0xFF5193E6;
    private int normalColor = 0xFF888888;
    /**
     * A value of 0 means no badge background has been chosen yet.
     */
    private int badgeDrawable;

    /**
     * Blends two ARGB colors by fraction, which drives the text color during scrolling.
     */
    private ArgbEvaluator evaluator = new ArgbEvaluator();
    private OnTabListener listener;

    public TitleAndDrawableNavigator(Context context, int mode, int[] title, int[] drawables, int[] selectedDrawables) {
        super(context, mode);
        // Only titles and drawables are checked, for null and for equal length.
        if (title == null || drawables == null || title.length != drawables.length) {
            throw new RuntimeException();
        }
        this.titles = title;
        this.drawables = drawables;
        this.selectedDrawables = selectedDrawables;
        this.badgeViews = new View[title.length];
        setAdjustMode(true);
        setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                final LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(0, UIUtil.dip2px(context, 6), 0, UIUtil.dip2px(context, 6));

                final ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Tabs start with their normal icon; onSelected swaps in the selected one.
                imageView.setImageDrawable(getDrawable(context, drawables[index]));
                final TextView textView = new TextView(context);
                textView.setTextSize(10);
                textView.setTextColor(normalColor);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, UIUtil.dip2px(context, 2), 0, 0);
                // Reads the constructor's title array, which is the same array as the titles
                // field.
                textView.setText(context.getText(title[index]));

                linearLayout.addView(imageView);
                linearLayout.addView(textView);

                titleView.setContentView(linearLayout);

                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Uses the callback's own index to pick selectedDrawables, so that array
                        // must have an entry for every tab.
                        textView.setTextColor(selectedColor);
                        imageView.setImageResource(selectedDrawables[index]);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        textView.setTextColor(normalColor);
                        imageView.setImageResource(TitleAndDrawableNavigator.this.drawables[index]);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // A fraction of 0 gives selectedColor and 1 gives normalColor, so the text
                        // fades out as the tab is left; the icon does not change until
                        // onDeselected.
                        int color = (int) evaluator.evaluate(leavePercent, selectedColor, normalColor);
                        textView.setTextColor(color);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // The reverse of onLeave: at 0 the text is normalColor, and at 1 it is
                        // selectedColor.
                        int color = (int) evaluator.evaluate(enterPercent, normalColor, selectedColor);
                        textView.setTextColor(color);
                    }
                });

                titleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, clicks are ignored; the captured index is the
                        // tab's position.
                        if (listener != null) {
                            listener.onTabClick(index);
                        }
                    }
                });

                // The badge wrapper, not titleView, is what the adapter returns for this slot.
                final BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                badgePagerTitleView.setInnerPagerTitleView(titleView);

                View badgeView = new View(context);
                // Applies a badge drawable set before this tab was built; setBadgeDrawable covers
                // tabs that already exist.
                if (badgeDrawable > 0) {
                    badgeView.setBackground(getDrawable(context, badgeDrawable));
                }
                // INVISIBLE keeps the badge's 8dp space in the layout while it is hidden.
                badgeView.setVisibility(View.INVISIBLE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UIUtil.dip2px(context, 8), UIUtil.dip2px(context, 8));
                badgeView.setLayoutParams(params);
                badgeViews[index] = badgeView;
                badgePagerTitleView.setBadgeView(badgeView);
                badgePagerTitleView.setAutoCancelBadge(false);
                // Offsets the badge 9dp from the horizontal center and -18dp from the vertical
                // center of the title.
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CENTER_X, UIUtil.dip2px(context, 9)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CENTER_Y, -UIUtil.dip2px(context, 18)));
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
    }

    /**
     * The colors are read when each callback runs, so a change shows up at the next selection or
     * scroll step, not at once.
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setBadgeDrawable(@DrawableRes int badgeDrawable) {
        this.badgeDrawable = badgeDrawable;
        // Updates every badge built so far and skips the null slots of tabs that are not yet
        // built.
        for (View v :
                badgeViews) {
            if (v != null) {
                v.setBackground(getDrawable(getContext(), badgeDrawable));
            }
        }
    }

    /**
     * The index must point to a tab that has been built; visibility is set only when it actually
     * changes.
     */
    public void setBadgeVisible(int index, boolean visible) {
        int visibility = visible ? VISIBLE : INVISIBLE;
        if (badgeViews[index].getVisibility() != visibility) {
            badgeViews[index].setVisibility(visibility);
        }
    }

    public void setListener(OnTabListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the theme-aware overload on LOLLIPOP_MR1 and later, and the older one otherwise.
     */
    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        Drawable d;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            d = context.getResources().getDrawable(id, context.getTheme());
        } else {
            d = context.getResources().getDrawable(id);
        }
        return d;
    }

    public interface OnTabListener {
        void onTabClick(int index);
    }
}
