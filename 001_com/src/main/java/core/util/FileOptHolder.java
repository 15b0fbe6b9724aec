/*
 * Buffers log lines in a bounded in-memory queue and writes them to a dated text file on external
 * storage from a background thread. Callers add lines with writelog and ask for a write with
 * flushLog. Both only change shared state, while run, polling every two seconds, does the file
 * work. The flags are static volatile, so every instance shares them, but each instance has its
 * own queue. The constructor sets the load flag, so the first poll reads today's file into the
 * queue before any requested flush writes it back.
 */
package core.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/*
 * 日志文件操作类，线程方式实现
 * 本类采用生产消费者模式，日志队列由写入方填充，线程负责落盘
 */
public class FileOptHolder implements Runnable{
	private final static String TAG = FileOptHolder.class.getName();//获取当前类的全限定名称
	public final static String FOLDER_DEF = "OAMail/logs";
	/**
	 * Both doLoadLogFile and the first write in doFlushLog start at this value minus two bytes
	 * into the file.
	 */
	public static int FILE_HEADER_BYTES = 0;
	/**
	 * Upper bound on queued lines; once this many are held, writelog drops the oldest line before
	 * adding a new one.
	 */
	private final static int LOG_LINE_LIMIT = 20;
	protected Context mContext = null;
	protected Queue<String> logItemStack = null;//日志队列
	
	protected static volatile boolean bExit = false;//线程需要退出时为true
	protected static volatile boolean bPersistense = false;//线程需要操作文件时为true
	protected static volatile boolean bLoad = false;//启动时加载文件
	/**
	 * Per instance, unlike the static flags; doFlushLog uses it to choose between writing after
	 * the header and appending at the end.
	 */
	protected boolean bWritten = false;//本实例已写过文件时为true
	
	public FileOptHolder(Context c)
	{
		mContext = c;
		bExit = false;
		// A concurrent queue lets the caller thread and the run thread touch it at once; compound
		// steps such as size-then-add still lock on it.
		logItemStack = new ConcurrentLinkedQueue<String>();
		loadLogFile();
	}

	/**
	 * 获取时间戳
	 */
	public String getDate(){
		String date = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        date = sdf.format(new Date());
        
        Log.d(TAG, "current date: "+date);
        
        return date;
    }
	
	/**
	 * 获取不带格式的时间戳
	 */
	public String getDateNoFormat(){
		String date = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        date = sdf.format(new Date());
        
        Log.d(TAG, "current date: "+date);
        
        return date;
    }
	
	protected void loadLogFile()
	{
		bLoad = true;
	}
	
	public static String getCurrentLogPath()
	{
		try
		{
			// Only the file whose name holds the largest number counts, so cmoa_3_android.txt is
			// chosen over cmoa_2_android.txt.
			String strPath = Environment.getExternalStorageDirectory().getPath() + "/OAMail/logs";
			File fpath = new File(strPath);
			if (fpath.exists())
			{
				// 获取当前log文件路径(日期最大的)
				File[] files = fpath.listFiles();
				ArrayList<Integer> li_date = new ArrayList<Integer>();
				for (int i = 0; i < files.length; i++)
				{
					String strName = files[i].getName();
					if ( strName.endsWith("_android.txt")
							&&  strName.startsWith("cmoa_") )
					{
						// The text between the first and last underscore is parsed as an int; a
						// non-numeric part throws and the method returns null.
						int date = Integer.parseInt(strName.substring(strName.indexOf("_") + 1, strName.lastIndexOf("_")));
						li_date.add(Integer.valueOf(date));
					}
				}
				// 根据时间戳搜索最新的日志记录的天
				int max = Collections.max(li_date);
				// When no name matches, Collections.max throws on the empty list, the catch logs
				// it and null is returned; a missing folder also gives null.
				return strPath + "/cmoa_" + String.valueOf(max) + "_android.txt";
			} // END if
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} // END try{}catch(){}
		return null;
	} // END method
	
