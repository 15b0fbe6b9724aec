/*
 * Shows schedule notices as a card stack: a SwipeAdapterView inflated from en_floating_view is fed
 * by a ScheduleNoticeAdpter. addSchedule appends entities to the adapter. A detail tap opens the
 * schedule detail screen for the tapped id, and both taps then call swipeTop. When the swipe view
 * reports its first card removed, the adapter drops item 0, so adapter order follows the stack.
 */
package com.cmcc.cmrcs.android.ui.view.schedule;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcc.cmrcs.android.data.schedule.ScheduleEntity;
import com.cmcc.cmrcs.android.ui.adapter.ScheduleNoticeAdpter;
import com.cmic.module_base.R;
import com.fendarel.module.proxys.modulecalendar.CalendarProxy;

public class EnFloatingView extends FrameLayout implements SwipeAdapterView.onFlingListener  {

    private ScheduleNoticeAdpter noticeAdpter;
    private SwipeAdapterView swipeView;


    /**
     * The fling listener and the adapter are set before the click callbacks. The context is final
     * because the detail callback uses it after construction.
     */
    public EnFloatingView(@NonNull final Context context) {
        super(context, null);
        View view = LayoutInflater.from(context).inflate(R.layout.en_floating_view, this);
        swipeView = (SwipeAdapterView) view.findViewById(R.id.swipe_view);
        noticeAdpter = new ScheduleNoticeAdpter(context);
        swipeView.setFlingListener(this);
        swipeView.setAdapter(noticeAdpter);
        swipeView.setIsNeedSwipe(false);
        noticeAdpter.setNoticeViewOnClickListener(new ScheduleNoticeAdpter.NoticeViewOnClickListener() {
            @Override
            public void onClickDetail(long mId) {
                CalendarProxy.instance.getUiInterface().startSceduleDetailActivity(context,mId);
                swipeView.swipeTop();
            }

            @Override
            public void onClickSure() {
                swipeView.swipeTop();
            }
        });
    }

    /**
     * Null entities are skipped rather than added to the adapter.
     */
    public void addSchedule(ScheduleEntity mEntity){
        if(mEntity!=null){
            noticeAdpter.add(mEntity);
        }
    }


    @Override
    public void onScroll(float scrollProgressPercent, float scrollXProgress) {

    }

    @Override
    public void removeFirstObjectInAdapter(View removedView) {
        // Index 0 is removed because the removed view is taken to be the adapter's first item.
        noticeAdpter.remove(0);
    }

    @Override
    public void onLeftCardExit(Object dataObject) {

    }

    @Override
    public void onRightCardExit(Object dataObject) {
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {

    }
}
