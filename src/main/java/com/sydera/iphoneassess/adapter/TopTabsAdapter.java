/*
 * Keeps a ViewPager of fragments and a TabHost in step and animates an underline image under the
 * selected tab. addTab adds a TabHost tab and the matching fragment entry; the TabHost tag is
 * parsed as an integer and used as the pager position and item id. Tab taps reach onTabChanged,
 * which moves the pager; page changes reach onPageSelectedChangeLine, which scrolls the tab strip,
 * slides the underline and selects the tab. The underline geometry (tabWidth, offset) must be set
 * up through setLineView or setUnderlineview before pages change, because the slide reads those
 * values.
 */
package com.sydera.iphoneassess.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TabHost;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.entity.TabInfo;
import com.sydera.iphoneassess.factory.DummyTabFactory;
import com.sydera.iphoneassess.fragment.impl.ContenAuxiliaryFragment;
import com.sydera.iphoneassess.fragment.impl.ContenDetailsFragment;
import com.sydera.iphoneassess.fragment.impl.ContenGifFragment;
import com.sydera.iphoneassess.fragment.impl.ContentCommentFragment;
import com.sydera.iphoneassess.fragment.impl.ContentInformationFragment;
import com.sydera.iphoneassess.utils.AnimationUtil;
import speed.Utils;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.view.CustomViewPager;

import java.util.ArrayList;

/*
 * 顶部滑动选项卡管理类
 * */
public class TopTabsAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener {

    private Context mContext;
    private TabHost mTabHost;
    //选卡界面集合
    private ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
    private CustomViewPager mViewPager;
    private ImageView lineView;
    private HorizontalScrollView mHorizontalScrollView;
    /**
     * fromX and desX are the underline's start and end x positions for the slide animation, and
     * currIndex is the last selected page, used to decide whether a page change moves the line.
     */
    private int fromX = 0, desX = 0, bmpW, offset, tabWidth, currIndex;