	/**
	 * Method: doLoadLogFile <br>
	 * Description: 读取当天日志文件内容到日志队列
	 * @return void
	 */
	protected void doLoadLogFile()
	{
		try
		{
			String strPath = Environment.getExternalStorageDirectory().getPath() + "/OAMail/logs";
			// Only today's file is read, named from getDateNoFormat.
			String strFileName = strPath + "/cmoa_" + getDateNoFormat() + "_android.txt";
			File f = new File(strFileName);
			BufferedReader reader = new BufferedReader(new FileReader(f));
			
			reader.skip(FILE_HEADER_BYTES - 2);
			
			String line;
			// Lines are added without the LOG_LINE_LIMIT check, so after a load the queue can hold
			// more than the limit.
			while((line = reader.readLine()) != null)
			{
				logItemStack.add(line);
			}
			reader.close();
			// The flag is cleared on both paths so that run does not retry the load on every poll.
			bLoad = false;
		}
		catch (Exception e)
		{
			bLoad = false;
			e.printStackTrace();
		} // END try{}catch(){}
	} // END method
	
	public void writelog(String thekey, String theval,boolean stsOpt)
	{
		String strLog = "";
		
		// The lock makes the size check plus drop-then-add one step with respect to doFlushLog
		// draining the queue.
		synchronized (logItemStack) {
		if( logItemStack.size() < LOG_LINE_LIMIT)
		{
			strLog =  thekey;
			logItemStack.add(strLog);
		}
		else
		{
			logItemStack.poll();
			strLog =  thekey;
			logItemStack.add(strLog);
		}
		}
		// This only requests a flush; the file is written on a later poll of run.
		if(stsOpt)
			flushLog();
		String logStr="";
		// The joined queue contents are built only for the debug log line.
		Iterator<String> iterlog = logItemStack.iterator();
		while(iterlog.hasNext())
		{
			logStr += iterlog.next();
		}
		Log.d(TAG, "after write,logStr = "+logStr);
	}
	
	public void flushLog() {
		bPersistense = true;
	}
	
	/*
	 * 基于RandomAccessFile写日志文件
	 * 注意，当cmoa_日期_android.txt不存在时会创建文件，但是不会创建文件目录上层目录需要预先手动创建。  
	 * */
	public void doFlushLog()
	{
		//写入内容以换行开头
		String stringBuffer = "\n";
		
		String strPath = Environment.getExternalStorageDirectory().getPath() + "/"+FOLDER_DEF;
		// The date is read on each write, so lines flushed after midnight go to the next day's
		// file.
		String strFileName = strPath + "/cmoa_" + getDateNoFormat() + "_android.txt";
		//read from logqueue stack
		synchronized (logItemStack) {
		// Draining under the lock turns a queue of "a","b" into "\na\nb\n" and leaves the queue
		// empty for new lines.
		while(logItemStack.size()>0){
			String tmp = logItemStack.peek();
			stringBuffer += tmp + "\n";
			logItemStack.poll();
		}
		//clear stack	
		logItemStack.clear();
		}
		//write to file
		try
		{
			File file = new File(strFileName);
			RandomAccessFile randomFile = new RandomAccessFile(file, "rw");  
			// getBytes uses the platform default charset.
			byte[] b = stringBuffer.getBytes();
			// The first write of this holder starts right after the header and rewrites the lines
			// loaded at start together with the new ones; later writes are appended at the end.
			if (bWritten)
				randomFile.seek(randomFile.length());
			else
				randomFile.skipBytes(FILE_HEADER_BYTES - 2);
			randomFile.write(b); 
			bWritten = true;
			randomFile.close();
			
			// The flag is reset on both paths, so a failed write is not retried; its lines have
			// already left the queue.
			bPersistense = false;
		}
		catch (Exception e)
		{
			bPersistense = false;
			e.printStackTrace();
		} // END try{}catch(){}
	} // END method
	
	/* 退出线程*/
	public void finish()
	{
		// Because the flag is static, this stops the thread of every holder; run sees it only on
		// its next poll, up to two seconds later.
		bExit = true;
	}
	
	@Override
	public void run() {
		Log.d(TAG, TAG+".run start..");
		
		while(true)
		{
			try
			{
				// Exit is checked before load and flush, so a flush requested just before finish
				// is not carried out.
				if(bExit) //结束信号
					break;
				if( bLoad ){
					doLoadLogFile();
				}
				if (bPersistense) {
					doFlushLog();
				}
				// This sleep is the delay between a call to flushLog and the actual write.
				Thread.sleep(2000);
			}
			catch (Exception e)
			{
				// Clearing both flags here keeps a failing load or write from repeating on every
				// poll.
				bPersistense = false;
				bLoad = false;
				e.printStackTrace();
			} // END try{}catch(){}
		}
		Log.d(TAG, TAG+".run finish & exit.");
	} //END run()
}
