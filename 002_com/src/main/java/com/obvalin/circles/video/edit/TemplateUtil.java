/*
 * Helpers for video-editing templates: they check free external storage, read a version string
 * from a template XML in the app's assets, and search an unpacked template directory on disk for
 * its config XML, audio, watermark, image and video files. A file is found in one of two ways: by
 * exact file name, which matches any type, or by the extensions of the requested material type.
 * Both ways run through the recursive getTemplateMaterial and getMaterialByName.
 * checkUnzipFileExist uses this lookup to confirm that every named file is present, and
 * getTemplateMaterialsSDPath fills a TemplateMaterialsModel with the absolute paths of the matched
 * files. The class keeps no mutable state of its own.
 */
package com.obvalin.circles.video.edit;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.obvalin.circles.video.record.VideoRecordUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TemplateUtil {
    public static final String FILE_NO_MEDIA_NAME = ".nomedia";
    private static final String TAG = "TemplateUtil";

    // 检测sd卡是否可以写入的最小空间限制，单位是字节
    private static final long TEMPLATE_MIN_SPACE = 1024 * 1024 * 2;


    public static final String TEMPLATE_NODE_NAME = "name";
    public static final String TEMPLATE_NODE_ICON = "icon";
    public static final String TEMPLATE_NODE_APPLICABILITY = "applicability";
    public static final String TEMPLATE_NODE_ITEMS = "items";
    public static final String TEMPLATE_NODE_ITEM = "item";
    public static final String TEMPLATE_NODE_AUDIO = "audio";
    public static final String TEMPLATE_NODE_INDEX = "index";
    public static final String TEMPLATE_ITEMS_ATTRIBUTE_TYPE = "type";
    public static final String TEMPLATE_ITEMS_ATTRIBUTE_THEME = "theme";
    public static final String TEMPLATE_ITEMS_ATTRIBUTE_SOUNDTRACK = "soundtrack";
    public static final String TEMPLATE_ITEMS_ATTRIBUTE_DECORATOR = "decorator";
    public static final String TEMPLATE_ITEMS_ATTRIBUTE_FILTER = "filter";
    public static final String TEMPLATE_ITEMS_ATTRIBUTE_PHOTOMOVIE = "photomovie";

    /**
     * getLocalTemplateVersion stops at the first start tag with this name and takes the text right
     * after it as the version.
     */
    public static final String TEMPLATE_NODE_VERSION = "templateversion";
    public static final String TEMPLATE_NODE_CONFIGXML = "configxml";
    public static final String TEMPLATE_NODE_MATERIALS = "materials";
    public static final String TEMPLATE_NODE_IMAGES = "images";
    public static final String TEMPLATE_NODE_VIDEOS = "videos";


    /**
     * Type codes passed as materialtype to getTemplateMaterial and getMaterialByName. When no file
     * name is given, each code selects its accepted extensions: XML .xml, image
     * .bmp/.png/.jpg/.jpeg, audio .m4a, video .mp4, in all-lowercase or all-uppercase form only.
     */
    public static final int MATERIAL_TYPE_XML = 0;
    public static final int MATERIAL_TYPE_IMAGE = 1;
    public static final int MATERIAL_TYPE_AUDIO = 2;
    public static final int MATERIAL_TYPE_VIDEO = 3;

    public static final String TEMPLATE_ITEMS_ATTRIBUTE_DECORATOR_FRAME = "frame";
    public static final String TEMPLATE_ITEMS_ATTRIBUTE_DECORATOR_WATERMARK = "watermark";

    public static final String LOCAL_MATERIALS_DIR = "materials";

    /**
     * The free space must be strictly above 2,097,152 bytes (2 MiB). The negative results of
     * getAvailableStorage, -1 for no storage and -2 for an error, fail the check as well.
     */
    public static boolean isSdcardFreeSpaceOK() {

        return (getAvailableStorage() > TEMPLATE_MIN_SPACE);
    }

    // 从下载的资源路径中取出资源文件名
    public static String getDownloadResName(String imagePath) {
        // A null or empty path gives "". Otherwise the text after the last '/' is kept, so
        // "a/b/c.png" gives "c.png". Because split drops trailing empty pieces, "a/b/" gives "b",
        // and a path without any slash comes back whole.
        if (TextUtils.isEmpty(imagePath)) {
            return "";
        }
        String imageName = imagePath;

        String[] pathName = imagePath.split("/");

        if (pathName != null && pathName.length > 0) {
            imageName = pathName[pathName.length - 1];
        }

        return imageName;
    }

    public static Bitmap getTemplateDefaultIcon() {
        return null;
    }

    /**
     * A .nomedia file tells the Android media scanner to skip the directory. A missing or
     * non-directory target is ignored. createNewFile returns false without throwing when the file
     * already exists, so repeated calls are harmless, and I/O errors are only logged.
     */
    public static void insertNoMediaFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }

        try {
            new File(dir, ".nomedia").createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "create .nomedia file error: " + e);
        }
    }

    // 返回null代表在assets目录下未获取到该xml文档或xml不存在version信息
    public static String getLocalTemplateVersion(Context context, String templateXmlPath) {
        String version = null;

        if (TextUtils.isEmpty(templateXmlPath)) {
            return version;
        }

        AssetManager asserts = context.getAssets();

        if (asserts == null) {
            return version;
        }

        try {
            InputStream is = asserts.open(templateXmlPath);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            boolean isSetVersionFlag = false;
            // The pull loop ends at the end of the document or once the first templateversion
            // start tag is handled, so no later tag is read.
            while (!isSetVersionFlag && eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals(TEMPLATE_NODE_VERSION)) {
                            // This moves one event into the tag body and takes its text as it
                            // stands, untrimmed: <templateversion> 2 </templateversion> gives " 2
                            // ".
                            eventType = parser.next();
                            version = parser.getText();
                            isSetVersionFlag = true;
                            break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }

                eventType = parser.next();
            }

            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        return version;
    }

    // 从assets目录拷贝文件到内存卡
    public static int copyFile(String assetsPath, String destPath,
                               String fileName) {
        // -1 means failure and 0 means success. assetsPath may be empty but not null, while
        // destPath and fileName must both be non-empty.
        int result = -1;
        if (assetsPath == null || TextUtils.isEmpty(destPath) || TextUtils.isEmpty(fileName)) {
            Log.e(TAG, "copyFile: file input is null!");
            return result;
        }

        String oldPath = assetsPath;
        InputStream is = null;
        try {
            int byteread = 0;
            AssetManager asserts = null;
            if (asserts != null) {
                File newFile = new File(destPath, fileName);
                if (newFile.exists()) {
                    newFile.delete();
                }

                // An empty assetsPath opens fileName at the assets root. Otherwise the two are
                // joined with '/', so "tpl" and "a.xml" open "tpl/a.xml".
                if (oldPath.length() != 0) {
                    is = asserts.open(oldPath + "/" + fileName);
                } else {
                    is = asserts.open(fileName);
                }

                FileOutputStream fs = new FileOutputStream(newFile);
                byte[] buffer = new byte[1024];
                byteread = 0; // 读取的字节数
                // The copy moves 1 KiB at a time until read returns -1 at the end of the stream.
                while ((byteread = is.read(buffer)) > 0) {
                    fs.write(buffer, 0, byteread);
                }

                is.close();
                fs.flush();
                fs.close();
                result = 0;
            }
        } catch (Exception e) {
            Log.e("init", "copy exception:" + e);
        }

        return result;
    }

    // 删除文件或文件夹
    public static void delete(File dir) {
        // The walk is depth-first: children go before their directory, because File.delete fails
        // on a non-empty directory. If listFiles returns null on an I/O error, only the directory
        // itself is tried. A path that is neither a file nor a directory, such as a missing one,
        // is left alone. dir must not be null, and delete results are not checked.
        if (dir.isFile()) {
            dir.delete();
        } else if (dir.isDirectory()) {
            File[] fs = dir.listFiles();
            if (fs == null || fs.length == 0) {
                dir.delete();
                return;

            }

            for (int i = 0; i < fs.length; i++) {
                delete(fs[i]);
            }

            dir.delete();
        }
    }

    // 获取外部存储器的空闲空间,如果没有外部存储器，则返回-1，有外部存储器，出现异常后返回-2
    public static long getAvailableStorage() {
        long availableSpace = -1L;
        try {
            if (!VideoRecordUtil.hasStorage(true)) {
                return availableSpace;
            }
            String osStoragePath = Environment.getExternalStorageDirectory()
                    .toString();
            StatFs stat = new StatFs(osStoragePath);
            // The block count is widened to long before multiplying. Without this the product
            // overflows int: 1,000,000 blocks of 4,096 bytes give 4,096,000,000 bytes, which is
            // above Integer.MAX_VALUE.
            long availableBlocks = (long) stat.getAvailableBlocks();
            availableSpace = availableBlocks * stat.getBlockSize();
        } catch (Exception e) {
            Log.e(TAG, "Fail to access sdcard", e);
            availableSpace = -2;
        }
        return availableSpace;
    }

    /**
     * Reads a text file with the platform default charset and returns its lines, each followed by
     * "\n", including the last one. A file holding "a\r\nb" comes back as "a\nb\n". A missing file
     * gives "", and on an I/O error the lines read so far are returned.
     */
    public static String convertStreamToString(String strFileName) {
        File file = new File(strFileName);
        if (!file.exists()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String boby = "";
        try {
            InputStream is = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is));

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        boby = sb.toString();

        return boby;
    }

    /**
     * Keeps everything up to and including the last '/', so "a/b/c.xml" gives "a/b/". An empty
     * path, or one with no slash, gives null.
     */
    private static String getDirPath(String filePath) {
        String dir = null;
        if (!TextUtils.isEmpty(filePath)) {
            int i = filePath.lastIndexOf('/');
            if (i >= 0) {
                dir = filePath.substring(0, i + 1);
            }
        }
        return dir;
    }


    /**
     * Result holder for getTemplateMaterialsSDPath, which writes the private fields directly;
     * callers only get getters. Every path and both lists stay null until a matching file is
     * found, so callers must check for null.
     */
    public static class TemplateMaterialsModel {
        private String xmlPath;
        private String audioPath;
        private String watermarkPath;
        private ArrayList<String> imagesPath;
        private ArrayList<String> videosPath;

        public String getXmlPath() {
            return xmlPath;
        }

        public String getAudioPath() {
            return audioPath;
        }

        public String getWatermarkPath() {
            return watermarkPath;
        }

        public ArrayList<String> getImagesPath() {
            return imagesPath;
        }

        public ArrayList<String> getVideosPath() {
            return videosPath;
        }
    }

    /**
     * 获得所有图片素材的文件路径。目录不存在时不做查找，直接返回true
     */
    public static boolean getTempateImageMaterials(
            String templateMaterialsImagesDirectory,
            ArrayList<String> materailsImageList) {
        // An empty directory string or a null list returns false before the disk is touched. For
        // an existing directory the search runs with no name, so every image file anywhere below
        // it is added. When the directory is missing, the list is neither cleared nor filled and
        // keeps its earlier entries.
        if (TextUtils.isEmpty(templateMaterialsImagesDirectory) || materailsImageList == null) {
            return false;
        }

        File templateEntryDirPathRefer = new File(templateMaterialsImagesDirectory);
        if (templateEntryDirPathRefer != null && templateEntryDirPathRefer.exists()
                && templateEntryDirPathRefer.isDirectory()) {
            // 先清除列表中已有的数据
            materailsImageList.clear();
            getTemplateMaterial(templateEntryDirPathRefer, MATERIAL_TYPE_IMAGE, null, materailsImageList);
            if (materailsImageList.size() <= 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * 获得所有视频素材的文件路径。目录不存在时不做查找，直接返回true
     */
    public static boolean getTempateVideoMaterials(
            String templateMaterialsVideosDirectory,
            ArrayList<String> materailsVideoList) {
        // Same argument checks as the image variant: an empty directory string or a null list
        // returns false without touching the disk.
        if (TextUtils.isEmpty(templateMaterialsVideosDirectory)
                || materailsVideoList == null) {
            return false;
        }

        File templateEntryDirPathRefer = new File(
                templateMaterialsVideosDirectory);
        if (templateEntryDirPathRefer != null && templateEntryDirPathRefer.exists()
                && templateEntryDirPathRefer.isDirectory()) {
            // 先清除列表中已有的数据
            materailsVideoList.clear();
            getTemplateMaterial(templateEntryDirPathRefer, MATERIAL_TYPE_VIDEO, null, materailsVideoList);
            if (materailsVideoList.size() <= 0) {
                return false;
            }
        }

        return true;
    }

    public static boolean checkUnzipFileExist(
            String templateMaterialsDirectory,
            String checkConfigxmlName,
            String checkAudioName,
            String checkWaterMarkName,
            ArrayList<String> checkImageList,
            ArrayList<String> checkVideoList) {

        Log.d("================", "checkUnzipFileExist, dir = " + templateMaterialsDirectory
        + ", checkConfigxmlName: " + checkConfigxmlName + ", checkAudioName : " + checkAudioName
        + ", checkWaterMarkName: " + checkWaterMarkName);
        if (TextUtils.isEmpty(templateMaterialsDirectory)) {
            return false;
        }

        File templateEntryDirPathRefer = new File(templateMaterialsDirectory);
        if (templateEntryDirPathRefer == null || !templateEntryDirPathRefer.exists()
                || !templateEntryDirPathRefer.isDirectory()) {
            return false;
        }

        // Each lookup matches by exact, case-sensitive file name anywhere under the directory, and
        // the extension is ignored once a name is given. A lookup with an empty name can still
        // return some file of that type, but the checks below only count names that are non-empty.
        // If every name is empty, only the directory's existence is tested.
        String templateConfigxmlPath = getTemplateMaterial(templateEntryDirPathRefer, MATERIAL_TYPE_XML, checkConfigxmlName, null);
        String templateAudioPath = getTemplateMaterial(templateEntryDirPathRefer, MATERIAL_TYPE_AUDIO, checkAudioName, null);
        String templateWaterMarkPath = getTemplateMaterial(templateEntryDirPathRefer, MATERIAL_TYPE_IMAGE, checkWaterMarkName, null);

        if (!TextUtils.isEmpty(checkConfigxmlName) && TextUtils.isEmpty(templateConfigxmlPath)) {
            return false;
        }

        // Example: checkAudioName "bg.m4a" with no file of that name anywhere below the directory
        // returns false here, and the later checks are never run.
        if (!TextUtils.isEmpty(checkAudioName) && TextUtils.isEmpty(templateAudioPath)) {
            return false;
        }

        if (!TextUtils.isEmpty(checkWaterMarkName) && TextUtils.isEmpty(templateWaterMarkPath)) {
            return false;
        }

        // List entries are checked the same way, and the first missing one ends with false. Null
        // or empty entries never cause a failure.
        if (checkImageList != null && checkImageList.size() > 0) {
            for (String imageItem : checkImageList) {
                String templateImagePath = getTemplateMaterial(templateEntryDirPathRefer, MATERIAL_TYPE_IMAGE, imageItem, null);
                if (!TextUtils.isEmpty(imageItem) && TextUtils.isEmpty(templateImagePath)) {
                    return false;
                }
            }
        }


        if (checkVideoList != null && checkVideoList.size() > 0) {
            for (String videoItem : checkVideoList) {
                String templateVideoPath = getTemplateMaterial(templateEntryDirPathRefer, MATERIAL_TYPE_VIDEO, videoItem, null);
                if (!TextUtils.isEmpty(videoItem) && TextUtils.isEmpty(templateVideoPath)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 获取去除zip后缀的目录路径
     */
    public static String getZipDirPath(String zipDirPath) {
        // Strips a trailing ".zip", so "tpl/t.zip" gives "tpl/t". The length test keeps a bare
        // ".zip" as it is. The suffix test is case-sensitive, so ".ZIP" stays. zipDirPath must not
        // be null.
        if (zipDirPath.endsWith(".zip") && zipDirPath.length() > 4) {
            return zipDirPath.substring(0, zipDirPath.length() - 4);
        } else {
            return zipDirPath;
        }

    }

    /**
     * 获取去除末尾4个字符（后缀）的音频文件名
     */
    public static String getMusicName(String musicName) {
        // The last four characters are cut whatever they are, so "song.m4a" gives "song". A name
        // of four characters or fewer, such as "abcd", is returned unchanged.
        if (musicName.length() > 4)
            return musicName.substring(0, musicName.length() - 4 );
        else
            return musicName;
    }


    public static boolean unzipfile(String srgFile, String filePathNoExt, String packName) {
        return true;
    }

    /**
     * 获取模板目录下的图片，视频，音频，configuration文件
     *
     * @param file         可以是文件，也可以是文件夹
     * @param materialName 要查找的文件名，为空时按类型的后缀匹配
     * @return 图片类型且未指定文件名时，把找到的图片路径加入materialList并返回null；
     * 其他情况返回第一个匹配的文件路径，未找到返回null。
     */
    public static String getTemplateMaterial(File file, int materialtype, String materialName,
                                             ArrayList<String> materialList) {
        if (file.isFile()) {
            switch (materialtype) {
                case MATERIAL_TYPE_XML:
                case MATERIAL_TYPE_AUDIO:
                case MATERIAL_TYPE_VIDEO:
                    return getMaterialByName(file, materialtype,
                            materialName);
                // An image search with no name is the only case that collects into materialList
                // instead of returning a path. It therefore never stops early and covers the whole
                // tree, and with a null materialList it gathers nothing.
                case MATERIAL_TYPE_IMAGE: {
                    if (!TextUtils.isEmpty(materialName)) {
                        return getMaterialByName(file, materialtype,
                                materialName);
                    }
                    String filePath = file.getAbsolutePath();
                    if ((filePath.endsWith(".bmp")
                            || filePath.endsWith(".png")
                            || filePath.endsWith(".jpg")
                            || filePath.endsWith(".jpeg")
                            || filePath.endsWith(".BMP")
                            || filePath.endsWith(".PNG")
                            || filePath.endsWith(".JPG")
                            || filePath.endsWith(".JPEG"))
                            && materialList != null) {
                        materialList.add(filePath);
                    }
                    break;
                }
                default:
                    break;
            }

        } else if (file.isDirectory()) {
            // Children are searched depth-first in listFiles order, which the file system decides.
            // The first non-empty result ends the entire search, so with several candidates, which
            // one is found depends on that order. A path that is neither a file nor a directory
            // falls through to null.
            File[] fileList = file.listFiles();
            if (fileList != null && fileList.length > 0) {
                for (int i = 0; i < fileList.length; i++) {
                    String path = getTemplateMaterial(fileList[i], materialtype,
                            materialName, materialList);
                    if (!TextUtils.isEmpty(path)) {
                        return path;
                    }
                }
            }
        }

        return null;
    }

    /**
     * With a name, only the last path segment is compared, exactly, and the type is ignored:
     * "/x/logo.png" matches "logo.png" for any materialtype. Without a name, the type's extensions
     * decide, and mixed-case ones such as "clip.Mp4" do not match.
     */
    private static String getMaterialByName(File file, int materialtype, String materialName) {
        String itemPath = file.getAbsolutePath();
        if (!TextUtils.isEmpty(materialName)) {
            String[] uidItem = itemPath.split("/");
            String name = "";
            if (uidItem != null && uidItem.length != 0) {
                name = uidItem[uidItem.length - 1];
            } else {
                name = itemPath;
            }

            if (name.equals(materialName)) {
                return itemPath;
            }

            return null;
        }

        switch (materialtype) {
            case MATERIAL_TYPE_XML:
                if (itemPath.endsWith(".XML") || itemPath.endsWith(".xml")) {
                    return itemPath;
                }
                break;
            case MATERIAL_TYPE_IMAGE:
                if (itemPath.endsWith(".bmp") || itemPath.endsWith(".png")
                        || itemPath.endsWith(".jpg")
                        || itemPath.endsWith(".jpeg")
                        || itemPath.endsWith(".BMP")
                        || itemPath.endsWith(".PNG")
                        || itemPath.endsWith(".JPG")
                        || itemPath.endsWith(".JPEG")) {
                    return itemPath;
                }
                break;
            case MATERIAL_TYPE_AUDIO:
                if (itemPath.endsWith(".m4a") || itemPath.endsWith(".M4A")) {
                    return itemPath;
                }
                break;
            case MATERIAL_TYPE_VIDEO:
                if (itemPath.endsWith(".mp4") || itemPath.endsWith(".MP4")) {
                    return itemPath;
                }
                break;
            default:
                break;
        }

        return null;
    }

    /**
     * 获取解压后模板中各素材文件的全路径，按文件名匹配后写入targetModel。
     *
     * @param strPath   模板的根路径
     * @param xmlName   模板的xml文件名称
     * @param audioName 模板的音频名称
     * @param waterMark 模板的水印图片名称
     * @param imageList 模板的图片文件名列表
     * @param videoList 模板的视频文件名列表
     */
    public static void getTemplateMaterialsSDPath(String strPath, TemplateMaterialsModel targetModel,
                                                  String xmlName,
                                                  String audioName,
                                                  String waterMark,
                                                  ArrayList<String> imageList,
                                                  ArrayList<String> videoList) {
        // Nothing happens for an empty path, a null model, or a path that is not an existing
        // directory. Subdirectories are recursed into with the same model, so matches from the
        // whole tree collect in one object.
        if (TextUtils.isEmpty(strPath) || targetModel == null) {
            return;
        }

        File file = new File(strPath);
        if (file != null && file.exists() && file.isDirectory()) {
            File[] fileList = file.listFiles();
            if (fileList != null && fileList.length > 0) {
                for (int i = 0; i < fileList.length; i++) {
                    File temp = fileList[i];
                    if (null == temp) {
                        continue;
                    }

                    if (temp.isFile()) {
                        String itemPath = temp.getAbsolutePath();

                        String[] uidItem = itemPath.split("/");
                        String name = "";
                        if (uidItem != null && uidItem.length != 0) {
                            name = uidItem[uidItem.length - 1];

                        } else {
                            name = itemPath;
                        }

                        // A file is tested against xmlName, then audioName, then waterMark, and
                        // the first match ends the chain, so a file named like the XML is never
                        // also taken as audio or image. A null name never matches, because
                        // equals(null) is false. When several files in the tree share a matched
                        // name, the one visited last sets the path.
                        if (name.equals(xmlName)) {
                            targetModel.xmlPath = itemPath;
                        } else if (name.equals(audioName)) {
                            targetModel.audioPath = itemPath;
                        } else if (name.equals(waterMark)) {
                            targetModel.watermarkPath = itemPath;
                        } else {
                            // A file not matched above is added to both lists if its name appears
                            // in both. Lists are created on the first match and only appended to,
                            // so a second call with the same model adds duplicates. The break adds
                            // each file at most once, even when imageList repeats a name.
                            if (imageList != null && imageList.size() > 0) {
                                for (String item : imageList) {
                                    if (name.equals(item)) {
                                        if (targetModel.imagesPath == null) {
                                            targetModel.imagesPath = new ArrayList<String>();
                                        }
                                        targetModel.imagesPath.add(itemPath);
                                        break;
                                    }
                                }
                            }

                            if (videoList != null && videoList.size() > 0) {
                                for (String item : videoList) {
                                    if (name.equals(item)) {
                                        if (targetModel.videosPath == null) {
                                            targetModel.videosPath = new ArrayList<String>();
                                        }
                                        targetModel.videosPath.add(itemPath);
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        getTemplateMaterialsSDPath(temp.getAbsolutePath(), targetModel, xmlName, audioName, waterMark, imageList, videoList);
                    }
                }
            }
        }
    }
}
