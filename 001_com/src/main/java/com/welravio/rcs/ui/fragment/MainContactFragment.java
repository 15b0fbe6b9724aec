/*
 * Builds the contacts screen: a row of tabs above one shared container in which five child
 * fragments (contact list, groups, enterprise directory, group chats, public accounts) are
 * stacked. initData creates the fragments and a title list, then adds every fragment to the
 * container. getContentView wires the tab indicator so that selecting tab i hides all fragments
 * and shows the one at index i, and it starts on the first tab. Index i of the title list and
 * index i of the fragment list must describe the same tab. The search bar height callback pulls
 * the container's bottom edge down, and member add and remove intents go straight to the groups
 * fragment.
 */
package com.welravio.rcs.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.view.MainContactListFragment;
import com.welravio.rcs.R;
import com.welravio.rcs.core.widget.view.RcsLinearLayoutScroll;
import com.welravio.rcs.core.widget.view.RcsTextView;
import com.welravio.rcs.ui.activity.GlobalSearchActivity;
import com.welravio.rcs.ui.fragment.enterprise.EnterpriseHomeFragment;
import com.welravio.rcs.ui.fragment.message.GroupChatMainFragment;
import com.welravio.rcs.ui.widget.view.indicator.ScrollIndicatorView;
import com.welravio.rcs.ui.widget.view.indicator.scrollbar.ColorScrollBar;
import com.welravio.rcs.ui.widget.view.indicator.Indicator.IndicatorAdapter;
import com.welravio.rcs.ui.widget.view.indicator.Indicator.OnItemSelectListener;
import com.welravio.rcs.ui.widget.view.indicator.transition.ColorTransitionBuilder;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;

/**
 * Registers itself with the scrolling layout so it hears the measured search bar height.
 */
public class MainContactFragment extends BaseFragment implements RcsLinearLayoutScroll.SearchbarHeightListener{


    /**
     * Shared container that every child fragment is added to; its layout params are replaced when
     * the search bar is measured.
     */
    private RelativeLayout viewFragment;
    /**
     * Tab titles, kept in the same order as mFragmentArrayList; the adapter's count comes from
     * this list.
     */
    private ArrayList<String> mFragmentTitles;
    private ArrayList<Fragment> mFragmentArrayList;
    private MainContactListFragment mMainContactListFragment;
    private EnterpriseHomeFragment mEnterpriseHomeFragment;
    private ExpandableLVGroupListFragment mExpandableLVGroupListFragment;
    private GroupChatMainFragment mGroupChatMainFragment;
    private PublicAccountListFragment mPublicAccountListFragment;

    private RcsLinearLayoutScroll rcsLinearLayoutScroll;

