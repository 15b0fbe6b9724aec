/*
 * Lets the user tag a stranger's phone number with one of five category labels through a
 * MarkOprationDialog. It also reads, inserts, updates and deletes those tags in the
 * Conversations.CallMarks provider, keyed by the address column. showMarkDialog must run first: it
 * stores the Context and sets isMark from the current tag. The shared listener then uses both to
 * update or insert when a label is picked, or to delete when "不标记" is picked. After any pick it
 * tells the hosting stranger-detail activity through onMarkSelectedClick.
 */
package com.welravio.rcs.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zentezo.strangecallssdk.constant.MarkType;
import com.chinamobile.rcs.contacts.StrangerDetailActivity;
import com.chinamobile.rcs.contacts.StrangerDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.htm.MarkNumberInfo;
import com.chinamobile.rcs.contacts.htm.MarkNumberManager;
import com.welravio.rcs.business.model.CallMark;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.dialog.MarkOprationDialog;

/**
 * 标记功能帮助类
 */
public class MarkUtils {
	/**
	 * Set by showMarkDialog and read by the listener; it stays null until showMarkDialog has run,
	 * so the listener depends on that call order.
	 */
	private Context mContext;
	/**
	 * True when the number already had non-empty mark content when the dialog opened, so the
	 * listener updates that row instead of inserting a second one.
	 */
	private boolean isMark = false;
	private MarkOprationDialog.MarkOprationClickListener mOnMarkItemClickListener = new MarkOprationDialog.MarkOprationClickListener() {
		@Override
		public void onClick(String s, int action, String phoneNum) {
            // Only these five labels write a tag; any other string except "不标记" changes nothing
            // but still reaches the activity callback below.
            if (("诈骗").equalsIgnoreCase(s)
                    || ("推销").equalsIgnoreCase(s)
                    || ("中介").equalsIgnoreCase(s)
                    || ("快递").equalsIgnoreCase(s) || ("送餐").equalsIgnoreCase(s)) {
                // A number cached by MarkNumberManager as MarkType.SPECIAL_NUMBER is refused with
                // a toast and left untouched.
                MarkNumberInfo markNumberInfo = MarkNumberManager
                        .getInstance(mContext.getApplicationContext())
                        .getMarkNumberInfoFromCache(phoneNum);
                if (markNumberInfo != null
                        && (markNumberInfo.getMarkType() == MarkType.SPECIAL_NUMBER)) {
                    Toast.makeText(mContext, "特殊号码，不可标记",
                            Toast.LENGTH_LONG).show();
                } else {
                    if (isMark) {
                        updateMarkContent(mContext, phoneNum, s);
                    } else {
                        insert(mContext, phoneNum, s);
                    }
                }

            } else if (("不标记").equalsIgnoreCase(s)) {
                // Deletes every CallMarks row with this address, not just one.
                deleteMarkContentByPhoneNumber(mContext, phoneNum);
            }

            // Runs after every pick, including a refused special number, so the detail screen can
            // refresh; any other Context type gets no callback.
            if (mContext instanceof StrangerDetailActivity) {
                ((StrangerDetailActivity) mContext).onMarkSelectedClick();
            } else if (mContext instanceof StrangerDetailNoCallLogActivity) {
                ((StrangerDetailNoCallLogActivity) mContext)
                        .onMarkSelectedClick();
            }
		}

	};

	public MarkUtils() {

	}

	/**
	 * 查询该号码的标记内容
	 */
	public String getMarkByPhoneNumber(Context context, String num) {
		// Returns mark_content of the first row whose address equals num, or null when no row
		// matches, the query returns null, or anything throws (the exception is printed and
		// swallowed).
		Cursor cursor = null;
		try {
			String[] projections = { "address", "mark_content" };
			String selection = "address=?";
			String[] selectionArgs = { String.valueOf(num) };
			Uri uri = Conversations.CallMarks.CONTENT_URI;

			cursor = context.getContentResolver().query(uri, projections, selection, selectionArgs, null);

			if (cursor != null) {
				if (cursor.getCount() == 0) {
					return null;
				}
				if (cursor.moveToFirst()) {
					int index2 = cursor.getColumnIndex("mark_content");
					// 陌生号码的标记内容
					String markcontent = cursor.getString(index2);
					return markcontent;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early returns, so the cursor is always closed.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 添加标记内容utils
	 */
	public static Uri insert(Context context, String number, String string) {
		// Returns the Uri of the new row, or null when context is null.
		Uri uri = null;
		if (context != null) {
			ContentResolver resolver = context.getContentResolver();
			CallMark callMark = new CallMark();
			callMark.setNumber(number);
			callMark.setMarkContent(string);
			ContentValues values = BeanUtils.fillContentValues(callMark);

			// These puts overwrite any values that BeanUtils.fillContentValues stored under the
			// same keys, so the row always gets this address and mark_content.
			values.put("mark_content", string);
			values.put("address", number);
			Log.i("janedoe", "MarkContent=" + callMark.getMarkContent() + "----Number:" + callMark.getNumber());
			uri = resolver.insert(Conversations.CallMarks.CONTENT_URI, values);
			Log.i("janedoe", "uri=" + uri + "----" + values.toString());
		}
		return uri;
	}

	/**
	 * 删除标记
	 */
	public static int deleteMarkContentByPhoneNumber(Context context, String phoneNumber) {
		// Returns the number of deleted rows; unlike insert, it needs a non-null context.
		ContentResolver resolver = context.getContentResolver();
		String key = "address=?";
		return resolver.delete(Conversations.CallMarks.CONTENT_URI, key, new String[] { String.valueOf(phoneNumber) });
	}

	/**
	 * 修改标记内容
	 */
	public static int updateMarkContent(Context context, String phone, String string) {
		// Changes only mark_content on rows whose address equals phone and returns the count
		// updated, 0 when no row exists; a null phone becomes the text "null".
		ContentValues values = new ContentValues();
		values.put("mark_content", string);
		return context.getContentResolver().update(Conversations.CallMarks.CONTENT_URI, values, "address=?",
				new String[] { (new StringBuilder()).append(phone).toString() });
	}

	/**
	 * 弹出标记对话框
	 */
	public void showMarkDialog(Context mContext, String phoneNumber) {
		this.mContext = mContext;
		String markContent = getMarkByPhoneNumber(mContext, phoneNumber);
		String[] menus = { "诈骗", "推销", "中介", "快递", "送餐", "不标记" };
        // With no current tag the "不标记" option is dropped, since there is nothing to remove, and
        // isMark=false makes a pick insert a new row.
        if (TextUtils.isEmpty(markContent)) {
			isMark = false;
            menus = new String[]{"诈骗", "推销", "中介", "快递", "送餐"};
		} else {
			isMark = true;
		}
		MarkOprationDialog messageDialog = null;

		if (messageDialog != null && messageDialog.isShowing()) {
			messageDialog.dismiss();
		}
		messageDialog = new MarkOprationDialog(mContext, "标记", menus, phoneNumber, markContent);
		// The shared listener will read the mContext and isMark values that were set above.
		messageDialog.setOnMessageItemClickListener(mOnMarkItemClickListener);
		messageDialog.show();
	}
}
