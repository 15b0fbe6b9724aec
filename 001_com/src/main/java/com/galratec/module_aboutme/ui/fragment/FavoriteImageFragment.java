/*
 * Shows one favorited image with its sender and date, read from the fragment arguments, and
 * attaches two actions to it. initData loads the image into mIvPhoto with Glide, and a tap on it
 * opens a full-screen preview that receives the image's on-screen bounds. When a Favorite is
 * passed, initData also hooks the host activity's more-menu button to an operation sheet that can
 * forward the file to a contact picker or delete the favorite. That cast to FavoriteImageActivity
 * runs whenever a Favorite argument is present, so the host must be that activity.
 */
package com.galratec.module_aboutme.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chinamobile.app.utils.TimeUtil;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.utils.FavoriteUtil;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.ui.activity.FavoriteImageActivity;
import com.galratec.module_aboutme.ui.view.imagewatcher.ImageWatcher;
import com.ixvono.business.model.Favorite;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FavoriteImageFragment extends BaseFragment {


    private TextView mTvFrom;
    private TextView mTvDate;
    private ImageView mIvPhoto;
    private ImageWatcher vImageWatcher;

    public ImageWatcher getvImageWatcher() {
        return vImageWatcher;
    }

    Favorite favorite;

    /**
     * Image file path from the "photo_path" argument, read in initData and again by the tap
     * handler; initData calls endsWith on it, so a non-null value is expected.
     */
    String path;
    /**
     * Thumbnail path taken from the Favorite; it stays null when no Favorite argument is given,
     * and is then put into the preview bundle as null.
     */
    private String extThumbPath;
    boolean isGif = false;

    public FavoriteImageFragment() {
    }

    /**
     * Binds the views that initData fills; it must run first, because initData writes to them
     * without null checks.
     */
    @Override
    public void initViews(View view) {
        super.initViews(view);
        mTvFrom = (TextView)view.findViewById(R.id.tv_from);
        mTvDate = (TextView)view.findViewById(R.id.tv_date);
        mIvPhoto = (ImageView)view.findViewById(R.id.iv_photo);
    }

    @Override
    public void initData() {


        // With no arguments, nothing is shown and no listeners are set.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String person = bundle.getString("person");
            long date = bundle.getLong("date");
            path = bundle.getString("photo_path");
            // Read as Serializable and checked with instanceof, so a missing or differently typed
            // value skips only the menu wiring; sender, date and image are still shown.
            Serializable favorite = bundle.getSerializable("favorite");
            if(favorite!=null&&favorite instanceof Favorite){
                // The next statement replaces the host activity's more-button click listener for
                // as long as this fragment is shown.
                extThumbPath = ((Favorite) favorite).getExtThumbPath();
                ((FavoriteImageActivity)getActivity()).getmTvMenuMore().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Favorite) favorite).getType();
                        // Each tap on the more button creates and shows a fresh operation sheet,
                        // and the chosen action code comes back through ClickCall.action.
                        CommonOperationFragment commonOperationFragment = CommonOperationFragment.newInstance();
                        commonOperationFragment.show(getActivity().getSupportFragmentManager(), "Dialog");
                        commonOperationFragment.addCilckAction(new CommonOperationFragment.ClickCall() {
                            @Override
                            public void action(int type) {
                                switch (type) {

                                    // Action code 17 forwards the file, so the full file must
                                    // exist on disk; the thumbnail alone is not enough.
                                    case 17: {
                                        String filePath = ((Favorite) favorite).getExtFilePath();
                                        File file = new File(filePath);
                                        // 本地没有文件的时候下载提示
                                        if (!file.exists()) {
                                            BaseToast.show(mContext, mContext.getString(com.cmic.module_base.R.string.toast_download_img));
                                            // This break only leaves the switch, so the activity
                                            // stays open and the user can try again once the file
                                            // is downloaded.
                                            break;
                                        }

                                        // The picker gets the file as a message of type 18 with
                                        // both its file and thumbnail paths, and this activity
                                        // finishes right after the picker starts.
                                        Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI()
                                                .createIntent(mContext, 2, 1);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("MESSAGE_TYPE", 18);
                                        bundle.putString("MESSAGE_FILE_PATH", filePath);
                                        bundle.putString("MESSAGE_FILE_THUMB_PATH", ((Favorite) favorite).getExtThumbPath());
                                        intent.putExtras(bundle);
                                        mContext.startActivity(intent);
                                        getActivity().finish();

                                        break;
                                    }
                                    // Action code 34 asks for confirmation first, and the favorite
                                    // is deleted by message id, box type and type only when the
                                    // positive button is pressed.
                                    case 34: {
                                        CommonDialogUtil.showDlgDef(mContext, "",
                                                mContext.getResources().getString(R.string.delete_or_note),
                                                mContext.getResources().getString(R.string.cancel),
                                                mContext.getResources().getString(R.string.btn_sure),
                                                (dialogInterface, i) -> {
                                                    FavoriteUtil.getInstance().deleteByMsgId(mContext, ((Favorite) favorite).getMsgId(),
                                                            ((Favorite) favorite).getBoxType(), ((Favorite) favorite).getType());
                                                    // The dialog can be answered after the fragment is
                                                    // detached or the activity has begun finishing, so
                                                    // finish is called only while the activity is still
                                                    // live.
                                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                                        getActivity().finish();
                                                    }

                                                });
                                        break;
                                    }
                                    default:
                                        break;

                                }
                            }
                        });
                    }
                });
            }
            mTvFrom.setText(getString(R.string.collect_from, person));
            mTvDate.setText(TimeUtil.getDate(date));
            // Single-entry lists for the view, its path and its thumbnail; thumbPah stays empty
            // when extThumbPath is null or empty.
            List<View> thumbViewList = new ArrayList<>();
            thumbViewList.add(mIvPhoto);
            List<String> firstDescription = new ArrayList<>();
            firstDescription.add(path);
            List<String> thumbPah = new ArrayList<>();
            if(!TextUtils.isEmpty(extThumbPath)) {
                thumbPah.add(extThumbPath);
            }

            // GIFs use DiskCacheStrategy.DATA, so the disk cache keeps the original source bytes;
            // other images use Glide's default strategy. The check is case-sensitive, so "a.GIF"
            // takes the else branch.
            if (path.endsWith(".gif")) {
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(getContext())
                        .load(path)
                        .apply(requestOptions).into(mIvPhoto);
            } else {
                Glide.with(getContext())
                        .load(path).into(mIvPhoto);
            }
            mIvPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is read at tap time, and types 97, 98 and 102 stop the photo from
                    // opening the preview.
                    int messageType = getArguments().getInt("type");
                    if(messageType == 97 || messageType == 98
                            || messageType == 102)
                    {
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("key_file_path",path);
                    bundle.putString("key_thumb_path",extThumbPath);
                    // Screen bounds of the photo: a view at (40, 300) that is 600x400 pixels gives
                    // Rect(40, 300, 640, 700).
                    int[] location = new int[2];
                    mIvPhoto.getLocationOnScreen(location);
                    Rect rect = new Rect(location[0],
                            location[1],
                            location[0] + mIvPhoto.getWidth(),
                            location[1] + mIvPhoto.getHeight());
                    // The Rect has its own key, so the thumbnail path above stays in the bundle.
                    bundle.putParcelable("key_image_rect",rect);
                    // The preview is launched from the host activity with the file path, thumbnail
                    // path and rect in one bundle.
                    MessageProxy.instance.getUiInterface().goFavoriteImagePreviewActivity(getActivity(), bundle);

                }
            });
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorite_photo;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
