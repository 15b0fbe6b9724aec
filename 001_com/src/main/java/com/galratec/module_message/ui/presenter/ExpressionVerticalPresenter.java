package com.galratec.module_message.ui.presenter;

import android.content.Context;

import com.cmcc.cmrcs.android.widget.emoji.EmojiEntity;
import com.cmcc.cmrcs.android.widget.emoji.ExpressionDatas;
import com.galratec.module_message.ui.constract.ExpressionContract;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The vertical emoji panel's data: the program's two emoji sets with their delete key
 * (ExpressionDatas.DATA_Delete for the first tab, BDATA for the second).
 */
public class ExpressionVerticalPresenter implements ExpressionContract.IPresenter {

    /**
     * This stays null until setView runs, and initEmojiBData then skips the redraw.
     */
    private ExpressionContract.IView mView;
    private final ArrayList<EmojiEntity> mEmojiArray = new ArrayList<>();
    private final ArrayList<EmojiEntity> mEmojiBArray = new ArrayList<>();

    /** The panel's screen (the sets are the program's own, the same on every screen). */
    public ExpressionVerticalPresenter(Context context) {
    }

    public void setView(ExpressionContract.IView view) {
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void initData() {
        // Clearing first keeps repeated calls from adding the set twice.
        mEmojiArray.clear();
        mEmojiArray.addAll(Arrays.asList(ExpressionDatas.DATA_Delete));
    }

    @Override
    public ArrayList<EmojiEntity> getEmojiArray() {
        // Returns the list itself, not a copy, so a later initData shows through it. It is empty
        // until initData runs.
        return mEmojiArray;
    }

    @Override
    public void initEmojiBData() {
        mEmojiBArray.clear();
        mEmojiBArray.addAll(Arrays.asList(ExpressionDatas.BDATA));
        // Only loading the second set tells the view to redraw.
        if (mView != null) {
            mView.updateView();
        }
    }
}
