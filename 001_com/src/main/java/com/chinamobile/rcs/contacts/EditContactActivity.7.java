package com.chinamobile.rcs.contacts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.GroupList;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.photoselector.SelectAlbumPicture;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.view.AspEditText;
import com.chinamobile.rcs.contacts.view.BaseToast;
import com.chinamobile.rcs.contacts.view.MyListDialog;
import com.chinamobile.rcs.contacts.view.widget.AspScrollProfileView;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class EditContactActivity extends ICloudActivity implements View.OnClickListener,
        View.OnTouchListener, CompoundButton.OnCheckedChangeListener, AspEditText.AspTextWatcher,
        AspScrollProfileView.OnScrollChangeListener {

    /**
     * Resolved once, when the class loads.
     */
    private static final File PHOTO_DIR = new File(
            Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    /**
     * Candidate types handed to guessNextType when a section gets a new entry, one array per
     * section.
     */
    private static final int[] TYPE_PRECEDENCE_EMAIL = {0};
    private static final int[] TYPE_PRECEDENCE_ADDRESS = {0, 1};
    private static final int[] TYPE_PRECEDENCE_IM = {0, 1, 2, 3, 4, 5, 6, 7};
    private static final int[] TYPE_PRECEDENCE_ORG = {0, 1};
    private static final int[] TYPE_PRECEDENCE_WEB = {0, 1, 2, 3};
    private static final int[] TYPE_PRECEDENCE_EVENT = {0, 1, 2};
    /**
     * Java resolves a simple name that could be a variable or a type to the variable. Inside this
     * class body, AspEditText followed by a dot therefore refers to this null field, not the
     * imported view class.
     */
    private static final String AspEditText = null;
    MyListDialog dialog;
    MyListDialog dialog1;
    private byte[] headPhoto;
    private boolean isInstall;
    private ContactAccessor mAccessor;
    private Context mContext;
    private File mCurrentPhotoFile;
    private File mCurrentPhotoFile1;
    private RelativeLayout mGroupLayout;
    private GroupList mGroupList;
    private ImageView mPhotoImageView;
    private int mState;
    private ArrayList<Dialog> mManagedDialogs = new ArrayList<>();
    private boolean mPhotoChanged = false;
    ArrayList<EditEntry> mPhoneEntries = new ArrayList<>();
    ArrayList<EditEntry> mEmailEntries = new ArrayList<>();
    ArrayList<EditEntry> mPostalEntries = new ArrayList<>();
    ArrayList<EditEntry> mOrgEntries = new ArrayList<>();
    ArrayList<EditEntry> mEventEntries = new ArrayList<>();
    ArrayList<EditEntry> mNicknameEntries = new ArrayList<>();
    ArrayList<EditEntry> mImEntries = new ArrayList<>();
    ArrayList<EditEntry> mWebEntries = new ArrayList<>();
    private boolean mHasPhoto = false;//联系人是否有头像
    private ArrayList<Integer> groupIds = new ArrayList<>();
    private int mRawContactId = 0;
    private boolean isdetele = false;
    private boolean hasTouched = false;
    HashMap<Integer, ViewGroup> mHeaderViewsMap = new HashMap<>();
    private boolean mContactChanged = false;

    /* ==================================================
     * View.OnClickListener methods
     * ================================================== */

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.edit_contact_header_icon || id == R.id.btn_setting_imageheader)
        {
            // The analytics event id depends on isInstall.
            if (!isInstall)
            {
                YoushuUtil.onEventVersionNew(mContext, "con", "000122");
                Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000122");
            } else
            {
                YoushuUtil.onEventVersionNew(mContext, "con", "000005");
                Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000005");
            }
            takeAnPhotoOrPicture();
            // Focus moves to the clicked view after the chooser opens, which takes it off any edit
            // field.
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
        } else if (id == R.id.take_photo)
        {
            takeAnPhotoOrPicture();
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
        } else if (id == R.id.delete)
        {
            EditEntry entry = findEntryForView(v);
            if (entry != null)
            {
                switch (getSectionTypeByMimeType(entry.mimetype))
                {
                    case 0://电话
                        if (!isInstall)
                        {
                            YoushuUtil.onEventVersionNew(mContext, "con", "000132");
                            Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000132");
                        } else
                        {
                            YoushuUtil.onEventVersionNew(mContext, "con", "000015");
                            Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000015");
                        }
                        final String deletePhone = entry.getData();
                        if (!TextUtils.isEmpty(deletePhone))
                        {
                            // Only numbers found by checkBlackByNumber take this path. The delete
                            // and re-insert run on the UI thread, and the insert happens only when
                            // the delete removed at least one row.
                            if (BlackWhiteListDBManager.checkBlackByNumber(deletePhone) > 0)
                            {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(BlackWhiteListDBManager.deleteBlackWhiteListByNum(deletePhone, 0) > 0){
                                            BlackWhiteListDBManager
                                                    .insertBlackWhiteList(0, deletePhone, deletePhone, 0);
                                        }
                                    }
                                });
                            }
                            // The cache hash is cleared for every non-empty deleted number,
                            // whether or not it was on the list.
                            ContactsCache.getInstance().deleteContactHash(deletePhone);
                        }
                        break;

                    case 1://电子邮件
                        if (!isInstall)
                        {
                            YoushuUtil.onEventVersionNew(mContext, "con", "000134");
                            Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000134");
                        } else
                        {
                            YoushuUtil.onEventVersionNew(mContext, "con", "000017");
                            Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000017");
                        }
                        break;

                    case 2://邮寄地址
                        YoushuUtil.onEventVersionNew(mContext, "con", "000144");
                        Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000144");
                        break;
                    case 4://事件
                        YoushuUtil.onEventVersionNew(mContext, "con", "000145");
                        break;
                    default:
                        break;
                }
                isdetele = true;
                removeSectionItem(entry);
            }
            // Runs even when no entry matched the clicked view.
            checkAllEntry();
        } else if (id == R.id.add_more_attribute)
        {
            if (isInstall)
            {
                YoushuUtil.onEventVersionNew(mContext, "con", "000025");
            }
            showAddMoreInfoDialog();
        } else if (id == R.id.btn_contact_delete)
        {
            YoushuUtil.onEventVersionNew(mContext, "con", "000148");
            Log.d("newContact", "YoushuUtil.BUSSINESS_CON id = 000148");
            createDeleteConfirmDlg();
        } else if (id == R.id.data || id == R.id.data2)
        {
            scrollPhoneNumberView((TextView) v);
        } else if (id == R.id.edit_contact_other_attribute)
        {
            if (isInstall)
            {
                YoushuUtil.onEventVersionNew(mContext, "con", "000018");
            } else
            {
                YoushuUtil.onEventVersionNew(mContext, "con", "000135");
            }
            hasTouched = true;
            startSelectGroups();
        }
    }

    /**
     * Numbers the data kinds the way addSectionItem's switch does (0 phone, 1 email, 2 postal, 3
     * organization, 4 event, 5 nickname, 6 IM, 7 website, 8 note). Null, empty or unknown mime
     * types give -1, which onClick sends to the default case.
     */
    private int getSectionTypeByMimeType(String mimeType)
    {
        int mType = -1;
        if (TextUtils.isEmpty(mimeType) == false)
        {
            if (mimeType.equals(CommonDataKinds.Phone.CONTENT_ITEM_TYPE))
                mType = 0;
            else if (mimeType.equals(CommonDataKinds.Email.CONTENT_ITEM_TYPE))
                mType = 1;
            else if (mimeType.equals(CommonDataKinds.Organization.CONTENT_ITEM_TYPE))
                mType = 3;
            else if (mimeType.equals(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE))
                mType = 2;
            else if (mimeType.equals(CommonDataKinds.Note.CONTENT_ITEM_TYPE))
                mType = 8;
            else if (mimeType.equals(CommonDataKinds.Website.CONTENT_ITEM_TYPE))
                mType = 7;
            else if (mimeType.equals(CommonDataKinds.Im.CONTENT_ITEM_TYPE))
                mType = 6;
            else if (mimeType.equals(CommonDataKinds.Nickname.CONTENT_ITEM_TYPE))
                mType = 5;
            else if (mimeType.equals(CommonDataKinds.Event.CONTENT_ITEM_TYPE))
                mType = 4;
        }
        return mType;
    }

    // Maps a mime type to the key of its section header in mHeaderViewsMap
    private int getSectionIdByMimeType(String mimeType)
    {
        // This numbering differs from getSectionTypeByMimeType (organization 4, postal 3, IM 2,
        // nickname 6, event 5), so the two must not be swapped. mimeType must be non-null: there
        // is no empty check here, and equals on null throws.
        int mType = -1;
        if (mimeType.equals(CommonDataKinds.Phone.CONTENT_ITEM_TYPE))
            mType = 0;
        else if (mimeType.equals(CommonDataKinds.Email.CONTENT_ITEM_TYPE))
            mType = 1;
        else if (mimeType.equals(CommonDataKinds.Organization.CONTENT_ITEM_TYPE))
            mType = 4;
        else if (mimeType.equals(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE))
            mType = 3;
        else if (mimeType.equals(CommonDataKinds.Note.CONTENT_ITEM_TYPE))
            mType = 8;
        else if (mimeType.equals(CommonDataKinds.Website.CONTENT_ITEM_TYPE))
            mType = 7;
        else if (mimeType.equals(CommonDataKinds.Im.CONTENT_ITEM_TYPE))
            mType = 2;
        else if (mimeType.equals(CommonDataKinds.Nickname.CONTENT_ITEM_TYPE))
            mType = 6;
        else if (mimeType.equals(CommonDataKinds.Event.CONTENT_ITEM_TYPE))
            mType = 5;

        return mType;
    }


    private void startSelectGroups()
    {
        // Only state 1 loads the group list, once, for mRawContactId. States 0 and 2 launch the
        // picker directly, and any other state does nothing. Every launch uses request code 5 and
        // the current groupIds.
        if (mState == 1)
        {
            if (mGroupList == null)
            {
                mGroupList = mAccessor.getContactInGroups(mRawContactId);
            }

            startActivityForResult(GroupSelectionActivity.createIntent(mContext,
                    1, groupIds, true), 5);
        } else if (mState == 2 || mState == 0)
        {
            startActivityForResult(GroupSelectionActivity.createIntent(mContext,
                    1, groupIds, true), 5);
        }
    }

    private void pickRingtone()
    {
    }

    void showAndManageDialog(Dialog dialog)
    {
        // Null or already showing dialogs are ignored, so repeated taps never register the same
        // dialog twice.
        if (dialog != null && !dialog.isShowing())
        {
            dialog.setCancelable(true);
            // Registered before it is shown. The next line casts, so only MyListDialog instances
            // may be passed.
            startManagingDialog(dialog);
            ((MyListDialog) dialog).setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    private void startManagingDialog(Dialog dialog)
    {
        synchronized (mManagedDialogs)
        {
            mManagedDialogs.add(dialog);
        }
    }

    private Dialog createPickPhotoDialog()
    {
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.takePhoto));
        list.add(getString(R.string.pickPhoto));
        // The dialog is built once and cached. The option list made above is used only on the
        // first call.
        if (dialog == null)
        {
            dialog = new MyListDialog(mContext, list, "头像");
            dialog.setShowTitle(true);
            dialog.setListener(listener1);
            dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        }
        return dialog;
    }

    private Dialog createRemoveOrPickPhotoDialog()
    {
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.takePhoto));//拍照
        list.add(getString(R.string.pickPhoto));//从相册选择
        list.add(getString(R.string.editPhoto));//编辑
        list.add(getString(R.string.removePhoto));
        if (dialog1 == null)
        {
            dialog1 = new MyListDialog(mContext, list, "头像");
        }
        // Unlike createPickPhotoDialog, the listener and window settings are re-applied to the
        // cached dialog on every call.
        dialog1.setShowTitle(true);
        dialog1.setListener(listener2);
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        return dialog1;
    }

    private void doPickPhotoUserDefinedFromGallery()
    {
        Intent intentAlbum = new Intent(mContext, SelectAlbumPicture.class);
        intentAlbum.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_UP_DOWN);
        // The album picker's result comes back under request 3021.
        startActivityForResult(intentAlbum, 3021);
    }

    protected void removePhoto()
    {

        mPhotoImageView.setImageResource(R.drawable.asp_details_default_avatar);
        // Both flags are set so that a later save sees the removal, even though headPhoto is now
        // null.
        headPhoto = null;
        mHasPhoto = false;
        mPhotoChanged = true;
        mContactChanged = true;
    }

    protected void doTakePhoto()
    {
        if (!ApplicationUtils.isExternalStorageAvailable())
        {
            BaseToast.makeText(this, "SD卡不可用", 0).show();
            return;
        }
        try
        {
            checkPermissionStatus(new String[] {
                    Manifest.permission.CAMERA
            }, new String[] {
                    getString(R.string.permission_camera)
            }, new int[] {
                    1025
            }, new PermissionCallback2() {
                @Override
                public void onPermissionGranted() {
                    // The target file is kept in a field because the camera writes to it and its
                    // result arrives later, under request 3024. Both callbacks do the same thing.
                    mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());
                    final Intent intent = getTakePickIntent(mCurrentPhotoFile);
                    startActivityForResult(intent, 3024);
                }

                @Override
                public void onPermissionGrantedByUser() {
                    mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());
                    final Intent intent = getTakePickIntent(mCurrentPhotoFile);
                    startActivityForResult(intent, 3024);
                }
            });
        } catch (ActivityNotFoundException e)
        {
            BaseToast.makeText(this, R.string.photoPickerNotFoundText, 1).show();
        }
    }

    private String getPhotoFileName()
    {
        // Names have one-second resolution, so two shots within the same second get the same file
        // name. The format uses the default locale.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    public static Intent getTakePickIntent(File f)
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        // With EXTRA_OUTPUT set, the camera writes the full image to this file Uri instead of
        // returning it in the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        intent.putExtra("outputX", 1024);
        intent.putExtra("outputY", 1024);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        return intent;
    }

    protected void doPickPhotoFromGallery()
    {
        try
        {
            final Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.putExtra("return-data", true);
            // Asks for the picked image inline; the result comes back under request 3034.
            startActivityForResult(intent, 3034);
        } catch (ActivityNotFoundException e)
        {
            BaseToast.makeText(this, R.string.photoPickerNotFoundText, 1).show();
        }
    }

    public Intent getPhotoPickIntent()
    {
        Intent intent;
        // A fixed list of models picks from internal storage images with ACTION_PICK. All other
        // models use ACTION_GET_CONTENT.
        if ("vivo Y22iL".equals(Build.MODEL) || "H300".equals(Build.MODEL) || "Coolpad 8021".equals(Build.MODEL))
        {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    "image/*");

        } else
        {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("image/*");
        }
        // Requests a square crop of 92 by 92 pixels.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 92);
        intent.putExtra("outputY", 92);
        // On these models the crop is written to mCurrentPhotoFile1, which must be set before this
        // call. Elsewhere the bitmap comes back inside the result data.
        if ("Lenovo K920".equals(Build.MODEL) ||
                "X9077".equals(Build.MODEL) || "vivo Y22iL".equals(Build.MODEL) || "H300".equals(Build.MODEL) ||
                "R7007".equals(Build.MODEL) || "Coolpad 8021".equals(Build.MODEL) || "Lenovo Z2".equals(Build.MODEL))
        {
            intent.putExtra("return-data", false);
            intent.putExtra("output", Uri.fromFile(mCurrentPhotoFile1));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
        } else
        {
            intent.putExtra("return-data", true);
        }
        return intent;
    }

    /* ==================================================
     * Add/remove section method
     * ================================================== */
    private void addSectionItem(int itemSectionId, boolean setFoucusOnNewSectionItem,
                                boolean setDirty)
    {
        ArrayList<EditEntry> entries;
        EditEntry entry = null;
        switch (itemSectionId)
        {
            case 0://电话

                // Phones always start at type 0. The other sections ask guessNextType, using their
                // precedence array.
                entry = EditEntry.newPhoneEntry(this, null, 0);
                entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_phone;
                if (mPhoneEntries.size() == 0)
                {
                    entry.isHeadIcon = true;
                }
                mPhoneEntries.add(entry);
                entries = mPhoneEntries;
                Log.e("tag", "phone entry");
                break;
            case 1://电子邮件
                entry = EditEntry.newEmailEntry(this, null,
                        guessNextType(mEmailEntries, TYPE_PRECEDENCE_EMAIL));
                entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_email;
                if (mEmailEntries.size() == 0)
                {
                    entry.isHeadIcon = true;
                }
                mEmailEntries.add(entry);
                entries = mEmailEntries;
                break;

            case 2://邮寄地址
                entry = EditEntry.newPostalEntry(this, null,
                        guessNextType(mPostalEntries, TYPE_PRECEDENCE_ADDRESS));
                entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_address;
                if (mPostalEntries.size() == 0)
                {
                    entry.isHeadIcon = true;
                }
                mPostalEntries.add(entry);
                entries = mPostalEntries;
                break;

            case 3://组织
                entry = EditEntry.newOrganizationEntry(this, null,
                        guessNextType(mOrgEntries, TYPE_PRECEDENCE_ORG));
                entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_company;
                if (mOrgEntries.size() == 0)
                {
                    // Unlike the other sections, the first organization entry keeps isHeadIcon
                    // false.
                    entry.isHeadIcon = false;
                }
                mOrgEntries.add(entry);
                entries = mOrgEntries;
                break;
            case 4: //事件
                entry = EditEntry.newEventEntry(this, null,
                        guessNextType(mEventEntries, TYPE_PRECEDENCE_EVENT));
                entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_event;
                if (mEventEntries.size() == 0)
                {
                    entry.isHeadIcon = true;
                }
                // only one event entry is allowed
                if (mEventEntries.size() > 0)
                {
                    // Returns before the list or any view is touched, so the entry built above is
                    // dropped.
                    return;
                }
                mEventEntries.add(entry);
                entries = mEventEntries;
                break;
            case 5://昵称
                entry = EditEntry.newNicknameEntry(this, null,
                        guessNextType(mNicknameEntries, new int[] {0}));
                entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_event;
                if (mNicknameEntries.size() == 0)
                {
                    entry.isHeadIcon = true;
                }
                mNicknameEntries.add(entry);
                entries = null;
                break;
            case 6://即时通讯
                entry = EditEntry.newImEntry(this, null,
                        guessNextType(mImEntries, TYPE_PRECEDENCE_IM));
                entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_event;
                if (mImEntries.size() == 0)
                {
                    entry.isHeadIcon = true;
                }
                mImEntries.add(entry);
                entries = null;
                break;
            case 7://网站
                entry = EditEntry.newWebEntry(this, null,
                        guessNextType(mWebEntries, TYPE_PRECEDENCE_WEB));
                entry.leftHeadIconResouceId = R.drawable.asp_ic_contact_left_event;
                if (mWebEntries.size() == 0)
                {
                    entry.isHeadIcon = true;
                }
                mWebEntries.add(entry);
                entries = null;
                break;
            // No entry is made for groups. The missing break falls through, so entries stays null
            // and only the group layout is shown.
            case 9://群组
                mGroupLayout.setVisibility(View.VISIBLE);
            default:
                entries = null;
                break;
        }
        if (entry != null)
        {
            ViewGroup addTarget = mHeaderViewsMap
                    .get(getSectionIdByMimeType(entry.mimetype));
            // With no header for this section, the entry stays in its list without a view, and
            // mContactChanged is left as it was.
            if (addTarget != null)
            {
                View viewEntry = buildViewForEntry(entry);
                // New rows start with their delete button hidden.
                viewEntry.findViewById(R.id.delete).setVisibility(View.GONE);
                if (entries != null && entries.size() > 1)
                {
                    for (int i = 0; i < entries.size(); i++)
                    {
                        if (entries.get(i).view != null)
                        {
                        }
                    }
                } else if (entries != null && entries.size() == 1)
                {
                    if (entries.get(0).view != null)
                    {
                    }

                }
                addTarget.addView(viewEntry);
                // This assigns rather than ORs, so a call with setDirty false clears an earlier
                // change mark.
                mContactChanged = setDirty;
                // entry.view is dereferenced here, so buildViewForEntry must leave it non-null.
                View viewEditText = entry.view.findViewById(R.id.data);
                if (viewEditText == null)
                {
                    entry.view.requestFocus();
                } else if (itemSectionId != 0 && itemSectionId != 1 || setFoucusOnNewSectionItem)
                {
                    viewEditText.requestFocus();
                    // The soft keyboard is toggled for every focused section except events.
                    if (itemSectionId != 4)
                    {
                        ((InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                }
                return;
            }
        }
    }
}
