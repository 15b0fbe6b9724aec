/*
 * Pairs a view that shows a date-grouped list of file or media messages with a presenter that
 * reloads that list and adds one message to favorites, returning whether that worked.
 */
package com.galratec.module_message.ui.presenter;

import com.cmcc.cmrcs.android.ui.adapter.headerrecyclerview.PinnedHeaderEntity;
import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.ixvono.business.model.Message;

import java.util.List;

public interface ChatFileContract {
    public interface IView{
        /**
         * 更新View视图
         * @param mFileList
         */
        void updateRecyclerView(List<PinnedHeaderEntity<Message>> mFileList);
    }

    public interface IPresenter extends BasePresenter {
        /**
         * 重新加载指定会话的图片视频或文件
         */
        void getData();
        /**
         * 收藏
         * @param message
         */
        boolean collect(Message message);
    }}
