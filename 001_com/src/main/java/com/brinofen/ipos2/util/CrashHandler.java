/*
 * Installs a singleton as the process-wide handler for uncaught exceptions. On the first crash it
 * writes the stack trace to a text file under external storage, reads it back and queues a bug
 * report through the stored context. It then shows a confirm dialog on a new looper thread, and
 * both buttons set a result and exit. init must be given a BaseActivity context before any crash,
 * because the report step casts it.
 */
package com.brinofen.ipos2.util;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.ReportBugsReq;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.sys.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.SimpleDateFormat;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    
    public static final String TAG = "CrashHandler";
    /**
     * Counts crashes handled. uncaughtException acts only while this is 0, so a later crash (for
     * example one raised while the dialog is showing) is ignored.
     */
    private static int count =0;
    // CrashHandler 实例
    private static CrashHandler INSTANCE = new CrashHandler();
    
    // 程序的 Context 对象
    private Context mContext;

    /** 保证只有一个 CrashHandler 实例 */
    private CrashHandler() {
    }

    /** 获取 CrashHandler 实例 ,单例模式 */
    public static CrashHandler getInstance() {
        return INSTANCE;
    }
    
    /** 
     * 初始化
     *  */
    public void init(Context context) {
        mContext = context;
        // Replaces the default handler for the whole process, so uncaught exceptions from threads
        // without their own handler arrive in uncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /** 
     * 当 UncaughtException 发生时会转入该重写的方法来处理 
     * */
    public void uncaughtException(Thread thread, Throwable ex) {
        try { 
            // 只处理第一次崩溃
    	        if(count<1){
    	        	// Incremented before handling, so the crash still counts as handled even if
    	        	// handleException throws.
    	        	count++;
    	        	handleException(ex);
    	        	// Looper.prepare gives this new thread the message queue the dialog needs, and
    	        	// Looper.loop then blocks to keep the thread running until exit.
    	        	new Thread(){
    	        		@Override
    	        		public void run() {
    	        			Looper.prepare();
    	        			  ConfirmDialog dialog = new ConfirmDialog(
    	        	            		mContext,
    	        			     "",
    	        			    "sorry！程序崩溃了，跪求发送错误日志给我们的程序哥哥吧！",
    	        			    "",
    	        			     new View.OnClickListener() {
    	        	                 @Override
    	        	                 public void onClick(View v) {
    	        	                	 // Both buttons do the same thing: record result code
    	        	                	 // 2001, then exit.
    	        	                	 ResultManager.getInstance().setResult(new ResultBean("2001"));
    									 Global.exit();
    	        	                 }
    	        	             }, "", new View.OnClickListener ()  {
    	        	                 @Override
    	        	                 public void onClick(View v) {
    	        	                	 ResultManager.getInstance().setResult(new ResultBean("2001"));
    									 Global.exit();
    	        	                 }
    	        	     });
    	        			  dialog.show();
    	        			Looper.loop();
    	        		};
    	        	}.start();
    	        }
          
        } catch (IOException e1) {
            // An IOException from writing the log lands here, and the dialog thread is then never
            // started because it comes after handleException.
            e1.printStackTrace();
        } 
    }
    
    /** 
     * 自定义错误处理 
     * */
    @SuppressWarnings("deprecation")
	private boolean handleException(Throwable ex) throws IOException{
         // A null throwable skips logging and reporting, yet true is still returned.
         if (ex == null){ 
        	 
         }else {
        	// 保存错误报告文件
        	 String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/iposIntegrate";
        	 File allFile = new  File(path);
        	 if (!allFile.exists()) {
        		 allFile.mkdirs();
        	 }
             String time = new SimpleDateFormat("").format(Long.valueOf(System.currentTimeMillis()));
             File file =new File(path+"/errlog"+time+".txt");
             if(!file.exists()){
                 file.createNewFile();
             }
             // The PrintStream overwrites the file with the full stack trace and is closed before
             // the file is read back.
             PrintStream ps = new PrintStream(file);
             ex.printStackTrace(ps);
             ps.close();
             // 读取错误日志文件内容
             String str = convertStreamToString(new FileInputStream(file));              
             ReportBugsReq req =new ReportBugsReq();
   		  req.setORDNO(IPOSApplication.STORE_BEAN.initRespBean.getCmpayOrderId());
   		 Global.debug(str);
   		 // The description is capped at 1000 characters, so a 2500-character trace is sent as its
   		 // first 1000.
   		 if(str.length()<1000){
   		   	 req.setQSTDESC(str);
   		  }else{
   			 req.setQSTDESC(str.substring(0, 1000));
   		  }
   		 
   		 ((BaseActivity)mContext).addProcess(req);
         }
         return true;
   }
         
    /*
    * 将一个InputStream的流里面的数据读取出来并转换成字符串返回
    * */
    public String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators and appending "" adds none, so the lines are
                // joined without separators.
                sb.append(line + "");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            try {
                // Runs in finally, so the stream is closed even if reading fails, and any text
                // gathered up to that point is still returned.
                is.close();
            } catch (IOException e) {
            e.printStackTrace();
            }

         }
            return sb.toString();
    }
}
