/*
 * Fetches enriched-call template packages, which are zip archives, from a service and unpacks each
 * into its own folder under external storage at /RCS/EnrichedCall/. getMyMode posts an
 * authenticated query and hands the response to getJson. getJson walks the returned temps array,
 * records each template and passes its URL to the single-path downLoadFile, whose success callback
 * stores the extracted path. All three downLoadFile overloads follow one order: validate the URL,
 * reuse an existing folder or cached zip, otherwise download asynchronously with OkHttp, write the
 * zip beside its folder and extract it through unZipFiles, which keeps entries inside the target
 * folder. The download methods report only through the listener interfaces, sometimes
 * synchronously on the caller's thread and sometimes from OkHttp's worker thread.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welravio.rcs.business.http.XCAPRequestUtils;
import com.welravio.rcs.business.logic.GroupOperationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnRichCallDownAssetUtil
{
    private static final String TAG = "EnRichCallDownAssetUtil";
    
    /**
     * Callback for the single-path downLoadFile. onSucess gets the original URL and one local
     * path, either a stored path or the first extracted file. onFailure gets the URL, or null when
     * the URL was empty or did not end in .zip.
     */
    public interface DownAssetListener
    {
        void onSucess(String fileUrl,String resultFileLocalPath);
        
        void onFailure(String fileUrl);
    }
    
    /**
     * Callback for the md5Source overload. onSucess receives the path of each file extracted from
     * the archive, in zip entry order, leaving out directory entries and entries that resolve
     * outside the target folder. onFailure follows the same null rule as DownAssetListener.
     */
    public interface DownAssetShopListener
    {
        void onSucess(String fileUrl,List<String> resultFileFiles);
        
        void onFailure(String fileUrl);
    }
    
    /**
     * Same contract as DownAssetShopListener plus the ImageView that was passed in. The view is
     * held only through a SoftReference, so the img argument can be null if it was reclaimed
     * before the callback ran.
     */
    public interface DownAssetShopImageViewListener
    {
        void onSucess(String fileUrl,List<String> resultFileFiles,ImageView img);
        
        void onFailure(String fileUrl,ImageView img);
    }
    
    /**
     * Sends the template query for the current user and, on HTTP 200, passes the body to getJson.
     * It returns at once because the request is enqueued; non-200 responses and transport failures
     * are only logged.
     */
    public static void getMyMode(final Context context){
        String apputid = context.getSharedPreferences("TOKEN_CACHE", Context.MODE_PRIVATE).getString("token", null);
        String mytelNumber = GroupOperationRegistry.getPhoneNumber(context);
        String tempMytelNumber = "";
        String identified = "";
        // Builds two forms of the number. The identity header carries tel:+86 plus the digits,
        // while the value passed on to getJson has +86 removed. For +86123 the header is
        // tel:+86123 and the stored number is 123; for 123 the header is also tel:+86123.
        if(mytelNumber.startsWith("+86")){
            tempMytelNumber = "tel:"+mytelNumber;
            mytelNumber = mytelNumber.replace("+86", "");
        }else{
            tempMytelNumber = "tel:+86"+mytelNumber;
        }
        final String finalMytelNumber = mytelNumber;
        
        // Header in the form UA token= followed by the quoted token read from TOKEN_CACHE above.
        String authorization = "UA token=\"" + apputid + "\"";
        identified = tempMytelNumber;
        String httpUrl = XCAPRequestUtils.getEnrichCallServiceAddr(context);
        if (!httpUrl.startsWith("http")) {
            httpUrl = "https://" + httpUrl;
        }
        httpUrl=httpUrl+"/uniportal/tempshop/querytemplateinfos";
        LogF.d(TAG,"getTempShop httpUrl:"+httpUrl);
        Request.Builder builder = new Request.Builder();
        builder.url(httpUrl);
        builder.addHeader("Authorization", authorization);
        builder.addHeader("X-3GPP-Intended-Identity", identified);
        // Fixed request body naming the queryusertemp message. Nothing user-specific is in the
        // body; the user is identified only by the two headers.
        builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{generalinfo:{msgname:\"queryusertemp\",version:\"1.0.0\"}}"));
        Request request = builder.build();
        // A new client is built for each call with a 10 second read timeout; connect and write
        // timeouts stay at OkHttp defaults.
        OkHttpClient okHttpClient= new OkHttpClient.Builder()
                .readTimeout(10000, TimeUnit.MILLISECONDS).build();
        // enqueue runs the callback on an OkHttp worker thread, so getJson and every download it
        // starts begin off the caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogF.d(TAG, "request method :" + response.request().method());
                // Logs only the first value of each request header, with the Authorization value
                // masked below.
                Map<String, List<String>> request = response.request().headers().toMultimap();
                if (request != null && request.size() > 0) {
                    Set<String> keys = request.keySet();
                    for (String key : keys) {
                        // never write the auth token to the log
                        String value = "Authorization".equalsIgnoreCase(key) ? "***" : request.get(key).get(0);
                        LogF.d(TAG, "request:" + (key == null ? "" : (key + ":"))
                                + value);
                    }
                }
                int httpResponseCode = response.code();
                Map<String, List<String>> respone = response.headers().toMultimap();
                if (respone != null && respone.size() > 0) {
                    Set<String> keys = respone.keySet();
                    for (String key : keys) {
                        // Response headers are logged unmasked, again only the first value of
                        // each.
                        LogF.d(TAG, "respone:" + (key == null ? "" : (key + ":"))
                                + respone.get(key).get(0));
                    }
                }
                LogF.d(TAG,"response status:"+httpResponseCode);
                // string() reads and closes the body, so it can be consumed only once. The raw
                // content is logged before the status is checked.
                String resultMsg = response.body().string();
                LogF.d(TAG,"response content:"+resultMsg);
                // Only 200 is handled; any other status ends here after logging.
                if(httpResponseCode == 200){
                    // finalMytelNumber is the number with +86 removed, and getJson stores it with
                    // each template row.
                    getJson(context, resultMsg,finalMytelNumber);
                }
            }
            
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.d(TAG,"callback onFailure");
            }
        });
    }
    
    
    /**
     * Parses the query response and, for each template with a non-empty tempUrl, records it and
     * starts its download. Null or empty input does nothing. A JSONException stops processing of
     * the remaining templates after printing the stack trace, but downloads already started keep
     * running.
     */
    public static void getJson(final Context context,String response,final String mobile){
        if(response != null && !"".equals(response)){
            try {
                JSONObject ret = new JSONObject(response);
                // getJSONObject and getString throw when a key is missing. generalinfo must
                // therefore carry msgname, result and version, or no template is processed.
                JSONObject generalInfo = ret.getJSONObject("generalinfo");
                String msgName = generalInfo.getString("msgname");
                String resultTemp = generalInfo.getString("result");
                String version = generalInfo.getString("version");
                LogF.d(TAG,"msgname:"+msgName);
                LogF.d(TAG,"result:"+resultTemp);
                LogF.d(TAG,"version:"+version);
                // getJSONArray also throws on a missing temps key, so the else branch below is
                // reached only for an empty array.
                JSONArray temps = ret.getJSONArray("temps");
                if(temps !=null && temps.length()>0){
                    for (int i = 0; i < temps.length(); i++) {
                        JSONObject tempSub = (JSONObject) temps.get(i);
                        String tempType = tempSub.getString("tempType");
                        final String tempUrl = tempSub.getString("tempUrl");
                        LogF.d(TAG,"tempType:"+tempType);
                        LogF.d(TAG,"tempUrl:"+tempUrl);
                        // Entries with an empty tempUrl are skipped without a database row or
                        // download.
                        if(tempUrl == null || tempUrl.equals("")){
                            continue;
                        }
                        // The row is inserted before the download starts, keyed by mobile and
                        // tempUrl and carrying the entry's own tempType.
                        EnRichCallNumberUtils.insertPostCallMould(context, mobile, tempUrl, tempType);
                        // The download runs asynchronously, and the loop moves on without waiting.
                        // Several downloads may therefore be in flight at once and finish in any
                        // order.
                        downLoadFile(context, tempUrl,new DownAssetListener () {
                            
                            @Override
                            public void onSucess(String fileUrl,String filePath) {
                                LogF.d(TAG,"download url:"+fileUrl+", filePath: "+filePath);
                                // On success the local path is stored with type 3 whatever
                                // tempType the entry had. The URL-to-path mapping goes to
                                // PostCallMouldUtils, which the single-path downLoadFile reads
                                // back on a later call to skip the download.
                                EnRichCallNumberUtils.updateShopLocalPath(context, mobile, filePath, "3");
                                PostCallMouldUtils.insert(context, fileUrl, "3", filePath);
                            }
                            
                            @Override
                            public void onFailure(String fileUrl) {
    
                                
                            }
                        });
                        LogF.d(TAG,"end tempUrl:"+tempUrl);
                    }
                }else{
                    LogF.d(TAG,"temps is null");
                    // An empty list still leaves a row for this mobile, with an empty URL and type
                    // 3.
                    EnRichCallNumberUtils.insertPostCallMould(context, mobile, "", "3");
                }
            } catch (JSONException e1) {
                    e1.printStackTrace();
            }
        }
    }
    


    /**
     * Returns the absolute paths of the direct children of fileDir, files and subfolders alike,
     * without recursion. A path that is not a directory yields an empty list.
     */
    public static List<String> getFileNames(String fileDir){
        List<String> files = new ArrayList<String>();
        File dir = new File(fileDir);
        if(dir.isDirectory()){
            File[] tempFileList = dir.listFiles();
            for(int i = 0; i < tempFileList.length; i ++){
                String absolutePath = tempFileList[i].getAbsolutePath();
                files.add(absolutePath);
            }
        }
        return files;
    }
    
    /**
     * Returns the name of the first entry in the archive's enumeration order, or null when the
     * archive has no entries or cannot be opened. The ZipFile is closed on every path once it has
     * been opened.
     */
    public static String getUnZipFileNameFirst(String zipFile){
        ZipFile zf = null;
        try {
            zf = new ZipFile(new File(zipFile));
            Enumeration<?> entries = zf.entries();
            
            if (entries.hasMoreElements()){
                ZipEntry ze = (ZipEntry) entries.nextElement();
                return ze.getName();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(zf != null){
                try {
                    zf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    
    /**
     * Collects every entry name, directories included. An error while opening or reading returns
     * the names gathered so far, possibly none.
     */
    public static List<String> getUnZipFileName(String zipFile){
        List<String> files = new ArrayList<String>();
        ZipFile zf = null;
        try {
            zf = new ZipFile(new File(zipFile));
            Enumeration<?> entries = zf.entries();
            
            while (entries.hasMoreElements()){
                ZipEntry ze = (ZipEntry) entries.nextElement();
                files.add(ze.getName());
            }
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(zf != null){
                try {
                    zf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return files;
    }
    
    /**
     * Extracts zipPath into descDir and returns the paths of the files written, in entry order.
     * descDir must end with a separator because entry names are appended to it directly, and each
     * call in this class passes a folder ending in a slash. After an I/O error the list holds only
     * the files finished before it.
     */
    public static List<String> unZipFiles(String zipPath,String descDir)  
    {  
        List<String> files = new ArrayList<String>();
        File fileUnZipDir = new File(descDir);
        boolean isDir = fileUnZipDir.isDirectory();
        // The target folder is created first so that isInsideDir can resolve its canonical path.
        if(!isDir){
            fileUnZipDir.mkdirs();
        }
        ZipFile zf = null;
        InputStream in = null;
        OutputStream out = null;
        try{  
            File path=new File(zipPath);  
            zf = new ZipFile(path);  
            in=null;  
            out=null;  
            Enumeration<?> entries = zf.entries();  
            while (entries.hasMoreElements()){  
                ZipEntry ze = (ZipEntry) entries.nextElement();  
                String name=ze.getName(); 
                // Entry names come from the archive itself. For descDir /base/x/, entry a/b.png
                // becomes /base/x/a/b.png, while ../y.png resolves to /base/y.png.
                String filePath = descDir + name;
                // The canonical check rejects entries such as ../y.png that leave descDir. The
                // check can itself throw IOException, which ends extraction through the catch
                // below.
                if (!isInsideDir(fileUnZipDir, new File(filePath)))
                {
                    LogF.d(TAG, "unzip skip entry:" + name);
                    continue;
                }
                // Directory entries only create folders and are not added to the result, so the
                // list holds regular files only.
                if (ze.isDirectory())
                {
                    new File(filePath).mkdirs();
                    continue;
                }
                // Parent folders are created because an archive may list a file before its
                // directory entry, or without one.
                new File(filePath).getParentFile().mkdirs();
                in=zf.getInputStream(ze);  
                out=new FileOutputStream(filePath);  
                int c;  
                byte[] by =new byte[1024]; 
                // Copies in 1024-byte chunks. read returns -1 at end of stream, which the > 0 test
                // stops on.
                while ((c = in.read(by)) > 0){  
                    out.write(by, 0, c);  
                }  
                out.flush(); 
                // The path is recorded only after the whole entry has been copied and flushed.
                files.add(filePath);
            }  
        } catch(ZipException e){  
            e.printStackTrace();
        } catch (IOException e){  
            e.printStackTrace();  
        } finally{  
            if(zf!=null){  
                try {  
                    zf.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }
            try {
                if (in != null) {
                    in.close();
                }
                if (out !=null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }  
        return files;
    }  
    
    /**
     * True when file lies strictly below dir after both paths are made canonical, which resolves
     * .. segments and symbolic links. The appended separator stops a sibling such as /base/xy from
     * matching /base/x, and it also rejects dir itself.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException
    {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(dirPath + File.separator);
    }
   
    /**
     * Delivers one local path for fileUrl, trying in order the stored path of an already extracted
     * folder, then a cached zip, then a download. Cache hits call the listener synchronously on
     * the caller's thread; downloads call it from OkHttp's worker thread.
     */
    public static void downLoadFile(final Context context,final String fileUrl, final DownAssetListener listener)
    {
        if (fileUrl == null || "".equals(fileUrl))
        {
            LogF.d(TAG, "downLoad zip file fileUrl is null");
            if (listener!=null)
            {
                listener.onFailure(null);
            }
            return;
        }
        // Only URLs ending in .zip are accepted, and the test is case-sensitive, so .ZIP is
        // rejected.
        if(!fileUrl.endsWith(".zip"))
        {
            LogF.d(TAG, "downLoad zip file fileUrl is not zip");
            if (listener!=null)
            {
                listener.onFailure(null);
            }
            return;
        }
        
        String fileUnZipDirBase = Environment.getExternalStorageDirectory() + "/RCS/EnrichedCall/";
        // The folder and the zip are both named after MD5Util.getMD5(fileUrl): the folder is base
        // plus that name plus a slash, and the zip is base plus that name plus .zip, sitting
        // beside it.
        String fileMd5 = MD5Util.getMD5(fileUrl);
        String fileUnZipDir = fileUnZipDirBase+fileMd5+"/";
        String unZipName = fileMd5 + ".zip";
        File unZipFile = new File(fileUnZipDirBase, unZipName);
        final String unZipFileName = unZipFile.getPath();
        LogF.d(TAG, "downLoad zip file fileUrl:" + fileUrl + " MD5 name:" + fileMd5);
        final String descDir = fileUnZipDir;
        
        File fileUnZipDiDir = new File(fileUnZipDir);
        boolean isDir = fileUnZipDiDir.isDirectory();
        // The folder alone is not enough. The path recorded through getJson's success callback
        // must also exist; otherwise the cached zip or a fresh download is used.
        if (isDir)
        {
            String localPath = PostCallMouldUtils.getLocalPath(context, fileUrl);
            if(localPath == null || "".equals(localPath)){
                
            }else{
                File unZipDirFile = new File(localPath);
                if (unZipDirFile.exists())
                {
                    LogF.d(TAG, "descDir file is exist resultFile:" + unZipDirFile);
                    // With a null listener the return is skipped and the method goes on to
                    // re-extract or download, so a caller without a listener still gets the files
                    // on disk.
                    if (listener != null)
                    {
                        LogF.d(TAG, "descDir file is exist on sucess:" + unZipDirFile.getPath());
                        listener.onSucess(fileUrl, unZipDirFile.getPath());
                        return;
                    }
                }
            }
        }

        
        // if the zip file is already downloaded
        boolean unZipIsExist = unZipFile.exists();
        // A zip left by an earlier download is extracted again over the folder, overwriting files
        // with the same names, and the first extracted file is reported.
        if (unZipIsExist)
        {
            final List<String> unzipPaths = unZipFiles(unZipFileName, descDir);
            if (unzipPaths != null && unzipPaths.size() > 0)
            {
                LogF.d(TAG, "downLoad zip file is exist unzip sucess result:" + unzipPaths.size());
                final String resultFile = unzipPaths.get(0);
                if (listener != null)
                {
                    LogF.d(TAG, "downLoad zip file is exist unzip on sucess:" + resultFile);
                    listener.onSucess(fileUrl, resultFile);
                    return;
                }
            }
        }
        
        String httpUrl = fileUrl;
        
        if(httpUrl.startsWith("http")){
            
        }else{
            if(TextUtils.isEmpty(XCAPRequestUtils.getEnrichCallServiceAddr(context))){
                LogF.d("EnRichCallDownAssetUtil", "getEnrichCallServiceAddr is empty!");
                return;
            }
            if (!XCAPRequestUtils.getEnrichCallServiceAddr(context).startsWith("http")) {
                httpUrl = "https://" + XCAPRequestUtils.getEnrichCallServiceAddr(context) + "/uniportal"+fileUrl;
            }else{
                httpUrl = XCAPRequestUtils.getEnrichCallServiceAddr(context) + "/uniportal"+fileUrl;
            }
        }
        
        LogF.d(TAG,"downLoad zip file httpUrl:"+httpUrl);
        
        Request downloadRequest = new Request.Builder().url(httpUrl).build();
        OkHttpClient downFileCalladHttpClient = new OkHttpClient.Builder().readTimeout(10000, TimeUnit.MILLISECONDS).build();
        downFileCalladHttpClient.newCall(downloadRequest).enqueue(new Callback() {
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpResponseCode = response.code();
                if (httpResponseCode == 200)
                {
                    // bytes() reads the whole archive into memory before it is written out.
                    byte[] downBytes = response.body().bytes();
                    // The zip is written to its cache path first, so a later call can re-extract
                    // it without downloading again.
                    boolean isWriteFileSuccess = FileUtil.writeBytesToFile(unZipFileName, downBytes);
                    LogF.d(TAG, "writeBytesToFile boolean " + isWriteFileSuccess);
                    if (isWriteFileSuccess)
                    {
                        List<String> files = unZipFiles(unZipFileName, descDir);
                        if (files != null && files.size() > 0)
                        {
                            LogF.d(TAG, "unzip sucess result:" + files.size());
                            // Callers receive only the first extracted file in entry order, not
                            // the full list.
                            final String resultFile = files.get(0);
                            if (listener != null)
                            {
                                LogF.d(TAG, "unzip on sucess:" + resultFile);
                                listener.onSucess(fileUrl, resultFile);
                            }
                        }
                        else
                        {
                            if (listener != null)
                            {
                                LogF.d(TAG, "unzip on failure:" + fileUrl);
                                listener.onFailure(fileUrl);
                            }
                        }
                    }
                }
                else
                {
                    LogF.d(TAG, "response code not 200:" + httpResponseCode);
                    if (listener != null)
                    {
                        listener.onFailure(fileUrl);
                    }
                }
            }
            
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.d(TAG, "callback onFailure");
                if(listener != null){
                 listener.onFailure(fileUrl);
                }
            }
        });
        
    }
    
    
    /**
     * Same flow as the single-path overload, with two differences: it reports every extracted
     * file, and it names the cache slot from md5Source instead of the URL. Two URLs can therefore
     * share a slot if their md5Source matches.
     */
    public static void downLoadFile(final Context context,String md5Source,final String fileUrl, final DownAssetShopListener listener)
    {
        if (fileUrl == null || "".equals(fileUrl))
        {
            LogF.d(TAG, "downLoad zip file fileUrl is null");
            if (listener!=null)
            {
                listener.onFailure(null);
            }
            return;
        }
        if (!fileUrl.endsWith(".zip"))
        {
            LogF.d(TAG, "downLoad zip file fileUrl is not zip");
            if (listener != null)
            {
                listener.onFailure(null);
            }
            return;
        }

        String fileUnZipDirBase = Environment.getExternalStorageDirectory() + "/RCS/EnrichedCall/";
        String fileMd5 = MD5Util.getMD5(md5Source);
        String fileUnZipDir = fileUnZipDirBase + fileMd5 + "/";
        String unZipName = fileMd5 + ".zip";
        File unZipFile = new File(fileUnZipDirBase, unZipName);
        final String unZipFileName = unZipFile.getPath();
        LogF.d(TAG, "downLoad zip file fileUrl:" + fileUrl + " MD5 name:" + fileMd5);
        final String descDir = fileUnZipDir;

        File fileUnZipDiDir = new File(fileUnZipDir);
        boolean isDir = fileUnZipDiDir.isDirectory();
        // An existing folder is emptied before reuse, so this overload does not report its old
        // contents as a cache hit. Only direct children are deleted, and the folder is then
        // removed so that unZipFiles recreates it.
        if (isDir)
        {
            // drop the previously unzipped files so the archive is extracted fresh
            File[] summaryFiles = fileUnZipDiDir.listFiles();
            for (int j=0;j<summaryFiles.length;j++)
            {
                summaryFiles[j].delete();
             }
            fileUnZipDiDir.delete();
            LogF.d(TAG, "downLoad zip delete fileUnZipDir");
        }

        // if the zip file is already downloaded
        boolean unZipIsExist = unZipFile.exists();
        // A cached zip under the same md5Source is extracted into the freshly emptied folder, and
        // its full file list is reported.
        if (unZipIsExist)
        {
            final List<String> unzipPaths = unZipFiles(unZipFileName, descDir);
            if (unzipPaths != null && unzipPaths.size() > 0)
            {
                LogF.d(TAG, "downLoad zip file is exist unzip sucess result:" + unzipPaths.size());
                if (listener != null)
                {
                    LogF.d(TAG, "downLoad zip file is exist unzip on sucess:" + unzipPaths.size());
                    listener.onSucess(fileUrl, unzipPaths);
                    return;
                }
            }
        }

        String httpUrl = fileUrl;

        if (httpUrl.startsWith("http"))
        {

        }
        else
        {
            // An empty service address is reported to the listener as a failure.
            if (TextUtils.isEmpty(XCAPRequestUtils.getEnrichCallServiceAddr(context)))
            {
                LogF.d(TAG, "getEnrichCallServiceAddr is empty!");
                if (listener != null)
                {
                    listener.onFailure(fileUrl);
                }
                return;
            }
            if (XCAPRequestUtils.getEnrichCallServiceAddr(context).startsWith("http"))
            {
                httpUrl = XCAPRequestUtils.getEnrichCallServiceAddr(context) + fileUrl;
            }
            else
            {
                httpUrl = "https://" + XCAPRequestUtils.getEnrichCallServiceAddr(context) + fileUrl;
            }
        }

        LogF.d(TAG, "downLoad zip file httpUrl:" + httpUrl);

        Request downloadRequest = new Request.Builder().url(httpUrl).build();
        OkHttpClient downFileCalladHttpClient = new OkHttpClient.Builder().readTimeout(10000, TimeUnit.MILLISECONDS).build();
        downFileCalladHttpClient.newCall(downloadRequest).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpResponseCode = response.code();
                if (httpResponseCode == 200)
                {
                    byte[] downBytes = response.body().bytes();
                    boolean isWriteFileSuccess = FileUtil.writeBytesToFile(unZipFileName, downBytes);
                    LogF.d(TAG, "writeBytesToFile boolean " + isWriteFileSuccess);
                    if (isWriteFileSuccess)
                    {
                        // Extraction runs on OkHttp's worker thread, so the listener is called
                        // from there as well.
                        List<String> files = unZipFiles(unZipFileName, descDir);
                        if (files != null && files.size() > 0)
                        {
                            LogF.d(TAG, "unzip sucess result:" + files.size());
                            if (listener != null)
                            {
                                LogF.d(TAG, "unzip on sucess:" + files.size());
                                listener.onSucess(fileUrl, files);
                            }
                        }
                        else
                        {
                            if (listener != null)
                            {
                                LogF.d(TAG, "unzip on failure:" + fileUrl);
                                listener.onFailure(fileUrl);
                            }
                        }
                    }
                }
                else
                {
                    LogF.d(TAG, "response code not 200:" + httpResponseCode);
                    if (listener != null)
                    {
                        listener.onFailure(fileUrl);
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                LogF.d(TAG, "callback onFailure");
                if (listener != null)
                {
                    listener.onFailure(fileUrl);
                }
            }
        });

    }
    
    
    /**
     * Variant for image views. It reports an existing non-empty folder as it is without extracting
     * again, then tries a cached zip, then a download, and hands back the view that was passed in.
     */
    public static void  downLoadFile(final Context context,final String md5Source, final String fileUrl, ImageView img,
            final DownAssetShopImageViewListener listener)
    {
        
        // The view is held softly so a pending download does not keep it reachable. Every callback
        // passes imgView.get(), which is null once the view has been cleared.
        final SoftReference<ImageView> imgView = new SoftReference<ImageView>(img);
        
        if (fileUrl == null || "".equals(fileUrl))
        {
            LogF.d(TAG, "downLoad zip file fileUrl is null");
            if (listener != null)
            {
                listener.onFailure(null,imgView.get());
            }
            return;
        }
        if (!fileUrl.endsWith(".zip"))
        {
            LogF.d(TAG, "downLoad zip file fileUrl is not zip");
            if (listener != null)
            {
                listener.onFailure(null,imgView.get());
            }
            return;
        }
        
        String fileUnZipDirBase = Environment.getExternalStorageDirectory() + "/RCS/EnrichedCall/";
        String fileMd5 = MD5Util.getMD5(md5Source);
        String fileUnZipDir = fileUnZipDirBase + fileMd5 + "/";
        String unZipName = fileMd5 + ".zip";
        File unZipFile = new File(fileUnZipDirBase, unZipName);
        final String unZipFileName = unZipFile.getPath();
        LogF.d(TAG, "downLoad zip file fileUrl:" + fileUrl + " MD5 name:" + fileMd5);
        final String descDir = fileUnZipDir;
        
        File fileUnZipDiDir = new File(fileUnZipDir);
        boolean isDir = fileUnZipDiDir.isDirectory();
        if (isDir)
        {
            // Reports whatever the folder holds: the absolute paths of its direct children in
            // listFiles order, subfolders included. An empty folder falls through to the zip.
            List<String> fileNames = getFileNames(descDir);
            if (fileNames != null && fileNames.size() > 0)
            {
                LogF.d(TAG, "downLoad zip file is isDirectory unzip sucess result:" + fileNames.size());
                if (listener != null)
                {
                    LogF.d(TAG, "downLoad zip file is isDirectory unzip on sucess:" + fileNames.size());
                    listener.onSucess(fileUrl, fileNames,imgView.get());
                    return;
                }
            }
        }
        
        // if the zip file is already downloaded
        boolean unZipIsExist = unZipFile.exists();
        // Unlike the md5Source overload, the folder is not emptied first, so extraction here
        // overwrites files in place.
        if (unZipIsExist)
        {
            final List<String> unzipPaths = unZipFiles(unZipFileName, descDir);
            if (unzipPaths != null && unzipPaths.size() > 0)
            {
                LogF.d(TAG, "downLoad zip file is exist unzip sucess result:" + unzipPaths.size());
                if (listener != null)
                {
                    LogF.d(TAG, "downLoad zip file is exist unzip on sucess:" + unzipPaths.size());
                    listener.onSucess(fileUrl, unzipPaths,imgView.get());
                    return;
                }
            }
        }
        
        String httpUrl = fileUrl;
        
        if (httpUrl.startsWith("http"))
        {
            
        }
        else
        {
           
            if (TextUtils.isEmpty(XCAPRequestUtils.getEnrichCallServiceAddr(context)))
            {
                LogF.d(TAG, "getEnrichCallServiceAddr is empty!");
                if (listener != null)
                {
                    listener.onFailure(fileUrl, imgView.get());
                }
                return;
            }
            // Joins the address and fileUrl like the md5Source overload, without /uniportal.
            if (XCAPRequestUtils.getEnrichCallServiceAddr(context).startsWith("http"))
            {
                httpUrl = XCAPRequestUtils.getEnrichCallServiceAddr(context) + fileUrl;
            }
            else
            {
                httpUrl = "https://" + XCAPRequestUtils.getEnrichCallServiceAddr(context) + fileUrl;
            }
        }
        
        LogF.d(TAG, "downLoad zip file httpUrl:" + httpUrl);
        
        Request downloadRequest = new Request.Builder().url(httpUrl).build();
        OkHttpClient downFileCalladHttpClient = new OkHttpClient.Builder().readTimeout(10000, TimeUnit.MILLISECONDS).build();
        downFileCalladHttpClient.newCall(downloadRequest).enqueue(new Callback() {
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int httpResponseCode = response.code();
                if (httpResponseCode == 200)
                {
                    byte[] downBytes = response.body().bytes();
                    boolean isWriteFileSuccess = FileUtil.writeBytesToFile(unZipFileName, downBytes);
                    LogF.d(TAG, "writeBytesToFile boolean " + isWriteFileSuccess);
                    if (isWriteFileSuccess)
                    {
                        List<String> files = unZipFiles(unZipFileName, descDir);
                        if (files != null && files.size() > 0)
                        {
                            LogF.d(TAG, "unzip sucess result:" + files.size());
                            if (listener != null)
                            {
                                LogF.d(TAG, "unzip on sucess:" + files.size());
                                // The view is looked up at callback time, after the download has
                                // finished, so it may be null here even though it was present at
                                // the call.
                                listener.onSucess(fileUrl, files,imgView.get());
                            }
                        }
                        else
                        {
                            if (listener != null)
                            {
                                LogF.d(TAG, "unzip on failure:" + descDir + files);
                                listener.onFailure(fileUrl,imgView.get());
                            }
                        }
                    }
                }
                else
                {
                    LogF.d(TAG, "response code not 200:" + httpResponseCode);
                    if (listener != null)
                    {
                        listener.onFailure(fileUrl,imgView.get());
                    }
                }
            }
            
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.d(TAG, "callback onFailure");
                if (listener != null)
                {
                    listener.onFailure(fileUrl,imgView.get());
                }
            }
        });
        
    }



}
