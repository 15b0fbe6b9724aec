package com.cmcc.cmrcs.android.ui.adapter;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.util.BeanUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 *  这个类就是用来存放cursor的,这样写这个类主要想通过RecyclerView重载onCreateViewHolder来控制UI.
 */

public abstract class BaseCustomCursorAdapter<VH extends RecyclerView.ViewHolder, T extends BaseModel> extends RecyclerView.Adapter<VH> {

    public static final String TAG = "BaseCustomCursorAdapter";
    public static final int TYPE_HEAD = -100;  //头view
    public static final int TYPE_NEW_MSG_RECV_DIVIDE_LINE = 10000;

    protected Cursor mCursor;
    protected BeanUtils.ColumnIndex mColumnIndex;
    private Class<T> mDataClass = null;
    protected List<T> mDataList;
    protected OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;
    private boolean mCanLoadMore;
    protected OnCursorChangeListener mOnCursorChangeListener;

    private int mAtPosition = -1; // @你的消息在列表中的位置
    private int mUnReadCount = 0; // 上次退出有多少条未读记录


    public BaseCustomCursorAdapter(Class<T> dataClass) {
        super();
        mDataClass = dataClass;
        mDataList = new ArrayList<>();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mCanLoadMore ? mDataList.size() + 1 : mDataList.size();
    }

