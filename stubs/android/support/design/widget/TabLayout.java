package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the design library's TabLayout: a row of tabs, one per page of a ViewPager, each
 * titled by the pager's adapter; tapping a tab selects its page, and the selected tab is in the
 * selected state.
 */
public class TabLayout extends LinearLayout {

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            final int page = position;
            Tab tab = new Tab(getContext());
            tab.setText(adapter.getPageTitle(position));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    /** The tab at that position. */
    public Tab a(int position) {
        return (Tab) getChildAt(position);
    }

    /** One tab: its title, and {@code c(int)} sets its icon. */
    public static class Tab extends TextView {

        Tab(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setPadding(0, 16, 0, 16);
            setTextColor(Color.WHITE);
        }

        public Tab c(int iconResource) {
            setCompoundDrawablesWithIntrinsicBounds(0, iconResource, 0, 0);
            return this;
        }
    }
}
