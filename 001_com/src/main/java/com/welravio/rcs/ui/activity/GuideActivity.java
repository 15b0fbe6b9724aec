/*
 * Builds a five-page guide whose pages are ListViews, each led by a text header and followed by
 * square rows of bitmaps decoded from assets. initData creates the lists, headers and adapters and
 * collects them into listViews. initView then hands that list to a pager adapter and wires the
 * title bar's back image. initView therefore depends on initData having run, since listViews is
 * only created there. The inner adapter reads the activity's displayMetrics to size every row, so
 * that field must be set before any list is drawn.
 */
package com.welravio.rcs.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.cmic.module_main.ui.adapter.SplashPagerAdapter;
import com.welravio.rcs.util.YoushuUtil;

import java.io.IOException;
import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;

    /**
     * Pager pages in display order. The list is filled only after every asset has decoded, so an
     * IOException leaves it empty rather than partly filled.
     */
    private ArrayList<View> listViews;
    private ListView listView1, listView2, listView3, listView4, listView5;
    private MyGuideListAdapter listAdapter1, listAdapter2, listAdapter3, listAdapter4,
            listAdapter5;

    /**
     * Read once in initData; its widthPixels sets both the width and the height of each image row.
     */
    private DisplayMetrics displayMetrics;

    private ImageView titleBackImg;

    public static final String SHARE_NAME_GUIDE = "SHARE_NAME_GUIDE";

    /**
     * Bitmaps for pages 1 to 5, holding 3, 2, 2, 2 and 1 images. Each array reference is stored by
     * its page's adapter, which reads from it directly.
     */
    private Bitmap[] drawables1 = null;
    private Bitmap[] drawables2 = null;
    private Bitmap[] drawables3 = null;
    private Bitmap[] drawables4 = null;
    private Bitmap[] drawables5 = null;

    @Override
    public void initData(Bundle arg0) {
        RcsApplication.addActivity(this);
        displayMetrics = getResources().getDisplayMetrics();

        listView1 = new ListView(this);
        listView2 = new ListView(this);
        listView3 = new ListView(this);
        listView4 = new ListView(this);
        listView5 = new ListView(this);

        // Zero divider height lets consecutive image rows sit flush against each other.
        listView1.setDividerHeight(0);
        listView2.setDividerHeight(0);
        listView3.setDividerHeight(0);
        listView4.setDividerHeight(0);
        listView5.setDividerHeight(0);

        listView1.setBackgroundColor(Color.parseColor("#F2F2F2"));
        listView2.setBackgroundColor(Color.parseColor("#F2F2F2"));
        listView3.setBackgroundColor(Color.parseColor("#F2F2F2"));
        listView4.setBackgroundColor(Color.parseColor("#F2F2F2"));
        listView5.setBackgroundColor(Color.parseColor("#F2F2F2"));

        // A fully transparent selector (color 0), so rows show no press or focus highlight.
        listView1.setSelector(new ColorDrawable(0));
        listView2.setSelector(new ColorDrawable(0));
        listView3.setSelector(new ColorDrawable(0));
        listView4.setSelector(new ColorDrawable(0));
        listView5.setSelector(new ColorDrawable(0));

        // Created before the try block, so initView receives an empty list rather than null if
        // decoding fails.
        listViews = new ArrayList<View>();

        try {
            // Each decodeStream call opens its own asset stream. If any open throws IOException,
            // the rest of the try block is skipped, so no adapters are set and no pages are added.
            drawables1 = new Bitmap[]{
                    BitmapFactory.decodeStream(this.getAssets().open(
                            "guide1_1.png")),
                    BitmapFactory.decodeStream(this.getAssets().open(
                            "guide1_2.png")),
                    BitmapFactory.decodeStream(this.getAssets().open(
                            "guide1_3.png"))};
            drawables2 = new Bitmap[]{BitmapFactory.decodeStream(this.getAssets()
                    .open("guide2_1.png")), BitmapFactory.decodeStream(this.getAssets()
                    .open("guide2_2.png"))};
            drawables3 = new Bitmap[]{BitmapFactory.decodeStream(this.getAssets()
                    .open("guide3_1.png")), BitmapFactory.decodeStream(this.getAssets()
                    .open("guide3_2.png"))};
            drawables4 = new Bitmap[]{BitmapFactory.decodeStream(this.getAssets()
                    .open("guide4_1.png")), BitmapFactory.decodeStream(this.getAssets()
                    .open("guide4_2.png"))};
            drawables5 = new Bitmap[]{BitmapFactory.decodeStream(this.getAssets()
                    .open("guide5_1.png"))};

            listAdapter1 = new MyGuideListAdapter(this, drawables1);
            listAdapter2 = new MyGuideListAdapter(this, drawables2);
            listAdapter3 = new MyGuideListAdapter(this, drawables3);
            listAdapter4 = new MyGuideListAdapter(this, drawables4);
            listAdapter5 = new MyGuideListAdapter(this, drawables5);

            // Headers must be added before setAdapter, because on older platform versions ListView
            // rejects addHeaderView once an adapter is set.
            initHeadViews();

            listView1.setAdapter(listAdapter1);
            listView2.setAdapter(listAdapter2);
            listView3.setAdapter(listAdapter3);
            listView4.setAdapter(listAdapter4);
            listView5.setAdapter(listAdapter5);

            // Insertion order here is the order in which the pager shows the pages, matching the
            // numbered titles 1 to 5.
            listViews.add(listView1);
            listViews.add(listView2);
            listViews.add(listView3);
            listViews.add(listView4);
            listViews.add(listView5);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates one guide_headview per page, fills in its title and up to three content lines, and
     * attaches it as that list's header, so the header is row 0 and the images follow. The same
     * local variables are reused for each page, but each inflate produces a fresh view, so no two
     * pages share a header.
     */
    private void initHeadViews() {
        TextView titleTextView = null;
        TextView content1TextView = null;
        TextView content2TextView = null;
        TextView content3TextView = null;
        View headView = null;

        headView = getLayoutInflater().inflate(R.layout.guide_headview, null);
        titleTextView = (TextView) headView.findViewById(R.id.textView_guidelisthead_title);
        titleTextView.setText("1: 新通话-通话");

        content1TextView = (TextView) headView.findViewById(R.id.textView_guidelisthead_content1);
        content1TextView.setText("音视频通话自由切换。");

        content2TextView = (TextView) headView.findViewById(R.id.textView_guidelisthead_content2);
        content2TextView.setText("通话过程中可发多媒体消息。");

        content3TextView = (TextView) headView.findViewById(R.id.textView_guidelisthead_content3);
        // The third line is made visible explicitly only on pages 1 and 2. Pages 3 to 5 leave it
        // at whatever visibility the layout gives it, and page 5 sets no second line either.
        content3TextView.setVisibility(View.VISIBLE);
        content3TextView.setText("多方通话电话群，最多支持9人同时通话，通话后可组建群聊。");

        listView1.addHeaderView(headView);

        headView = getLayoutInflater().inflate(R.layout.guide_headview, null);
        titleTextView = (TextView) headView.findViewById(R.id.textView_guidelisthead_title);
        titleTextView.setText("2: 新消息-消息");

        content1TextView = (TextView) headView.findViewById(R.id.textView_guidelisthead_content1);
        content1TextView.setText("无需加好友，可对手机号发送文字、图片、语音、视频、位置、"
                + "名片等丰富的消息内容。");

        content2TextView = (TextView) headView.findViewById(R.id.textView_guidelisthead_content2);
        content2TextView.setText("支持对方不在线消息转短信功能。");

        content3TextView = (TextView) headView.findViewById(R.id.textView_guidelisthead_content3);
        content3TextView.setVisibility(View.VISIBLE);
        content3TextView.setText("用户一对一及群发消息按流量计费。");

        listView2.addHeaderView(headView);

        headView = getLayoutInflater().inflate(R.layout.guide_headview, null);
        titleTextView = (TextView) headView.findViewById(R.id.textView_guidelisthead_title);
        titleTextView.setText("3: 新联系-通讯录");

        content1TextView = (TextView) headView.findViewById(R.id.textView_guidelisthead_content1);
        content1TextView.setText("联系人分组管理。");

        content2TextView = (TextView) headView.findViewById(R.id.textView_guidelisthead_content2);
        content2TextView.setText("通过联系人管理将飞信好友导入联系人，沟通不间断。");

        listView3.addHeaderView(headView);

        headView = getLayoutInflater().inflate(R.layout.guide_headview, null);
        titleTextView = (TextView) headView.findViewById(R.id.textView_guidelisthead_title);
        titleTextView.setText("4: 流量红包");

        content1TextView = (TextView) headView.findViewById(R.id.textView_guidelisthead_content1);
        content1TextView.setText("一对一消息及群聊会话中可发送流量红包，抢红包。");

        content2TextView = (TextView) headView.findViewById(R.id.textView_guidelisthead_content2);
        content2TextView.setText("流量红包有效期30天，累计100MB以上，可充入手机号码。");

        listView4.addHeaderView(headView);

        headView = getLayoutInflater().inflate(R.layout.guide_headview, null);
        titleTextView = (TextView) headView.findViewById(R.id.textView_guidelisthead_title);
        titleTextView.setText("5: 我-个性服务");

        content1TextView = (TextView) headView.findViewById(R.id.textView_guidelisthead_content1);
        content1TextView.setText("中国移动网上营业厅：实现业务开通、话费账单、流量余量查询。");

        listView5.addHeaderView(headView);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager_splashActivity);
        // listViews comes from initData; if asset loading failed, it is empty and the pager shows
        // no pages.
        viewPager.setAdapter(new SplashPagerAdapter(this, listViews));
        View view = findViewById(R.id.titlebar_splash);
        view.setVisibility(View.VISIBLE);
        titleBackImg = (ImageView) findViewById(R.id.imageview_left);
        // The back image records an event with the fixed arguments shown and then closes the
        // guide.
        titleBackImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                YoushuUtil.onEventVersionNew(GuideActivity.this,"set","000088");//引导页
                finish();
            }
        });

        // This counts attached child views, not adapter pages. The pager starts on item 0 in any
        // case, so this call can only re-select the first page.
        if (viewPager.getChildCount() > 0) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int arg0, Object arg1, int arg2) {

    }

    /**
     * Adapter for one page's image rows. getCount excludes the header, which ListView adds on top,
     * so page 1 has 3 adapter items but shows 4 rows.
     */
    private class MyGuideListAdapter extends BaseAdapter {

        private Context mContext;

        private Bitmap[] drawables;

        public MyGuideListAdapter(Context context, Bitmap[] drawables) {
            this.mContext = context;
            this.drawables = drawables;
        }

        @Override
        public int getCount() {
            return drawables.length;
        }

        @Override
        public Object getItem(int position) {
            return drawables[position];
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, since each page's bitmap array is never
            // replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = null;
            // Recycled rows are reused as they are, and only new rows get the layout and scaling
            // setup. The bitmap is set below in both cases.
            if (convertView == null) {
                imageView = new ImageView(mContext);
                // Rows are squares as wide as the screen: on a 1080-pixel-wide display each image
                // row is 1080 by 1080. CENTER_INSIDE scales a larger bitmap down to fit without
                // cropping and leaves a smaller one at its own size.
                imageView.setLayoutParams(new AbsListView.LayoutParams(displayMetrics.widthPixels,
                        displayMetrics.widthPixels));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setPadding(0, 0, 0, 0);
                imageView.setClickable(false);
                convertView = imageView;
            } else {
                imageView = (ImageView) convertView;
            }

            imageView.setImageBitmap(drawables[position]);

            return convertView;
        }
    }
}
