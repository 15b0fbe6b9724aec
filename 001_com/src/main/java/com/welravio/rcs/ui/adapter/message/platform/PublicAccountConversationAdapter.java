package com.welravio.rcs.ui.adapter.message.platform;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.ui.adapter.message.MessageAdapter;
import com.welravio.rcs.ui.fragment.callback.ConvListCallback;

/**
 * The messages of a public account's chat: the chat's rows, with the account's logo as the portrait of its
 * messages; tapping the logo opens the account's card (the chat screen's {@code PublicAccountCallBack}).
 */
public class PublicAccountConversationAdapter extends MessageAdapter {
	private final String mPaName;
	private final String mPaLogo;

	public PublicAccountConversationAdapter(Context context, String paName, String paLogo, ConvListCallback callback,
											ListView listView) {
		super(context, callback, listView);
		mPaName = paName;
		mPaLogo = paLogo;
	}

	@Override
	protected void showPhoto(Boolean isOther, Message msg, ImageView avatarView) {
		// The base portrait is set first; only the other side's messages are changed after it.
		super.showPhoto(isOther, msg, avatarView);
		if (!Boolean.TRUE.equals(isOther)) {
			// The user's own messages drop any listener, so a reused view never opens the account
			// card.
			avatarView.setOnClickListener(null);
			return;
		}
		avatarView.setContentDescription(mPaName);
		// With no logo, the portrait the base set stays.
		if (!TextUtils.isEmpty(mPaLogo)) {
			Glide.with(avatarView.getContext()).load(mPaLogo).into(avatarView);
		}
		avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap does nothing while no callback is set.
				if (mPublicAccountCallBack != null) {
					mPublicAccountCallBack.showPlatformDetail();
				}
			}
		});
	}
}
