/*
 * Fills a dialog list from a list of string maps, one map per row. The keys array names which map
 * entries go where: the first is the phone number, the second the location text and the third an
 * optional remark. getView inflates or reuses a row and stores its holder in a shared field.
 * initControls then fills that holder for the position.
 */
package com.chinamobile.rcs.contacts.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravio.rcs.business.R;

import java.util.HashMap;
import java.util.List;

/**
 * 多号码的简单适配器
 * 
 */
public class DialogListAdapter extends BaseAdapter {

  private List<HashMap<String, String>> mDataList = null;// 数据内容
  private Context mContext;// 上下文
  private String[] mKeys;// 适配的数据
  private ViewHolder holder;
  private String mMainNumber;
  private boolean isMark;

  /**
   * 构造方法
   * 
   * @param context 上下文
   * @param param 数据内容
   * @param keys 适配的数据name
   */
  public DialogListAdapter(Context context, List<HashMap<String, String>> param,
      String[] keys) {
    mContext = context;
    mDataList = param;
    mKeys = new String[keys.length];
    // The keys are copied, so later changes to the caller's array do not affect the rows.
    System.arraycopy(keys, 0, mKeys, 0, keys.length);
  }

  @Override
  public int getCount() {

    return mDataList.size();
  }

  @Override
  public HashMap<String, String> getItem(int position) {

    return mDataList.get(position);
  }

  @Override
  public long getItemId(int position) {

    // Every row reports the same id, 1.
    return 1;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = View.inflate(mContext, R.layout.asp_dialog_list_item, null);
      holder.tvPhoneNumber = (TextView) convertView
          .findViewById(R.id.phonenumber);
      holder.tvLocation = (TextView) convertView.findViewById(R.id.location);
      holder.tvRemark = (TextView) convertView.findViewById(R.id.remark);
      holder.phone_mark = (TextView) convertView.findViewById(R.id.phone_mark);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // initControls writes through the shared holder field, so it must run right after holder is
    // set for this row.
    initControls(position);
    return convertView;

  }

  private void initControls(int position) {
    HashMap<String, String> entry = mDataList.get(position);
    if (mKeys.length >= 1) {
      String title = entry.get(mKeys[0]);
      holder.tvPhoneNumber.setText(title);
      // The value under the first key must not be null, since equals is called on it. The mark
      // shows only when the number equals mMainNumber and isMark is true.
      if (title.equals(mMainNumber) && isMark) {
        holder.phone_mark.setVisibility(View.VISIBLE);
      } else {
        holder.phone_mark.setVisibility(View.GONE);
      }
    }
    if (mKeys.length >= 2) {
      String title = entry.get(mKeys[1]);
      holder.tvLocation.setText(title);
    }

    if (mKeys.length >= 3) {
      String subtitle = entry.get(mKeys[2]);
      // An empty or missing remark hides the remark view, so a recycled row does not keep a
      // previous row's remark.
      if (!TextUtils.isEmpty(subtitle)) {
        holder.tvRemark.setText(subtitle);
        holder.tvRemark.setVisibility(View.VISIBLE);
      } else {
        holder.tvRemark.setVisibility(View.GONE);
      }
    }
  }


  private class ViewHolder {
    TextView tvPhoneNumber;
    TextView tvLocation;
    TextView tvRemark;
    TextView phone_mark;
  }
}