    @Override
    public void initData() {
        mMainContactListFragment = new MainContactListFragment();
        mEnterpriseHomeFragment = new EnterpriseHomeFragment();
        mGroupChatMainFragment = new GroupChatMainFragment();
        mPublicAccountListFragment = new PublicAccountListFragment();
        mExpandableLVGroupListFragment = new ExpandableLVGroupListFragment();

        // Each add to the fragment list is paired with an add to the title list, so the two lists
        // stay index-aligned.
        mFragmentArrayList = new ArrayList<>();
        mFragmentTitles = new ArrayList<>();
        mFragmentArrayList.add(mMainContactListFragment);
        mFragmentTitles.add("通讯录");
        mFragmentArrayList.add(mExpandableLVGroupListFragment);
        mFragmentTitles.add("分组");
        mFragmentArrayList.add(mEnterpriseHomeFragment);
        mFragmentTitles.add("企业通讯录");
        mFragmentArrayList.add(mGroupChatMainFragment);
        mFragmentTitles.add("群聊");
        mFragmentArrayList.add(mPublicAccountListFragment);
        mFragmentTitles.add("公众号");

        for (Fragment fg : mFragmentArrayList) {
            // All fragments go into the same container, each in its own transaction. After this
            // they overlap, and visibility is switched with hide and show instead of replace, so
            // each fragment keeps its state between tab switches.
            getChildFragmentManager().beginTransaction().add(R.id.view_fragment,fg).commit();
        }

    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contactbook, container, false);
        view.findViewById(R.id.action_bar_global_search_rl).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Logs an analytics event before the global search activity is opened in its
                // add-contact mode.
                YoushuUtil.onEventVersionNew(baseActivity, "msg",	"000516");
                Intent intent = GlobalSearchActivity.createIntent(baseActivity);
                intent.setAction("android.intent.action.INSERT");
                intent.putExtra(ICloudActivity.ACTIVITY_ANIMATION_TYPE_TAG,
                        ICloudActivity.ACTIVITY_ANIMATION_UP_DOWN);
                intent.putExtra("addContact", true);
                baseActivity.startActivity(intent);
            }
        });
        viewFragment = (RelativeLayout) view.findViewById(R.id.view_fragment);
        ScrollIndicatorView indicator = (ScrollIndicatorView) view.findViewById(R.id.indicator_contactbook_fragment);
        indicator.setOnTransitionListener(new ColorTransitionBuilder().setColor(Color.parseColor("#30c5c2"), Color.parseColor("#7b7b7b")));
        ColorScrollBar mColorBar = new ColorScrollBar(getActivity(), Color.parseColor("#30c5c2"), 4, indicator);
        mColorBar.setEnabled(true);
        indicator.setScrollBar(mColorBar);
        indicator.setUseAnim(false);
        indicator.setAutoScroll(false);
        indicator.setAdapter(new IndicatorAdapter() {
            @Override
            public View getTabView(int position) {
                return createTabView(position);
            }
            @Override
            public int getCount() {
                return mFragmentTitles.size();
            }
            @Override
            public View getView(int position, View convertView, ViewGroup container) {
                // Reuses the recycled tab view when one is given and inflates only on the first
                // call for a slot; the inflated root is cast to RcsTextView.
                if (convertView == null) {
                    convertView = baseActivity.getLayoutInflater().inflate(R.layout.tab_top, container, false);
                }
                RcsTextView rcsTextView = (RcsTextView) convertView;
                rcsTextView.setText(mFragmentTitles.get(position));
                return convertView;
            }
            // Called from getTabView and builds a new text view on every call, with no reuse.
            public TextView createTabView(int position) {
                RcsTextView textView = new RcsTextView(baseActivity);
                textView.setText(mFragmentTitles.get(position));
                return textView;
            }
        });
        indicator.setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onItemSelected(View v, int selectItem, int preSelectItem) {
                // Switches the visible fragment first. Only tabs 0 and 2 also send an analytics
                // event; the other tabs send none.
                showFragmentById(selectItem);
                if(selectItem == 0){
                    YoushuUtil.onEventVersionNew(baseActivity, "con",
                            "000236");
                }else if(selectItem == 2){
                    YoushuUtil.onEventVersionNew(baseActivity, "con",
                            "000237");
                }
            }
        });
        rcsLinearLayoutScroll = (RcsLinearLayoutScroll)view.findViewById(R.id.main_contact_list_RcsLinearLayoutScroll);
        // From here on, onSearchbarMeasureHeight may be called back to resize the fragment
        // container.
        rcsLinearLayoutScroll.setiSearchbarHeight(this);
        indicator.setCurrentItem(0);
        // Shows the first tab's fragment directly, so the container matches the selected tab from
        // the start.
        showFragmentById(0);
        return view;
    }

    private void showFragmentById(int id) {
        // Returns without changes if initData has not yet built the fragment list.
        if (mFragmentArrayList == null || id > mFragmentArrayList.size()) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Every fragment is hidden and then the chosen one is shown, all in one transaction. After
        // the commit exactly one fragment is visible; for id 3 that is the group chat fragment.
        for (Fragment fragment : mFragmentArrayList) {
            ft.hide(fragment);
        }
        ft.show(mFragmentArrayList.get(id));
        ft.commit();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Forwards to the groups fragment, which exists only after initData has run.
     */
    public void addMember(Intent intent) {
        mExpandableLVGroupListFragment.addMember(intent);
    }

    public void removeMember(Intent intent) {
        mExpandableLVGroupListFragment.removeMember(intent);
    }
    /**
     * 让内容区域向下延伸搜索栏的高度
     */
    @Override
    public void onSearchbarMeasureHeight(int height) {
        LinearLayout.LayoutParams layoutPa = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A negative margin lets the container reach past its parent's bottom edge. For example, a
        // height of 120 gives bottomMargin -120, so the container extends 120 pixels lower. The
        // params set here replace whatever the layout file set, with match-parent width and
        // height.
        layoutPa.bottomMargin = -height;
        viewFragment.setLayoutParams(layoutPa);
    }
}
