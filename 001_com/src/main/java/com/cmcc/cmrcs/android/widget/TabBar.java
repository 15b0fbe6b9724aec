/*
 * Builds a TabLayout bound to a ViewPager from a list of fragments, each with an icon and a title.
 * Builder collects Items in insertion order, along with an ItemDisplay that fills each tab's
 * custom view. build wraps the builder, and attach creates the pager adapter, links the tab layout
 * to the pager and inflates one custom view per tab. TabBar keeps the Builder itself rather than a
 * copy of its values, so builder calls made after build but before attach still take effect.
 */
package com.cmcc.cmrcs.android.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.adapter.BaseFragmentPageAdapter;
import com.cmic.module_base.R;

import java.util.ArrayList;
import java.util.List;

public class TabBar {
    private Builder mBuilder;

    private TabBar(Builder builder) {
        this.mBuilder = builder;
    }

    /**
     * 通过viewpager绑定
     */
    public void attach(ViewPager viewPager) {
        Context context = viewPager.getContext();

        int size = mBuilder.mTabMap.size();
        // Setting the limit to the item count keeps every page's fragment alive, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(size);

        List<Fragment> fragments = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            mBuilder.mTabLayout.addTab(mBuilder.mTabLayout.newTab());
            fragments.add(mBuilder.mTabMap.get(i).mFragment);
        }
        viewPager.setAdapter(new BaseFragmentPageAdapter(mBuilder.mFm, fragments));
        mBuilder.mTabLayout.setupWithViewPager(viewPager);
        // Tabs are read back after setupWithViewPager, which rebuilds the tab list from the
        // adapter, and each index j must have a matching item in the map.
        int tabCount = mBuilder.mTabLayout.getTabCount();

        for (int j = 0; j < tabCount; j++) {
            TabLayout.Tab tabAt = mBuilder.mTabLayout.getTabAt(j);
            // Inflated with no parent, so the layout's root size attributes are not applied
            // against a parent.
            View itemView = LayoutInflater.from(context).inflate(mBuilder.mItemDisplay.layout(), null);
            mBuilder.mItemDisplay.onItemDisplay(itemView, mBuilder.mTabMap.get(j).mIcon, mBuilder.mTabMap.get(j).mTitle);
            tabAt.setCustomView(itemView);
        }
    }

    public static final class Item {
        public Fragment mFragment;
        @DrawableRes
        public int mIcon;
        @StringRes
        public int mTitle;

        public Item(Fragment Fragment, @DrawableRes int Icon, @StringRes int Title) {
            this.mFragment = Fragment;
            this.mIcon = Icon;
            this.mTitle = Title;
        }
    }

    /**
     * Lets callers supply the tab layout and the code that binds an icon and a title to it. attach
     * calls layout once per tab and then onItemDisplay on that tab's inflated view.
     */
    public interface ItemDisplay {

        /**
         * 返回自定义layout resId
         */
        @LayoutRes
        int layout();

        /**
         * 在自定义布局上显示图标和标题
         *
         * @param v        自定义布局
         */
        void onItemDisplay(View v, @DrawableRes int iconId, @StringRes int titleRes);
    }


    public static class Builder {
        private int mPos = 0;
        /**
         * Keyed by mPos, so keys run 0, 1, 2 and so on with no gaps, and attach reads them back by
         * index in that order.
         */
        private ArrayMap<Integer, Item> mTabMap = new ArrayMap<>();
        private FragmentManager mFm;
        private ItemDisplay mItemDisplay = new ItemDisplay() {

            /**
             * 返回默认layout resId
             */
            @Override
            public int layout() {
                return R.layout.item_tab_bar;
            }

            @Override
            public void onItemDisplay(View v, int iconId, int titleRes) {
                // An icon id of -1 leaves the icon view untouched, for tabs that show only a
                // title.
                if (iconId != -1)
                    ((ImageView) v.findViewById(R.id.tv_tab_icon)).setImageResource(iconId);
                final TextView tvTitle = (TextView) v.findViewById(R.id.tv_tab_title);
                tvTitle.setText(titleRes);
                final View indicator = v.findViewById(R.id.view_indicator);
                // Widths are known only after layout, so the indicator is sized to the title's
                // width just before the first draw. The listener then removes itself so this runs
                // once, and returning true lets that draw go ahead.
                tvTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int width = tvTitle.getWidth();
                        ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
                        layoutParams.width = width;
                        indicator.setLayoutParams(layoutParams);
                        tvTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });

            }
        };
        private TabLayout mTabLayout;

        public Builder(TabLayout tabLayout, FragmentManager fragmentManager) {
            mTabLayout = tabLayout;
            mFm = fragmentManager;
        }

        public Builder addItems(List<Item> items) {
            for (Item i : items) {
                addItem(i);
            }
            return this;
        }

        /**
         * 添加自定义item显示类,不添加则使用默认layout
         */
        public Builder itemDisplay(ItemDisplay itemDisplay) {
            this.mItemDisplay = itemDisplay;
            return this;
        }

        /**
         * Each added item takes the next index, so tab order follows the order of addItem and
         * addItems calls.
         */
        public Builder addItem(Item item) {
            mTabMap.put(mPos, item);
            mPos++;
            return this;
        }

        public TabBar build() {
            return new TabBar(this);
        }
    }
}
