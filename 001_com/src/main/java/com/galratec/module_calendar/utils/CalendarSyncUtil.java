/*
 * Copies system calendar events into the app's event store, and replaces stored server schedules
 * with ones fetched over the network. A sync the user can see starts from the tip dialog's confirm
 * button or from a direct call. It records the sync switch and the login user in preferences, does
 * the cursor work on a background thread, then refreshes CalendarCache on the main thread behind a
 * blocking progress dialog. syncUnreadEvents does the same cursor work silently, and
 * getDataFromServer turns a JSON schedule response into CalendarAppEvents.
 */
package com.galratec.module_calendar.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.galratec.module_calendar.R;
import com.galratec.module_calendar.bean.Result;
import com.galratec.module_calendar.bean.ScheduleList;
import com.galratec.module_calendar.data.CalendarCache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvono.business.model.CalendarAppEvents;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.functions.Func1;

public class CalendarSyncUtil {


	private static final String TAG = "CalendarUtil---" + CalendarSyncUtil.class.getSimpleName();

	/**
	 * Value handed from the background step to the main-thread step of syncHistoryCalEvents.
	 */
	private static class SyncResult {

		int eventsCount;
		int instancesCount;
	}

	/**
	 * Only the positive button starts a sync: it writes the same two preferences as the
	 * one-argument overload and passes the time of the click.
	 */
	public static Dialog showTipDialog(final Context context) {
		return CommonDialogUtil.getDialogBuilderDef(context)
				.setContentText("同步日程")
				.setNegativeBtn(context.getString(R.string.cancel))
				.setPositiveBtnAndChangeBtnColor(context.getString(R.string.btn_sure), (dialog, which) -> {
					long currentTime = TimeManager.currentTimeMillis();
					SharePreferenceUtils.setDBParam(context, "OPEN_CAL_STATUS", true);
					SharePreferenceUtils.setDBParam(context, "CAL_SYS_USER", MainProxy.instance.getServiceInterface().getLoginUserName());
					syncHistoryCalEvents(context, currentTime);
				}, com.galratec.module_calendar.R.color.color_main_text)
				.build();
	}

	public static void syncHistoryCalEvents(final Context context) {
		long currentTime = TimeManager.currentTimeMillis();
		SharePreferenceUtils.setDBParam(context, "OPEN_CAL_STATUS", true);//同步日历数据开关设为打开
		SharePreferenceUtils.setDBParam(context, "CAL_SYS_USER", MainProxy.instance.getServiceInterface().getLoginUserName()); //同步该用户日历数据,防止清空其他用户
		syncHistoryCalEvents(context, currentTime);
	}

	/**
	 * The spinner cannot be cancelled and stays up until the main-thread step, which runs after
	 * the background copy returns; currentTime is only logged.
	 */
	public static void syncHistoryCalEvents(final Context context, final long currentTime) {
		final ProgressDialog progressDialog = new ProgressDialog(context);
		{
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("正在加载日程记录，请耐心等候...");
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setIndeterminate(false);
			progressDialog.show();
		}
		final RxAsyncHelper rxAsyncHelper = new RxAsyncHelper("");
		rxAsyncHelper.runInThread(new Func1() {
			@Override
			public Object call(Object o) {
				LogF.i(TAG, "-----insertEventDb 登录账号：" + MainProxy.instance.getServiceInterface().getLoginUserName() + "--------");
				SyncResult result = new SyncResult();
				LogF.i(TAG, "insertEventDb 最终提取时间-----------------" + currentTime);
				// A null cursor skips both syncing and clearing; rows are copied via
				// syncEventToDb, while an empty cursor calls syncClearEvents instead. The cursor
				// is closed after either branch.
				Cursor cursor = CalendarEventsUtils.getSysEventCount(context);
				if (cursor != null) {
					LogF.i(TAG, "insertEventDb 需同步的日程数量-----------------" + cursor.getCount());
					if (cursor.getCount() > 0) {
						String idList = CalendarEventsUtils.syncEventToDb(context, cursor);
						LogF.i(TAG, "insertEventDb 同步日程数量-----------------" + idList);
					} else {
						CalendarEventsUtils.syncClearEvents(context);
					}
					cursor.close();
				}


				return result;
			}
		}).runOnMainThread(new Func1() {
			@Override
			public Object call(Object o) {
				// Casts the value returned by the background step; the dialog is dismissed only
				// after both cache calls return.
				SyncResult result = (SyncResult) o;
				CalendarCache.getInstance().startSyncObserver();//同步完成重新查询日程缓存
				CalendarCache.getInstance().startLoading();
				progressDialog.dismiss();
				return null;
			}
		}).subscribe();
	}


	/**
	 * 一个月前的当前时间
	 */
	public static Date getLastMonthDate() {
		Calendar ca = Calendar.getInstance();
		ca.setTime(new Date()); //设置时间为当前时间
		// Calendar clamps the day when the earlier month is shorter, so day 31 becomes day 30 when
		// the month before has 30 days.
		ca.add(Calendar.MONTH, -1);//月份减一

		return ca.getTime();
	}

