/*
 * Feeds a circle picker list made of three fixed header rows ("all", followed/attention, "my
 * circles"), one row per CircleGroup, and one footer row for managing and creating circles. Every
 * row inflates the same layout, and getView chooses which sections to show from the position. The
 * adapter holds the selection state (mSelectedItem, mAttentionSelected) and the collapse and mode
 * flags. Click handlers update this state, report to the CircleItemClickListener with -1 for all,
 * -2 for attention, the group id for a circle, or -99 with the typed name for a new circle, and
 * then call notifyDataSetChanged to redraw.
 */
package com.obvalin.circles.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.CircleGroup;
import com.obvalin.circles.ui.activity.Contacts4CirclesGroupActivity;
import com.obvalin.circles.ui.view.BroadcastCircleDialog;
import com.obvalin.circles.utils.BehaviorUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广播圈子列表适配器
 * 
 */
public class BroadcastListCircleAdapter extends BaseAdapter {

    private List<CircleGroup> circleGroups = null;
    private CircleGroup mSelectedItem = null;
    private Context mContext;
    /**
     * Rows 0–2 are headers and the last row is the footer. With 5 groups, getCount gives 5+3+1=9:
     * headers at 0–2, groups at 3–7, footer at 8.
     */
    private int headerCount = 3;
    private int footerCount = 1;
    /**
     * Set to true when the new-circle field is touched and cleared in hideSoftKeyBoard. While it
     * is true, a tap on a circle row only closes the keyboard.
     */
    private boolean isKeybroadOpen = false;
    /**
     * When true, this overrides both the "all" mark and any group mark.
     */
    private boolean mAttentionSelected = false;
    private int mNoticCount = 0;

    /**
     * Footer state read in getView: 1 shows the create button, 3 shows a disabled "creating"
     * input, and any other value shows an editable input with an OK button.
     */
    private int mode = 2;
    /**
     * When true, the circle rows are drawn empty, which collapses the "my circles" section.
     */
    private boolean collapse = false ;
    

    public BroadcastListCircleAdapter(List<CircleGroup> groups, Context context) {
        // The list is kept by reference and must not be null, because getCount calls size() on it.
        circleGroups = groups;
        mContext = context;
    }
    
    /**
     * Does not redraw; the caller has to call notifyDataSetChanged for the mark to move.
     */
    public void setSelectedItem(CircleGroup mSelectedItem) {
        this.mSelectedItem = mSelectedItem;
    }
    
    public void setNoticeCount(int noticCount) {
        // The count is capped so the badge shows at most two digits; for example, 150 is shown as
        // 99.
        this.mNoticCount = (noticCount > 99)?99:noticCount;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return circleGroups.size() + headerCount + footerCount ;
    }

    @Override
    public Object getItem(int position) {
        // Rows are addressed only by position, so getItem and getItemId return no real data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every row type shares one layout and views are recycled, so each branch below has to set
        // the visibility of every section itself. The next few lines first hide the controls that
        // only some rows show.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.circle_list_item, null);
        }
        final TextView firstItemCurrent = (TextView) convertView.findViewById(R.id.first_item_current);
        Button manageCircles= (Button) convertView.findViewById(R.id.manager_circles);
        final View mCircleItemLayoutId= convertView.findViewById(R.id.circle_item_layout);
        final View createCircle = convertView.findViewById(R.id.create_circle);
        final View createCircleLayout=convertView.findViewById(R.id.create_circle_layout);
        final TextView circleItemText = (TextView) convertView.findViewById(R.id.circie_item);
        final View circleSelected = convertView.findViewById(R.id.circle_selected_id);
        final View mAllSelectedId = convertView.findViewById(R.id.all_selected_id);
        final View mAttentionSelectedId = convertView.findViewById(R.id.attention_selected_id);
        final View allCircleItemLayout = convertView.findViewById(R.id.all_circle_item_layout);
        final TextView myCircle =(TextView) convertView.findViewById(R.id.my_circle);
        
