/*
 * Builds separator-joined records of call-display events and client settings, appends them to one
 * file per day under the app's files directory, and gathers earlier days' files into one JSON
 * object for upload. Each get* builder joins a timestamp, a type code and the event fields with
 * FIELD_SEPARATOR. Each save* method puts a tag and a colon in front of a record and passes it to
 * writeToLogFile, which names the file after today's yyyy-MM-dd date. getUploadLog reads every
 * file whose name differs from today's date and sorts its lines into arrays by tag, so the tags
 * written here and the prefixes it tests must stay the same. delLogFile removes that same set of
 * non-today files, so calling it first would leave getUploadLog nothing to collect.
 */
package com.chinamobile.precall.utils;

import android.content.Context;
import android.os.Environment;

import com.chinamobile.precall.netReq.LogUploadHttp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogUtils {

	/**
	 * Type codes written as the second field of each event record, right after the timestamp; each
	 * builder below uses one of these codes.
	 */
	public static final String TYPE_TEMPLATE = "1";
	public static final String TYPE_INCOMMING_SHOW = "2";
	public static final String TYPE_CALLBACK_SHOW = "3";
	public static final String TYPE_TEL_CARD = "4";
	 public static final String TYPE_HANDUP_SHOW = "5";
	/**
	 * Separates fields within one record; values are not escaped, so a field containing this
	 * character cannot be told apart from a field boundary.
	 */
	public static final String FIELD_SEPARATOR = "€";

	/**
	 * Size cap in bytes for one day's file: 5*1024*1024 = 5,242,880.
	 */
	public static final int LOG_MAX_LENGTH = 5*1024*1024;

	/**
	 * 获取上传客户端信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getClientParams(Context context) {
		// Ten fields in fixed order: IMEI, login mobile, channel, version name, brand, model, the
		// constant Android, OS version, UI version and resolution; StringBuilder writes a null
		// value as the text null.
		StringBuilder builder = new StringBuilder();
		String imei = PhoneUtils.getIMEI(context);
		String phone = ApplicationUtils.getMobileByLogin(context);
		String channel = ApplicationUtils.getChannel(context);
		String version = ApplicationUtils.getVersionName(context);
		String band = PhoneUtils.getBrand();
		String mode = PhoneUtils.getModel();

		String os = "Android";
		String osver = PhoneUtils.getOsVersion();

		String emuiver = UITools.getUIVersion();
		// Width and height joined by an asterisk, e.g. a 1080 by 1920 screen gives 1080*1920.
		String resolution = DisplayUtils.getScreenWidth(context) + "*"
				+ DisplayUtils.getScreenHeight(context);

		builder.append(imei).append(FIELD_SEPARATOR).append(phone)
				.append(FIELD_SEPARATOR).append(channel)
				.append(FIELD_SEPARATOR).append(version)
				.append(FIELD_SEPARATOR).append(band).append(FIELD_SEPARATOR)
				.append(mode).append(FIELD_SEPARATOR).append(os)
				.append(FIELD_SEPARATOR).append(osver)
				.append(FIELD_SEPARATOR).append(emuiver)
				.append(FIELD_SEPARATOR).append(resolution);
		return builder.toString();
	}

	/**
	 * 获取预呼叫信息
	 */
	public static String getIncomingShowTemplate(String template) {
		StringBuilder builder = new StringBuilder();
		Date day = new Date();
		// A new formatter is made on each call, so concurrent callers never share
		// SimpleDateFormat's mutable state; the time is in the device's default time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = df.format(day);

		// Three fields: the time, TYPE_TEMPLATE, then the template text unchanged.
		builder.append(time).append(FIELD_SEPARATOR)
				.append(TYPE_TEMPLATE).append(FIELD_SEPARATOR)
				.append(template);

		return builder.toString();
	}

	/**
	 * 获取呼入来电信息
	 * 
	 * @param phone
	 * @param flag
	 * @param reason
	 * @param tplid
	 * @return
	 */
	public static String getIncomingShow(String phone, String flag,
			String reason, String tplid) {
		StringBuilder builder = new StringBuilder();
		Date day = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = df.format(day);

		// Six fields: time, type 2, phone, flag, reason and template id.
		builder.append(time).append(FIELD_SEPARATOR)
				.append(TYPE_INCOMMING_SHOW).append(FIELD_SEPARATOR)
				.append(phone).append(FIELD_SEPARATOR).append(flag)
				.append(FIELD_SEPARATOR).append(reason)
				.append(FIELD_SEPARATOR).append(tplid);

		return builder.toString();
	}

	/**
	 * 获取回显展示信息
	 * 
	 * @param phone
	 * @param reason
	 * @param type
	 * @param from
	 * @param tplid
	 * @param durationtime
	 * @return
	 */
	public static String getCallbackShow(String phone, String reason,
			String type, String from, String tplid, long durationtime) {
		StringBuilder builder = new StringBuilder();
		Date day = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = df.format(day);

		// Eight fields: time, type 3, phone, reason, type, from, template id, then durationtime
		// written as a decimal number.
		builder.append(time).append(FIELD_SEPARATOR)
				.append(TYPE_CALLBACK_SHOW).append(FIELD_SEPARATOR)
				.append(phone).append(FIELD_SEPARATOR).append(reason)
				.append(FIELD_SEPARATOR).append(type).append(FIELD_SEPARATOR)
				.append(from).append(FIELD_SEPARATOR).append(tplid)
				.append(FIELD_SEPARATOR).append(durationtime);

		return builder.toString();
	}

	/**
	 * 获取底纹底卡信息
	 * 
	 * @param phone
	 * @param reason
	 * @param carid
	 * @param from
	 * @return
	 */
	public static String getTelCard(String phone, String reason, int carid,
			String from) {
		StringBuilder builder = new StringBuilder();
		Date day = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = df.format(day);

		// Six fields: time, type 4, phone, reason, the int carid written as decimal text, and
		// from.
		builder.append(time).append(FIELD_SEPARATOR).append(TYPE_TEL_CARD)
				.append(FIELD_SEPARATOR).append(phone).append(FIELD_SEPARATOR)
				.append(reason).append(FIELD_SEPARATOR).append(carid)
				.append(FIELD_SEPARATOR).append(from);

		return builder.toString();
	}
	
	/**
	 * 获取挂机回显展示信息
	 * 
	 * @param phone
	 * @param reason
	 * @param handupid
	 * @param redirect
	 * @return
	 */
	public static String getHandupShow(String phone, String reason,
			String handupid, String redirect) {
		StringBuilder builder = new StringBuilder();
		Date day = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = df.format(day);

		// Six fields: time, type 5, phone, reason, handupid and redirect.
		builder.append(time).append(FIELD_SEPARATOR)
				.append(TYPE_HANDUP_SHOW).append(FIELD_SEPARATOR)
				.append(phone).append(FIELD_SEPARATOR).append(reason)
				.append(FIELD_SEPARATOR).append(handupid)
				.append(FIELD_SEPARATOR).append(redirect);

		return builder.toString();
	}

	/**
	 * Unlike the event builders, this record has no type code: the time followed by four
	 * true/false values.
	 */
	public static String getSwitch(Context context) {
		String mobile = ApplicationUtils.getMobileByLogin(context);

		Date day = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = df.format(day);

		// The login mobile is appended to each key, so each logged-in number keeps its own
		// switches; a switch that was never stored counts as true.
		boolean isIncomingShow = (Boolean) SPUtils.get(context,
				"key_switch_incomeshow" + mobile, true);
		boolean isCallbackShow = (Boolean) SPUtils.get(context,
				"key_switch_ringbackshow" + mobile, true);
		boolean isTelCard = (Boolean) SPUtils.get(context,
				"key_switch_handupcard" + mobile, true);
		boolean isHandupShow = (Boolean) SPUtils.get(context,
				"key_switch_handupshow" + mobile, true);

		StringBuilder builder = new StringBuilder();
		builder.append(time).append(FIELD_SEPARATOR).append(isIncomingShow)
				.append(FIELD_SEPARATOR).append(isCallbackShow)
				.append(FIELD_SEPARATOR).append(isTelCard)
				.append(FIELD_SEPARATOR).append(isHandupShow);

		return builder.toString();
	}

	/**
	 * 保存拨打电话时的客户开关配置
	 * 
	 * @param context
	 */
	public static void saveEnrichCallData(Context context) {
		Date day = new Date();
		// The date-only pattern becomes the filename, so every write on one local calendar day
		// goes to the same file.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String time = df.format(day);

		// The enrichcallData: tag lets getUploadLog route this line into its enrichcallData array.
		String log = "enrichcallData:" + LogUtils.getSwitch(context);

		writeToLogFile(context, time, log);
	}

	/**
	 * 保存预呼叫模板数据
	 * 
	 * @param context
	 * @param savelog
	 */
	public static void savePreCallTplData(Context context, String savelog) {
		Date day = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String time = df.format(day);

		String log = "precallTplData:" + savelog;

		writeToLogFile(context, time, log);
	}

	/**
	 * 保存预呼叫创建信息日志
	 * 
	 * @param context
	 * @param savelog
	 */
	public static void savePreCallData(Context context, String savelog) {
		Date day = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String time = df.format(day);

		String log = "precallData:" + savelog;

		writeToLogFile(context, time, log);
	}

	/**
	 * 保存回显来电展示数据
	 * 
	 * @param context
	 * @param savelog
	 */
	public static void saveCallbackShowData(Context context, String savelog) {
		Date day = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String time = df.format(day);

		String log = "callbackshowData:" + savelog;

		writeToLogFile(context, time, log);
	}

	/**
	 * 保存回显挂机展示数据
	 * 
	 * @param context
	 * @param savelog
	 */
	public static void saveHangupShowData(Context context, String savelog) {
		Date day = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String time = df.format(day);

		String log = "hangupshowData:" + savelog;

		writeToLogFile(context, time, log);
		
		// The record is written before the upload starts, so it is already on disk when
		// LogUploadHttp runs.
		upload(context);
	}
	
	//开始上传
	public static void upload(Context context){
		LogUploadHttp http = new LogUploadHttp(context);
		http.runThread();
	}

	/**
	 * 获取上传格式
	 * 
	 * @param context
	 * @return
	 */
	public static JSONObject getUploadLog(Context context) {
		// Stays null unless at least one file not named after today is listed, so the caller gets
		// null when storage is not mounted, the directory is missing or empty, or only today's
		// file exists.
		JSONObject data = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			List<String> listEnrichCallData = new ArrayList<String>();
			List<String> listPreCallTplData = new ArrayList<String>();
			List<String> listPreCallData = new ArrayList<String>();
			List<String> listCallbackShowData = new ArrayList<String>();
			List<String> listHangupShowData = new ArrayList<String>();

			String dirname = context.getFilesDir()
					+ File.separator + FileUtils.LOG_PATH;
			File dir = new File(dirname);
			if (dir != null && dir.isDirectory()) {
				String[] files = dir.list();
				if (files != null && files.length > 0) {
					// 历史的日志
					for (String file : files) {
						// Today's date is recomputed for each file, so during a run that crosses
						// midnight, later files are compared against the new date.
						Date day = new Date();
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						String time = df.format(day);

						// 不等于当前日期的日志收集上传
						if (!time.equals(file)) {
							// data is created before the file is opened, so a file that cannot be
							// read still yields an object with client info and possibly empty
							// arrays.
							if(data == null)
								data = new JSONObject();
							String _logfile = context
									.getFilesDir()
									+ File.separator
									+ FileUtils.LOG_PATH
									+ File.separator + file;
							File logfile = new File(_logfile);

							BufferedReader reader = null;
							try {
								reader = new BufferedReader(new FileReader(
										logfile));
								String tempString = null;
								while ((tempString = reader.readLine()) != null) {
									// The value is the text after the first colon. A line with no
									// colon, or one starting with a colon, gets null, but it
									// matches none of the prefixes below and is dropped.
									int index = tempString.indexOf(":");
									String logdata = null;
									if (index > 0) {
										logdata = tempString
												.substring(index + 1);
									}
									// The five prefixes are all distinct, including
									// precallTplData: and precallData:, so the order of these
									// checks does not change where a line goes.
									if (tempString
											.startsWith("enrichcallData:")) {
										listEnrichCallData.add(logdata);
									} else if (tempString
											.startsWith("precallTplData:")) {
										listPreCallTplData.add(logdata);
									} else if (tempString
											.startsWith("precallData:")) {
										listPreCallData.add(logdata);
									} else if (tempString
											.startsWith("callbackshowData:")) {
										listCallbackShowData.add(logdata);
									} else if (tempString
											.startsWith("hangupshowData:")) {
										listHangupShowData.add(logdata);
									}
								}
							} catch (Exception e) {
								// A read error drops the rest of that file but keeps the lines
								// already collected, and the loop moves on to the next file.
								e.printStackTrace();
							} finally {
								if (reader != null) {
									try {
										reader.close();
									} catch (Exception e) {
									}
								}
							}

						}
					}

					if(data != null){
						try {
							// The lines from all past files are merged into five arrays next to
							// the client parameters; an exception here leaves data only partly
							// filled.
							data.put("client",
									LogUtils.getClientParams(context));
							JSONArray enrichcallData = new JSONArray(listEnrichCallData);
							data.put("enrichcallData", enrichcallData);
							JSONArray precallTplData = new JSONArray(listPreCallTplData);
							data.put("precallTplData", precallTplData);
							JSONArray precallData = new JSONArray(listPreCallData);
							data.put("precallData", precallData);
							JSONArray callbackshowData = new JSONArray(listCallbackShowData);
							data.put("callbackshowData", callbackshowData);
							JSONArray hangupshowData = new JSONArray(listHangupShowData);
							data.put("hangupshowData", hangupshowData);
						} catch (Exception e) {
						}
					}
				}
			}
		}

		return data;
	}

	/**
	 * 生成日志
	 * 
	 * @param filename
	 * @param info
	 */
	public static void writeToLogFile(Context context, String filename, String info) {
		// Nothing is written unless external storage reports mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			FileOutputStream fout = null;
			if (null == fout) {
				String mylogFile = context.getFilesDir()
						+ File.separator + FileUtils.LOG_PATH;
				File file = new File(mylogFile);
				try {
					// mkdirs creates the log directory if needed; its result is ignored, and any
					// failure shows up when the file is created.
					file.mkdirs();

					mylogFile = context.getFilesDir()
							+ File.separator + FileUtils.LOG_PATH
							+ File.separator + filename;
					File myPath = new File(mylogFile);
					if (!myPath.exists()) {
						myPath.createNewFile();
					} else {
						// 如果超过限制长度，删除文件重新再创建
						if (myPath.length() > LOG_MAX_LENGTH) {
							myPath.delete();
							myPath.createNewFile();
						}
					}

					// Opened in append mode, so each call adds one record to the end of the day's
					// file.
					fout = new FileOutputStream(myPath, true);
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (Throwable ex) {
					ex.printStackTrace();
				}
			}
			if (fout != null) {
				try {
					// Bytes use the platform default charset, which is UTF-8 on Android; the CRLF
					// ending is stripped by readLine in getUploadLog.
					fout.write(info.toString().getBytes());
					fout.write("\r\n".getBytes());
					fout.flush();
					fout.close();
				} catch (Throwable ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 删除等非本日的日志文件
	 */
	public static void delLogFile(Context context){
		// Uses the same directory and the same today-name test as getUploadLog, so on the same
		// date it removes exactly the files that method reads.
		String dirName = context.getFilesDir()
				+ File.separator + FileUtils.LOG_PATH;
		try {
			File dir = new File(dirName);
			if (dir != null && dir.isDirectory()) {
				String[] files = dir.list();
				if (files != null && files.length > 0) {
					// 历史的日志
					for (String file : files) {
						Date day = new Date();
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						String time = df.format(day);
						//不等于当前日期的日志删除
						if(!time.equals(file)){
							File delFile = new File(dirName, file);
							if (delFile != null && delFile.exists()) {
								delFile.delete();
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
