/*
 * Shows an Android screen that, on creation, sets the main layout, obtains the LInflaterUtil
 * singleton and hands an XML template from the app assets to TemplateParser together with the
 * display width and height in pixels. onPause releases that singleton through clearInstance, and
 * showView fetches it again with getInstance. Every TemplateActionListener callback shows its
 * string argument in a long Toast and ignores the extra object. Helpers read numbered XML files
 * from external storage, read a stream into a UTF-8 string capped at 50 KB, and fill a map of
 * template field names with sample values.
 */
package com.welravio.rcs.template;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.welravio.rcs.template.listener.TemplateActionListener;
import com.welravio.rcs.template.parser.TemplateParser;
import com.welravio.rcs.template.view.utils.LInflaterUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class MainActivity extends Activity implements TemplateActionListener {

	/**
	 * 默认编码格式。
	 */
	private static final String DEFAULT_ENCODING = "UTF-8";

	/**
	 * 默认最大值50K。
	 */
	private static final int PROTECTED_LENGTH = 50 * 1024;

	private static final String filePath = "mnt/sdcard/RCS/template/00001_template.xml";

	private String[] texts = new String[] { "fff", "赵飞燕", "慕容", "关羽", "商鞅" };
	private ListView ll;

	private View view;

	private Context context;

	/* 获取资源文件夹 */
	AssetManager assetManager;
	private LInflaterUtil mInflate;
	/**
	 * Template field names mapped to values; button fields are numbered, so button 2 uses
	 * btnname2, btntype2 and btnaction2.
	 */
	private Map<String, String> map = new HashMap<String, String>();

	LinearLayout layout_2;
	private LayoutInflater inflater;
	private ViewGroup mRootView;

	String data = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = this;
		mInflate = LInflaterUtil.getInstance(context);
		assetManager = getAssets();

		// Parsing runs synchronously inside onCreate, after the content view and the inflater
		// singleton are in place.
		parseTest();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		/**
		 * 单例模式释放.
		 */
		LInflaterUtil.clearInstance();
	}

	private void parseTest() {
		AssetManager asset = this.getAssets();

		InputStream is_xml = null;
		try {
			// If opening fails, the exception is printed, is_xml stays null, and it is still
			// passed to TemplateParser.parse below.
			is_xml = asset.open("test_delete_final_0524.xml");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		int screenWidth;
		int screenHeight;

		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		try {
			// The three checked parse exceptions are only printed, so onCreate finishes even when
			// the template cannot be parsed.
			TemplateParser.parse(is_xml, screenWidth, screenHeight, getApplicationContext());
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

	}

	private void setData() {
		map.put("Title", "中国银行信用卡账单");
		map.put("ThumbLink", "http://×××.pay.com");
		map.put("Summary", "你有新的信用卡账单，请点击查看");
		map.put("Timestamp", "2017-04-20 10:00:05");

		map.put("MediaType", "templatemessage");

		map.put("logopic", "http://203.0.113.57:8085/107/headPic/sample_headPic.jpg");
		map.put("first", "尊敬的会员，你的信用卡本月消费账单如下：");
		map.put("keyword1", "18888");
		map.put("keyword2", "6226XXXXXXXX8888");
		map.put("keyword3", "1888");
		map.put("keyword4", "2017年5月15日");
		map.put("remark", "备注：若有疑问电话95566咨询");
		map.put("btnname1", "还款提醒");
		map.put("btntype1", "0");
		map.put("btnaction1", "http://www.baidu.com");
		map.put("btnname2", "还款");
		map.put("btntype2", "0");
		map.put("btnaction2", "http://www.baidu.com");

	}

	/**
	 * 解析xml 测试代码.
	 */
	private void parseXml() {

		int screenWidth;
		int screenHeight;

		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// Tries names 00001.xml to 00005.xml under the external storage root; for i = 3 the path
		// is root + "/00003.xml".
		for (int i = 1; i <= 5; i++) {
			try {
				FileInputStream fis = null;
				String path = Environment.getExternalStorageDirectory().getPath();
				String xmlName = path + "/" + "0000" + i + ".xml";

				fis = new FileInputStream(xmlName);
				TemplateParser.parse(fis, screenWidth, screenHeight, getApplicationContext());
				fis.close();
				fis = null;

			} catch (Exception e) {

				e.printStackTrace();
				// 任一文件失败即停止解析
				break;
			}
		}
	}

	private void showView() {
		// Inflating with a null parent and then calling setContentView replaces the layout that
		// onCreate set.
		mRootView = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_main, null);
		setContentView(mRootView);
		mInflate = LInflaterUtil.getInstance(this);
		addView();
	}

	private void addView() {
	}

	/**
	 * 从输入流中获取数据
	 * 
	 * 
	 * @param inStream
	 *            输入流
	 * @return 字符串
	 * @throws Exception
	 */
	public String readInfoStream(InputStream inStream) throws Exception {
		// count holds the total bytes read so far; it is checked before each write, so a chunk
		// that crosses the limit is never copied.
		int count = 0;
		if (inStream == null)
			throw new Exception("输入流为null");
		byte[] tempbytes = new byte[2048];
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			int len;
			// The loop ends when read returns -1 at end of stream, and also on a zero-length read.
			while ((len = inStream.read(tempbytes)) > 0) {
				count = count + len;
				// The limit is 51200 bytes: 25 full reads of 2048 bytes reach exactly 51200 and
				// pass, and one more byte gives 51201 and throws.
				if (count > PROTECTED_LENGTH)
					throw new Exception("输入流超出50K大小限制");
				outStream.write(tempbytes, 0, len);

			}

		} catch (IOException e) {
			// The original IOException is replaced by a plain Exception and is not attached as its
			// cause.
			throw new Exception("输入流读取异常");
		} finally {
			try {
				// Closing runs on success and on failure; if close throws, its Exception replaces
				// any exception raised in the loop.
				inStream.close();
			} catch (IOException e) {

				throw new Exception("输入流关闭异常");
			}
			inStream = null;
		}
		try {
			// Decoding happens only after all bytes are collected, so a multi-byte UTF-8 character
			// split across two 2048-byte reads still decodes correctly.
			return outStream.toString(DEFAULT_ENCODING);
		} catch (UnsupportedEncodingException e) {

			throw new Exception("输出异常");
		}
	}

	/**
	 * Listview适配器。
	 * 
	 * 
	 */
	class MyAdapter extends BaseAdapter {
		private Context context;

		public MyAdapter(Context context) {
			this.context = context;
			// Sets the enclosing activity's inflater field, not a field of the adapter.
			inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			// Reports a fixed 50 rows, independent of the five-entry texts array.
			return 50;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return convertView;
		}
	}

	@Override
	public void onOpenUrl(String url, String dataUrl, Object obj) {

		Toast.makeText(getApplicationContext(), url, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCall(String telephone, Object obj) {
		Toast.makeText(getApplicationContext(), telephone, Toast.LENGTH_LONG).show();

	}

	@Override
	public void onCopy(String text, Object obj) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();

	}

	@Override
	public void onOpenApp(String dataUrl, Object obj) {
		Toast.makeText(getApplicationContext(), dataUrl, Toast.LENGTH_LONG).show();

	}

	@Override
	public void onSendSms(String text, Object obj) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();

	}

	@Override
	public void onUpMeg(String text, boolean showProgress, Object obj) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();

	}

}
