/*
 * Runs one blocking POST that sends a list of phone numbers as a JSON array, with the account's
 * token, user id and mobile number as headers, and parses the reply into recommendation models.
 * Implementing Callable lets it be submitted to an executor, which then receives the list or null.
 */
package com.obvalin.circles.manager;

import com.obvalin.circles.model.RecommendModel;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.response.RecommendResponse;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.Util4Broadcast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds the phone numbers given at construction; they are serialized only when call runs.
 */
class RecommendTask implements Callable<List<RecommendModel>> {
    private List<String> phoneNums;
    public RecommendTask(List<String> phoneNums) {
        this.phoneNums = phoneNums;
    }    
    @Override
    public List<RecommendModel> call() throws Exception {
        HttpURLConnection httpURLConnection;
        DataOutputStream os;
        BufferedReader reader;
        List<RecommendModel> list;        
        httpURLConnection = (HttpURLConnection)new URL("http://203.0.113.10:80/circles/person/friends/recommend").openConnection();
        httpURLConnection.setRequestMethod("POST");
        //添加头
        httpURLConnection.addRequestProperty("token", Account.getToken());
        httpURLConnection.addRequestProperty("clienttype", "16");
        httpURLConnection.addRequestProperty("version", Constant.VERSION_NAME);    
        httpURLConnection.addRequestProperty("key", ""+Account.getUserId());
        httpURLConnection.addRequestProperty("mobile", ""+Account.getMobileno());
        
        // Connecting and reading each give up after 30 seconds, and the resulting exception
        // propagates out of call.
        httpURLConnection.setConnectTimeout(30000);//连接超时30s
        httpURLConnection.setReadTimeout(30000);//读取超时 30s
        httpURLConnection.setRequestMethod("POST");
        //放入json   
        String json = Util4Broadcast.getGsonInstance().toJson(phoneNums);
        if (json != null){
            httpURLConnection.setDoOutput(true);
            httpURLConnection.addRequestProperty("Content-Type", "application/json");
            os = new DataOutputStream(httpURLConnection.getOutputStream());
            os.write(json.getBytes("UTF-8"));
            os.close();
        }
        StringBuilder respStr = new StringBuilder();
        //数据传输并返回错误码
        int RespCode = httpURLConnection.getResponseCode();
        if (RespCode == -1){
            return null;
        }else if (RespCode == HttpURLConnection.HTTP_OK){
            httpURLConnection.getInputStream(); 
            reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream())); 
            String line = null;  
            try {
                // Lines are joined without separators, which leaves JSON intact; a read error is
                // printed and whatever was read so far is still parsed.
                while((line = reader.readLine()) != null) {
                    respStr.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }  
            // Only the data field of the parsed response is returned.
            RecommendResponse rs = new JsonHandler<RecommendResponse>(RecommendResponse.class).parseToBean(respStr.toString());
            list = rs.data;
            return list;
        }
        return null;
    }
}
