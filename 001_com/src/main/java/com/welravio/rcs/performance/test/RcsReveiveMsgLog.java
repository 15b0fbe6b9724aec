/*
 * Receives performance-test broadcasts and turns each into one timestamped line in a log file on
 * public external storage. onReceive dispatches on the intent action. The received-message action
 * passes its ReciveMsgBean to logMessageReceive, which writes to a file named by
 * getMessageTypeName. Every other action picks one millisecond timestamp and one label from the
 * extras and hands them to logTimestamp, which writes to the single cmcc-log file. A zero
 * timestamp means nothing is written, and when an intent carries both a start and an end time, the
 * start wins.
 */
package com.welravio.rcs.performance.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.welravio.rcs.business.message.model.ReciveMsgBean;

import java.io.File;
import java.text.SimpleDateFormat;

public class RcsReveiveMsgLog extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("performanceTestForReciveMsgAction")) {
            ReciveMsgBean reciveMsgBean =  (ReciveMsgBean) intent.getSerializableExtra("reciveMsgBean");
            // Intents without the bean extra are dropped silently.
            if (reciveMsgBean != null) {
                logMessageReceive(reciveMsgBean);
            }
        }else if ("PerformanceMessageLoadLogAction".equals(intent.getAction())) {
            // MessageType defaults to 0, so an intent without it is read as a start event from
            // start_time; 1 and 2 read CurrentTime as load begin and finish, and any other value
            // leaves msg null.
            int intExtra = intent.getIntExtra("MessageType", 0);
            long time = 0;
            String msg = null;
           
            if (intExtra == 0) {
                time = intent.getLongExtra("start_time", 0);
                msg= "message_start_time";
            }else if (intExtra == 1) {
                time = intent.getLongExtra("CurrentTime", 0);
                msg= "message_load_begin";
            }
            else if (intExtra == 2) {
                time = intent.getLongExtra("CurrentTime", 0);
                msg= "message_load_finish";
            }
            // Both checks are needed: an unknown MessageType keeps msg null even when a time extra
            // is present, and a missing time extra reads as 0.
            if (time != 0 && !TextUtils.isEmpty(msg)) {
                logTimestamp(time,msg);
            }
            
        }else if ("PerformanceCallLoadLogAction".equals(intent.getAction())) {
            // Same scheme as the message-load branch, only with callrecord labels.
            int intExtra = intent.getIntExtra("MessageType", 0);
            long time = 0;
            String msg = null;
           
            if (intExtra == 0) {
                time = intent.getLongExtra("start_time", 0);
                msg= "callrecord_start_time";
            }else if (intExtra == 1) {
                time = intent.getLongExtra("CurrentTime", 0);
                msg= "callrecord_load_begin";
            }
            else if (intExtra == 2) {
                time = intent.getLongExtra("CurrentTime", 0);
                msg= "callrecord_load_finish";
            }
            if (time != 0 && !TextUtils.isEmpty(msg)) {
                logTimestamp(time,msg);
            }
            
        }else if ("PerformanceContactsLoadLogAction".equals(intent.getAction())) {
            long beginTime =  intent.getLongExtra("ContactsLoadBegin", 0);
            long endTime =  intent.getLongExtra("ContactsLoadEnd", 0);
            long time = 0;
            String msg = "";
            // Begin is checked first, so an intent carrying both extras logs only
            // contacts_load_begin; the end is logged only from a broadcast whose begin extra is
            // absent or zero.
            if (beginTime != 0) {
                time = beginTime;
                msg = "contacts_load_begin";
            }else if (endTime != 0) {
                time = endTime;
                msg = "contacts_load_end";
            }
            if (time != 0) {
                logTimestamp(time, msg);
            }
        }else if ("PerformanceContactsBackupLogAction".equals(intent.getAction())) {
            long beginTime =  intent.getLongExtra("ContactsBackupBegin", 0);
            long endTime =  intent.getLongExtra("ContactsBackupEnd", 0);
            long time = 0;
            String msg = "";
            // Same begin-before-end precedence as the contacts load branch.
            if (beginTime != 0) {
                time = beginTime;
                msg = "contacts_backup_begin";
            }else if (endTime != 0) {
                time = endTime;
                msg = "contacts_backup_end";
            }
            if (time != 0) {
                logTimestamp(time, msg);
            }
        }else if ("PerformanceRcsFirstLogAction".equals(intent.getAction())) {
            int intExtra = intent.getIntExtra("MessageType", 0);
            long time = 0;
            String msg = "";
            long beginTime =  intent.getLongExtra("first_start_rcs_time", 0);
            // Written only when MessageType is exactly 1 and the time is non-zero, so the default
            // type of 0 suppresses it.
            if (beginTime != 0 && intExtra == 1) {
                msg = "first_start_rcs_time";
                time = beginTime;
            }
            if (time != 0) {
                logTimestamp(time, msg);
            }
        }else if ("PerformanceRcsEmShopAction".equals(intent.getAction())) {
            // type defaults to -1, which falls to the default case, keeps time at 0 and logs
            // nothing; each known type takes a Start label from startTime or, failing that, an end
            // label from endTime.
            int intExtra = intent.getIntExtra("type", -1);
            long beginTime =  intent.getLongExtra("startTime", 0);
            long endTime =  intent.getLongExtra("endTime", 0);
            long time = 0;
            String msg = "";
            switch (intExtra) {
            case 1:
                if (beginTime != 0) {
                    time = beginTime;
                    msg = "EmShopMainStart";
                }else if (endTime != 0) {
                    time = endTime;
                    msg = "EmShopMainENTER";
                }
                break;
            case 2:
                if (beginTime != 0) {
                    time = beginTime;
                    msg = "EmShopTabChangeStart";
                }else if (endTime != 0) {
                    time = endTime;
                    msg = "EmShopTabChangeEnd";
                }
                break;
            case 3:        
                if (beginTime != 0) {
                    time = beginTime;
                    msg = "EmShopManagerStart";
                }else if (endTime != 0) {
                    time = endTime;
                    msg = "EmShopManagerEnd";
                }
                break;
            default:
                break;
            }
            if (time != 0) {
                logTimestamp(time, msg);
            }
            
        }else if ("PerformanceRcsOnlineBusiAction".equals(intent.getAction())) {
            int intExtra = intent.getIntExtra("type", -1);
            long beginTime =  intent.getLongExtra("startTime", 0);
            long endTime =  intent.getLongExtra("endTime", 0);
            long time = 0;
            String msg = "";
            // Same pattern for the online business screens, with cases out of numeric order; types
            // 7 and 8 share the Rechange labels, so their lines cannot be told apart in the log.
            switch (intExtra) {
            case 1:
                if (beginTime != 0) {
                    time = beginTime;
                    msg = "OnlineBusiMainStart";
                }else if (endTime != 0) {
                    time = endTime;
                    msg = "OnlineBusiMainEnter";
                }
                break;
            case 3:      
                if (beginTime != 0) {
                    time = beginTime;
                    msg = "OnlineBusiBillStart";
                }else if (endTime != 0) {
                    time = endTime;
                    msg = "OnlineBusiBillEnter";
                }
                break;
            case 4:
                if (beginTime != 0) {
                    time = beginTime;
                    msg = "OnlineBusiPackageStart";
                }else if (endTime != 0) {
                    time = endTime;
                    msg = "OnlineBusiPackageEnter";
                }
                break;
            case 5:
                if (beginTime != 0) {
                    time = beginTime;
                    msg = "OnlineBusiMarginStart";
                }else if (endTime != 0) {
                    time = endTime;
                    msg = "OnlineBusiMarginEnter";
                }
                break;
            case 6:
                if (beginTime != 0) {
                    time = beginTime;
                    msg = "OnlineBusiBalanceStart";
                }else if (endTime != 0) {
                    time = endTime;
                    msg = "OnlineBusiBalanceEnter";
                }
                break;    
            case 2:
                if (beginTime != 0) {
                    time = beginTime;
                    msg = "OnlineBusiMyBusiStart";
                }else if (endTime != 0) {
                    time = endTime;
                    msg = "OnlineBusiMyBusiEnter";
                }
                break;
            case 7:
            case 8:
                if (beginTime != 0) {
                    time = beginTime;
                    msg = "OnlineBusiRechangeStart";
                }else if (endTime != 0) {
                    time = endTime;
                    msg = "OnlineBusiRechangeEnter";
                }
                break;
            default:
                break;
            }
            if (time != 0) {
                logTimestamp(time, msg);
            }
            
        }
    }

    /**
     * Builds one newline-terminated line of type name, msgId and receive time and hands it to
     * FileWriterUtil for the file in RCS/log/performance/recive/ named after the type, so each
     * listed type gets its own file.
     */
    private void logMessageReceive(ReciveMsgBean reciveMsgBean) {
        // 消息类型：文字消息<<<<<<<<消息msgId：xxxx<<<<<<<<<消息接受时间：xxxxxxxx
        String messageTypeName = getMessageTypeName(reciveMsgBean.getMessageType());
        // The pattern puts milliseconds after a colon, so 12:30:05 plus 42 ms prints as
        // 12:30:05:042.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String time = sf.format(reciveMsgBean.getReceiveTime());
        String stringBuffer = "消息类型："+messageTypeName+"<<<<<<<<"+"消息msgId: "+reciveMsgBean.getMsgId()+"<<<<<<<<<"+
        		"消息接受时间: "+time+"\n";
        
        final File log_folder = Environment.getExternalStoragePublicDirectory
        		("RCS/log/performance/recive/");
        
        FileWriterUtil.writeToFile(new File(log_folder, messageTypeName), stringBuffer, true);
    }
    
    /**
     * Used by every action except the received-message one; the long is boxed and DateFormat
     * accepts a Number as epoch milliseconds.
     */
    private void logTimestamp(long time,String msg){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String dateTime = dateFormat.format(time);
        StringBuffer stringBuffer = new StringBuffer();
        // Each entry ends with \r\n, giving the shared cmcc-log file one event per line, prefixed
        // by the timestamp so events from different actions interleave in time order of writing.
        stringBuffer.append(dateTime+" "+msg+"\r\n");
        final File log_folder = Environment.getExternalStoragePublicDirectory
        		("RCS/log/performance/cmcc");
        FileWriterUtil.writeToFile(new File(log_folder, "cmcc-log"),
        		stringBuffer.toString(), true);
    }
    
    /**
     * Maps a type code to the name used both as the log file name and inside the logged line;
     * several codes share a name (97 and 101 give emojimessage, 65 and 69 give file, 129 and 133
     * give audioorvideomessage), and an unlisted code leaves the name empty.
     */
    public static String getMessageTypeName(int type)
    {
    	String name = "";
        switch (type)
        {
            case 1:
            {
            	name = "textmessage";
            }
                break;
            case 257:
                name = "locationmessage";
                break;
            case 17:
                name = "imagemessage";
                break;
            case 33:
                name = "audiomessage";
                break;
            case 49:
                name = "videomessage";
                break;
            case 97:
            case 101:
                name = "emojimessage";
                break;
            case 65:
            case 69:
                name = "file";
                break;
            // 0 is a listed code with its own name, not the fallback; the fallback is the default
            // case.
            case 0:
                name = "groupinvitation";
                break;
            case 129:
            case 133:
                name = "audioorvideomessage";
                break;
            case 113:
                name = "vcardmessage";
                break;
            case 32833:
                name = "burnedfile";
                break;
            default:
                break;
        }
        return name;
    }

}
