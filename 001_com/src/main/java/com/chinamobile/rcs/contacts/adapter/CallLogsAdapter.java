/*
 * Binds a list of call-log entries (CallerInfoQuery) to rows showing a day header, a direction
 * label, a duration or status text, the call time and, on multi-slot devices, a SIM slot icon.
 * changeDataSource is the entry point: it stamps each entry with a day-header value through
 * setDateCategory, swaps the list, caches the contact photo for the raw contact id set earlier by
 * setRawContactId, then notifies observers. getView reuses or inflates a row, whose ViewHolder is
 * built once in findAndCacheViews, and bindView fills it from the entry. mDataValid and maxCount
 * gate what getCount and getItem expose.
 */
package com.chinamobile.rcs.contacts.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.contactSelection.model.CallerInfoQuery;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.util.MultiCardIdMananger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CallLogsAdapter extends BaseAdapter {

	Context context;
	final int DAY = 24 * 60;
	private long mRawcontactId;
	private byte[] headPhoto;
	/**
	 * True while mObjects is non-null; getView refuses to run when it is false.
	 */
	private boolean mDataValid = false;
	private List<CallerInfoQuery> mObjects = new ArrayList<CallerInfoQuery>();
	/**
	 * Upper bound on the rows reported by getCount; the default imposes no limit.
	 */
	private int maxCount = Integer.MAX_VALUE;
	private SimpleDateFormat date_format = new SimpleDateFormat("MM月dd日 HH:mm");
	private SimpleDateFormat date_format1 = new SimpleDateFormat("yyyy-MM-dd ");
	private SimpleDateFormat date_format2 = new SimpleDateFormat("HH:mm");
	private SimpleDateFormat date_format3 = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Held weakly so the adapter does not keep the context reachable; get() returns null once the
	 * context has been collected.
	 */
	private WeakReference<Context> mContext;
	private SimpleDateFormat mFormat;

	public CallLogsAdapter(Context context) {
		mContext = new WeakReference<Context>(context);
		mDataValid = mObjects!=null;
		mFormat = new SimpleDateFormat("hh小时mm分钟ss秒");
	}
	/**
	 * Must be called before changeDataSource, which loads the contact photo for this id. Returns
	 * the adapter so calls can be chained.
	 */
	public CallLogsAdapter setRawContactId(long raw_contact_id) {
		mRawcontactId = raw_contact_id;
		return CallLogsAdapter.this;
	}
	public void setMaxCount(int max_count) {
		this.maxCount = max_count;
	}

	public void bindView(Context context, View view, final ViewGroup parent, final CallerInfoQuery item,
			int position) {
		ViewHolder tag = (ViewHolder) view.getTag();
		String name = item.getName();
		String number = item.getNumber();
		final long date = item.getDate();
		long categoryDate = item.getCategoryDate();
		int type = item.getCallType();
		long duration = item.getDuration();
		int iconRes = -1;
		int callType = item.getmCallType();
		Log.e("CallLogDebug","callLogsAdapter---callType:"+callType+"---duration:"+duration+"---type:"+type);
		// -1 marks an entry on the same day as the header above it (see setDateCategory), so only
		// the first entry of each day shows the header.
		if (categoryDate != -1) {
			tag.dateCateView.setVisibility(View.VISIBLE);
			tag.dateCateView.setText(getCateDateString(categoryDate));
		} else {
			tag.dateCateView.setVisibility(View.GONE);
		}
		// A callType of -2 takes the branch keyed on type; any other callType is mapped by its own
		// value, with type 7 overriding the result afterwards.
		if (callType == -2) {
			if (type == 1) {
				iconRes = R.drawable.asp_ic_call_log_list_incoming_call;
				// On this device model a duration of 1 second or less counts as unanswered; on
				// other models only 0 does.
				if("Lenovo A7600-m".equals(Build.MODEL)){
					if (duration <= 1) {
						// An unanswered incoming call shows "已拦截" when its minimum-match number is
						// in the blacklist, otherwise "已取消".
						if (BlackWhiteListDBManager.isNumberInBlackList(PhoneNumUtilsEx.getMinMatchNumber(number))) {
							tag.durationView.setText("已拦截");
						} else {
							tag.durationView.setText("已取消");
						}
					} else {
						tag.durationView.setText(formatDurationTime(duration));
					}
				} else {
					if (duration > 0) {
						tag.durationView.setText(formatDurationTime(duration));
					} else {
						if (BlackWhiteListDBManager.isNumberInBlackList(PhoneNumUtilsEx.getMinMatchNumber(number))) {
							tag.durationView.setText("已拦截");
						} else {
							tag.durationView.setText("已取消");
						}
					}
				}
			} else if (type == 2) {
				iconRes = R.drawable.asp_ic_call_log_list_outgoing_call;
				if (duration > 0) {
					tag.durationView.setText(formatDurationTime(duration));
				} else {
				    tag.durationView.setText("已取消");
				}
			} else if (type == 3) {
				iconRes = R.drawable.asp_ic_call_log_list_missed_call;
				tag.durationView.setText("未接");
			} else if (type == 4) {
                iconRes = R.drawable.asp_ic_call_log_list_outgoing_call;
                tag.durationView.setText("已取消");
            } else if (type == 5) {
                iconRes = R.drawable.asp_ic_call_log_list_incoming_call;
                tag.durationView.setText("已取消");
            } else if (type == 10) {
                iconRes = R.drawable.asp_ic_call_log_list_incoming_call;
                tag.durationView.setText("已取消");
            }
		} else {
			 if (callType == 1) {
				iconRes = R.drawable.asp_ic_call_log_list_outgoing_call;
				if (duration > 0) {
					tag.durationView.setText(formatDurationTime(duration));
				} else {
					tag.durationView.setText("已取消");
				}
			} else if (callType == 2) {
				iconRes = R.drawable.asp_ic_call_log_list_incoming_call;
				if (duration > 0) {
					tag.durationView.setText(formatDurationTime(duration));
				} else {
					tag.durationView.setText("已取消");
				}
			} else if (callType == 3) {
				iconRes = R.drawable.asp_ic_call_log_list_outgoing_call;
				if (duration > 0) {
					tag.durationView.setText(formatDurationTime(duration));
				} else {
					tag.durationView.setText("已取消");
				}
			} else if (callType == 4) {
				iconRes = R.drawable.asp_ic_call_log_list_incoming_call;
				if (duration > 0) {
					tag.durationView.setText(formatDurationTime(duration));
				} else {
					tag.durationView.setText(formatDurationTime(duration));
				}
			} else if (callType == 5 || callType == 7) {
				iconRes = R.drawable.asp_ic_call_log_list_outgoing_call;
				if (duration > 0) {
					tag.durationView.setText(formatDurationTime(duration));
				} else {
					tag.durationView.setText("已取消");
				}
			} else if (callType == 6 || callType == 8) {
				iconRes = R.drawable.asp_ic_call_log_list_incoming_call;
				if (duration > 0) {
					tag.durationView.setText(formatDurationTime(duration));
				} else {
					tag.durationView.setText(formatDurationTime(duration));
				}
			}
			// Runs after the callType branch and overrides its icon and text: an even callType
			// becomes a missed call with "未接", an odd one outgoing with "已取消". E.g. callType 6
			// with type 7 ends with the missed icon, "未接" and the label "呼入".
			if(type ==7){
				 if(callType%2 == 0){
					iconRes = R.drawable.asp_ic_call_log_list_missed_call;
					tag.durationView.setText("未接");
				}else{
					iconRes = R.drawable.asp_ic_call_log_list_outgoing_call;
					tag.durationView.setText("已取消");
				}
			}
		}
		setCardId(tag, item);
		tag.dateView.setText(getDateString(date));
		if (!number.equals("-1")) {
			if (number.equals("-2")) {
			}
		}
		// The label is derived from the chosen icon, so missed calls also read "呼入"; when no
		// branch matched, iconRes stays -1 and neither the label nor the duration text is written.
		if (iconRes >= 0) {
			if (iconRes == R.drawable.asp_ic_call_log_list_outgoing_call) {
				tag.callType.setText("呼出");
			} else if (iconRes == R.drawable.asp_ic_call_log_list_incoming_call) {
				tag.callType.setText("呼入");
			} else if (iconRes == R.drawable.asp_ic_call_log_list_missed_call) {
				tag.callType.setText("呼入");
			} else {
				tag.callType.setText("未知");
			}
		}
		String contactId = "0";
		tag.contactID = contactId;
	}

	/**
	 * 多卡时根据通话记录所用的卡槽显示对应的SIM卡图标
	 * @param holder
	 * @param item
	 */
	private void setCardId(ViewHolder holder, CallerInfoQuery item) {
        // The icon is set only when at least two slots exist. For callType -2 the slot comes from
        // the entry's subscription id; otherwise it comes from the current account, whose slot
        // numbers start at 1. Index 0 maps to call_sim1, 1 to call_sim2, anything else keeps
        // call_sim0.
        if (MultiCardIdMananger.getInstance().getSlotCount() >= 2) {
        	boolean isOperator = item.getmCallType() != -2;
        	int slotIdx = 0;
        	
        	if(!isOperator){
        		String sub_id = item.getSubId();
        		slotIdx = MultiCardIdMananger.getInstance().getSlotIndexBySubId(sub_id);
        	}else {
        		// 卡槽编号从1开始
        		slotIdx = AccountManager2.getInstance().getCurrentAccount(mContext.get()).getSlotNumber() - 1;
        	}
        	
        	int resId = R.drawable.call_sim0;
            switch (slotIdx) {
                case 0:
                	resId = R.drawable.call_sim1;
                    break;
                case 1:
                	resId = R.drawable.call_sim2;
                    break;
                default:
                    break;
            }
        	holder.cardId.setImageResource(resId);
        }
	}

	/**
	 * Splits seconds into hours, minutes and seconds using strict greater-than tests: 3725 gives
	 * "1小时2分钟5秒", exactly 3600 gives "60分钟0秒" and exactly 60 gives "60秒". A negative duration
	 * yields an empty string.
	 */
	private String formatDurationTime(long duration) {
		StringBuffer sb = new StringBuffer();
		sb.setLength(0);
		if (duration > 3600) {
			sb.append(duration / 3600 + "小时");
			duration = duration % 3600;
		}
		if (duration > 60) {
			sb.append(duration / 60 + "分钟");
			duration = duration % 60;
		}
		if (duration >= 0) {
			sb.append(duration + "秒");
		}
		return sb.toString();
	}

	/**
	 * Passes the millisecond timestamp as a string to the ApplicationUtils formatter.
	 */
	private String getDateString(long date) {
		
		return ApplicationUtils.getShowCallLogTime(String.valueOf(date));
	}

	private String getCateDateString(long date) {
		return ApplicationUtils.getShowCategoryDate(String.valueOf(date));
	}

	/**
	 * 返回item条数，最多为maxCount
	 *
	 * @return the number of items shown
	 */
	@Override
	public int getCount() {
		if (mDataValid && mObjects != null) {
			int count = mObjects.size();
			// E.g. 25 entries with maxCount 10 report 10, so entries past the tenth are never
			// shown.
			return (count >= this.maxCount) ? this.maxCount : count;
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (mDataValid && mObjects != null) {
			return mObjects.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		if (mDataValid && mObjects != null) {
			// The row position doubles as the id, so ids change whenever the data changes.
			return position;
		} else {
			return 0;
		}
	}

	/**
	 * Looks up the row's child views once so bindView can reach them through the tag. Setting the
	 * tag before the last two lookups still works, because the tag is the same holder object.
	 */
	private void findAndCacheViews(Context context, View view) {
		ViewHolder holder = new ViewHolder();
		holder.dateCateView = (TextView) view.findViewById(R.id.contact_date_category);
		holder.itemlayout = (RelativeLayout) view.findViewById(R.id.asp_contact_calllog_list_item);
		holder.dateView = (TextView) view.findViewById(R.id.local_recent_list_item_date);
		holder.durationView = (TextView) view.findViewById(R.id.local_recent_duration);
		view.setTag(holder);
		holder.callType = (TextView) view.findViewById(R.id.local_recent_list_item_calltype);
		holder.cardId = (ImageView) view.findViewById(R.id.local_recent_list_item_cardid);
	}

	public View newView(Context context, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.asp_contact_calllog_item, null, false);
		findAndCacheViews(context, view);
		return view;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Reached only after mObjects was replaced with null, in which case getCount already
		// reports 0.
		if (!mDataValid) {
			throw new IllegalStateException("this should only be called when the cursor is valid");
		}
		View view;
		if (convertView == null) {
			view = newView(mContext.get(), parent);
		} else {
			view = convertView;
		}
		// A position past the end of the list returns the row without binding it.
		if(mObjects!=null&&mObjects.size()>position){
			bindView(mContext.get(), view, parent, mObjects.get(position), position);
		}
		return view;
	}

	/**
	 * Only requests a redraw through notifyDataSetChanged.
	 */
	public void setChooseedCallLogs(HashMap<String, BaseContact> chooseGrup) {
		notifyDataSetChanged();
	}

	public class ViewHolder {
		public TextView dateCateView;
		public RelativeLayout itemlayout;
		public TextView dateView;
		public TextView durationView;
		public String name;
		public String phone;
		public ImageButton detail;
		public String contactID;
		TextView callType;
		CheckBox checkBox;
		public ImageView cardId;

		private ViewHolder() {
		}
	}

	/**
	 * setDateCategory writes header values into the caller's entries before they become mObjects.
	 * A null list marks the adapter invalid and invalidates observers. The photo for mRawcontactId
	 * is compressed to PNG bytes in headPhoto for bindContactPhoto; if no photo is found, the
	 * previous bytes stay.
	 */
	public void changeDataSource(List<CallerInfoQuery> objects) {
		if (mObjects != null) {
			mObjects = null;
		}
		setDateCategory(objects);
		mObjects = objects;
		mDataValid = mObjects!=null;
		
		Bitmap bitmap = ContactAccessor.getInstance().loadContactPhoto(mRawcontactId, true, false, true);
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                headPhoto = stream.toByteArray();
                stream.flush();
                stream.close();
            } catch (IOException ioe) {
                LogUtils.w("CallLog", "Unable to serialize photo: " + ioe.toString());
            }
        }
		if (mDataValid) {
			notifyDataSetChanged();
		} else {
			notifyDataSetInvalidated();
		}
	}

	/**
	 * Expects entries ordered so that same-day calls are adjacent: each entry gets the start of
	 * its day, or -1 when that day equals the last header. E.g. calls at 09:00 and 18:00 on one
	 * day and 10:00 the next day get day one, -1, day two.
	 */
	private void setDateCategory(List<CallerInfoQuery> objects) {
		if (objects != null && objects.size() > 0) {
			long lastTime = substractDateFromTime(objects.get(0).getDate());
			objects.get(0).setCategoryDate(lastTime);
			for (int i = 1; i < objects.size(); i++) {
				long date = substractDateFromTime(objects.get(i).getDate());
				if (lastTime == date) {
					objects.get(i).setCategoryDate(-1);
				} else {
					objects.get(i).setCategoryDate(date);
					lastTime = date;
				}
			}
		}
	}

	/**
	 * Returns midnight, in the default time zone, of the day containing the timestamp, e.g. 14:35
	 * maps to 00:00 of that day; clear() zeroes the hour, minute, second and millisecond first.
	 */
	private long substractDateFromTime(long time) {
		Calendar newYearCalender = Calendar.getInstance();
		Calendar nowDate = Calendar.getInstance();
		newYearCalender.setTimeInMillis(time);
		nowDate.clear();
		nowDate.set(Calendar.YEAR, newYearCalender.get(Calendar.YEAR));
		nowDate.set(Calendar.MONTH, newYearCalender.get(Calendar.MONTH));
		nowDate.set(Calendar.DAY_OF_MONTH, newYearCalender.get(Calendar.DAY_OF_MONTH));
		return nowDate.getTimeInMillis();
	}
	
    /**
     * Prefers the cached PNG bytes; without them it loads the photo again, which setPhotoBitmap
     * then caches.
     */
    private void bindContactPhoto(ImageView contactHeader) {
		if(headPhoto!=null){
			setPhotoBitmap(BitmapFactory.decodeByteArray(headPhoto, 0, headPhoto.length), contactHeader);
		} else{
			setPhotoBitmap(ContactAccessor.getInstance().loadContactPhoto(mRawcontactId, true, false, true), contactHeader);
		}
	}
    
    /**
     * Cache the bitmap as PNG bytes and show it cropped in the given view
     */
    public void setPhotoBitmap(Bitmap value, ImageView contactHeader) {
        if (value != null) {
        	int byteCount = value.getWidth() * value.getHeight() * 4;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                value.compress(Bitmap.CompressFormat.PNG, 100, stream);
                headPhoto = stream.toByteArray();
                stream.flush();
                stream.close();
                // The bytes are cached before cropping, so the cache holds the uncropped image.
                Bitmap croppedBitmap = ApplicationUtils.getCroppedBitmap(value, true);
                contactHeader.setImageBitmap(croppedBitmap);
            } catch (IOException ioe) {
                LogUtils.w("CallLog", "Unable to serialize photo: " + ioe.toString());
            }
        }
    }

}
