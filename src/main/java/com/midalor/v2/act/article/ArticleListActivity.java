/*
 * Shows articles in five category pages: a title bar with back and search actions, and a ViewPager
 * whose tabs take their labels from mTabTitle. onCreate must inflate and bind the views before
 * init and initTab use them. The pager adapter builds each page from mFragmentClass and records it
 * in mFragmentArr. The public callback methods later forward network replies (Messager objects) to
 * the page recorded at a fixed index, so a callback works only once its page has been created or
 * restored.
 */
package com.midalor.v2.act.article;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.communication.http.spi.Messager;
import com.core.fragment.BaseFragment;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.util.LogUtil;
import com.midalor.v2.act.SearchActivity;
import com.midalor.v2.fragment.ArticleAllFragment;
import com.midalor.v2.fragment.ArticleOtherFragment;

@Deprecated
public class ArticleListActivity extends BaseActivity2 {
    private static final String TAG = "ArticleListActivity";

    @BindView(R.id.article_list_titlebar_TB)
    ActionBar mTitlebar;

    @BindView(R.id.tab_tl)
    TabLayout mTabLayout;

    @BindView(R.id.container_vp)
    ViewPager mViewPager;

    /**
     * Page selected when initTab runs; nothing here changes it from 0, so the first tab opens.
     */
    private int mTabIndex = 0;
    /**
     * Tab labels; their count drives getCount, and position i here matches mFragmentClass[i] and
     * the title that getItem puts in the arguments.
     */
    private String[] mTabTitle = new String[] {"全部", "健康", "婚恋", "亲子", "职场"};

    /**
     * Page class per position: position 0 builds an ArticleAllFragment, while positions 1 to 4
     * share ArticleOtherFragment and differ only in the typeId and title arguments.
     */
    private Class[] mFragmentClass = new Class[] {
        ArticleAllFragment.class,
        ArticleOtherFragment.class,
        ArticleOtherFragment.class,
        ArticleOtherFragment.class,
        ArticleOtherFragment.class};