    public int getItemRealCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        if (mCanLoadMore) {
            return position == 0 ? position : mDataList.get(position - 1).getId();
        }
        return mDataList.get(position).getId();
    }

    public Cursor getCursor() {
        return mCursor;
    }

    @Override
    public int getItemViewType(int position) {
        int type = !mCanLoadMore ? mDataList.get(position).getType() : (position == 0 && mDataList.get(position) != null && mDataList.get(position).getType() != TYPE_HEAD ? TYPE_HEAD : (position - 1) < 0 ? 464 : mDataList.get(position - 1).getType());
        return type;
    }
    
    public T getItem(int position) {
        return position >= 0 ? mDataList.get(position) : null;
    }

    public synchronized void setCursor(Cursor cursor, OnSetCursorDoneListener onSetCursorDoneListener) {
        if (mCursor != cursor) {
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
            }
            mCursor = cursor;
            changeCursorToData(onSetCursorDoneListener);
        }
    }

    public synchronized void setSourceDataForMessageOnly(OnSetCursorDoneListener onSetCursorDoneListener, ArrayList<? extends BaseModel> sourceData) {

        List<T> datas = (List<T>) (List) sourceData;
        LogF.d("BaseCustomCursorAdapter", "setSourceDataForMessageOnly");
        List<T> olds = mDataList;
        List<T> newDates = new ArrayList<>();

        if (datas != null && datas.size() > 0) {
            newDates.addAll(datas);
        }
        LogF.d("BaseCustomCursorAdapter", "setSourceDataForMessageOnly newList size :" + newDates.size());

        mDataList = newDates;
        if (olds != null) {
            olds.clear();
        }
        mAtPosition  = -1;

        rxUpdateATPosition(newDates);
        onDataSetChanged();
        if (onSetCursorDoneListener != null) {
            onSetCursorDoneListener.onSetCursorDone();
        }
    }

    /**
     * 计算在消息列表中@你的位置
     * @param newDates
     */
    private void rxUpdateATPosition(final List<T> newDates){
        RxAsyncHelper rxAsyncHelper = new RxAsyncHelper<>("");
        rxAsyncHelper.runInThread(new Func1(){
            @Override
            public Object call(Object o){
                if(newDates == null) {
                    return null;
                }
                // 计算@你的位置
                List<T>  newDataList = newDates;
                mAtPosition = -1;
                int  start = newDataList.size() - mUnReadCount;
                if (start < 0) {
                    start = 0;
                }

                for (int i = start ; i < newDataList.size(); i++) {
                    T t = newDataList.get(i);
                    if (t == null) {
                        return  null;
                    }
                    if(t.getNotifyDate() > 0 && t.getType() != 256){
                        mAtPosition = i ;
                        break;
                    }
                }
                if(mDataList == null || (mDataList.size() != newDataList.size()) ){
                    mAtPosition = -1;
                    LogF.d(TAG, "error to set mAtPosition" );
                }

                return null;
            }
        }).subscribe();
    }

    public  synchronized void setCursor(Cursor cursor) {
        setCursor(cursor, null);
    }

    private void changeCursorToData(OnSetCursorDoneListener onSetCursorDoneListener) {
        if (onSetCursorDoneListener != null) {
            rxLoadData(onSetCursorDoneListener);
        } else {
            List<T> newDataList = new ArrayList<>();
            mAtPosition = -1;
            int count = mCursor.getCount();
            int  start = count - mUnReadCount;
            if (mCursor.moveToFirst()) {
                do {
                    T t = getValueFromCursor(mCursor);
                    newDataList.add(t);
                    if(t.getNotifyDate() > 0 && mAtPosition < 0 &&start < newDataList.size()){
                        mAtPosition = newDataList.size() - 1;
                    }
                } while (mCursor.moveToNext());
            } else {
                LogF.e(TAG, "mCursor is empty ..");
            }
            List<T> olds = mDataList;
            mDataList = newDataList;
            olds.clear();
            onDataSetChanged();
        }
    }

    public void setDataList(List<T> datas){
        mDataList = datas;
    }


    private void rxLoadData(final OnSetCursorDoneListener onSetCursorDoneListener) {
        RxAsyncHelper rxAsyncHelper = new RxAsyncHelper<>("");
        rxAsyncHelper.runInThread(new Func1<Object, List<T>>() {


            @Override
            public List<T> call(Object o) {
                List<T> newDataList = new ArrayList<>();
                synchronized (BaseCustomCursorAdapter.this) {
                    long startTime = TimeManager.currentTimeMillis();
                    mAtPosition = -1;
                    int count = mCursor.getCount();

                    int  start = count - mUnReadCount;
                        try {
                            if (mCursor.moveToFirst()) {
                                do {
                                    T t = getValueFromCursor(mCursor);
                                    newDataList.add(t);
                                    if(t.getNotifyDate() > 0 && mAtPosition < 0 &&start < newDataList.size()){
                                        mAtPosition = newDataList.size() - 1;
                                    }
                                } while (mCursor.moveToNext());
                            } else {
                                LogF.e(TAG, "mCursor is empty ..");
                            }
                        }catch (Exception e){
                            LogF.e(TAG, "rxLoadData error,can't show new message" ,e);
                            mAtPosition = -1;
                            return null;

                        }
                    LogF.d("BaseCustomCursorAdapterksbk performance", "messagesearch adapter:  : " + (TimeManager.currentTimeMillis() - startTime));
                    return newDataList;
                }

            }
        }).runOnMainThread(new Func1<Object,Object>() {
            @Override
            public Object call(Object o) {
                List<T> newDataList = (List<T>) o;
                if (newDataList != null) {
                    synchronized (mDataList){ //同步获取mDataList
                        List<T> olds = mDataList;
                        mDataList = newDataList;
                        olds.clear();
                    }
                }
                onDataSetChanged();
                onSetCursorDoneListener.onSetCursorDone();
                return null;
            }
        }).subscribe();

    }

    abstract public void onDataSetChanged();

    public T getValueFromCursor(Cursor cursor) {
        return (T) BeanUtils.fillBean(new BeanUtils.ColumnIndex(cursor), cursor, mDataClass);
    }

    public void setRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnRecyclerViewItemClickListener = listener;
    }

    public View getHeadView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.cmic.module_base.R.layout.view_list_head, parent, false);
        return view;
    }

    public View getDivideLineView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.cmic.module_base.R.layout.view_list_msg_divide_line, parent, false);
        return view;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        boolean onItemLongCLickListener(View view, int position);
    }

    public boolean canLoadMore() {
        return mCanLoadMore;
    }

    public void setCanLoadMore() {
        this.mCanLoadMore = true;
        notifyItemInserted(0);
    }

    public void setCanNotLoadMore() {
        this.mCanLoadMore = false;
        notifyItemRemoved(0);
    }

    public interface OnSetCursorDoneListener {
        void onSetCursorDone();
    }

    public void setOnCursorChangeListener(OnCursorChangeListener onCursorChangeListener){
        this.mOnCursorChangeListener = onCursorChangeListener;
    }

    public List<T>  getDataList(){
        return  mDataList;
    }

    public int getATPosition() {
        if(mAtPosition != -1){
            if (mCanLoadMore){
                return mAtPosition + 1;
            }
            return mAtPosition;
        }else{
            return  -1;
        }

    }

    public void setUnReadCount(int unReadCount){
        mUnReadCount = unReadCount;
    }

    public interface  OnCursorChangeListener{
        void onCursorChange(Cursor cursor);
    }

}