        final RelativeLayout attentionLayout = (RelativeLayout) convertView.findViewById(R.id.attention_rl);
        final TextView attentionCircle = (TextView) convertView.findViewById(R.id.attention_item);
        final TextView noticeCount = (TextView) convertView.findViewById(R.id.attention_item_notice_count);
        final RelativeLayout myCircleLayout = (RelativeLayout) convertView.findViewById(R.id.my_circle_rl);
        manageCircles.setVisibility(View.GONE);
        createCircle.setVisibility(View.GONE);
        createCircleLayout.setVisibility(View.GONE);
        mAttentionSelectedId.setVisibility(View.GONE);
        if(position == 0){
            manageCircles.setVisibility(View.GONE);
            firstItemCurrent.setText(R.string.broadcast_circle_all);
            // "All" is marked only when neither a circle nor the attention row is selected.
            if (mSelectedItem == null && !mAttentionSelected) {
                mAllSelectedId.setVisibility(View.VISIBLE);
            } else {
                mAllSelectedId.setVisibility(View.GONE);
            }
            mCircleItemLayoutId.setVisibility(View.GONE);
            myCircleLayout.setVisibility(View.GONE);
            allCircleItemLayout.setVisibility(View.VISIBLE);
            attentionCircle.setVisibility(View.GONE);
            noticeCount.setVisibility(View.GONE);
            firstItemCurrent.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(-1,"");// 代表所有ID
                    }
                    mSelectedItem = null;
                    mAttentionSelected = false;
                    notifyDataSetChanged();
                }
            });
            
            myCircle.setVisibility(View.GONE);
            
        } else if(position == 1){
            
            //关注
            allCircleItemLayout.setVisibility(View.GONE);
            mCircleItemLayoutId.setVisibility(View.GONE);
            myCircleLayout.setVisibility(View.GONE);
            manageCircles.setVisibility(View.GONE);
            myCircle.setVisibility(View.GONE);
            attentionCircle.setVisibility(View.VISIBLE);
            if (mNoticCount > 0) {// 有未读的就显示数字
                noticeCount.setText(mNoticCount+"");
                noticeCount.setVisibility(View.VISIBLE);
            } else {
                noticeCount.setVisibility(View.GONE);
            }
            
            if (mAttentionSelected) {
                mAttentionSelectedId.setVisibility(View.VISIBLE);
            } else {
                mAttentionSelectedId.setVisibility(View.GONE);
            }
            
            attentionLayout.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The selection change and the badge reset happen only when a listener is set.
                    if (listener != null) {
                        listener.onClick(-2,attentionCircle.getText().toString());// 关注的数据ID
                        mAttentionSelected = true;
                        noticeCount.setVisibility(View.GONE);
                        mNoticCount = 0;
                        notifyDataSetChanged();
                    }
                }
            });
            
        } else if (position == 2) {
            
            //我的圈子
            allCircleItemLayout.setVisibility(View.GONE);
            mCircleItemLayoutId.setVisibility(View.GONE);
            myCircleLayout.setVisibility(View.VISIBLE);
            manageCircles.setVisibility(View.GONE);
            myCircle.setVisibility(View.VISIBLE);
            attentionCircle.setVisibility(View.GONE);
            noticeCount.setVisibility(View.GONE);
            myCircle.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                }
            });
            //我的圈子的 展开收缩
            Drawable arrow;
            if (collapse) {
                arrow = mContext.getResources().getDrawable(R.drawable.circle_dynamic_float_collapse);
            } else {
                arrow = mContext.getResources().getDrawable(R.drawable.circle_dynamic_float_expansion);
            }
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        
        } else if(position < circleGroups.size() + headerCount){
            
            //各个圈子
            attentionCircle.setVisibility(View.GONE);
            noticeCount.setVisibility(View.GONE);
            myCircleLayout.setVisibility(View.GONE);
            // Collapsed rows return early, with every section hidden and no click listener or
            // selection mark set.
            if (collapse) {//收缩
                allCircleItemLayout.setVisibility(View.GONE);
                myCircle.setVisibility(View.GONE);
                circleSelected.setVisibility(View.GONE);
                mCircleItemLayoutId.setVisibility(View.GONE);
                return convertView;
            }
            final CircleGroup group = circleGroups.get(position - headerCount);
            // Compared by reference, so only the same CircleGroup object passed to setSelectedItem
            // or picked by tap is marked.
            if (group == mSelectedItem && !mAttentionSelected) {
                circleSelected.setVisibility(View.VISIBLE);
            } else {
                circleSelected.setVisibility(View.GONE);
            }
            circleItemText.setText(group.circlesname);
            manageCircles.setVisibility(View.GONE);
            mCircleItemLayoutId.setVisibility(View.VISIBLE);
            mCircleItemLayoutId.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The first tap while the keyboard is up only closes it; the circle is not
                    // selected.
                    if (isKeybroadOpen) {
                        hideSoftKeyBoard(mCircleItemLayoutId);
                        return;
                    }
                    
                    if (listener != null) {
                        listener.onClick(group.circlesid,group.circlesname);
                    }
                    mSelectedItem = group;
                    mAttentionSelected = false;
                    notifyDataSetChanged();
                }
            });
            int memberCount = group.memberCount;
            allCircleItemLayout.setVisibility(View.GONE);
            myCircle.setVisibility(View.GONE);
            
        } else if (position == getCount() -1) {
            
            final EditText circleName = (EditText) convertView.findViewById(R.id.circle_name);
            final Button addOk= (Button) convertView.findViewById(R.id.create_circle_ok_btn);

            // Long press is turned off on the name field.
            circleName.setLongClickable(false);
            if (mode == 3) {
                circleName.setEnabled(false);
            } else {
                circleName.setEnabled(true);
            }
            addOk.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    hideSoftKeyBoard(addOk);
                    // The keyboard is always hidden, but the create request and the clearing of
                    // the field happen only when a listener is set.
                    if (listener != null) {
                        listener.onClick(-99, circleName.getText().toString());
                        circleName.setText("");
                    }
                }
            });
            
            circleName.setOnFocusChangeListener(new OnFocusChangeListener() {
                
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        circleName.setHint(R.string.create_circle_focus);
                    } else {
                        circleName.setHint(R.string.create_circle_not_focus);
                    }
                }
            });
            
            circleName.setOnTouchListener(new OnTouchListener() {
                
                // Returns false so the EditText still handles the touch itself (focus, cursor);
                // this only records that the keyboard is open.
                public boolean onTouch(View v, MotionEvent event) {
                    isKeybroadOpen = true;
                    
                    return false;
                }
            });
            
            circleName.addTextChangedListener(new TextWatcher() {
                
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                
                }
                
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
                }
                
                @Override
                public void afterTextChanged(Editable s) {
                
                    // Outside mode 3, OK is enabled only for text that is not blank after
                    // trimming. In mode 3 the button stays disabled while creation is running.
                    if (mode != 3) {
                        String text = s.toString().trim();
                        if(TextUtils.isEmpty(text)){
                            addOk.setEnabled(false);
                        } else {
                            addOk.setEnabled(true);
                        }
                    }
                }
            });
            
            manageCircles.setVisibility(View.VISIBLE);
            manageCircles.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    BehaviorUtils.reportWrapper(mContext, "CIRCLE_CONTACT_CLICK_MY_CIRCLE");
                    mContext.startActivity(new Intent(mContext, Contacts4CirclesGroupActivity.class));
                }
            });
            
            // Mode 1 shows just a create button, which switches to mode 2 and redraws the input.
            if (mode == 1) {
                createCircle.setVisibility(View.VISIBLE);
                createCircleLayout.setVisibility(View.GONE);
                createCircle.setOnClickListener(new OnClickListener() {
                    
                    public void onClick(View v) {
                        setMode(2);
                    }
                });
                
            } else {
                createCircleLayout.setVisibility(View.VISIBLE);
                createCircle.setVisibility(View.GONE);
                if (mode == 3) {
                    addOk.setText(R.string.circle_createing_group);
                    addOk.setEnabled(false);
                    
                } else {
                    addOk.setText(R.string.ok);
                    // An empty field does not disable OK here; its state is left to
                    // afterTextChanged.
                    String text = circleName.getText().toString();
                    if (text != null && !TextUtils.isEmpty(text)) {
                        addOk.setEnabled(true);
                    }
                }
            }
            
            // The footer hides every header and circle section so that a recycled row shows only
            // the manage and create controls.
            mCircleItemLayoutId.setVisibility(View.GONE);
            allCircleItemLayout.setVisibility(View.GONE);
            myCircle.setVisibility(View.GONE);
            attentionCircle.setVisibility(View.GONE);
            noticeCount.setVisibility(View.GONE);
            myCircleLayout.setVisibility(View.GONE);
        }
        return convertView;
    }
    
    /**
     * Redraws right away so the footer reflects the new mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }
    
    private BroadcastCircleDialog.CircleItemClickListener listener;
    public void setItemClickListener(BroadcastCircleDialog.CircleItemClickListener listener) {
        this.listener = listener;
    }
    
    /**
     * Redraws so that every circle row is drawn again either collapsed or expanded.
     */
    public void toogleCollapse(boolean collapse) {
        this.collapse = collapse;
        notifyDataSetChanged();
    }
    
    /**
     * Waits 998 ms on a Timer thread, then asks the input method to show the keyboard for the
     * field.
     */
    private void forceShowSoftInputBox(final EditText editText) {
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 998);
    }
    
    /**
     * Uses the given view's window token. A null view does nothing and leaves isKeybroadOpen
     * unchanged.
     */
    public void hideSoftKeyBoard(View editText) {
        if (editText != null) {
            isKeybroadOpen = false;
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    editText.getWindowToken(), 0);
        }
    }
}
