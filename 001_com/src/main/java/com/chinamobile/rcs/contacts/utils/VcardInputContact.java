/*
 * Shows an "import card" list dialog for a vCard string and saves the card to contacts according
 * to the choice. startVcardInport stores the context and string in static fields that the item
 * listener later reads, so it must run before any item is clicked. Row 0 saves the card as a new
 * contact. Row 1 saves it with the merge flag set. An empty string shows a toast instead.
 */
package com.chinamobile.rcs.contacts.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.donotdistrube.BlackItemDialog;
import com.chinamobile.rcs.contacts.donotdistrube.adapter.BlackItemDialogAdapter;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.MyListDialog;
import com.welravio.rcs.R;

import java.util.Arrays;
import java.util.List;

public class VcardInputContact {

    private static Context mContext;
    private static VcardInputContact mContactUtils;
    private BlackItemDialogAdapter mDialogAdapter;
    private BlackItemDialog mInpDialog;
    private MyListDialog myListDialog;
    private static String VCARD_INPORT_COMBINE = "vcard_inport_combine";
    private static String vcardString;

    /**
     * Lazily creates a single shared instance, with no locking.
     */
    public static VcardInputContact getIntence() {
        if (mContactUtils == null) {
            mContactUtils = new VcardInputContact();
        }
        return mContactUtils;
    }

    private MyListDialog.MyItemClickListener mListListener = new MyListDialog.MyItemClickListener() {
        @Override
        public void OnItemClick(View v, int position) {
            if (position == 0) {//新增联系人
                Uri fileDownloadPath = Uri.parse("file://" + Environment.getExternalStorageDirectory().toString() + "/Downloads/" + "test111" + ".vcf");
                // The stored string is passed unchanged to saveVcardToContact; the only difference
                // between rows is the boolean, false here and true below.
                if (!TextUtils.isEmpty(vcardString)) {
                    VcardContactUtils.getInstance().saveVcardToContact(mContext,vcardString,false);
                } else {
                    BaseToast.makeText(mContext, "vcard为空", Toast.LENGTH_SHORT).show();
                }
            } else if (position == 1) {//合并,覆盖
                if (!TextUtils.isEmpty(vcardString)) {
                    VcardContactUtils.getInstance().saveVcardToContact(mContext,vcardString,true);
                } else {
                    BaseToast.makeText(mContext, "vcard为空", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    public void startVcardInport(Context context, String vcardDownLoadUrl) {
        mContext = context;
        // Each call overwrites the static context and string, so an older dialog that is still
        // open saves whatever the latest call stored.
        vcardString = vcardDownLoadUrl;
        // The dialog rows come from R.array.vcard_inport_list, whose first two entries must match
        // positions 0 and 1 in the listener. Any other position does nothing.
        List<String> mList = Arrays.asList(mContext.getResources().getStringArray(R.array.vcard_inport_list));
        myListDialog = new MyListDialog(mContext, mList, "导入名片");
        myListDialog.setShowTitle(true);
        myListDialog.setListener(mListListener);
        myListDialog.setCanceledOnTouchOutside(true);
        myListDialog.getWindow().setWindowAnimations(R.style.CustomDialog);
        myListDialog.show();
    }

}
