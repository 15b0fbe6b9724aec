/*
 * Posts a batch of phone numbers as JSON to the server, on whichever thread runs this Callable,
 * and returns the friend list from the reply. It returns null when the response code is -1 or
 * anything other than 200. Headers carry the account's token, user id and mobile number along with
 * a client type and version, and both timeouts are 30 seconds. The request body is an
 * AvailablePerPhoneNumModel tagged with the ONLY_PHONE_DATAS request type.
 */
package com.obvalin.circles.manager;

import android.util.Log;

import com.obvalin.circles.model.AvailablePerPhoneNumModel;
import com.obvalin.circles.model.Friend;
import com.obvalin.circles.response.FriendsResponse;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.Util4Broadcast;
import com.obvalin.circles.utils.log.LogF;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.message.BasicStatusLine;

class MyTask implements Callable<List<Friend>> {
	private List<String> phoneNums;
    private PersonRecommendManager manager;
     /**
      * The phone list is kept by reference and is only read when call runs.
      */
     public MyTask(List<String> datas,PersonRecommendManager ins) {
    	 this.phoneNums = datas;
    	 this.manager = ins;
	}
	@Override
	public List<Friend> call() throws Exception {
		LogF.d("PersonRecommendManager", "task Thread.currentThread().getId() ="+Thread.currentThread().getId());
		
		   URL url = new URL("http://203.0.113.1:80/circles/person/avaliablemobileno");
		   HttpURLConnection con = (HttpURLConnection) url.openConnection();
		   con.setRequestMethod("POST");
		   con.addRequestProperty("token", Account.getToken());
		   con.addRequestProperty("clienttype", "16");
		   con.addRequestProperty("version", Constant.VERSION_NAME);
		   con.addRequestProperty("key", Account.getUserId()+"");
		   con.addRequestProperty("mobile", Account.getMobileno()+"");
		   
		   con.setConnectTimeout(30*1000);
		   con.setReadTimeout(30*1000);
		   con.setRequestMethod("POST");
		   String jsondata = null;
		   AvailablePerPhoneNumModel reques = new AvailablePerPhoneNumModel();
		   reques.reqtype = PersonRecommendManager.RequestType.ONLY_PHONE_DATAS.getValue();
		   // Every number given to the constructor is added to the request's nums list in order.
		   reques.nums.addAll(phoneNums);
		 	Gson gson = Util4Broadcast.getGsonInstance();
		 	jsondata = gson.toJson(reques);
		 	Log.i("PersonRecommendManager ", "-->> createParams json="+jsondata);
		   // Headers and setDoOutput must be applied before getOutputStream, because opening the
		   // stream connects and fixes the request headers.
		   if(jsondata!=null){
			   con.setDoOutput(true);
			   con.addRequestProperty("Content-Type", "application/json");
			   //获取输出流 
               DataOutputStream dos = new DataOutputStream(con.getOutputStream()); 
               dos.write(jsondata.getBytes("UTF-8"));
               dos.close();
		   }
		   
		   ProtocolVersion protocolVersion = new ProtocolVersion( "HTTP" , 1 , 1);
		    // getResponseCode sends the request if it has not been sent yet, and returns -1 when
		    // the reply is not valid HTTP.
		    int resultCode =  con.getResponseCode();
		   if (resultCode ==  - 1){
			   return null;
		    }
		   if(resultCode == 200){ 
			  StatusLine statusLine =  new BasicStatusLine(protocolVersion,  con.getResponseCode(),  con.getResponseMessage()); 
			        
			        InputStream in =  con.getInputStream();
			        BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
			        StringBuilder data = new StringBuilder();
			        String result;
			        try {
			            // Lines are joined without separators. An IOException in the middle of the
			            // read is only printed, and whatever was read so far is still parsed.
			            while((result = br.readLine()) != null){
			                data.append(result);
			            }
			        } catch (IOException e) {
			            e.printStackTrace();
			        }
			        System.out.println(data.toString());
			        JsonHandler<FriendsResponse> tHandler = new JsonHandler<FriendsResponse>(FriendsResponse.class);
					FriendsResponse friendsResponse = tHandler.parseToBean(data.toString());
			        LogF.d("PersonRecommendManager", friendsResponse.data.size()+"  left -- "+data.toString());
					// Only the data list of the parsed FriendsResponse is returned to the caller
					// of call.
					return friendsResponse.data;
		    }
		

		return null;
	}

}
