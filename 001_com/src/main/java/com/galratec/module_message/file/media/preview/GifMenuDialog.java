/*
 * Shows a bottom-sheet menu for a GIF message with forward, save to local storage, save to cloud
 * disk, send to email and cancel options. onCreateView wires every option to one shared click
 * listener and hides the cloud-disk and email options when NumberUtils.isHKLoginNum reports true.
 * On each click the listener reads the message and chat type from the fragment arguments, so the
 * caller must put a serializable Message under "msg" and an int under "chatType" before showing
 * the dialog. Saving copies the file on a worker thread; forwarding, cloud-disk and email hand the
 * message to other components.
 */
package com.galratec.module_message.file.media.preview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_message.R;
import com.galratec.module_message.file.clouddisk.CloudDiskManager;
import com.galratec.module_message.file.email139.SendFileToEmailPresenter;
import com.google.common.io.Files;
import com.ixvono.business.model.Message;
import com.ixvono.common.utils.FileUtil;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.io.File;
import java.io.IOException;

public class GifMenuDialog extends BottomSheetDialogFragment{
    /**
     * Defaults to 1 but is overwritten from the arguments on every click, before the cloud-disk
     * and email actions read it.
     */
    private int mChatType = 1;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returning a BottomSheetDialog with the base module's style makes the menu slide up from
        // the bottom instead of showing as a centred dialog.
        return new BottomSheetDialog(getContext(), com.cmic.module_base.R.style.BottomSheetDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_gif_menu, container, false);
        rootView.findViewById(R.id.forward).setOnClickListener(mClickListener);
        rootView.findViewById(R.id.save_file).setOnClickListener(mClickListener);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(mClickListener);
        View saveToClouddisk = rootView.findViewById(R.id.save_file2clouddisk);
        View send2Email139 = rootView.findViewById(R.id.save_file2email);
        saveToClouddisk.setOnClickListener(mClickListener);
        send2Email139.setOnClickListener(mClickListener);
        // The cloud-disk and email rows are removed with GONE rather than INVISIBLE, so they take
        // no space in the sheet.
        if (NumberUtils.isHKLoginNum(getActivity())){
            saveToClouddisk.setVisibility(View.GONE);
            send2Email139.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * If the arguments hold no message, no branch runs and the dialog is not dismissed; the
     * activity check stops work on a destroyed screen.
     */
    private View.OnClickListener mClickListener = v -> {
        Bundle bundle = getArguments();
        final Message message = (Message) bundle.getSerializable("msg");
        mChatType = bundle.getInt("chatType");
        if (message != null) {
            final Activity activity = getActivity();
            if (activity == null || activity.isDestroyed()) {
                return;
            }

            if (v.getId() == R.id.forward) {
               // The contact picker intent gets the file and thumbnail paths plus MESSAGE_TYPE 98
               // as extras; 2 and 1 are passed to createIntent unchanged.
               Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(activity, 2, 1);
                Bundle extra = new Bundle();
                extra.putInt("MESSAGE_TYPE", 98);
                extra.putString("MESSAGE_FILE_PATH", message.getExtFilePath());
                extra.putString("MESSAGE_FILE_THUMB_PATH", message.getExtThumbPath());
                intent.putExtras(extra);
                startActivity(intent);
            } else if (v.getId() == R.id.save_file) {
                // The copy runs off the UI thread because Files.copy does blocking file I/O that
                // could stall the menu.
                Thread saveThread = new Thread("SaveImageThread") {
                    public void run() {
                        String path = message.getExtFilePath();
                        // An empty path or a missing source file ends the thread silently, with no
                        // toast.
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        File original = new File(path);
                        if (!original.exists()) {
                            return;
                        }
                        // The copy keeps the source file name in FileUtil.getSaveDir(); if a file
                        // of that name already exists it is not overwritten, and it is reported as
                        // saved.
                        File savefile = new File(FileUtil.getSaveDir(), original.getName());
                        if (!savefile.exists()) {
                            try {
                                Files.copy(original, savefile);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // On a copy failure the failure toast is shown and the method
                                // returns before the media-scan broadcast.
                                BaseToast.show(R.string.toast_save_failed);
                                return;
                            }
                        }
                        //通知
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // The scan broadcast asks the media scanner to index the saved file so it
                        // shows up in gallery apps; it is sent for new and existing copies alike.
                        Uri uri = Uri.fromFile(savefile);
                        intent.setData(uri);
                        activity.sendBroadcast(intent);
                        BaseToast.show(R.string.save_success);
                    }
                };
                saveThread.start();
            }else if (v.getId() == R.id.save_file2clouddisk){
                CloudDiskManager.getInstance(getContext()).downloadAndUploadFileAnsyc(activity, message, mChatType);
            } else if (v.getId() == R.id.save_file2email) {
                SendFileToEmailPresenter.getInstance().sendFileToEmail139(activity, message, mChatType);
            }
            // Every action, cancel included (it matches no branch), closes the sheet right after
            // starting its work; the save thread keeps running after dismissal.
            dismiss();
        }
    };
}
