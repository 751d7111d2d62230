/*
 * Shows the user's saved collections, read from local preferences, in a list where a tap opens the
 * matching detail page and a long press offers removal. initData fills mData from three
 * comma-separated id lists kept under collection_* keys, where each id points to its own
 * preference entry, and gives a fresh adapter to the list. Removing an entry rewrites the id list
 * for its type through deleteCollection and removeId, then clears mData and runs initData again.
 * After a removal the screen is therefore rebuilt from stored preferences rather than edited in
 * place.
 */
package com.midalor.v2.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.core.constant.Constant;
import com.core.view.ActionBar;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.dialog.CollectionDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.util.CUtils;
import com.midalor.v2.act.article.ArticleDetails2Activity;
import com.midalor.v2.act.test.TestDetailsActivity;
import com.midalor.v2.adapter.MineCollectionAdapter;
import com.midalor.v2.bean.CollectionBean;
import com.midalor.v5.act.ActivityDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MineCollectionActivity extends BaseActivity2
{

    @BindView(R.id.titlebar)
    ActionBar mTitleBar;
    @BindView(R.id.listView)
    ListView mListView;

    /**
     * Shared by every build pass. buildData appends to it and the delete path clears it before
     * rebuilding, so calling initData without clearing would list items twice.
     */
    private List<CollectionBean> mData = new ArrayList<CollectionBean>();

    private MineCollectionAdapter mAdapter;
    /**
     * Holds the long-press dialog. Each long press replaces it, and its confirm action sets it
     * back to null.
     */
    private CollectionDialog mDialog;
    /**
     * Row that was long-pressed, used to read its screen position.
     */
    private View mCurrentView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        register(101);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collection);
        ButterKnife.bind(this);

        initView();

        initData();
    }

    private void initView()
    {
        mTitleBar.setTitle("我的收藏");
        mTitleBar.setBackAction(new ActionBar.Action()

                                {
                                    @Override
                                    public void performAction(View view)
                                    {
                                        onBackPressed();
                                    }

                                    @Override
                                    public int getDrawable()
                                    {
                                        return R.mipmap.back;
                                    }

                                    @Override
                                    public int getText()
                                    {
                                        return 0;
                                    }
                                }

        );

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The item is cast to CollectionBean, and a null result does nothing.
                CollectionBean info = (CollectionBean) parent.getItemAtPosition(position);

                if (info != null)
                {
                    Intent next = null;

                    // Type picks the detail screen: 3 for articles, 10 for tests, 2 and 21 for
                    // activities. Type 1 and any other value leave next null, so the tap does
                    // nothing.
                    int type = info.getType();

                    if (type == 1)
                    {
                        // course collections open no detail page
                    }
                    else
                    {
                        if (type == 3)
                        {
                            next = new Intent(MineCollectionActivity.this, ArticleDetails2Activity.class);
                        }
                        else if (type == 10)
                        {
                            next = new Intent(MineCollectionActivity.this, TestDetailsActivity.class);
                        }
                        else if (type == 2 || type == 21)
                        {
                            next = new Intent(MineCollectionActivity.this, ActivityDetailActivity.class);
                        }
                    }

                    if (next != null)
                    {
                        // Every detail screen gets the collection id under primary_key.
                        next.putExtra("primary_key", info.getId());
                        startActivity(next);
                    }
                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                CollectionBean info = (CollectionBean) parent.getItemAtPosition(position);
                if (info != null)
                {

                    // Captured as final so the confirm listener below can branch on it after this
                    // method returns.
                    final int type = info.getType();
                    if (mDialog != null)
                    {
                        mDialog = null;
                    }
                    mDialog = new CollectionDialog(MineCollectionActivity.this, R.style.dialog2);
                    int[] location = new int[2];
                    mCurrentView = view;
                    // getLocationOnScreen fills location with the row's left and top in screen
                    // pixels.
                    mCurrentView.getLocationOnScreen(location);
                    // place the dialog just above the pressed item
                    WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                    params.gravity = Gravity.BOTTOM;
                    // With bottom gravity, y is measured up from the bottom, so height minus the
                    // row's top puts the dialog's lower edge at that top. For example,
                    // Constant.height 1920 and a row top of 600 give y = 1320.
                    params.y = Constant.height - (location[1]);
                    mDialog.getWindow().setAttributes(params);
                    mDialog.setCanceledOnTouchOutside(true);

                    mDialog.setPositiveClickListener(new IPositiveClickListener()
                    {

                        @Override
                        public void onPositiveClick()
                        {
                            // Type 1 maps to collection_course, 3 to article, 2 and 21 to
                            // activity, and 10 to test. Any other type deletes nothing, but the
                            // list is still rebuilt.
                            if (type == 1)
                            {
                                deleteCollection("collection_course", String.valueOf(info.getId()));
                            }
                            else if (type == 3)
                            {
                                deleteCollection("collection_article", String.valueOf(info.getId()));
                            }
                            else if (type == 2 || type == 21)
                            {
                                deleteCollection("collection_activity", String.valueOf(info.getId()));
                            }
                            else if (type == 10)
                            {
                                deleteCollection("collection_test", String.valueOf(info.getId()));
                            }
                            // mData must be cleared first because initData only appends. initData
                            // then builds and sets a new adapter over the reloaded list.
                            mData.clear();
                            initData();
                            mDialog = null;
                        }
                    });
                    mDialog.show();
                }
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
    }


    private void initData()
    {
        // Only the article, test and activity lists are loaded, in that order. Ids under
        // collection_course, collection_offline and collection_online are not read here.
        getIds("collection_article");
        getIds("collection_test");
        getIds("collection_activity");
        mAdapter = new MineCollectionAdapter(this, mData, R.layout.adapter_mine_collection);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Each recognised key reads its own comma-separated id list and passes it to buildData when it
     * is not empty. An unrecognised key does nothing.
     */
    private void getIds(String type)
    {
        if (TextUtils.equals(type, "collection_article"))
        {
            String ids = CUtils.getPreString(this, "collection_article");
            if (!TextUtils.isEmpty(ids))
            {
                buildData(ids);
            }
        }
        else if (TextUtils.equals(type, "collection_course"))
        {
            String ids = CUtils.getPreString(this, "collection_course");
            if (!TextUtils.isEmpty(ids))
            {
                buildData(ids);
            }
        }
        else if (TextUtils.equals(type, "collection_offline"))
        {
            String ids = CUtils.getPreString(this, "collection_offline");
            if (!TextUtils.isEmpty(ids))
            {
                buildData(ids);
            }
        }
        else if (TextUtils.equals(type, "collection_online"))
        {
            String ids = CUtils.getPreString(this, "collection_online");
            if (!TextUtils.isEmpty(ids))
            {
                buildData(ids);
            }

        }
        else if (TextUtils.equals(type, "collection_test"))
        {
            String ids = CUtils.getPreString(this, "collection_test");
            if (!TextUtils.isEmpty(ids))
            {
                buildData(ids);
            }
        }
        else if (TextUtils.equals(type, "collection_activity"))
        {
            String ids = CUtils.getPreString(this, "collection_activity");
            if (!TextUtils.isEmpty(ids))
            {
                buildData(ids);
            }
        }
    }


    // Each stored entry is "title&*&logo&*&type&*&time", keyed by its id
    private void buildData(String ids)
    {
        try
        {
            if (!TextUtils.isEmpty(ids))
            {
                // An id list such as "12,15" gives two ids. Each id is itself a preference key
                // whose value holds that item's fields.
                String bn[] = ids.split(",");
                for (int i = 0; i < bn.length; i++)
                {
                    String id = bn[i];
                    if (!TextUtils.isEmpty(id))
                    {
                        // An id whose own entry is missing or empty adds no row.
                        String info = CUtils.getPreString(this, id);
                        if (!TextUtils.isEmpty(info))
                        {
                            // The delimiter is escaped because split takes a regex. For example,
                            // "Yoga&*&y.png&*&3&*&42" gives four parts and a bean with type 3 and
                            // time 42. A missing time leaves three parts, because split drops
                            // trailing empties, and that entry is skipped.
                            String infos[] = info.split("&\\*&");
                            if (infos != null && infos.length == 4)
                            {
                                CollectionBean entity = new CollectionBean();
                                entity.setTitle(infos[0]);
                                entity.setLogo(infos[1]);
                                // A non-numeric type, time or id throws NumberFormatException,
                                // which the catch below takes. Beans already added stay, but the
                                // rest of this id list is not read.
                                entity.setType(Integer.parseInt(infos[2]));
                                entity.setTime(Long.parseLong(infos[3]));
                                entity.setId(Integer.parseInt(id));
                                mData.add(entity);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Errors are only printed. mData keeps what was added before the failure, and the
            // screen still shows it.
            e.printStackTrace();
        }
    }

    private static String removeId(String ids, String id)
    {
        // The -1 limit keeps trailing empty pieces, so blanking the last id still leaves its
        // comma; with the default limit a list like "12," would lose that piece. Duplicates all
        // go: "7,8,7" minus "7" gives ",8,".
        String[] parts = ids.split(",", -1);
        for (int i = 0; i < parts.length; i++)
        {
            if (TextUtils.equals(parts[i], id))
            {
                parts[i] = "";
            }
        }
        return TextUtils.join(",", parts);
    }

    /**
     * Removes every entry equal to the id and leaves its comma behind. For example, "12,15"
     * minus "15" becomes "12,", and buildData skips the empty piece. The id's own info entry is
     * not touched.
     */
    private void deleteCollection(String type, String id)
    {
        // Only the list for the given key is rewritten. An empty or missing list is left as it is,
        // and an unknown key changes nothing.
        if (TextUtils.equals(type, "collection_article"))
        {
            String ids = CUtils.getPreString(this, "collection_article");
            if (!TextUtils.isEmpty(ids))
            {
                ids = removeId(ids, id);
                CUtils.setPreString(this, "collection_article", ids);
            }
        }
        else if (TextUtils.equals(type, "collection_course"))
        {
            String ids = CUtils.getPreString(this, "collection_course");
            if (!TextUtils.isEmpty(ids))
            {
                ids = removeId(ids, id);
                CUtils.setPreString(this, "collection_course", ids);
            }
        }
        else if (TextUtils.equals(type, "collection_offline"))
        {
            String ids = CUtils.getPreString(this, "collection_offline");
            if (!TextUtils.isEmpty(ids))
            {
                ids = removeId(ids, id);
                CUtils.setPreString(this, "collection_offline", ids);
            }
        }
        else if (TextUtils.equals(type, "collection_online"))
        {
            String ids = CUtils.getPreString(this, "collection_online");
            if (!TextUtils.isEmpty(ids))
            {
                ids = removeId(ids, id);
                CUtils.setPreString(this, "collection_online", ids);
            }

        }
        else if (TextUtils.equals(type, "collection_test"))
        {
            String ids = CUtils.getPreString(this, "collection_test");
            if (!TextUtils.isEmpty(ids))
            {
                ids = removeId(ids, id);
                CUtils.setPreString(this, "collection_test", ids);
            }
        }
        else if (TextUtils.equals(type, "collection_activity"))
        {
            String ids = CUtils.getPreString(this, "collection_activity");
            if (!TextUtils.isEmpty(ids))
            {
                ids = removeId(ids, id);
                CUtils.setPreString(this, "collection_activity", ids);
            }
        }
    }
}
