package com.galratec.module_message.ui.constract;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;
import com.cmcc.cmrcs.android.widget.emoji.EmojiEntity;

import java.util.ArrayList;

/**
 * The emoji panel: the presenter keeps the emoji of its two tabs, the view shows them.
 */
public interface ExpressionContract {

    interface IPresenter extends BasePresenter {
        /** Loads the first tab's emoji, which getEmojiArray then gives. */
        void initData();

        /**
         * Read after initData; the second tab's emoji from initEmojiBData do not come through this
         * call.
         */
        ArrayList<EmojiEntity> getEmojiArray();

        /** Loads the second tab's emoji. */
        void initEmojiBData();
    }

    interface IView extends BaseView<IPresenter> {
        void setPresenter(IPresenter presenter);

        void updateView();
    }
}
