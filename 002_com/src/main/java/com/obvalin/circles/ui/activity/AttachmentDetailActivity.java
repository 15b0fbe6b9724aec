package com.obvalin.circles.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.AttachmentDetailManager;
import com.obvalin.circles.model.Attachment;
import com.obvalin.circles.ui.adapter.AttachmentDeatilImagePagerAdapter;

/**
 * A broadcast's pictures and media one by one, full size, from the one that was tapped
 * (attachment_detail_show_index); the attachments are the ones the detail manager was given.
 * When saving is allowed (attachment_detail_save), the shown one can be saved to the phone.
 */
public class AttachmentDetailActivity extends BaseActivity {

    public static final String EXTRA_SHOW_INDEX = "attachment_detail_show_index";
    public static final String EXTRA_SAVE = "attachment_detail_save";
    public static final String EXTRA_FROM_TYPE = "attachment_detail_from_type";

    private ViewPager mPager;
    private TextView mIndexText;
    private AttachmentDeatilImagePagerAdapter mAdapter;
    private AttachmentDetailManager mManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_detail);
        // The manager must already hold the attachments before this screen starts. The adapter is
        // given the manager's list as it stands at creation.
        mManager = mCircleContext.getManager(AttachmentDetailManager.class);
        mPager = (ViewPager) findViewById(R.id.attachment_detail_pager);
        mIndexText = (TextView) findViewById(R.id.attachment_detail_index);
        View save = findViewById(R.id.attachment_detail_save);
        // When the extra is absent, the type defaults to 0.
        mAdapter = new AttachmentDeatilImagePagerAdapter(this, mManager,
                getIntent().getIntExtra(EXTRA_FROM_TYPE, 0));
        mAdapter.setAttachmentList(mManager.getAttachmentList());
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Defaults to the first attachment. The same index drives both the page and the counter.
        int index = getIntent().getIntExtra(EXTRA_SHOW_INDEX, 0);
        mPager.setCurrentItem(index, false);
        // Called directly because onPageSelected does not fire when the index is already the
        // current page. At index 0 the counter would otherwise stay empty.
        showIndex(index);
        if (getIntent().getBooleanExtra(EXTRA_SAVE, false)) {
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter may give null for the position, and then nothing is saved. A
                    // failed save shows no toast.
                    Attachment attachment = mAdapter.getItemAttachment(mPager.getCurrentItem());
                    if (attachment != null && mManager.saveAttachment(attachment, mContext)) {
                        showToast(R.string.circles_attachment_saved);
                    }
                }
            });
        } else {
            // Saving is off unless the extra is true, so the button is removed from the layout.
            save.setVisibility(View.GONE);
        }
    }

    private void showIndex(int position) {
        // Positions count from 0 and the counter from 1. Position 2 of 5 pages shows "3/5".
        mIndexText.setText((position + 1) + "/" + mAdapter.getCount());
    }
}
