package com.calnenix.mobile.analytics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

/**
 * Images are kept in the app cache directory under the MD5 hex of their URL. A "temp" cache status
 * adds the suffix "temp" to the file name, so the temp and current copies of one URL live side by
 * side.
 */
class WTOptImageCache {

    private static final class ImageParams {
        String fullPath;
        WTOptImageCache.IDownloadCompletionCallback completionBlock;
    }

    protected interface ICompletionCallback {
        void completeBlock(Bitmap image);
    }

    protected abstract class IDownloadCompletionCallback {
        protected Object userParams;
        protected IDownloadCompletionCallback(Object userParams) {
            this.userParams = userParams;
        }

        public abstract void completeBlock(boolean result);
    }

    /**
     * Creates an MD5 hash string based off of the img url
     *
     * @param url that needs to be hashed
     *
     * @return the url in hashed form
     */
    protected static String hashForURL(URL url) {
        // Returns null for a null URL or when MD5 cannot be computed, giving a path ending in
        // "/null".
        String output = null;
        if (url != null) {
            String input = url.toString();
            byte[] byteInput = input.getBytes();
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(byteInput);
                byte[] messageDigestByteArray = messageDigest.digest();
                if (messageDigestByteArray.length != 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (byte digestByte : messageDigestByteArray) {
                        // Each byte is masked to 0 to 255 before conversion so that negative bytes
                        // do not turn into long sign-extended hex.
                        stringBuilder.append(Integer.toHexString(digestByte & 0xff));
                    }
                    output = stringBuilder.toString();
                }
            } catch (NoSuchAlgorithmException e) {
                WTCoreLog.e("hashForURL exception:" + e.getMessage());
            } catch (NullPointerException npe) {
                WTCoreLog.e("hashForURL exception:" + npe.getMessage());
            }
        }
        return output;
    }

    /**
     * The directory used to store the optimized images sent through the app
     *
     * @return the path to thedirectory used to store images
     */
    protected static String imageCacheDirectory() {
        return WTOptimizeManager.getContext().getCacheDir().getAbsolutePath();
    }

    /**
     * Builds the path to the desired image
     *
     * @param url that was used to download the image
     *
     * @return the path to the image coded from the url
     */
    protected static String pathForURL(URL url) {
        return imageCacheDirectory() + "/" + hashForURL(url);
    }

    /**
     * Uses the url to find out if the desired image is int he imagecache
     *
     * @param url that is to be checking for
     *
     * @return whether or not the image is cached locally
     */
    static boolean cacheHitForURL(URL url, String cacheStatus) {
        // Only statuses exactly "temp" use the suffixed file; every other status checks the plain
        // file.
        boolean result = false;
        String  fullPath = pathForURL(url);
        if (cacheStatus.equals("temp")){
            fullPath = fullPath + "temp";
        }
        File cachedFile = new File(fullPath);
        //the image is already cached
        if (!cachedFile.isDirectory() && cachedFile.exists()) {
            // Load the bitmap to make sure the cached file is a decodable image.
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // A file that exists but cannot be decoded counts as a miss.
            Bitmap bitmap = BitmapFactory.decodeFile(cachedFile.getAbsolutePath(), bmOptions);

            if (bitmap != null) {
                result = true;
            }
        }

        return result;
    }

    protected static boolean cacheHitForURL(URL url) {
        return cacheHitForURL(url, "current");
    }

    static boolean tempCacheHitForURL(URL url) {
        return cacheHitForURL(url, "temp");
    }

    protected static Bitmap imageForURL(URL url) {
        Bitmap result = null;
        String fullPath = pathForURL(url);
        File cachedFile = new File(fullPath);
        // Always reads the plain, non-temp file, whatever the cache status.
        if (cachedFile.exists()) {
            // Load the bitmap.
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            result = BitmapFactory.decodeFile(cachedFile.getAbsolutePath(), bmOptions);
        }
        return result;
    }

    /**
     * Retrieves the image with the supplied url and returns it in bitmap form
     *
     * @param url that is used to download the image
     *
     * @return the bitmap of the image
     */
    protected static Bitmap imageWithURL(URL url) {
        return imageForURL(url);
    }

    /**
     * Downloads the image with the supplied url and keeps a copy in the imagecache
     *
     * @param url that is used to download the image
     */
    protected static void downloadImageWithURL(URL url, WTOptImageCache.IDownloadCompletionCallback completionBlock) {
        // The default status for downloads is "temp", while the one-argument cacheHitForURL checks
        // "current".
        downloadImageWithURL(url, "temp", completionBlock);
    }

    static void downloadImageWithURL(URL url, String cacheStatus, WTOptImageCache.IDownloadCompletionCallback completionBlock) {
        boolean createPath = false;
        String cachePath = imageCacheDirectory();
        File dest = new File(cachePath);
        String fullPath = pathForURL(url);
        String path = fullPath;
        if ("temp".equals(cacheStatus)) {
            path = fullPath + "temp";
        }
        File destination = new File(path);
        //make sure that the destination for the image is there and if it is not, create it.
        if (!dest.exists()) {
            dest.mkdir();
            createPath = true;
        } else if (!destination.exists()) {
            createPath = true;
        } else {
            // the file already exists
            if (null != completionBlock) {
                completionBlock.completeBlock(true);
            }
        }

        //have the manager dispatch the url download.
        if (createPath) {
            ImageParams params = new ImageParams();
            // The plain path is stored; the "temp" suffix is added again when the image is
            // written.
            params.fullPath = fullPath;
            params.completionBlock = completionBlock;
            WTOptTaskDownloadImage imageDownloader = new WTOptTaskDownloadImage();
            WTOptTaskDownloadImage.ICompletionCallback callback = Objects.requireNonNull(imageDownloader).new ICompletionCallback(params) {
                @Override
                protected void completeBlock(Bitmap image) {
                    WTOptImageCache.IDownloadCompletionCallback completionBlock = null;
                    if (userParams != null && (((ImageParams)userParams).completionBlock != null)) {
                        completionBlock = (((ImageParams)userParams).completionBlock);
                    }

                    // A failed download writes nothing and reports false.
                    if (image == null) {
                        if (completionBlock != null) {
                            completionBlock.completeBlock(false);
                        }
                        return;
                    }

                    String imagePath = ((ImageParams) userParams).fullPath;
                    FileOutputStream output = null;

                    //write the image to a file
                    try{
                        if ("temp".equals(cacheStatus)) {
                            imagePath = imagePath + "temp";
                        }
                        output = new FileOutputStream(imagePath);
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        image.compress(Bitmap.CompressFormat.PNG, 100, output);
                    } catch (Exception e) {
                        WTCoreLog.e("downloadImageWithURL exception:" + e.getMessage());
                    } finally {
                        try {
                            // Registered in the store even when writing failed, because this runs
                            // in the finally block.
                            WTOptimizeManager.sharedManager().getStore().addImageCache(cacheStatus, url.toString(), imagePath);
                            if (output != null) {
                                output.close();
                            }
                        } catch (IOException e) {
                            // ignore
                        }
                    }
                    if (completionBlock != null) {
                        completionBlock.completeBlock(image != null);
                    }
                }
            };
            WTOptimizeManager.sharedManager().downloadImageURL(url, callback);
        }
    }
}