    /**
     * Filled by getItem and instantiateItem (pages the pager restores) at the page's position, so
     * an entry stays null until the pager has created or restored that page. Callbacks cast index 0 to ArticleAllFragment and indices 1 to 4 to
     * ArticleOtherFragment.
     */
    private BaseFragment[] mFragmentArr = new BaseFragment[5];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register(301);
        setContentView(R.layout.activity_article_list);
        // Binding must come before init and initTab, which dereference mTitlebar, mTabLayout and
        // mViewPager.
        ButterKnife.bind(this);
        init();
        initTab();
    }

    private void init() {
        mTitlebar.setBackground(R.color.blue_428fc5);
        mTitlebar.setTitle("文章");
        mTitlebar.setTextColor(R.color.white);
        mTitlebar.setBackAction(new ActionBar.Action() {

            @Override
            public void performAction(View view) {
                onBackPressed();
            }

            @Override
            public int getText() {
                return 0;
            }

            @Override
            public int getDrawable() {
                return R.mipmap.back;
            }
        });
        mTitlebar.setRightAction(new ActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.mipmap.app_friendlist_icon_search;
            }

            @Override
            public int getText() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                Intent intent = new Intent(ArticleListActivity.this, SearchActivity.class);
                intent.putExtra("entrance", 1);
                startActivity(intent);
            }
        });
    }

    private void initTab() {
        // The adapter is created only on the first call; a later call keeps the existing pages and
        // only asks the pager to refresh.
        if(mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

                @Override
                public Fragment getItem(int position) {

                    try {
                        //获得类  
                        BaseFragment fragment = (BaseFragment) mFragmentClass[position].newInstance();
                        Bundle bundle = new Bundle();
                        // typeId is the page position itself; for example, the third tab gets
                        // typeId 2 along with its matching title.
                        bundle.putInt("typeId", position);
                        if (position == 0) {
                            mFragmentArr[0] = fragment;
                            bundle.putString("title", "全部");
                        } else if (position == 1) {
                            bundle.putString("title", "健康");
                            mFragmentArr[1] = fragment;
                        } else if (position == 2) {
                            bundle.putString("title", "婚恋");
                            mFragmentArr[2] = fragment;
                        } else if (position == 3) {
                            bundle.putString("title", "亲子");
                            mFragmentArr[3] = fragment;
                        } else if (position == 4) {
                            bundle.putString("title", "职场");
                            mFragmentArr[4] = fragment;
                        }
                        fragment.setArguments(bundle);
                        fragment.showFragment();
                        LogUtil.i("SUNYI", "ArticleListActivity>>>getItem");
                        return fragment;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // A restored page is returned here without getItem, so record it as well.
                    Object item = super.instantiateItem(container, position);
                    // After a configuration change the FragmentManager hands back its kept
                    // fragment, which replaces any older instance that an earlier getItem stored
                    // at this index.
                    mFragmentArr[position] = (BaseFragment) item;
                    return item;
                }

                @Override
                public int getCount() {
                    // Five pages, one per title; adding a title also needs an entry in
                    // mFragmentClass and room in mFragmentArr, whose length is fixed at 5.
                    return mTabTitle.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return mTabTitle[position];
                }

                @Override
                public int getItemPosition(Object object) {
                    return super.getItemPosition(object);
                }
            });
        } else {
            // For an existing adapter this is a refresh only; getItemPosition keeps the
            // PagerAdapter default, which reports every page as unchanged, so no page is rebuilt.
            mViewPager.getAdapter().notifyDataSetChanged();
        }
        // Selecting the page before setupWithViewPager lets the TabLayout pick up the current item
        // when it attaches.
        mViewPager.setCurrentItem(mTabIndex);
        mTabLayout.setupWithViewPager(mViewPager);

        // The listener only logs the selected position and keeps no state.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.i("SUNY", "ArticleListActivity>>>position>>>" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Each callback hands the reply to the fragment at a fixed index: the banner, all and more-all
     * callbacks go to index 0, and the JK, HL, QZ and ZC variants go to indices 1, 2, 3 and 4 in
     * that order. An index still null because its page was never created throws
     * NullPointerException.
     */
    public void getArticleBannerCallBack(Messager mgr) {
        LogUtil.i("SUNYI", "ArticleListActivity>>>getArticleBannerCallBack");
        ArticleAllFragment fragment = (ArticleAllFragment) mFragmentArr[0];
        fragment.getArticleBannerCallBack(mgr);
    }

    public void getArticleAllCallBack(Messager mgr) {
        ArticleAllFragment fragment = (ArticleAllFragment) mFragmentArr[0];
        fragment.getArticleAllCallBack(mgr);
    }

    /**
     * Index 1 is the second tab; by default the pager creates only pages next to the current one,
     * so this entry can stay null until that tab is near or has been visited.
     */
    public void getArticleOtherCallBackJK(Messager mgr) {
        ArticleOtherFragment fragment = (ArticleOtherFragment) mFragmentArr[1];
        fragment.getArticleOtherCallBackJK(mgr);
    }

    public void getArticleOtherCallBackHL(Messager mgr) {
        ArticleOtherFragment fragment = (ArticleOtherFragment) mFragmentArr[2];
        fragment.getArticleOtherCallBackHL(mgr);
    }

    public void getArticleOtherCallBackQZ(Messager mgr) {
        ArticleOtherFragment fragment = (ArticleOtherFragment) mFragmentArr[3];
        fragment.getArticleOtherCallBackQZ(mgr);
    }

    public void getArticleOtherCallBackZC(Messager mgr) {
        ArticleOtherFragment fragment = (ArticleOtherFragment) mFragmentArr[4];
        fragment.getArticleOtherCallBackZC(mgr);
    }

    /**
     * Reply that loads more items for the first tab, routed to index 0 like the banner and all
     * callbacks.
     */
    public void getMoreAllCallBack(Messager mgr) {
        LogUtil.i("SUNYI", "ArticleListActivity>>>getMoreAllCallBack");
        ArticleAllFragment fragment = (ArticleAllFragment) mFragmentArr[0];
        fragment.getMoreAllCallBack(mgr);
    }

    public void getMoreOtherCallBackJK(Messager mgr) {
        ArticleOtherFragment fragment = (ArticleOtherFragment) mFragmentArr[1];
        fragment.getMoreOtherCallBackJK(mgr);
    }

    public void getMoreOtherCallBackHL(Messager mgr) {
        ArticleOtherFragment fragment = (ArticleOtherFragment) mFragmentArr[2];
        fragment.getMoreOtherCallBackHL(mgr);
    }

    public void getMoreOtherCallBackQZ(Messager mgr) {
        ArticleOtherFragment fragment = (ArticleOtherFragment) mFragmentArr[3];
        fragment.getMoreOtherCallBackQZ(mgr);
    }

    public void getMoreOtherCallBackZC(Messager mgr) {
        ArticleOtherFragment fragment = (ArticleOtherFragment) mFragmentArr[4];
        fragment.getMoreOtherCallBackZC(mgr);
    }
}
