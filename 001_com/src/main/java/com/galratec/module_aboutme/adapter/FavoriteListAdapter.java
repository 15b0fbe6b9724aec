/*
 * Shows a user's saved favorites in a RecyclerView, one row per Favorite, where each row shows the
 * sender name, the date and a body that depends on the favorite's type. onBindViewHolder masks the
 * type down to its high bits and passes the row to one of several bind methods. Each bind method
 * first calls showAndHideViewHolder, which switches the row's views on or off for that kind of
 * favorite, and then fills the views it needs. The data list is held by reference and is replaced
 * through changeDataList. Clicks and long clicks go out through the two listener interfaces,
 * together with the adapter position.
 */
package com.galratec.module_aboutme.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.vcard.ReadVCardAndAddContacts;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.utils.FavoriteUtil;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmcc.cmrcs.android.ui.utils.YunFileXmlParser;
import com.cmcc.cmrcs.android.ui.utils.message.LocationUtil;
import com.cmcc.cmrcs.android.widget.emoji.EmojiParser;
import com.cmcc.cmrcs.android.widget.emoji.EmojiTextView;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.model.MyProfileCard;
import com.galratec.module_aboutme.model.MyProfileModel;
import com.galratec.module_aboutme.utils.MyProfileUtils;
import com.galratec.module_aboutme.utils.PersonProfileLoader;
import com.ixvono.business.model.Favorite;
import com.ixvono.business.model.YunFile;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.File;
import java.util.List;

public class FavoriteListAdapter extends RecyclerView.Adapter<FavoriteListAdapter.ViewHolder> {

