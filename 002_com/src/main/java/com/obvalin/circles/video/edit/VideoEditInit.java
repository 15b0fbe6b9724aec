/*
 * Prepares the video-editing template resources and reads template lists from assets. init checks
 * external storage and reads a done flag and a version from shared preferences. When no copy has
 * been recorded, or the local template version differs from the saved one, it copies the assets
 * listed in the beautify_categories string array to the main path on a background thread.
 * copyListFileOrDir copies each entry through copyFile and, after the last entry succeeds, saves
 * the flag and version through saveLocalTemplateRef, which relies on the context and version that
 * init stored. parse reads an asset XML file into TemplateSelectorModel items for one category and
 * loads each item's icon from assets.
 */
package com.obvalin.circles.video.edit;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Xml;

import com.obvalin.circles.R;
import com.obvalin.circles.utils.log.LogF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class VideoEditInit implements IVideoEditInit {

    private static final String TAG = "VideoEditInit";

    /**
     * Holds the last status code. init resets it to 0 and sets it to 1 when there is no external
     * files directory, and the copy methods set it to 4 when a copy fails. It also serves as the
     * index into InitErrorMessage for log text.
     */
    private int mInitErrorCode = 3;

    private Context mContext;

    private String mVideoBeautifyPath;

    // 储存滤镜和特效的路径
    public static final String BEAUTIFY_EFFECTS_CONFIG_THEME = "theme";
    /**
     * Together with the theme constant, names a subdirectory that copyOneFileOrDir creates at the
     * target root.
     */
    public static final String BEAUTIFY_EFFECTS_CONFIG_FILTER = "filter";

    /**
     * Config asset whose template version init reads through TemplateUtil and compares with the
     * saved version.
     */
    public static final String BEAUTIFY_EFFECTS_CONFIG = "videoeffectsconfig.xml";

    /**
     * Template version read in init, with null mapped to "0". saveLocalTemplateRef never stores
     * "0" or an empty value.
     */
    private String mLocalVersion = "0";


    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static VideoEditInit getInstance() {
        if (mInstance == null) {
            mInstance = new VideoEditInit();
        }
        return mInstance;
    }

    /**
     * The copy runs on a separate thread, so its outcome is not in the returned code, which is 0
     * unless external storage is missing.
     */
    @Override
    public int init(final Context context) {
        mContext = context;
        mInitErrorCode = 0;
        // A null external files directory means shared storage is unavailable, so init returns
        // before it reads any preferences or starts a copy.
        if (context.getExternalFilesDir(null) == null) {
            mInitErrorCode = 1;
            LogF.e(TAG, "init error = " + InitErrorMessage[mInitErrorCode]);
            return mInitErrorCode;
        }

        // the copy result and template version are kept as flags in shared preferences.
        SharedPreferences spRef = context.getSharedPreferences("VideoBeautifyInitResult",
                Context.MODE_PRIVATE);

        // An assertresult of 0 means no successful copy has been recorded. "1.0" is the version
        // assumed when none has been saved.
        int assertResult = spRef.getInt("assertresult", 0);
        String versionResult = spRef.getString("versionresult", "1.0");

        // Because "0" is never saved, a config without a version differs from any stored version.
        // Each later init then copies again.
        mLocalVersion = TemplateUtil.getLocalTemplateVersion(mContext, BEAUTIFY_EFFECTS_CONFIG);
        mLocalVersion = mLocalVersion == null ? "0" : mLocalVersion;
        // For example, the first run has assertresult 0 and copies everything. Later runs copy
        // again only when the config version, say "2", differs from the saved one, say "1".
        if (assertResult == 0) {
            // 拷贝assets下的所有模板资源到sd卡
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // An empty filter makes copyListFileOrDir copy every listed asset and
                        // overwrite any existing file.
                        copyListFileOrDir("", context, InitCategoryUtil.getMainPath(), "");
                    }
                    catch (Exception e) {
                        e.toString();
                    }
                };
            }).start();

        }
        else if (mLocalVersion != null && !mLocalVersion.equals(versionResult)) {
            //拷贝更新后的模板资源到sd卡
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This is the same full copy as the first-run branch, and the new version
                        // is saved only if every file copies without failure.
                        copyListFileOrDir("", context, InitCategoryUtil.getMainPath(), "");
                    }
                    catch (Exception e) {
                        e.toString();
                    }
                };
            }).start();
        }

        return mInitErrorCode;
    }

    public void destory(Context context) {

    }

    @Override
    public void uninit() {

    }

    /**
     * Running total of bytes written by copyFile across all files; nothing in this class resets
     * it.
     */
    private static long mProgress = 0;

    private static long Progress = 0;

    private static String mLocalZipPath;

    private static String mLocalPath;

    private static VideoEditInit mInstance;

    private String mZipThemePath;

    private String mZipFilterPath;

    /**
     * Returns the items of the first <items> element whose type attribute equals AssetsPath. The
     * result is null when fileName is empty or no block matches, and it is whatever was built so
     * far if parsing throws.
     */
    @Override
    public List<TemplateSelectorModel> parse(Context context, String fileName,
            String AssetsPath) {
        LogF.d(TAG, "AssetsPath======" + AssetsPath);
        ArrayList<TemplateSelectorModel> videoThemeSelectorModels = null;
        if (TextUtils.isEmpty(fileName)) {
            return videoThemeSelectorModels;
        }

        try {
            TemplateSelectorModel videoThemeSelectorModel = null;
            // 获得InputStream
            InputStream is = context.getAssets().open(fileName);
            // 创建XmlPullParser并取得该类的实例
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8"); // 设置将解析的数据源和字符集编码

            int eventType = parser.getEventType();
            boolean flag = false;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // 若在标签中
                        if (parser.getName().equals("items")) {
                            // Only the first attribute is examined, so type must come first on
                            // <items> for a block to be recognised.
                            String attributeName = parser.getAttributeName(0);
                            String attributeValue = parser.getAttributeValue(0);
                            LogF.d(TAG, "attributeValue==" + attributeValue + ">>>>>>>>>>>");
                            if (!TextUtils.isEmpty(attributeName)
                                    && attributeName.equals("type")) {
                                // 根据类别判断是否创建实例
                                if (!TextUtils.isEmpty(attributeValue)
                                        && attributeValue.equals(AssetsPath)) {
                                    // flag marks that the parser is inside the matching block, and
                                    // child tags are ignored while it is false.
                                    flag = true;
                                    videoThemeSelectorModels = new ArrayList<TemplateSelectorModel>();
                                }
                                else if (videoThemeSelectorModels != null) {
                                    // A typed <items> after the matching block ends the scan early
                                    // with the finished list.
                                    return videoThemeSelectorModels;
                                }
                                else {
                                    flag = false;
                                }
                            }

                        }
                        else if (flag && parser.getName().equals("item")) {
                            // 创建实例
                            videoThemeSelectorModel = new TemplateSelectorModel();

                        }
                        else if (flag && parser.getName().equals("index")) {
                            // next() moves onto the element's text event, so getText returns the
                            // tag's content.
                            parser.next();// next就是到下一个内容值
                            videoThemeSelectorModel.setIndex(parser.getText());

                        }
                        else if (flag && parser.getName().equals("name")) {
                            // 若是name标签
                            parser.next();
                            videoThemeSelectorModel.setName(parser.getText());
                        }
                        else if (flag && parser.getName().equals("icon")) {
                            // 若是icon标签
                            parser.next();
                            videoThemeSelectorModel.setIconName(parser.getText());
                        }
                        else if (flag && parser.getName().equals("applicability")) {
                            // 若是applicability标签
                            parser.next();
                            // Integer.valueOf throws on non-numeric text, which aborts the parse
                            // through the outer catch and returns the partial list.
                            videoThemeSelectorModel.setApplicability(Integer.valueOf(parser
                                    .getText()));
                        }
                        else if (flag && parser.getName().equals("audio")) {
                            // 若是audio标签
                            parser.next();
                            videoThemeSelectorModel.setAudioName(parser.getText());
                        }
                        else if (flag && parser.getName().equals("configxml")) {
                            // 若是configxml标签
                            parser.next();
                            videoThemeSelectorModel.setConfigXMLName(parser.getText());
                        }
                        else if (flag && parser.getName().equals("images")) {
                            // 若是images标签
                            parser.next();
                            String images = parser.getText();
                            videoThemeSelectorModel.setMaterialImages(images);
                            // 现在没有区分两个，就用同一个吧
                            videoThemeSelectorModel.setWatermarkIcon(images);
                        }
                        else if (flag && parser.getName().equals("videos")) {
                            // 若是videos标签
                            parser.next();
                            videoThemeSelectorModel.setMaterialVideos(parser.getText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // On </item> the icon is loaded and the model is appended. For example,
                        // AssetsPath "frame", index "3" and icon "a.png" give
                        // "videoeffects/decorator/frame/3/a.png", while other types omit
                        // "decorator/".
                        if (flag && parser.getName().equals("item")) {
                            // 如果遇到</item>标签，就说明元素结束了，把它加到集合中去
                            String iconName = videoThemeSelectorModel.getIconName();
                            if (!TextUtils.isEmpty(iconName)) {
                                String assetsPath = null;
                                if ("watermark".equals(AssetsPath) || "frame".equals(AssetsPath)) {
                                    assetsPath = "videoeffects/decorator/" + AssetsPath + "/"
                                            + videoThemeSelectorModel.getIndex() + "/" + iconName;
                                }
                                else {
                                    assetsPath = "videoeffects/" + AssetsPath + "/"
                                            + videoThemeSelectorModel.getIndex() + "/" + iconName;
                                }
                                InputStream inputStream = context.getAssets().open(assetsPath);
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                // If decoding fails, the icon stays unset and the adapter shows
                                // its default image instead.
                                if (bitmap != null) {
                                    videoThemeSelectorModel.setIcon(bitmap);
                                }

                            }
                            videoThemeSelectorModels.add(videoThemeSelectorModel);
                            videoThemeSelectorModel = null;
                        }
                        break;
                }

                // 如果XML没有结束，则导航到下一个节点
                eventType = parser.next();
            }
            // 关闭输入流
            is.close();
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        return videoThemeSelectorModels;
    }

    /**
     * Copies one asset to the target prefix joined directly with fileName, after deleting any
     * existing file, and adds the bytes written to mProgress. Returns 0 on success, or sets
     * mInitErrorCode to 4 and returns it on any failure. The target directory must already exist.
     */
    private int copyFile(String fileName, Context context, String mVideoBeautifyPath) {
        int result = 0;
        AssetManager assetManager = context.getAssets();
        InputStream is = null;
        OutputStream fos = null;
        try {
            is = assetManager.open(fileName);
            // The prefix and name are concatenated with no separator, so the prefix must already
            // end with one when fileName has no leading slash.
            String newFileName = mVideoBeautifyPath + fileName;
            // 判断文件是否存在
            File file = new File(newFileName);
            if (file != null && file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(newFileName);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取
                // buffer字节
                fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
                mProgress += byteCount;
            }
            is.close();
            fos.flush();
            fos.close();
            is = null;
            fos = null;
        }
        catch (Exception e) {
            mInitErrorCode = 4;
            LogF.e(TAG, "copyFile error = " + InitErrorMessage[mInitErrorCode], e);
            return mInitErrorCode;
        }
        return result;
    }

    // 递归方式 ，拷贝 制定目录或者制定目录下的所有目录以及文件到指定的地址
    public int copyOneFileOrDir(final String path, final Context context,
            String fileAbsolutePath, String filter) {
        int result = 0;
        mInitErrorCode = 0;
        AssetManager assetManager = context.getAssets();
        String assets[] = new String[] {
                filter
        };
        try {
            if (path != "") {
                assets = assetManager.list(path);
            }

            // AssetManager.list returns an empty array for a plain file, and that is how files are
            // told apart from directories here.
            if (assets.length == 0) {
                File file = new File(fileAbsolutePath + path);
                if (!file.exists()) {
                    copyFile(path, context, fileAbsolutePath); // copy文件
                }
            }
            else {// 如果是目录
                String fullPath = null;
                // The theme, filter and music directories are created at the target root on every
                // directory visit. mkdir creates only the last level, so the root itself must
                // already exist.
                fullPath = fileAbsolutePath + BEAUTIFY_EFFECTS_CONFIG_THEME;
                File fileT = new File(fullPath);
                if (!fileT.exists()) {
                    fileT.mkdir();
                }
                String fullPathFliter = fileAbsolutePath + BEAUTIFY_EFFECTS_CONFIG_FILTER;
                File fileFliter = new File(fullPathFliter);
                if (!fileFliter.exists()) {
                    fileFliter.mkdir();
                }
                String fullPathMusic = fileAbsolutePath + "music";
                File fileMusic = new File(fullPathMusic);
                if (!fileMusic.exists()) {
                    fileMusic.mkdir();
                }

                String newfileDir = fileAbsolutePath + path;
                File file = new File(newfileDir);
                if (!file.exists()) {
                    file.mkdir();
                }
                for (int i = 0; i < assets.length; ++i) {
                    // At the root, children are passed by bare name so that asset paths never
                    // begin with a slash.
                    if (path == "") {
                        copyOneFileOrDir(assets[i], context, fileAbsolutePath, filter);
                    }
                    else {
                        copyOneFileOrDir(path + "/" + assets[i], context, fileAbsolutePath,
                                filter);
                    }
                }
            }
        }
        catch (IOException ex) {
            mInitErrorCode = 4;
            LogF.e(TAG, "copyOneFileOrDir error = " + InitErrorMessage[mInitErrorCode], ex);
            return mInitErrorCode;
        }

        return result;
    }


    /**
     * Copies every asset named in beautify_categories, or with a non-empty filter only the entries
     * that contain it and are not yet on disk. Returns 0, or 4 when any copy failed or an
     * exception was thrown.
     */
    public int copyListFileOrDir(final String path, final Context context,
            String fileAbsolutePath, String filter) {
        int result = 0;
        mInitErrorCode = 0;

        String[] list = context.getResources().getStringArray(R.array.beautify_categories);
        try {
            for (int i = 0; i < list.length; i++) {
                String mediaPath = fileAbsolutePath;
                // An entry with a folder part, such as "theme/a.xml", first gets the directory
                // fileAbsolutePath + "/theme". An entry without a slash uses the root.
                if (list[i].indexOf("/") != -1) {
                    mediaPath = fileAbsolutePath + "/" + list[i].substring(0, list[i].lastIndexOf("/"));
                }
                File file = new File(mediaPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // create no media file.
                TemplateUtil.insertNoMediaFile(file);
                // With an empty filter every entry is copied without an existence check, which
                // overwrites earlier copies.
                if (filter == "") {
                    int copyResult = copyFile(list[i], context, fileAbsolutePath);
                    if (copyResult != 0) {
                        result = copyResult;
                    }
                }
                else if (list[i].indexOf(filter) != -1) {
                    File file1 = new File(fileAbsolutePath + "/" + list[i]);
                    if (!file1.exists()) {
                        int copyResult = copyFile(list[i], context, fileAbsolutePath);
                        if (copyResult != 0) {
                            result = copyResult;
                        }
                    }
                }

                // The done flag and version are saved once the last entry is reached. copyFile
                // reports failures by return code rather than by throwing, so the flag is saved
                // only when no file failed.
                if (i == list.length - 1 && result == 0) {
                    //save the info of current version.
                    saveLocalTemplateRef(mContext, 1, mLocalVersion);
                }
            }

            return result;
        }
        catch (Exception ex) {
            // An exception inside the loop skips saving the done flag, so the next init copies
            // again.
            mInitErrorCode = 4;
            LogF.e(TAG, "copyListFileOrDir error = " + InitErrorMessage[mInitErrorCode], ex);
            return mInitErrorCode;
        }

    }

    /**
     * Downloads and decodes an image over HTTP on the calling thread. Android refuses network
     * access on the main thread. Returns null after an I/O error or when the data cannot be
     * decoded.
     */
    public static Bitmap getbitmap(String imageUri) {
        // 显示网络上的图片
        Bitmap bitmap = null;
        try {
            URL myFileUrl = new URL(imageUri);
            HttpURLConnection conn;

            conn = (HttpURLConnection) myFileUrl.openConnection();

            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // save the copy result flag and the template version.
    public void saveLocalTemplateRef(Context context, int assertResult, String versionResult) {
        // Uses mContext from init rather than the passed context, so init must have run first.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("VideoBeautifyInitResult", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("assertresult", assertResult);
        // An empty or "0" version is not written, which leaves any previously saved version in
        // place.
        if (!TextUtils.isEmpty(versionResult) && !versionResult.equals("0")) {
            editor.putString("versionresult", versionResult);
        }
        // commit writes synchronously on the calling thread, which is the copy thread when called
        // from copyListFileOrDir.
        editor.commit();
    }


}
