package com.obvalin.circles.ui.utils;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.circles.ui.view.CopyTextView;
import com.obvalin.circles.ui.view.LinearLayoutAsListView;

/**
 * Holds the views of one broadcast list row so a caller can look them up once and reuse them. It
 * has no logic; callers fill and read the public fields directly.
 */
public class BroadcastNewViewHolder {

	public ImageView imageview_userphoto_id;

	public ImageButton beside_item_broadcast_share_id;

	/**
	 * A CopyTextView rather than a plain TextView, so lookups must cast to that type.
	 */
	public CopyTextView textview_broadcast_message_id;

	/**
	 * Despite the textview prefix, this field is an ImageButton, and the view it is set from must
	 * match.
	 */
	public ImageButton textview_broadcast_commentsize;

	public TextView textview_broadcast_time_id;

	public TextView textview_broadcast_address_id;

	public TextView textview_broadcast_username_id;

	/**
	 * The praise icon is an ImageView, while the praise button below is a separate ImageButton.
	 */
	public ImageView beside_item_broadcast_zan_id;

	public ImageButton beside_item_broadcast_zan_btn;

	public TextView beside_item_broadcast_zan_name_id;

	public LinearLayoutAsListView layout_broadcast_list_comment_id;

	public LinearLayout broadcast_list_comment_LL;

	public LinearLayout broadcast_item_zan_LL;

	public RelativeLayout beside_item_broadcast_content_view_id;

	public RelativeLayout beside_item_broadcast_list_content_view_id;

	public TextView beside_item_marks_show_id;

	public ImageButton imagebtn_broadacast_members_id;

	public View layout_broadcast_share;

	public LinearLayout beside_item_broadcast_message_view_id;

	public TextView item_besidebroadcast_top_id;

	public LinearLayout beside_item_broadcast_zan_LL;

	public RelativeLayout layout_broadcast_attachment_middle;

	public View layout_broadcast_attachment;
	
	public ImageButton beside_item_broadcast_list_menu_id;

	public LinearLayout linearlayout_continue_read_id;

	public RelativeLayout rl_header_part;
}
