/*
 * Shows the signed-in user's received red packets as a paged list with a tips header, and lets the
 * user grab packets that are still open. onResume resets the list and asks DataManager for page
 * mPageIndex; the reply arrives in updateCurrentView, which adds still-grabbable entries and then
 * already-received ones to mDatas, the list behind mAdaper. Tapping a grab button calls
 * grabOneRedPaper, which stores the packet in bean4Grab and shows a loading dialog. The grab reply
 * comes back as request code 3: the list is cleared and reloaded, then the server code picks a
 * result screen, dialog or toast. The fragment must be built by newInstance, because onViewCreated
 * reads the user name from its arguments.
 */
package com.obvalin.redpaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.adapter.CommonAdapter;
import com.obvalin.redpaper.adapter.ViewHolder;
import com.obvalin.redpaper.bean.Bean4GetTokenListHeader;
import com.obvalin.redpaper.bean.Bean4TabReceive;
import com.obvalin.redpaper.bean.Response4GetTakenList;
import com.obvalin.redpaper.bean.Response4Receive;
import com.obvalin.redpaper.ui.Activity4MainEntrance;
import com.obvalin.redpaper.ui.Activity4ReceiveResult4Group;
import com.obvalin.redpaper.ui.self.Dialog4GrabRedPaper;
import com.obvalin.redpaper.utils.BounceEnter;
import com.obvalin.redpaper.utils.BuryingPointUtil;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.MyImageLoaderUtils;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.views.CustomListView;
import com.obvalin.redpaper.views.LoadingDialog;
import com.obvalin.redpaper.views.library.PullToRefreshBase.Mode;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TabFragmentMyReceive extends CommonBusiFragment
{
    private static final String TAG = TabFragmentMyReceive.class.getSimpleName();
    /**
     * Packet of the latest grab tap; the code-3 branch of updateCurrentView reads it to build
     * failure dialogs, so it must be set before that reply is handled.
     */
    private Bean4TabReceive bean4Grab;
    private TextView tv4TabTips;
    private View mHeadView;
    private CommonAdapter<Bean4TabReceive> mAdaper;
    private View mView4Loading;
    private View viewNodata;
    /**
     * Rows shown by mAdaper, kept as one list with each page appended in arrival order; cleared on
     * onResume and after every grab reply.
     */
    private List<Bean4TabReceive> mDatas = new ArrayList<Bean4TabReceive>();
    /**
     * Formats flow totals converted from M to G with two decimals, built in initView.
     */
    private DecimalFormat df;
    /**
     * Created fresh on each grab and dismissed when either kind of reply reaches
     * updateCurrentView.
     */
    private LoadingDialog dialog4Dealing;

    /**
     * Set by newInstance for the new instance only; a grab refreshes the hosting activity instead.
     */
    private Activity4MainEntrance mActivity4MainEntrance;
    /**
     * User name taken from the fragment arguments and passed to each grab request.
     */
    private String currentUserName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_tab_red, container, false);
        initView(view);
        initEvents();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            System.out.println("onCreate()");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Precondition: arguments come from newInstance; without them getArguments() returns null
        // and this line throws.
        currentUserName = getArguments().getString("Current_login_UserName");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Going back to page 1 and clearing the rows means every return to this screen reloads the
        // list from the start instead of appending to old rows.
        mPageIndex = 1;
        // Pull-to-load may have been set to DISABLED by a short earlier page, so it is turned back
        // on before reloading.
        mListView.setMode(Mode.PULL_FROM_END);
        mDatas.clear();
        mAdaper.notifyDataSetChanged();
        getDatasFromNet();
    }

    /**
     * Fills the header tip from a string resource chosen by unit flag, "M" or "G", with args as
     * its format values; the list code passes count, total flow and new-packet count, in that
     * order.
     */
    public void setGetTabTips(boolean isShow, String flowFlag, String... args)
    {
        if (isShow)
        {
            String temp = "";
            if (flowFlag.equals("M"))
            {
                // Any flag other than "M" or "G" leaves temp empty, so the tip is shown with empty
                // text.
                temp = getResources().getString(R.string.tab_tips_get_redpaper_M);
            }
            else if (flowFlag.equals("G"))
            {
                temp = getResources().getString(R.string.tab_tips_get_redpaper_G);
            }

            String str4Tips = String.format(temp, args);
            tv4TabTips.setText(str4Tips);
            tv4TabTips.setVisibility(View.VISIBLE);
        }
        else
        {
            tv4TabTips.setVisibility(View.GONE);
        }
    }

    /**
     * With no network nothing is requested, so the loading view set visible in initView stays as
     * it is until some reply reaches updateCurrentView.
     */
    public void getDatasFromNet()
    {
        if (UIUtils.isNetworkAvailable(getActivity()))
        {
            DataManager.getMyReceiveFlow(getActivity(), mPageIndex, succListener, errorListener);
        }
    }

    public static TabFragmentMyReceive newInstance(String s, String currentUserName,
            Activity4MainEntrance activity4main)
    {
        TabFragmentMyReceive fragment = new TabFragmentMyReceive();
        Bundle args = new Bundle();
        args.putString("Current_login_UserName", currentUserName);
        fragment.setArguments(args);
        // Kept only in this field; the grab path reaches the host through getActivity().
        fragment.mActivity4MainEntrance = activity4main;

        return fragment;
    }

    @Override
    public void initView(View view)
    {
        // "###.00" always prints two decimals, so 1536 M becomes 1536/1024 = 1.5 and is shown as
        // "1.50".
        df = new DecimalFormat("###.00");

        mListView = (CustomListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        mListView.setMode(Mode.PULL_FROM_END);
        mHeadView = View.inflate(getActivity(), R.layout.header_main_tab_tips_red, null);
        tv4TabTips = (TextView) mHeadView.findViewById(R.id.id_tips_current_tab);
        tv4TabTips.setVisibility(View.GONE);
        // Added before setAdapter so the tips header sits above every packet row.
        mListView.addHeaderView(mHeadView);

        mView4Loading = view.findViewById(R.id.loading_framelayout);
        // Visible until the first list reply arrives; the default branch of updateCurrentView
        // hides it.
        mView4Loading.setVisibility(View.VISIBLE);
        viewNodata = view.findViewById(R.id.id_tv_no_data);

        mAdaper = new CommonAdapter<Bean4TabReceive>(getActivity(), mDatas,
                R.layout.item_main_get_redpaper_listview)
        {
            // Row views are reused, so each branch below sets the visibility of both the grab
            // button and the flow area instead of relying on the defaults.
            @Override
            public void convert(ViewHolder helper, final Bean4TabReceive item)
            {
                ImageView imgView = (ImageView) helper.getView(R.id.id_sender_avatar);
                MyImageLoaderUtils.getImageLoader(getActivity())
                        .displayImage(item.headpic, imgView, UIUtils.getRoundImageConfig());

                // Packets of btype 4 show the sender name followed by "打赏"; other types show the
                // name alone.
                if (item.btype == 4)
                {
                    helper.setText(R.id.id_tv_sender_name, item.nickname + "打赏");
                }
                else
                {
                    helper.setText(R.id.id_tv_sender_name, item.nickname);
                }
                helper.setText(R.id.id_tv_sender_time, item.gdatetime);

                final RelativeLayout redBagLayout = (RelativeLayout) helper
                        .getView(R.id.grab_redbag_lay);
                // The row's item is stored as the tag so the click handler reads the packet bound
                // to this reused view at click time.
                redBagLayout.setTag(item);
                final View flowLayout = helper.getView(R.id.id_ll_get_flow_number);
                final TextView flowNumberText = (TextView) helper
                        .getView(R.id.id_tv_get_flow_number);
                final View bestView = helper.getView(R.id.id_tv_is_best);

                // canStillUseFlag is set only for entries from the nvdetails list, so only those
                // rows get a grab button; the others show the flow they brought.
                if (item.canStillUseFlag)
                {
                    redBagLayout.setVisibility(View.VISIBLE);
                    flowLayout.setVisibility(View.GONE);
                    redBagLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            BuryingPointUtil.buryintPoint(getActivity(),
                                    "RED_RECEIVE_LIST_GRAB_PACKET");// 我的领取列表，抢红包次数
                            Bean4TabReceive appH = (Bean4TabReceive) v.getTag();
                            grabOneRedPaper(currentUserName, appH);
                        }
                    });
                }
                else
                {
                    redBagLayout.setVisibility(View.GONE);
                    flowLayout.setVisibility(View.VISIBLE);
                    // Flow is shown in M as received, for example 30 becomes "30M".
                    flowNumberText.setText(item.flow + "M");
                    // isflowmax of 1 marks the row with the best-share badge.
                    if (item.isflowmax == 1)
                    {
                        bestView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        bestView.setVisibility(View.GONE);
                    }
                }

            }
        };
        mListView.setAdapter(mAdaper);
    }

    @Override
    public void initEvents()
    {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                BuryingPointUtil.buryintPoint(getActivity(),
                        "RED_RECEIVE_LIST_CHECK_PACKET_DETAIL");// 我的领取列表，查看领取详情数
                // getItemAtPosition counts the header row, and the header was added without data,
                // so tapping it gives null and the null check skips it.
                Bean4TabReceive bean = (Bean4TabReceive) parent.getItemAtPosition(position);
                // Detail screen opens only when both the packet id and its signature are present,
                // since both are passed on.
                if (bean != null && !TextUtils.isEmpty(bean.enidentifier)
                        && !TextUtils.isEmpty(bean.signinfo))
                {
                    Activity4ReceiveResult4Group.getInstance(getActivity(), bean.enidentifier,
                            bean.signinfo);
                }
            }
        });
        // Reaching the last row asks for the page in mPageIndex; replies are appended to mDatas,
        // not swapped in.
        mListView.setOnScrollLastLinstener(new CustomListView.OnScrollLastItemLinstener()
        {
            @Override
            public void handleEvent()
            {
                getDatasFromNet();
            }
        });
    }

    @Override
    public void showNoDataLayout(boolean isShow)
    {
        // The empty view and the list swap places, so exactly one of them is shown.
        if (isShow)
        {
            viewNodata.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
        else
        {
            viewNodata.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateCurrentView(int requestCode, JSONObject obj)
    {
        // Replies can arrive after the fragment is detached; isAdded() keeps resource and activity
        // calls from running then.
        if (isAdded())
        {
            switch (requestCode)
            {
            // 抢红包结果
            case 3:
                if (dialog4Dealing != null && dialog4Dealing.isShowing())
                {
                    dialog4Dealing.dismiss();
                }

                // Stays 0 when the reply has no "code" field, and 0 falls to the default branch
                // that shows the reply's message.
                int code = 0;
                try
                {
                    code = obj.getInt("code");
                }
                catch (JSONException e1)
                {
                    e1.printStackTrace();
                }

                // The host activity is told to refresh its own data after a grab, whatever the
                // result.
                if (getActivity() instanceof Activity4MainEntrance)
                {
                    ((Activity4MainEntrance) getActivity()).getDatasFromNet();
                }
                // The same reset as onResume, so the list is reloaded to show the grabbed packet's
                // new state.
                mPageIndex = 1;
                mListView.setMode(Mode.PULL_FROM_END);
                mDatas.clear();
                mAdaper.notifyDataSetChanged();
                getDatasFromNet();

                switch (code)
                {
                case 10000:
                    if (obj != null)
                    {
                        System.out.println("obj.toString()  ==  " + obj.toString());
                        Response4GetTakenList bean = new Gson().fromJson(obj.toString(),
                                Response4GetTakenList.class);

                        if (bean != null && bean.resp_msg != null)
                        {
                            for (Bean4TabReceive detail : mDatas)
                            {
                                if (detail.enidentifier == bean4Grab.enidentifier)
                                {
                                    detail.flow = bean.resp_msg.flow;
                                    detail.canStillUseFlag = false;
                                    break;
                                }
                            }
                        }

                        // The grab details are sent as a broadcast limited to this app's package,
                        // with DATA_Type_Send false marking a received packet rather than a sent
                        // one.
                        if (bean != null && bean.resp_msg != null)
                        {
                            Intent intent = new Intent();
                            intent.setAction("com.sdk.redpaper.redpaperCallBackBroadcast");
                            intent.setPackage(getActivity().getPackageName());
                            intent.putExtra("DATA_KEY", bean.resp_msg.rbxml);
                            intent.putExtra("DATA_Type_Send", false);
                            getActivity().sendBroadcast(intent);
                        }

                        mAdaper.notifyDataSetChanged();
                        // Opens the result screen with the whole parsed grab reply.
                        Activity4ReceiveResult4Group.getInstance(getActivity(), bean);
                    }
                    break;
                case 40002:
                case 30007:
                case 40004:
                case 40005:
                case 40007:
                case 40008:
                case 40006:
                case 40014:
                    // These codes are only logged; no message is shown to the user for a grab.
                    LogF.d("TabFragmentMyReceive", "code=" + code);
                    break;
                // Codes 40601, 40602 and 40637 each copy the tapped packet's signature, id,
                // avatar, name and sender number into a header bean and pass it with the code to
                // Dialog4GrabRedPaper.
                case 40601:
                    BounceEnter mBasIn = new BounceEnter();
                    Bean4GetTokenListHeader mFreeInstance = new Bean4GetTokenListHeader();
                    mFreeInstance.signinfo = bean4Grab.signinfo;
                    mFreeInstance.enidentifier = bean4Grab.enidentifier;
                    mFreeInstance.headpic = bean4Grab.headpic;
                    mFreeInstance.nickname = bean4Grab.nickname;
                    mFreeInstance.sendmsisdn = bean4Grab.msisdn;

                    Dialog4GrabRedPaper mFail = new Dialog4GrabRedPaper(getActivity(), code,
                            mFreeInstance);
                    mFail.showAnim(mBasIn).show();
                    // The dialog cannot be closed by tapping outside it, so the user must act on
                    // it.
                    mFail.setCanceledOnTouchOutside(false);
                    break;
                case 40602:
                    mBasIn = new BounceEnter();
                    Bean4GetTokenListHeader mInstance2 = new Bean4GetTokenListHeader();
                    mInstance2.signinfo = bean4Grab.signinfo;
                    mInstance2.enidentifier = bean4Grab.enidentifier;
                    mInstance2.headpic = bean4Grab.headpic;
                    mInstance2.nickname = bean4Grab.nickname;
                    mInstance2.sendmsisdn = bean4Grab.msisdn;

                    Dialog4GrabRedPaper mAlready = new Dialog4GrabRedPaper(getActivity(), code,
                            mInstance2);
                    mAlready.showAnim(mBasIn).show();
                    mAlready.setCanceledOnTouchOutside(false);
                    break;
                case 40637:
                    mBasIn = new BounceEnter();
                    Bean4GetTokenListHeader mInstance4 = new Bean4GetTokenListHeader();
                    mInstance4.signinfo = bean4Grab.signinfo;
                    mInstance4.enidentifier = bean4Grab.enidentifier;
                    mInstance4.headpic = bean4Grab.headpic;
                    mInstance4.nickname = bean4Grab.nickname;
                    mInstance4.sendmsisdn = bean4Grab.msisdn;

                    Dialog4GrabRedPaper mC = new Dialog4GrabRedPaper(getActivity(), code,
                            mInstance4);
                    mC.showAnim(mBasIn).show();
                    mC.setCanceledOnTouchOutside(false);
                    break;

                default:
                    String msg = "";
                    try
                    {
                        msg = obj.getString("message");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    showToast(msg);
                    break;
                }

                break;

            // 我的领取列表
            default:
                // Any reply other than code 3 is treated as a page of the received list.
                mView4Loading.setVisibility(View.GONE);
                if (dialog4Dealing != null)
                {
                    dialog4Dealing.dismiss();
                }

                // A null reply skips parsing and is only logged below.
                Response4Receive bean4 = null;
                if (obj != null)
                {
                    bean4 = new Gson().fromJson(obj.toString(), Response4Receive.class);
                }

                if (bean4 != null)
                {
                    int code4 = bean4.code;
                    switch (code4)
                    {
                    case 10000:
                        // Header values default to "0" so the tip still formats when a list is
                        // missing from the reply.
                        String firstPageSize = "0";
                        String firstPageFlow = "0";
                        String firstPageNewNum = "0";
                        int pageItemCount = 0;
                        if (bean4.resp_msg != null)
                        {
                            // 仍可抢的红包
                            if (bean4.resp_msg.nvdetails != null)
                            {
                                // Count, total flow and new-packet count are each taken from this
                                // page's reply, so the header always shows the latest page's
                                // totals.
                                firstPageSize = bean4.resp_msg.total + "";
                                // Totals of 1024 M or more are shown in G, for example 2048
                                // becomes "2.00" with the "G" tip; smaller totals stay as whole M.
                                if (bean4.resp_msg.totalflow >= 1024)
                                {
                                    firstPageFlow = df.format(bean4.resp_msg.totalflow / 1024d) + "";
                                }
                                else
                                {
                                    firstPageFlow = bean4.resp_msg.totalflow + "";
                                }

                                for (Bean4TabReceive detail : bean4.resp_msg.nvdetails)
                                {
                                    // Marks these entries as still grabbable so the row shows the
                                    // grab button.
                                    detail.canStillUseFlag = true;
                                    // The shown name is replaced by the result of
                                    // UIUtils.changePhoneToName for the sender's number and
                                    // nickname.
                                    detail.nickname = UIUtils.changePhoneToName(getActivity(), detail.msisdn,
                                            detail.nickname);
                                    // Grabbable entries are added before received ones, so within
                                    // each page they come first.
                                    mDatas.add(detail);
                                }
                                pageItemCount = bean4.resp_msg.nvdetails.size();
                            }

                            // 已领取的红包
                            if (bean4.resp_msg.details != null)
                            {
                                firstPageNewNum = bean4.resp_msg.nevernum + "";
                                for (Bean4TabReceive detail : bean4.resp_msg.details)
                                {
                                    detail.nickname = UIUtils.changePhoneToName(getActivity(), detail.msisdn,
                                            detail.nickname);
                                    mDatas.add(detail);
                                }
                                // The page size counts both lists together, for example 7
                                // grabbable plus 3 received gives 10.
                                pageItemCount += bean4.resp_msg.details.size();
                            }
                        }

                        // A page of fewer than 10 entries is treated as the last one: from page 3
                        // on the list is told it reached the end, and on pages 1 and 2
                        // pull-to-load is turned off instead.
                        if (mPageIndex > 2 && pageItemCount < 10)
                        {
                            mListView.onEndPage();
                        }
                        if (mPageIndex < 3 && pageItemCount < 10)
                        {
                            mListView.setMode(Mode.DISABLED);
                        }

                        // Checks the whole list, not this page, so a later empty page still keeps
                        // earlier rows on screen.
                        if (mDatas.size() > 0)
                        {
                            // Same 1024 M threshold as above, so the G tip is used exactly when
                            // firstPageFlow was converted to G.
                            if (bean4.resp_msg != null && bean4.resp_msg.totalflow >= 1024)// 1G=1024M
                            {
                                setGetTabTips(true, "G", firstPageSize, firstPageFlow,
                                        firstPageNewNum);
                            }
                            else
                            {
                                setGetTabTips(true, "M", firstPageSize, firstPageFlow,
                                        firstPageNewNum);
                            }

                            showNoDataLayout(false);
                            mAdaper.notifyDataSetChanged();
                        }
                        else
                        {
                            setGetTabTips(false, "M");
                            showNoDataLayout(true);
                        }
                        break;
                    case 40002:
                    case 30007:
                    case 40004:
                    case 40005:
                    case 40007:
                    case 40008:
                    case 40006:
                    case 40014:
                        LogF.d("TabFragmentMyReceive", bean4.toString());
                        // For these codes a toast is shown only when DataManager.getRetrySize()
                        // returns 0; otherwise the reply is just logged.
                        if (DataManager.getRetrySize() == 0)
                        {
                            showToast(bean4.message);
                        }
                        break;

                    default:
                        showToast(bean4.message);
                        break;
                    }
                }
                else
                {
                    LogF.d(TAG, "bean == null " + requestCode);
                }
                break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println("setUserVisibleHint");
    }

    private void grabOneRedPaper(String currentUserName, Bean4TabReceive item)
    {
        // Overwrites any earlier tap, so a later result is matched to the most recent packet.
        bean4Grab = item;

        dialog4Dealing = new LoadingDialog(getActivity());
        dialog4Dealing.show();

        // The reply goes to succListener4Grab and, per the branches above, comes back to
        // updateCurrentView as request code 3.
        DataManager.grab4competeRedBagFromPer(getActivity(), bean4Grab.signinfo, bean4Grab.enidentifier,
                currentUserName, succListener4Grab, errorListener);
    }

}
