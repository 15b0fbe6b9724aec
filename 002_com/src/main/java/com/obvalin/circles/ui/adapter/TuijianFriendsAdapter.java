/*
 * Binds a list of recommended users to rows that show a portrait, a name, a location-style line,
 * an add-friend button and a nine-image grid of the user's attachments. The grid width is measured
 * once, from the first row to be laid out, and then reused for every row. Pressing the add button
 * marks the row as requested at once and sends a friend request through CircleManager; if the
 * request fails, the row is put back. The adapter is also the click listener for grid images, and
 * a click opens the attachment detail screen through AttachmentDetailManager.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.AttachmentDetailManager;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.CircleContext;
import com.obvalin.circles.manager.CircleManager;
import com.obvalin.circles.model.Attachment;
import com.obvalin.circles.model.RecommendModel;
import com.obvalin.circles.response.StatusResponse;
import com.obvalin.circles.ui.activity.AttachmentDetailActivity;
import com.obvalin.circles.ui.utils.NineImageViewTool;
import com.obvalin.circles.utils.cache.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

public class TuijianFriendsAdapter extends BaseAdapter implements View.OnClickListener {

    private List<RecommendModel>  mList;
    private Context               mContext;

    private ImageFetcher          mImageFetcher;
    protected CircleContext       mCircleContext;
    /**
     * Holds a reference to this adapter, because inside the anonymous pre-draw listener in
     * getView, "this" is the listener and not the adapter.
     */
    private TuijianFriendsAdapter tf;
    /**
     * Zero means the grid width has not been measured yet; the first pre-draw pass of a row stores
     * the real width here, and every later bind reuses it.
     */
    private int                   mImageWidth = 0;
    private NineImageViewTool     mNine;
    private CircleManager         mCircleMagager;

    /**
     * The caller's list is kept by reference, not copied, so the caller's changes show after
     * notifyDataSetChanged; both managers come from the shared CircleContext.
     */
    public TuijianFriendsAdapter(Context mContext, List<RecommendModel> list) {
        super();
        this.mList = list;
        this.mContext = mContext;
        this.tf = this;
        mImageFetcher = ImageFetcher.getFetcherInstance(mContext);
        mCircleContext = CircleContext.getCircleContext();
        mNine = new NineImageViewTool(mContext, mImageFetcher);
        mCircleMagager=mCircleContext.getManager(CircleManager.class);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converview, ViewGroup parent) {
        final RecommendModel r = (RecommendModel) getItem(position);
        final ViewHolder viewholder;
        // A recycled row already holds its ViewHolder in its tag, so views are only looked up when
        // a new row is inflated.
        if (converview == null) {
            viewholder = new ViewHolder();
            converview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tuijian, null);
            viewholder.portrait = (ImageView) converview.findViewById(R.id.item_tuijian_userphoto_img);
            viewholder.name = (TextView) converview.findViewById(R.id.item_tuijian_username_id);
            viewholder.time = (TextView) converview.findViewById(R.id.item_tuijian_time_id);
            viewholder.addBtn = (Button) converview.findViewById(R.id.item_tuijian_add);
            viewholder.imageLL = (LinearLayout) converview.findViewById(R.id.item_tuijian_img_ll);
            // The nine-image holder is built from the same inflated row and later handed to
            // setImage with each item's attachments.
            viewholder.nvh = mNine.initNineImage(converview);
            converview.setTag(viewholder);
        }
        else {
            viewholder = (ViewHolder) converview.getTag();
        }
        // Until the width is known, the grid cannot be sized, so filling it waits for the row's
        // first pre-draw callback, when imageLL has its laid-out width.
        if (mImageWidth == 0) {
            final ViewHolder tview = viewholder;
            viewholder.imageLL.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    mImageWidth = tview.imageLL.getWidth();
                    mNine.setImage(tview.nvh, r.attachment, mImageWidth, tf);
                    tview.imageLL.getViewTreeObserver().removeOnPreDrawListener(this);
                    // The listener removes itself so the width is read only once, and returning
                    // false cancels the current drawing pass so the row is drawn again with the
                    // filled grid.
                    return false;
                }
            });
        }
        else {
            // The width is already known, so the grid is filled at once, with this adapter as the
            // image click handler.
            mNine.setImage(viewholder.nvh, r.attachment, mImageWidth, this);
        }

        mImageFetcher.loadImage(r.portraituri, viewholder.portrait,
                mImageFetcher.getRoundedOptions(R.drawable.circle_contact_default_photo), null);
        // Status 0 means no request has been sent, so the button stays active; any other value
        // shows the pending text and disables the button in grey.
        if (r.status == 0) {
            viewholder.addBtn.setTextColor(0xff00be78);
            viewholder.addBtn.setText(mContext.getString(R.string.activity_contacts_add_friend));
            viewholder.addBtn.setEnabled(true);
        }
        else {

            viewholder.addBtn.setText(mContext.getString(R.string.activity_contacts_tobe_add));
            viewholder.addBtn.setEnabled(false);
            viewholder.addBtn.setTextColor(0xffa0a0a0);
        }
        // A new listener is set on every bind because rows are recycled, and each listener must
        // capture the model of the item now shown.
        viewholder.addBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The row is marked as requested before the server replies, so the button disables
                // at once; nothing else happens on success because the status is already 1.
                r.status=1;
                notifyDataSetChanged();
                ArrayList<String> list =new ArrayList<String>();
                // The request takes the user id as a string in a one-element list.
                list.add(new StringBuilder(String.valueOf(r.userid)).toString());
                mCircleMagager.addFriend(CircleManager.ReqestType_AddFriend.UID, list, new BaseManager.StatusListener() {
                    
                    @Override
                    public void onFinish(StatusResponse response, Object obj) {
                        
                    }
                    
                    @Override
                    public void onFailed(int resultCode, String statusText, Object obj) {
                        // On failure the status goes back to 0 and the rows are redrawn, which
                        // turns the add button back on.
                        r.status=0;
                        notifyDataSetChanged();
                    }
                });
            }
        });
        viewholder.name.setText(r.username);
        // The time view shows the model's localname field, not a time.
        viewholder.time.setText(r.localname);
        return converview;
    }

    static class ViewHolder {
        ImageView                         portrait;
        TextView                          name;
        TextView                          time;
        LinearLayout                      imageLL;
        NineImageViewTool.NineViewHolder  nvh;
        Button                            addBtn;

    }

    /**
     * The clicked view's parent must be a RelativeLayout whose tag is the attachment list, and the
     * view's own tag must be its Integer index; otherwise the casts fail. The index picks both the
     * image to show first and the attachment whose type goes into the intent.
     */
    @Override
    public void onClick(final View v) {
        @SuppressWarnings("unchecked")
        final List<Attachment> attachment = (List<Attachment>) ((RelativeLayout) v.getParent()).getTag();
        AttachmentDetailManager detailManager = mCircleContext
                .getManager(AttachmentDetailManager.class);
        detailManager.startAttachmentDetailWithAttachment(attachment, (Integer) v.getTag(),
        		new AttachmentDetailManager.OpenAttachmentDetailActivity() {
					public void openAttachmentDetail(int showIndex) {
						Intent intent = new Intent(mContext, AttachmentDetailActivity.class);
						intent.putExtra("attachment_detail_show_index", showIndex);
						intent.putExtra("attachment_detail_save", true);

						intent.putExtra("attachment_detail_from_type",
								attachment.get((Integer) v.getTag()).type);
						// This flag lets startActivity work even when mContext is not an Activity
						// context.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
				});
    }

}
