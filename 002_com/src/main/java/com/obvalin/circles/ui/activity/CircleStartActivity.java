/*
 * Entry screen of the circles feature: one row opens the broadcast list, and a badge shows the
 * unread-message count. onCreate may run the cached-login success callback, opens the first-use
 * guide when flagged, binds the views and registers MainDataListener for MsgNotifyCountModel
 * updates. init then hides the notice views and fills the badge from cache, or from the server
 * when nothing is cached. onDestroy unregisters the listener and clears the shared context and
 * login helpers.
 */
package com.obvalin.circles.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.CacheLoginManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.CircleStartManager;
import com.obvalin.circles.manager.InitManager;
import com.obvalin.circles.manager.LoginAssist;
import com.obvalin.circles.manager.LoginManager;
import com.obvalin.circles.manager.NoticeManager;
import com.obvalin.circles.model.BaseModel;
import com.obvalin.circles.model.MsgNotifyCountModel;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.FileUtils;
import com.obvalin.circles.utils.log.LogF;

import java.util.List;

public class CircleStartActivity extends BaseActivity implements View.OnClickListener
{
    private CircleStartManager mManager;
    private long exitTime;
    LayoutInflater inflater;
    /**
     * Intent extra key; true makes onCreate start FirstUseAppStep1Activity on top of this screen.
     */
    public static final String FLAG_FIRST_USING_APP = "FLAG_FIRST_USING_APP";
    LinearLayout linearContainer;
    TextView txtNewsMessage;
    RelativeLayout rlLastNews;
    ImageView mImgPortal;
    View viewRedPackage;
    MainDataListener mMainListener;
    public NoticeManager noticeManager;
    private boolean flag4FirstUsing = false;
    private RelativeLayout rl_goin;
    RelativeLayout rlRedBag, rlGames;
    /**
     * Intent extra key; true makes onCreate run the login-success callback from here.
     */
    public static final String IS_CACHE_LOGIN_FLAG = "is_cache_login_flag";
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mManager = mCircleContext.getManager(CircleStartManager.class);
        setContentView(R.layout.activity_circle_start);
        // 缓存登录时在此执行登录成功回调
        LoginAssist.getInstance(this);
        if (getIntent().getBooleanExtra(IS_CACHE_LOGIN_FLAG, false))
        {
            LogF.d("LauncherActivity", "log 在CircleStartActivity 中执行 executeLoginSuccessCallBack()~");
            InitManager.getInitManager().executeLoginSuccessCallBack(LoginAssist.getInstance(), this);
        }
        flag4FirstUsing = getIntent().getBooleanExtra(FLAG_FIRST_USING_APP, false);
        if (flag4FirstUsing)
        {
            startActivity(new Intent(this, FirstUseAppStep1Activity.class));
        }
        rl_goin = (RelativeLayout) findViewById(R.id.rl_goin);
        rlRedBag = (RelativeLayout) findViewById(R.id.rlayout_circle_start_red_bag_id);
        rlGames = (RelativeLayout) findViewById(R.id.rlayout_circle_start_game_id);
        mImgPortal = (ImageView) findViewById(R.id.imgview_circle_start_portal_id);
        inflater = getLayoutInflater();
        rlLastNews = (RelativeLayout) findViewById(R.id.rlayout_circle_start_last_news_id);
        // The cast assumes rl_goin sits directly inside a LinearLayout in activity_circle_start;
        // any other parent type throws ClassCastException.
        linearContainer = (LinearLayout) rl_goin.getParent();
        txtNewsMessage = (TextView) findViewById(R.id.textview_circle_start_new_message_id);
        viewRedPackage = findViewById(R.id.view_circle_start_red_package_id);
        rl_goin.setOnClickListener(this);
        rlRedBag.setOnClickListener(this);
        rlGames.setOnClickListener(this);
        mMainListener = new MainDataListener();
        noticeManager = mCircleContext.getManager(NoticeManager.class);
        // Registration comes after the views are bound, because the listener writes to rlLastNews,
        // mImgPortal and txtNewsMessage.
        mCircleContext.registDataListener(MsgNotifyCountModel.class, mMainListener);
        init();
    }
    
    private void init()
    {
        getActionBar().setTitle(getString(R.string.circles_name));
        // All three notice views start hidden and appear only when a count above zero arrives.
        setNotifyView(View.GONE);
        initNotifyState();
        requestMsgCountFromCacheOrServer();
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
    }
    
    private void initNotifyState()
    {
        setNotifyView(View.GONE);
    }
    
    /**
     * Applies one visibility to the last-news row, the count text and the red-package marker
     * together.
     */
    private void setNotifyView(int visibility)
    {
        rlLastNews.setVisibility(visibility);
        txtNewsMessage.setVisibility(visibility);
        viewRedPackage.setVisibility(visibility);
    }
    
    private void addGamesView()
    {
        
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The listener is unregistered before the context exits, and then the static login helpers
        // are cleared, ending the session state when this screen is destroyed.
        mCircleContext.unRegistDataListener(mMainListener);
        mCircleContext.exit();
        LoginManager.clear();
        CacheLoginManager.clear();
        LoginAssist.clear();
    }
    
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    
    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.rl_goin)
        {
            Intent intent = new Intent();
            intent.setClass(CircleStartActivity.this, AllBroadcastListActivity.class);
            startActivity(intent);
            // The badge is hidden as the user goes to the broadcast list.
            setNotifyView(View.GONE);
        }
        else
        {
            // The red-bag and game rows lead here: besides the toast, they copy the current user's
            // database file, named after the user id plus ".db", to a dbTest folder under the
            // app's files directory. Any exception is printed and the second toast still shows.
            Toast.makeText(this, "系统建设中，敬请期待！", Toast.LENGTH_SHORT).show();
            try
            {
                FileUtils.copyFile(CircleStartActivity.this.getDatabasePath(Account.getUserId() + ".db").getAbsolutePath(), CircleStartActivity.this.getFilesDir().getAbsolutePath() + "/dbTest/"
                        + Account.getUserId() + ".db");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            Toast.makeText(this.getBaseContext(), "数据库成功复制到SD卡", Toast.LENGTH_LONG).show();
        }
    }
    
    private class MainDataListener implements CircleContext.DataListener
    {
        
        @Override
        public void onAdd(List<? extends BaseModel> listData)
        {
        }
        
        @Override
        public void onUpdate(long desIdStr, BaseModel model)
        {
            // Only MsgNotifyCountModel updates are used. A count above zero shows its number, e.g.
            // num 5 shows "5", and the portrait row appears only when newbroadcast is above zero
            // and a portrait uri is present.
            if (model instanceof MsgNotifyCountModel)
            {
                MsgNotifyCountModel msgCountModel = (MsgNotifyCountModel) model;
                if (msgCountModel != null && msgCountModel.num.intValue() > 0)
                {
                    if ((msgCountModel.newbroadcast > 0 && msgCountModel.portyaituri != null))
                    {
                        rlLastNews.setVisibility(View.VISIBLE);
                        mImgPortal.setImageURI(Uri.parse(msgCountModel.portyaituri));
                    }
                    txtNewsMessage.setVisibility(View.VISIBLE);
                    txtNewsMessage.setText(msgCountModel.num.toString());
                }
            }
        }
        
        @Override
        public void onDelete(long desIdStr, BaseModel model)
        {
            if (model instanceof MsgNotifyCountModel)
            {
            }
        }
        
    }
    
    private void requestMsgCountFromCacheOrServer()
    {
        // A cached count above zero is shown straight away. The server is asked only when there is
        // no cache at all, so a cached count of 0 leaves the badge hidden with no network call.
        MsgNotifyCountModel cache = noticeManager.loadFromCache4MsgCount();
        if (cache != null && cache.num > 0)
        {
            txtNewsMessage.setVisibility(View.VISIBLE);
            txtNewsMessage.setText(cache.num.toString());
        }
        if (cache == null)
        {
            noticeManager.loadFromServer4MsgCount(new BaseManager.LoadDataListener<MsgNotifyCountModel>()
            {
                
                @Override
                public void onFinish(List<MsgNotifyCountModel> data, BaseManager.LoadFrom from)
                {
                    // The server reply shows the badge only when its first element has a count
                    // above zero; failures are ignored and the badge stays hidden.
                    if (data != null && data.size() > 0 && data.get(0).num > 0)
                    {
                        txtNewsMessage.setVisibility(View.VISIBLE);
                        txtNewsMessage.setText(data.get(0).num.toString());
                    }
                }
                
                @Override
                public void onFailed(String errCode)
                {
                    
                }
            });
        }
    }
}
