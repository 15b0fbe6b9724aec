/*
 * Turns an XML message string into a filled-in view. TemplateParser parses the string into a field
 * map. The map's templateid names a layout file under the template root, which TemplateInflater
 * inflates, and bindTemplateData then walks every map key to fill the matching child view. Text
 * views get the trimmed value, buttons get the value plus a click listener that sends the action
 * to the TemplateActionListener, and image views have their value loaded with a rotation
 * transform. The single instance keeps the last root view, field map, callback data and rotation
 * between calls, and inflateTemplate is synchronized.
 */
package com.welravio.rcs.template.view.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.i;
import com.bumptech.glide.load.Transformation;
import com.welravio.rcs.template.listener.TemplateActionListener;
import com.welravio.rcs.template.parser.TemplateParser;
import com.welravio.rcs.template.view.engine.TemplateInflater;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class LInflaterUtil {
	private static final String logTag = LInflaterUtil.class.getName();
	/**
	 * Created on the first getInstance call; clearInstance drops it, so the next call builds a new
	 * instance and initializes TemplateInflater again.
	 */
	private static LInflaterUtil instance = null;
	private TemplateInflater templateInflater = null;
	private static String templateDir = "mnt/sdcard/RCS/template/"; // 模板文件存放根目录
	private Context context;
	private Object userData;
	/**
	 * Written for each image view in bindTemplateData and read by loadImage right after: 360
	 * selects ImageTransform, 0 selects RotateTransform with angle 0.
	 */
	private int imageRotation = 0;
	private View rootView = null;// 当前模版跟视图
	private HashMap<String, String> templateMap; // 模板的字段map
	View currentView;

	/**
	 * Only the application context is kept, so the shared instance does not hold on to an
	 * activity.
	 */
	private LInflaterUtil(Context c) {
		templateInflater = TemplateInflater.getInstance();
		templateInflater.init(c.getApplicationContext(), "");
		context = c.getApplicationContext();
	}

	public static LInflaterUtil getInstance(Context c) {
		if (instance == null) {
			instance = new LInflaterUtil(c);
		}
		return instance;
	}

	// 销毁单实例
	public static void clearInstance() {
		instance = null;
	}

	/**
	 * 渲染模板布局
	 * 
	 * @param smExtend
	 *            渲染模板数据来源
	 * @param listener
	 *            模板布局响应事件
	 * @param userData
	 *            回调时附带的数据
	 * @return 模板视图，模板文件不存在时为 null
	 */
	public synchronized View inflateTemplate(String smExtend,
			TemplateActionListener listener, Object userData) {
		// A null argument keeps the data from the previous call, and button listeners created
		// during this call capture that value.
		if (userData != null) {
			this.userData = userData;
		}
		ByteArrayInputStream byteArrayInputStream = null;
		// UTF-8 support is required on every Java platform, so this catch is not reached in
		// practice.
		try {
			byteArrayInputStream = new ByteArrayInputStream(
					smExtend.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HashMap<String, String> templateMessage = null;
		try {
			templateMessage = TemplateParser
					.parse(byteArrayInputStream);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		// A parse failure only prints the stack trace and leaves templateMessage null. The method
		// then returns null.
		if (templateMessage != null) {
			// Example: templateid "12" gives "mnt/sdcard/RCS/template/12_template.xml". The path
			// has no leading slash, so File resolves it against the process working directory.
			String templateid = templateMessage.get("templateid");
			String templatePath = templateDir + templateid + "_template.xml";
			LogUtil2.log(logTag, "template path：" + templatePath);
			File template = new File(templatePath);
			// The file must both resolve inside the template root and exist. An id such as "../x"
			// fails the first check.
			if (!isInsideTemplateDir(template) || !template.exists()) {
				LogUtil2.log(logTag, "模板文件不存在");
				return null;
			}
			LogUtil2.log(logTag, "模板文件存在：" + template.getName());
			/** 渲染模板视图 **/
			rootView = templateInflater.inflate(templatePath);
			// 绑定模板数据
			bindTemplateData(rootView, templateMessage, listener);
		}
		return templateMessage != null ? rootView : null;
	}

	/**
	 * Compares canonical paths against the root plus a trailing separator, so a sibling directory
	 * that only shares the prefix does not match. Any IOException counts as outside.
	 */
	private static boolean isInsideTemplateDir(File file) {
		try {
			String base = new File(templateDir).getCanonicalPath()
					+ File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 绑定模板数据
	 * 
	 * @param templateView
	 *            模板视图
	 * @param map
	 *            模板映射表
	 * @param listener
	 *            点击事件
	 */
	private void bindTemplateData(View templateView,
			HashMap<String, String> map, TemplateActionListener listener) {
		templateMap = map;
		// The view id is the hashCode of the key with "remark" replaced by "mark". For example,
		// "remark10" is looked up as "mark10".hashCode(). Keys with no matching child leave
		// currentView null and are skipped.
		for (String key : templateMap.keySet()) {
			currentView = templateView
					.findViewById(key.replace("remark", "mark").hashCode());
			// Button extends TextView, so a button passes this branch and the next one, and the
			// button branch then overwrites the trimmed text with the raw value. An empty value
			// leaves a text view's layout text and visibility as they were.
			if (currentView != null
					&& currentView instanceof TextView
					&& !"".equals(map.get(key)))
			{
				((TextView) currentView).setText(map.get(key).trim());
				((TextView) currentView).setTag(key);// 设置当前文本控件标识符(如：remark10)
				((TextView) currentView).setVisibility(View.VISIBLE);
			}
			// The key stored as the tag is what MyClickLister reads to find the button number.
			if (currentView != null && currentView instanceof Button) {
				((Button) currentView).setText(map.get(key));
				((Button) currentView).setTag(key);
				((Button) currentView).setVisibility(View.VISIBLE);
				((Button) currentView).setOnClickListener(new MyClickLister(
						map, listener));
			}
			if (currentView != null && currentView instanceof ImageView) {
				((ImageView) currentView).setVisibility(View.VISIBLE);
				String rotationAngle = ""; // 图片旋转角度
				// The tag set in the layout is cast to String, and "1" selects whole-image mode.
				// Any other value, or no tag, gives rotation 0.
				if (((ImageView) currentView).getTag() != null) {
					rotationAngle = (String) ((ImageView) currentView).getTag();
				}
				if (rotationAngle != null && rotationAngle.equals("1")) { // 全图旋转
					imageRotation = 360;
				} else { // 单个图片旋转
					imageRotation = 0;
				}
				LogUtil2.log(logTag, "图片地址：" + map.get(key));
				// An empty address leaves the image visible with nothing loaded. Otherwise the tag
				// is cleared first, so a later bind of the same view reads no flag and uses
				// rotation 0.
				if (!"".equals(map.get(key))) {
					((ImageView) currentView).setTag(null);
					loadImage(templateMap, currentView, key);
				}
			}
		}
	}

	/**
	 * 加载图片
	 * 
	 * @param map
	 *            模板映射表
	 * @param currentView
	 *            当前视图
	 * @param key
	 *            模板map中的key值
	 */
	private void loadImage(HashMap<String, String> map, View currentView,
			String key) {
		// The chain receives the trimmed map value, a one-element Transformation array chosen by
		// imageRotation, and the target ImageView.
		if (currentView != null && map != null) {
			i.b(context.getApplicationContext())
					.a(map.get(key).trim())
					.a(new Transformation[] {
							imageRotation == 360 ? new ImageTransform(context
									.getApplicationContext()) : new RotateTransform(
									context.getApplicationContext(),
									imageRotation) })
					.a((ImageView) currentView);
		}
	}

	/**
	 * 按钮点击事件
	 */
	private class MyClickLister implements android.view.View.OnClickListener {
		private HashMap<String, String> maps = null; // 模板对应字段集合
		private TemplateActionListener listener = null;
		/**
		 * Copied from the outer field when the listener is built, so later inflateTemplate calls
		 * with other data do not change existing buttons.
		 */
		private Object userData = LInflaterUtil.this.userData; // 创建时的回调数据

		public MyClickLister(HashMap<String, String> map,
				TemplateActionListener listener) {
			maps = map;
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			// Only the last character of the tag is used. For example, "btn2" reads "btntype2" and
			// "btnaction2", and "btn12" also gives "2".
			String btnName = (String) v.getTag();
			String curNo = btnName.substring(btnName.length() - 1,
					btnName.length()); // 当前按钮编号
			String btnType = "btntype" + curNo; // 按钮类型
			String type = maps.get(btnType) == null ? "" : maps.get(btnType);
			String btnActionKey = "btnaction" + curNo; // 按钮动作
			String btnAction = maps.get(btnActionKey);
			// Type 3 takes its action from the "androidUri" field instead of the numbered action
			// key.
			if (type.equals("3"))
				btnAction = maps.get("androidUri").trim();
			int typeValue = -1;
			// A missing type stays -1 and falls to the default case, which does nothing. A
			// non-numeric type throws NumberFormatException.
			if (!"".equals(type))
				typeValue = Integer.valueOf(type);
			switch (typeValue) {
			case 0: // 打开网页
				listener.onOpenUrl(btnAction, "0", userData);
				break;
			case 1: // 拨打电话
				listener.onCall(btnAction, userData);
				break;
			case 2: // 复制内容
				listener.onCopy(btnAction, userData);
				break;
			case 3: // 打开第三方应用
				listener.onOpenApp(btnAction, userData);
				break;
			case 4: // 发短信
				listener.onSendSms(btnAction, userData);
				break;
			case 5: // 消息上行（二级栏目）
				listener.onUpMeg(btnAction, false, userData);
				break;
			case 6: // 消息上行（无二级栏目）
				listener.onUpMeg(btnAction, true, userData);
				break;
			default:
				break;
			}
		}
	}

}
