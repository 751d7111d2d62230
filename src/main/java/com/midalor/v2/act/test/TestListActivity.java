/*
 * Shows a title bar above a three-tab pager of TestOtherFragment pages, and passes Messager
 * callbacks on to the page of each tab. onCreate binds the views, sets up the title bar, then
 * builds the pager adapter. The adapter creates each page with a typeId argument of its position
 * plus one and records it in mFragmentArr. The getListCallBack and getMoreOtherCallBack methods
 * look up a page in mFragmentArr by a fixed index (0, 1 or 2) and hand the Messager to it, so they
 * rely on that page having been created or restored first.
 */
package com.midalor.v2.act.test;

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
import com.midalor.v2.fragment.TestOtherFragment;

public class TestListActivity extends BaseActivity2{
    private static final String TAG = "TestListActivity";

    @BindView(R.id.test_list_titlebar_TB)
    ActionBar mTitlebar;
    @BindView(R.id.tab_tl)
    TabLayout mTabLayout;
    @BindView(R.id.container_vp)
    ViewPager mViewPager;
    /**
     * Passed to setCurrentItem in initTab; nothing in this class changes it from 0.
     */
    private int mTabIndex=0;
    /**
     * Its length of 3 is the page count the adapter reports, so mFragmentClass and mFragmentArr
     * need at least as many entries.
     */
    private String[] mTabTitle = { "人格性格", "两性情感", "天赋能力"};
    /**
     * getItem instantiates the class at each position, so every entry must be a BaseFragment
     * subclass with a public no-argument constructor, or getItem returns null.
     */
    private Class[] mFragmentClass={TestOtherFragment.class,TestOtherFragment.class,TestOtherFragment.class};
    /**
     * Filled in getItem and instantiateItem. A slot stays null until the pager has created or
     * restored that page.
     */
    private BaseFragment[] mFragmentArr=new BaseFragment[3];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        register(721);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set, and init and initTab then use the bound fields.
        ButterKnife.bind(this);
        init();
        initTab();
    }

    private void init() {

        mTitlebar.setTitle("心理测评");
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

    }

    private void initTab() {
        // On the first call the pager has no adapter, so one is created; if it already has one, it
        // is only told to refresh.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    try {
                        // A new page is created by reflection each time the FragmentPagerAdapter
                        // asks for one; any failure, including a cast to BaseFragment that does
                        // not fit, is caught, and getItem returns null.
                        BaseFragment fragment=(BaseFragment)mFragmentClass[position].newInstance();
                        Bundle bundle=new Bundle();
                        //typeId,1:人格性格交流,2:两性情感,3:天赋能力
                        bundle.putInt("typeId",position+1);
                        // The new page is kept for the callback methods; a position outside 0..2
                        // is not stored.
                        if (position==0){
                            mFragmentArr[0]=fragment;
                        }else if (position==1){
                            mFragmentArr[1]=fragment;
                        }else if (position==2){
                            mFragmentArr[2]=fragment;
                        }
                        fragment.setArguments(bundle);
                        fragment.showFragment();
                        LogUtil.i("SUNYI","TestListActivity>>>getItem");
                        return fragment;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public int getCount() {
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

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // When the FragmentManager already holds a restored page for this position,
                    // super returns that page without calling getItem, so recording it here keeps
                    // mFragmentArr filled after a state restore.
                    Object item = super.instantiateItem(container, position);
                    if (item instanceof BaseFragment) {
                        mFragmentArr[position] = (BaseFragment) item;
                    }
                    return item;
                }
            });
        } else {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
        mViewPager.setCurrentItem(mTabIndex);
        // setupWithViewPager builds one tab per page from getPageTitle and selects the tab of the
        // pager's current item, which was set on the line above.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void getListCallBackRGXG(Messager messager) {
            // Requires page 0 (typeId 1) to have been created or restored, since its slot is null
            // until then; the cast relies on mFragmentClass supplying TestOtherFragment.
            TestOtherFragment fragmentRGXG = (TestOtherFragment) mFragmentArr[0];
            fragmentRGXG.getListCallBackRGXG(messager);
    }
    public void getListCallBackLXQG(Messager messager) {
            // The same as above, for page 1 (typeId 2).
            TestOtherFragment fragmentLXQG = (TestOtherFragment) mFragmentArr[1];
            fragmentLXQG.getListCallBackLXQG(messager);
    }
    public void getListCallBackTFNL(Messager messager) {
            // The same as above, for page 2 (typeId 3).
            TestOtherFragment fragmentTFNL = (TestOtherFragment) mFragmentArr[2];
            fragmentTFNL.getListCallBackTFNL(messager);
    }

    public void getMoreOtherCallBackRGXG(Messager messager) {
        // Uses the same slot as getListCallBackRGXG, so list results and more-results both reach
        // the same page 0 instance.
        TestOtherFragment fragmentRGXG = (TestOtherFragment) mFragmentArr[0];
        fragmentRGXG.getMoreOtherCallBackRGXG(messager);
    }
    public void getMoreOtherCallBackLXQG(Messager messager) {
        TestOtherFragment fragmentLXQG = (TestOtherFragment) mFragmentArr[1];
        fragmentLXQG.getMoreOtherCallBackLXQG(messager);
    }
    public void getMoreOtherCallBackTFNL(Messager messager) {
        TestOtherFragment fragmentTFNL = (TestOtherFragment) mFragmentArr[2];
        fragmentTFNL.getMoreOtherCallBackTFNL(messager);
    }


}