    private static final String TAG = FavoriteListAdapter.class.getSimpleName();
    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * Null until a list is supplied; getItemCount treats null as an empty adapter.
     */
    private List<Favorite> mDataList;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    /**
     * The context must be an Activity, because bindName casts it back to post results with
     * runOnUiThread.
     */
    public FavoriteListAdapter(Activity context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * The row position is used as the id, so ids move when items are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public void changeDataList(List<Favorite> dataList) {
        // Stores the list without copying it, then redraws every row.
        initDataList(dataList);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Deletes the stored favorite by message id, box type and type only. mDataList and the
        // rows on screen stay unchanged until a new list is passed to changeDataList.
        Favorite mFavorite = mDataList.get(position);
        FavoriteUtil.getInstance()
                .deleteByMsgId(mContext, mFavorite.getMsgId(), mFavorite.getBoxType(), mFavorite.getType());
    }

    public void initDataList(List<Favorite> dataList) {
        // Replaces the list without notifying, so the caller has to trigger the redraw.
        mDataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.favorite_list_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Favorite mFavorite = getItem(position);

        bindName(holder, mFavorite);

        bindDate(holder, mFavorite);

        int mType = mFavorite.getType();
        // 高四位的值是属于哪种类型
        int mShowOrHideType = mType >> 4 << 4;
        if (mShowOrHideType == 32) {//语音
            bindAudioViewHolder(holder, mShowOrHideType, mFavorite);
        }
        // Types 65, 66 and 72 all mask to 64. Any 64-category type reaches the file binder,
        // including 69 and 70, which bindFileViewHolder handles separately.
        if (mType == 65 || mType == 66 || mType == 72 || mShowOrHideType == 64) {//文件
            bindFileViewHolder(holder, mShowOrHideType, mFavorite);
        }
        // These three types mask to 256, which has no branch of its own in showAndHideViewHolder,
        // so its fallback shows the content area.
        if (mType == 257 || mType == 258 || mType == 262) {//定位
            bindLocationViewHolder(holder, mShowOrHideType, mFavorite);
        }
        if (mShowOrHideType == 112) {//彩名卡
            bindCardViewHolder(holder, mShowOrHideType, mFavorite);
        }
        // Type 193 masks to 192 and falls to the fallback layout. Type 178 masks to 176, which
        // shares the card layout.
        if (mShowOrHideType == 176 || mType == 193 || mType == 178) {//T卡片
            bindTCardViewHolder(holder, mShowOrHideType, mFavorite);
        }
        // Type 147456 is a multiple of 16, so its masked value is the same number, and
        // showAndHideViewHolder checks for that value.
        if (mShowOrHideType == 0 || mShowOrHideType == 208 || mShowOrHideType == 1
                || mShowOrHideType == 1024 || mShowOrHideType == 320 || mShowOrHideType == 60
                || mType == 147456) {//文本
            bindTextViewHolder(holder, mShowOrHideType, mFavorite);
        }
        if (mShowOrHideType == 48) {//视频
            bindVideoViewHolder(holder, mShowOrHideType, mFavorite);
        }
        if (mShowOrHideType == 16 || mShowOrHideType == 96) {//图片
            bindImageViewHolder(holder, mShowOrHideType, mFavorite);
        }
    }
    private void bindImageViewHolder(final FavoriteListAdapter.ViewHolder holder, int mShowOrHideType, Favorite mFavorite) {
        showAndHideViewHolder(holder, mShowOrHideType);
        String subImgPath = mFavorite.getExtThumbPath();
        // Uses the thumbnail when there is one, and otherwise the full file.
        if (TextUtils.isEmpty(subImgPath)) {
            subImgPath = mFavorite.getExtFilePath();
        }
        // Decodes the whole file only to test whether it is a readable image. A null result shows
        // the failure drawable, and a success hands the same path to Glide.
        Bitmap subBmp = BitmapFactory.decodeFile(subImgPath);
        if (subBmp == null) {
            holder.mImageFavorite.setImageResource(R.drawable.chat_image_loading_fail);
        } else {
            Glide.with(mContext)
                    .asBitmap()
                    .load(subImgPath)
                    .into(holder.mImageFavorite);
        }
    }

    /**
     * The size description is read as the duration in seconds. A non-numeric value is logged and
     * treated as 0.
     */
    private void bindVideoViewHolder(final FavoriteListAdapter.ViewHolder holder, int mShowOrHideType, Favorite mFavorite) {
        showAndHideViewHolder(holder, mShowOrHideType);
        String subImgPath2 = mFavorite.getExtThumbPath();
        int vSize=0;
        if (mFavorite.getExtSizeDescript() != null) {
            try {
                vSize = Integer.parseInt(mFavorite.getExtSizeDescript());
            } catch (NumberFormatException e) {
                LogF.e(TAG, e.getMessage());
            }
        }
        bindVideoViewShortCut(holder, subImgPath2);
        bindVideoViewTime(holder, vSize);
    }

    private void bindVideoViewTime(final FavoriteListAdapter.ViewHolder holder, int vSize) {
        //设置视频长度
        StringBuffer sb = new StringBuffer();
        // A missing or non-positive length is shown as "00:01".
        if (vSize <= 0) {
            sb.append("00:01");
        } else {
            //视频长度
            int temp = ((vSize % 3600) / 60);

            sb.append(temp < 10 ? "0" + temp + ":" : temp + ":");

            temp = ((vSize % 3600) % 60);

            sb.append(temp < 10 ? "0" + temp : "" + temp);
            if (vSize >= 60) {
                sb = new StringBuffer("01:00");
            }
        }
        holder.mTvFavoriteVideoLength.setText(sb.toString());
    }

    private void bindVideoViewShortCut(final FavoriteListAdapter.ViewHolder holder, String subImgPath2) {
        boolean videoexit = false;
        // A non-empty path is required before the file is checked for existence.
        if (subImgPath2 != null && !subImgPath2.isEmpty()) {
            File videofile = new File(subImgPath2);
            if (videofile != null && videofile.exists()) {
                videoexit = true;
            }
        }

        boolean isBroken = false;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode reads only the size and allocates no pixels. A
        // positive width and height mark the thumbnail as usable.
        opt.inJustDecodeBounds = true;
        if (videoexit) {
            BitmapFactory.decodeFile(subImgPath2, opt);
            if (opt.outHeight > 0 && opt.outWidth > 0) {
                isBroken = false;
            } else {
                isBroken = true;
            }
        }
        // dontTransform loads the image without Glide's default transformation. The application
        // context keeps these loads independent of the Activity.
        RequestOptions options = new RequestOptions().dontTransform();
        if (videoexit && !isBroken) {
            Glide.with(App.getAppContext())
                    .load(subImgPath2)
                    .apply(options)
                    .into(holder.mImageFavoriteVideo);
        } else {
            Glide.with(App.getAppContext())
                    .load(com.cmic.module_base.R.drawable.chat_image_loading_fail)
                    .apply(options)
                    .into(holder.mImageFavoriteVideo);
        }
    }

    private void bindTextViewHolder(final FavoriteListAdapter.ViewHolder holder, int mShowOrHideType, Favorite mFavorite) {
        showAndHideViewHolder(holder, mShowOrHideType);
        // Emoji images are sized 5 dp larger than the text, converted to pixels.
        int mEmojiconSize = (int) holder.mTvFavorite.getTextSize() + AndroidUtil
                .dip2px(mContext, 5);

        CharSequence builder = EmojiParser.getInstance(mContext)
                .replaceAllEmojis(mContext, mFavorite.getBody(), mEmojiconSize);
        holder.mTvFavorite.setLinkText(builder);
        holder.mTvFavorite
                .setLinkTextColor(mContext.getResources().getColor(com.cmic.module_base.R.color.color_4991fb));
        holder.mTvFavorite.setCanMove(false);
    }

    private void bindTCardViewHolder(final FavoriteListAdapter.ViewHolder holder, int mShowOrHideType, Favorite mFavorite) {
        showAndHideViewHolder(holder, mShowOrHideType);
        String subTitile = mFavorite.getSubTitle();
        String subBody = mFavorite.getSubBody();
        String subImgPath = mFavorite.getSubImgPath();
        // Prefers the sub body and falls back to the sub title when the body is empty.
        if (TextUtils.isEmpty(subBody)) {
            holder.mTvFavoriteContent.setText(subTitile);
        } else {
            holder.mTvFavoriteContent.setText(subBody);
        }
        // Without an image path a fixed placeholder drawable is shown instead of a Glide load.
        if (TextUtils.isEmpty(subImgPath)) {
            holder.mImageFavoriteShortCut
                    .setImageResource(R.drawable.cc_chat_link_pccupancychart);
        } else {
            Glide.with(mContext)
                    .asBitmap()
                    .load(subImgPath)
                    .into(holder.mImageFavoriteShortCut);
        }
    }

    private void bindCardViewHolder(final FavoriteListAdapter.ViewHolder holder, int mShowOrHideType, Favorite mFavorite) {
        String rCard = mFavorite.getBody();
        showAndHideViewHolder(holder, mShowOrHideType);
        holder.mImageFavoriteShortCut
                .setImageResource(R.drawable.cc_chat_collect_card);
        RawContact rawContact = null;
        // The body is parsed as a vCard. Any exception is logged and leaves rawContact null, which
        // gives an empty content line.
        try {
            rawContact = ReadVCardAndAddContacts
                    .createdVcardStringToContact(mContext, rCard);
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        if ((rawContact == null) || TextUtils.isEmpty(rCard)) {
            holder.mTvFavoriteContent.setText("");
        } else {
            holder.mTvFavoriteContent.setText(
                    mContext.getString(R.string.card)
                            + mContext.getString(R.string.favorite_card,
                            rawContact.getStructuredName()
                                    .getDisplayName()));
        }
    }

    private void bindFileViewHolder(final FavoriteListAdapter.ViewHolder holder, int mShowOrHideType, Favorite mFavorite) {
        showAndHideViewHolder(holder, mShowOrHideType);
        int mType = mFavorite.getType();
        // Defaults are set first, so a recycled row never keeps the previous item's file name,
        // size or icon.
        holder.mTvFileName.setText("未知文件格式");
        holder.mTvFileSize.setText("未知文件大小");
        holder.mImageFavoriteShortCut
                .setImageResource(R.drawable.cc_chat_collect_unknown);
        String fileName = mFavorite.getExtFilePath();
        // Types 69 and 70 may carry no file path. Their body is parsed as cloud-file XML, and the
        // local path is used only if that file exists. A parse failure keeps the defaults.
        if (TextUtils.isEmpty(fileName) && (mType == 70 || mType == 69)) {
            try {
                YunFile yunFile = YunFileXmlParser
                        .parserYunFileXml(mFavorite.getBody());
                File siteFile = new File(yunFile.getLocalPath());
                if (siteFile.exists()) {
                    fileName = siteFile.getAbsolutePath();
                }
            } catch (Exception e) {

                LogF.e(TAG, e.getMessage());
            }
        }
        if (!TextUtils.isEmpty(fileName)) {
            holder.mTvFileName.setText(FileUtil.getFileName(fileName));
            holder.mTvFileSize.setText(StringUtil.formetFileSize(FileUtil.getFileSize(fileName)));
        }
        if (!TextUtils.isEmpty(fileName)) {
            // The icon is chosen from the lower-cased file name.
            int res = FileUtil.getResoureceByFileName(fileName.toLowerCase(), 2);
            holder.mImageFavoriteShortCut.setImageResource(res);
        }
    }

    private void bindLocationViewHolder(final FavoriteListAdapter.ViewHolder holder, int mShowOrHideType, Favorite mFavorite) {
        showAndHideViewHolder(holder, mShowOrHideType);
        // The title parsed from the body is appended to the localized location label.
        String loc_title = LocationUtil.parseTitle(mFavorite.getBody());
        holder.mTvFavoriteContent
                .setText(mContext.getString(R.string.location) + loc_title);
        holder.mImageFavoriteShortCut
                .setImageResource(R.drawable.cc_chat_collect_location);
    }

    private void bindAudioViewHolder(final FavoriteListAdapter.ViewHolder holder, int mShowOrHideType, Favorite mFavorite) {
        showAndHideViewHolder(holder, mShowOrHideType);
        String duration = mFavorite.getExtSizeDescript();
        int tm = 0;
        //kind=0x20
        if (StringUtil.isEmpty(duration)) {
            // The cast binds before the division, so the value from FileUtil.getDuring is
            // truncated to an int and then divided by 1000. For example, 61000 gives 61, which is
            // then clamped to 60.
            tm = (int) FileUtil
                    .getDuring(mFavorite.getExtFilePath()) / 1000;
            if (tm == 61) {
                tm = 60;
            }
            duration = tm + "";
        }
        // Also runs when the computed value was 0, in which case the string "0" parses back to 0.
        // A stored description that fails to parse is logged and 0 is shown.
        if (tm <= 0) {
            try {
                tm = Integer.parseInt(duration);
                if (tm == 61) {
                    tm = 60;
                }
            } catch (Exception e) {
                LogF.e(TAG, Log.getStackTraceString(e));
            }
        }
        // The label has the form 30', meaning seconds followed by an apostrophe.
        holder.mRl_Audio_Text.setText(tm + "'");
    }

    /**
     * Every branch sets the visibility explicitly because holders are recycled between favorite
     * types. The text, image and video branches leave mTvFavoriteContent as it was.
     */
    private void showAndHideViewHolder(final FavoriteListAdapter.ViewHolder holder, int mShowOrHideType) {
        if (mShowOrHideType == 64) {
            //文件
            holder.mRl_Audio.setVisibility(View.GONE);
            holder.mTvFavorite.setVisibility(View.GONE);
            holder.mImageFavorite.setVisibility(View.GONE);
            holder.mFlFavoriteVideo.setVisibility(View.GONE);
            holder.mTvFavoriteContent.setVisibility(View.GONE);
            holder.mRLFavoriteContent.setVisibility(View.VISIBLE);
            holder.mLLFile.setVisibility(View.VISIBLE);
        } else if (mShowOrHideType == 32) {
            //语音
            holder.mRl_Audio.setVisibility(View.VISIBLE);
            holder.mTvFavorite.setVisibility(View.GONE);
            holder.mImageFavorite.setVisibility(View.GONE);
            holder.mFlFavoriteVideo.setVisibility(View.GONE);
            holder.mTvFavoriteContent.setVisibility(View.GONE);
            holder.mRLFavoriteContent.setVisibility(View.GONE);
            holder.mLLFile.setVisibility(View.GONE);
        } else if (mShowOrHideType == 112 || mShowOrHideType == 176) {
            holder.mRl_Audio.setVisibility(View.GONE);
            holder.mTvFavorite.setVisibility(View.GONE);
            holder.mImageFavorite.setVisibility(View.GONE);
            holder.mFlFavoriteVideo.setVisibility(View.GONE);
            holder.mTvFavoriteContent.setVisibility(View.VISIBLE);
            holder.mRLFavoriteContent.setVisibility(View.VISIBLE);
            holder.mLLFile.setVisibility(View.GONE);
        } else if (mShowOrHideType == 0 || mShowOrHideType == 208 || mShowOrHideType == 1
                || mShowOrHideType == 1024 || mShowOrHideType == 320 || mShowOrHideType == 60
                || mShowOrHideType == 147456) {
            holder.mRl_Audio.setVisibility(View.GONE);
            holder.mTvFavorite.setVisibility(View.VISIBLE);
            holder.mImageFavorite.setVisibility(View.GONE);
            holder.mFlFavoriteVideo.setVisibility(View.GONE);
            holder.mRLFavoriteContent.setVisibility(View.GONE);
            holder.mLLFile.setVisibility(View.GONE);
        } else if (mShowOrHideType == 16 || mShowOrHideType == 96) {
            //图片和彩信
            holder.mRl_Audio.setVisibility(View.GONE);
            holder.mTvFavorite.setVisibility(View.GONE);
            holder.mImageFavorite.setVisibility(View.VISIBLE);
            holder.mFlFavoriteVideo.setVisibility(View.GONE);
            holder.mRLFavoriteContent.setVisibility(View.GONE);
            holder.mLLFile.setVisibility(View.GONE);
        } else if (mShowOrHideType == 48) {
            //视频
            holder.mRl_Audio.setVisibility(View.GONE);
            holder.mTvFavorite.setVisibility(View.GONE);
            holder.mImageFavorite.setVisibility(View.GONE);
            holder.mFlFavoriteVideo.setVisibility(View.VISIBLE);
            holder.mRLFavoriteContent.setVisibility(View.GONE);
            holder.mLLFile.setVisibility(View.GONE);
        } else {
            holder.mRl_Audio.setVisibility(View.GONE);
            holder.mTvFavorite.setVisibility(View.GONE);
            holder.mImageFavorite.setVisibility(View.GONE);
            holder.mFlFavoriteVideo.setVisibility(View.GONE);
            holder.mTvFavoriteContent.setVisibility(View.VISIBLE);
            holder.mRLFavoriteContent.setVisibility(View.VISIBLE);
            holder.mLLFile.setVisibility(View.GONE);
        }
    }

    private void bindDate(final FavoriteListAdapter.ViewHolder holder, Favorite mFavorite) {
        // The favorite's date is formatted by TimeUtil for the time label.
        holder.mTvTime.setText(TimeUtil.getDate(mFavorite.getDate()));
    }

    private void bindName(final FavoriteListAdapter.ViewHolder holder, final Favorite mFavorite) {
        String userName = MainProxy.instance.getServiceInterface().getLoginUserName();
        // Both numbers are formatted the same way, so the login user and the sender can be
        // compared.
        String formatUserName = NumberUtils.getformatPhone(userName);
        String formatSendPeson = NumberUtils.getformatPhone(mFavorite.getSendAddress());
        String name;
        //如果信息的发送地址，和当前账号相同，个人中心的头像信息
        if (mFavorite.getBubbleType() == 1) {
            String nickName = NickNameUtils.getNickName(mContext, mFavorite.getSendAddress(), mFavorite.getAddress());
            name = nickName + "-" + mFavorite.getPerson();
        } else {
            // For the user's own favorites the locally saved profile name is used, and the
            // formatted number is used if that name is empty.
            if (TextUtils.equals(formatUserName, formatSendPeson)) {
                MyProfileCard myProfileCard = new MyProfileCard();
                MyProfileModel myProfileModel = MyProfileUtils
                        .readDataFromLocal(mContext.getApplicationContext());
                myProfileCard.setMyProfileModel(myProfileModel);
                if (TextUtils.isEmpty(myProfileCard.getName())) {
                    name = formatUserName;
                } else {
                    name = myProfileCard.getName();
                }
            } else {
                String result = NickNameUtils.getNickName(formatSendPeson);
                if (!TextUtils.isEmpty(result)) {
                    name = result;
                } else {
                    name = mFavorite.getPerson();
                }
            }
        }

        holder.mTvName.setText(name);
        // The tag records which favorite the row currently shows, so the asynchronous callback
        // below can tell whether the holder has been reused.
        holder.mTvName.setTag(mFavorite);

        // This matches when the name fell back to the user's own formatted number. The profile is
        // then loaded, and the row is updated if a name becomes available.
        if (TextUtils.equals(name, formatUserName)) {
            PersonProfileLoader personProfileLoader = new PersonProfileLoader(
                    mContext, new PersonProfileLoader.LoadListener() {

                @Override
                public void onSuccess(MyProfileModel myProfileModel,
                                      String result) {
                    final MyProfileCard myProfileCard = new MyProfileCard();
                    // The local profile is read again rather than taken from the callback
                    // argument.
                    MyProfileModel cardMyProfileModel = MyProfileUtils
                            .readDataFromLocal(mContext.getApplicationContext());
                    myProfileCard.setMyProfileModel(cardMyProfileModel);
                    if ((holder.mTvName != null)
                            && !TextUtils.isEmpty(myProfileCard
                            .getName())) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The name is only written if the holder still shows the same
                                // favorite, since it may have been rebound while loading.
                                if (holder.mTvName.getTag() == mFavorite) {
                                    holder.mTvName.setText(myProfileCard
                                            .getName());
                                }
                            }

                        });
                    }
                }

                @Override
                public void onError(String errorMsg) {

                }
            });
            personProfileLoader.load();
        }
    }

    private Favorite getItem(int position) {
        return mDataList.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {

        void onItemLongClick(View view, int position);
    }

    /**
     * Both the whole row and the emoji text view report clicks through onClick, because the text
     * view would otherwise take the touch for links.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        LinearLayout mLLFile;
        TextView mTvName;
        TextView mTvFileName;
        TextView mTvFileSize;
        TextView mTvTime;
        private EmojiTextView mTvFavorite;
        private ImageView mImageFavorite;
        private RelativeLayout mRLFavoriteContent;
        private ImageView mImageFavoriteShortCut;
        private TextView mTvFavoriteContent;
        private FrameLayout mFlFavoriteVideo;
        private ImageView mImageFavoriteVideo;
        private TextView mTvFavoriteVideoLength;
        RelativeLayout mRl;
        RelativeLayout mRl_Audio;
        TextView mRl_Audio_Text;

        public ViewHolder(View itemView) {
            super(itemView);
            mLLFile = (LinearLayout) itemView.findViewById(R.id.favorite_file_name_size);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvFileName = (TextView) itemView.findViewById(R.id.file_name);
            mTvFileSize = (TextView) itemView.findViewById(R.id.file_size);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvFavorite = (EmojiTextView) itemView.findViewById(R.id.favorite_tv);
            mImageFavorite = (ImageView) itemView.findViewById(R.id.favorite_image);
            mRLFavoriteContent = (RelativeLayout) itemView
                    .findViewById(R.id.favorite_content);
            mImageFavoriteShortCut = (ImageView) itemView
                    .findViewById(R.id.favorite_image_shortcut);
            mTvFavoriteContent = (TextView) itemView
                    .findViewById(R.id.favorite_tv_content);
            mFlFavoriteVideo = (FrameLayout) itemView
                    .findViewById(R.id.fl_favorite_video);
            mImageFavoriteVideo = (ImageView) itemView
                    .findViewById(R.id.iv_favorite_video_bg);
            mTvFavoriteVideoLength = (TextView) itemView
                    .findViewById(R.id.tv_favorite_video_length);

            mRl = (RelativeLayout) itemView.findViewById(R.id.favorite_layout);
            mRl_Audio = (RelativeLayout) itemView.findViewById(R.id.favorite_audio);
            mRl_Audio_Text = (TextView) itemView.findViewById(R.id.favorite_audio_content);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            mTvFavorite.setOnClickListener(this);
        }

        @Override
        public void onClick(View itemView) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while the adapter is
                // updating, and it is passed on unchanged.
                mOnItemClickListener.onItemClick(itemView, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mOnItemLongClickListener != null) {
                mOnItemLongClickListener.onItemLongClick(v, getAdapterPosition());
            }
            // Returning false leaves the long press unconsumed, so the view may also deliver a
            // click on release.
            return false;
        }
    }

}