    public TopTabsAdapter(Fragment activity, TabHost tabHost, CustomViewPager pager) {
        super(activity.getChildFragmentManager());
        mContext = activity.getActivity();
        mTabHost = tabHost;
        mViewPager = pager;
        mViewPager.setOffscreenPageLimit(0);
        // Each direction feeds the other: a tab change calls setCurrentItem, and a page selection
        // calls setCurrentTab. The guard in onTabChanged stops the loop once both agree.
        mTabHost.setOnTabChangedListener(this);
        mViewPager.setAdapter(this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                onPageSelectedChangeLine(position);
                // getItem returns null for a position past the tab list, so the null check comes
                // before the casts; each known fragment type is told it is now visible.
                if (!OtherUtils.isEmpty(getItem(position))) {
                    if (getItem(position) instanceof ContenDetailsFragment) {
                        ((ContenDetailsFragment) getItem(position)).onTabShown();
                    } else if (getItem(position) instanceof ContenAuxiliaryFragment) {
                        ((ContenAuxiliaryFragment) getItem(position)).onTabShown();
                    } else if (getItem(position) instanceof ContenGifFragment) {
                        ((ContenGifFragment) getItem(position)).onTabShown();
                    } else if (getItem(position) instanceof ContentCommentFragment) {
                        ((ContentCommentFragment) getItem(position)).onTabShown();
                    } else if (getItem(position) instanceof ContentInformationFragment) {
                        ((ContentInformationFragment) getItem(position)).onTabShown();
                    }
                }

            }

            @Override
            public void onPageScrolled(int position, float percentage, int point) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * The flag is passed on to InitImageView; setUnderlineview is the same call with the evenly
     * split layout.
     */
    public void setLineView(ImageView lineView, boolean isFlag) {
        this.lineView = lineView;
        InitImageView(isFlag);
    }

    public void setUnderlineview(ImageView imageView) {
        this.lineView = imageView;
        InitImageView(true);
    }

    private void initImg() {
        tabWidth = VqsApplication.getWindowWidth() / 2 - Utils.dip2px(mContext, 35.6f) * 2;
        bmpW = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.main_slide_line).getWidth();
        offset = tabWidth - bmpW;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 1);
        lineView.setImageMatrix(matrix);
    }

    /**
     * @param flag: true表示按窗口宽度均分tab（最多按10个计算），false表示tab固定宽度80dp
     */
    public void InitImageView(boolean flag) {
        // Example: a 1080 px window with 4 tabs gives tabWidth 270, and with 14 tabs the divisor
        // stops at 10, giving 108. With flag false, each tab is 80 dp wide.
        if (flag) {
            int number = 10;
            if (getCount() <= 10) {
                number = getCount();
            }
            tabWidth = VqsApplication.getWindowWidth() / number;
        } else {
            tabWidth = Utils.dip2px(mContext, 80);
        }
        bmpW = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.main_slide_line).getWidth();
        // This centres the line image in the first tab: a 270 px tab and a 60 px image give an
        // offset of 105 px, applied through the image matrix.
        offset = (tabWidth - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 1);
        lineView.setImageMatrix(matrix);
    }

    public void setHorizontalScrollView(HorizontalScrollView horizontalScrollView) {
        this.mHorizontalScrollView = horizontalScrollView;
    }

    /**
     * Runs on every page selection. It centres the current tab in the scroll strip, slides the
     * underline, then records the index and selects the tab.
     */
    public void onPageSelectedChangeLine(int position) {
        if (mHorizontalScrollView != null) {
            int w = mHorizontalScrollView.getWidth();
            // A width of 0 means the strip has not been laid out yet, so scrolling waits for the
            // next global layout pass.
            if (w == 0) {
                ViewTreeObserver vto = mHorizontalScrollView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so the scroll runs once
                        // per request. Older platforms only have the deprecated removal method.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            mHorizontalScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            mHorizontalScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        int w = mHorizontalScrollView.getWidth();
                        scrollviewSmooth(w);


                    }

                });

            } else {
                scrollviewSmooth(w);
            }
        }
        if (lineView != null) {
            // A new target is computed only for an in-range position that differs from the last
            // one. Otherwise the animation replays from fromX to the previous desX.
            if ((position > currIndex && getCount() > position) || (position < currIndex && position >= 0)) {
                // The first move starts from the centred offset instead of 0. For example, moving
                // to page 2 with tabWidth 270 slides from 105 to 540.
                if (fromX == 0) {
                    fromX = offset;
                }
                desX = tabWidth * position;
            }
            AnimationUtil.slideview(lineView, 300, 0, true, fromX, desX, 0, 0);
            fromX = desX;
        }
        currIndex = position;
        // If the TabHost was already on this tab, onTabChanged sees that the pager matches and
        // does nothing further.
        mTabHost.setCurrentTab(position);
    }

    /**
     * 平滑滚动HorizontalScrollView ScrollX
     *
     * @param w：HorizontalScrollView的宽度
     */
    private void scrollviewSmooth(int w) {

        int l = mTabHost.getCurrentTabView().getLeft();
        int tab_w = mTabHost.getCurrentTabView().getWidth();
        // This puts the tab's centre at the strip's centre. A tab at left 600 and width 200 in a
        // 1000 px strip gives 600 - 500 + 100 = 200.
        int smoth_length = l - w / 2 + tab_w / 2;
        mHorizontalScrollView.smoothScrollTo(smoth_length, mHorizontalScrollView.getScrollY());
    }

    /**
     * The TabHost only needs a placeholder content factory, because the real page is the fragment
     * kept in mTabs. The tab and the list entry are added together so their indexes stay aligned.
     */
    public void addTab(TabHost.TabSpec tabSpec, Fragment clss, Bundle args) {
        tabSpec.setContent(new DummyTabFactory(mContext));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clss, args);
        mTabHost.addTab(tabSpec);
        mTabs.add(info);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The pager item id is the numeric tab tag, so a non-numeric tag throws
        // NumberFormatException here and in onTabChanged.
        return Integer.parseInt(mTabs.get(position).getTag());
    }

    public TabInfo getTabs(int position) {
        return mTabs.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment clss= null;
        // Out-of-range positions return null instead of throwing, which is what the null check in
        // onPageSelected depends on.
        if (mTabs.size()>position) {
            TabInfo info = mTabs.get(position);
            clss = info.getFragment();
        }
        return clss;
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public void onTabChanged(String tabId) {
        // The tab id is the tag given in addTab, read as the pager position to show.
        int position = Integer.parseInt(tabId);
        notifyDataSetChanged();
        if (position != mViewPager.getCurrentItem()) {
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * Only the fragment list is emptied before the pager is notified; the TabHost's tab views are
     * not touched here.
     */
    public void clear() {
        mTabs.clear();
        notifyDataSetChanged();

    }

}