	/**
	 * Does the same copy-or-clear work as syncHistoryCalEvents, but with no dialog, no preference
	 * writes and no cache refresh; the main-thread step does nothing.
	 */
	public static void syncUnreadEvents(final Context context) {
		RxAsyncHelper RxAsyncHelper = new RxAsyncHelper("");
		RxAsyncHelper.runInThread(new Func1() {
			@Override
			public Object call(Object o) {
				Cursor cursor = CalendarEventsUtils.getSysEventCount(context);
				if (cursor != null) {
					LogF.i(TAG, "syncEventDb 需同步的日程数量-----------------" + cursor.getCount());
					if (cursor.getCount() > 0) {
						String idList = CalendarEventsUtils.syncEventToDb(context, cursor);
						LogF.i(TAG, "syncEventDb 同步日程数量-----------------" + idList);
					} else {
						CalendarEventsUtils.syncClearEvents(context);
					}
					cursor.close();

				}
				return null;
			}
		}).runOnMainThread(new Func1() {
			@Override
			public Object call(Object object) {
				return null;
			}
		}).subscribe();


	}


	/**
	 * Only a non-empty body with respStatus 0 changes stored events; every day's schedules across
	 * all weeks become CalendarAppEvents of type 1.
	 */
	public static void getDataFromServer(final Context cxt) {
		CalendarEventNetUtils.getInstance(cxt).getScheduleFromServer(new CalendarEventNetUtils.CallbackListener() {
			@Override
			public void onSuccess(Call call, String json) throws IOException {

				Gson gson = new Gson();

				if (!TextUtils.isEmpty(json)) {
					LogF.i(TAG, "json = " + json);
					// Any exception, such as a non-numeric id in Long.parseLong, is caught and
					// logged below; since clearing comes after the loop, a failure mid-parse
					// leaves stored app events unchanged.
					try {

						Result<ScheduleList> result = gson.fromJson(json, new TypeToken<Result<ScheduleList>>() {
						}.getType());
						if (result.getRespStatus() == 0) {

							List<ScheduleList.ScheduleWeekDateInfo> mCalendarEventInfos = result.getData().getScheduleList();


							List<CalendarAppEvents> calendarEvents = new ArrayList<>();
							for (ScheduleList.ScheduleWeekDateInfo scheduleWeekDateInfo : mCalendarEventInfos) {

								for (ScheduleList.DayScheduleObj dayScheduleObj : scheduleWeekDateInfo.getDayScheduleList()
										) {
									CalendarAppEvents appEvents = new CalendarAppEvents();

									appEvents.setId(Long.parseLong(dayScheduleObj.getId()));
									appEvents.setTitle(dayScheduleObj.getTitle());

									// Species 1 maps to timed (allDay 0) and 3 to all-day (allDay
									// 1); other values leave allDay unset.
									int specie = dayScheduleObj.getSpecies();
									if (specie == 1) {
										appEvents.setAllDay(0);
									} else if (specie == 3) {
										appEvents.setAllDay(1);

									}

									appEvents.setDtStart(dayScheduleObj.getStartDate());
									appEvents.setDtEnd(dayScheduleObj.getEndDate());

									List<Integer> remindSpeCies = dayScheduleObj.getRemindSpecies();
									List<Long> remindTimes = dayScheduleObj.getRemindTime();
									StringBuilder times=new StringBuilder();
									StringBuilder species=new StringBuilder();

									// Each list is comma-joined with no trailing separator, giving
									// times;species: remind times [5, 15] and species [1, 2] give
									// "5,15;1,2", and two empty lists give ";".
									if(remindTimes.size()>0){
										for(int i=0;i<remindTimes.size();i++){
											if(i==remindTimes.size()-1){
												times.append(remindTimes.get(i));
											}else {
												times.append(remindTimes.get(i)).append(",");
											}
										}
									}

									if(remindSpeCies.size()>0){
										for(int i=0;i<remindSpeCies.size();i++){
											if(i==remindSpeCies.size()-1){
												species.append(remindSpeCies.get(i));
											}else {
												species.append(remindSpeCies.get(i)).append(",");
											}
										}
									}

									String notifyDates = times + ";" + species;
									appEvents.setNotifyDates(notifyDates);
									appEvents.setDescription(dayScheduleObj.getContent());

									String locationJson = dayScheduleObj.getLocation();
									// Gson returns null for a null string, in which case no
									// location is set.
									ScheduleList.Location location = gson.fromJson(locationJson, ScheduleList.Location.class);
									if (location != null) {
										appEvents.setEventLocation(location.getLocationName());
									}

									appEvents.setType(1);
									calendarEvents.add(appEvents);
								}
							}

							// Both branches clear first, so an empty schedule list empties the
							// stored app events; otherwise each parsed event is inserted after the
							// clear.
							if(calendarEvents.size()>0){
								CalendarEventsUtils.clearAppEvents(cxt);
								for (CalendarAppEvents e : calendarEvents) {
									CalendarEventsUtils.insertCalendarEvents(cxt, e);
								}
							}else {
								CalendarEventsUtils.clearAppEvents(cxt);
							}



						}
					} catch (Exception e) {
						LogF.e(TAG, e.toString());
					}
				}

			}

			@Override
			public void onFailure(Call call, Response response, IOException e) {
				// Request failures are only logged; stored events are left as they were.
				LogF.e(TAG, e.toString());
			}
		});

	}

}
