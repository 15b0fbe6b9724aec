/*
 * Loads a categorized list of useful phone numbers from the app asset "data4.txt" into static
 * caches and serves several views of them. loadFavoriteToCache parses each "category:items" line,
 * where items are whitespace-separated "title-number" pairs, into favoriteCache (category to
 * items) and favoritenameandnumber (number to title). Each loader first triggers that parse when
 * favoriteCache is null, then reads the shared cache. loadFavoriteContactInfo converts the cache
 * once into SimpleContact objects kept in favContactCache. filterUsefulPhone matches a search
 * string, with some punctuation turned into spaces, against each item's title plus number.
 */
package com.chinamobile.rcs.contacts.utils;

import android.content.Context;
import android.telephony.PhoneNumberUtils;

import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IcloudUsefulPhoneUtils {
    /**
     * Used both as the BufferedOutputStream size and as the chunk size in copy.
     */
    private static final int IO_BUFFER_SIZE = 4096;
    /**
     * Category name to its items, in file order within a category; category order follows HashMap
     * iteration. Stays null until the first load.
     */
    private static Map<String, List<UsefulPhoneItemInfo>> favoriteCache;

    /**
     * Built once from favoriteCache; a later loadFavoriteToCache does not rebuild it.
     */
    private static List<SimpleContact> favContactCache;

    /**
     * Number to title; if a number appears twice, the later title wins.
     */
    public static Map<String, String> favoritenameandnumber;

    /**
     * Only creates an empty map when needed; it does not load the asset.
     */
    public static Map<String, String> getFavoritenameandnumber() {
        if(favoritenameandnumber == null) {
            favoritenameandnumber = new HashMap<String, String>();
        }
        return favoritenameandnumber;
    }



    /**
     * The existing map instances are cleared and refilled in place rather than replaced.
     */
    public static synchronized void loadFavoriteToCache(Context context) {

        if (favoriteCache != null) {
            favoriteCache.clear();

        }else{
            favoriteCache = new HashMap<String, List<UsefulPhoneItemInfo>>();
        }

        if (favoritenameandnumber == null) {
            favoritenameandnumber = new HashMap<String, String>();
        }else{
            favoritenameandnumber.clear();
        }

        InputStream in = null;
        OutputStream out = null;

        try {
            in = context.getAssets().open("data4.txt");
            // The whole asset is buffered in memory, then decoded as UTF-8 in one piece.
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();

            out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
            copy(in, out);
            out.flush();

            byte[] data = dataStream.toByteArray();
            String dataStr = null;
            // MULTILINE lets ^ and $ match at each line, and the greedy first group takes
            // everything up to the last colon, so "A:x-1 y-2" gives key "A" and items "x-1 y-2".
            Pattern categoryPattern = Pattern.compile("^(.*):(.*)$", Pattern.MULTILINE);
            Pattern itemSplitPattern = Pattern.compile("\\s");
            dataStr = new String(data, "UTF-8");

            Matcher matcher = categoryPattern.matcher(dataStr);

            while (matcher.find()) {
                final String key = matcher.group(1);
                List<UsefulPhoneItemInfo> list = null;

                // A category that appears on several lines adds to the same list.
                if (!favoriteCache.containsKey(key)) {
                    list = new ArrayList<UsefulPhoneItemInfo>();
                    favoriteCache.put(key, list);
                } else {
                    list = favoriteCache.get(key);
                }

                final String itemStr = matcher.group(2);
                final String[] itemSplits = itemSplitPattern.split(itemStr);
                for (String item : itemSplits) {
                    // Only the first two parts are used, so "x-12-3" gives title "x" and number
                    // "12".
                    final String[] detailSplits = item.split("-");

                    final UsefulPhoneItemInfo itemInfo = new UsefulPhoneItemInfo();
                    favoritenameandnumber.put(detailSplits[1], detailSplits[0]);
                    itemInfo.title = detailSplits[0];
                    itemInfo.number = detailSplits[1];
                    list.add(itemInfo);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 根据分类name获取常用电话列表 */
    public static List<UsefulPhoneItemInfo> loadFavoriteItemByTitle(
            final Context context, String key) {

        // Lazy load; this method is not synchronized, unlike loadFavoriteToCache.
        if (favoriteCache == null) {
            loadFavoriteToCache(context);
        }
        // Returns the cached list itself, or null for an unknown category.
        final List<UsefulPhoneItemInfo> list = favoriteCache
                .get(key);

        return list;
    }

    public static List<UsefulPhoneItemInfo> loadFavoriteItem(
            final Context context) {
        // A fresh list on each call, holding the same item objects as the cache.
        List<UsefulPhoneItemInfo> fristlist = new ArrayList<UsefulPhoneItemInfo>();
        if (favoriteCache == null) {
            loadFavoriteToCache(context);
        }

        Iterator<Map.Entry<String, List<UsefulPhoneItemInfo>>> iter = favoriteCache
                .entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            List<UsefulPhoneItemInfo> val = (List<UsefulPhoneItemInfo>) entry.getValue();

            fristlist.addAll(val);

        }
        return fristlist;
    }

    public static int finditemSizeByMapKey(Context context, String key) {
        int size = 0;
        if (favoriteCache == null) {
            loadFavoriteToCache(context);
        }
        final List<UsefulPhoneItemInfo> list = favoriteCache
                .get(key);

        // An unknown category counts as 0.
        if (list != null) {
            size = list.size();
        }

        return size;
    }

    /**
     * Synchronized so that concurrent first calls build favContactCache only once.
     */
    public static synchronized List<SimpleContact> loadFavoriteContactInfo(
            final Context context) {

        if (favoriteCache == null) {
            loadFavoriteToCache(context);
        }

        if (favContactCache == null) {
            // Runs before the first conversion and is skipped on later calls.
            ContactAccessor.initT9Map();
            favContactCache = new ArrayList<SimpleContact>();

            Iterator<Map.Entry<String, List<UsefulPhoneItemInfo>>> iter = favoriteCache
                    .entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                List<UsefulPhoneItemInfo> val = (List<UsefulPhoneItemInfo>) entry.getValue();

                for (UsefulPhoneItemInfo info : val) {
                    SimpleContact sc = new SimpleContact();
                    sc.setName(info.title);
                    // The number is formatted with Android's PhoneNumberUtils, while the name is
                    // kept as the raw title.
                    sc.setNumber(PhoneNumberUtils.formatNumber(info.number));
                    PinYin lowerCase_py_caching = PinYin.buildPinYin(info.title);
                    sc.setPinyin(lowerCase_py_caching);
                    // Every contact built from a useful-phone item gets number type -4.
                    sc.setNumberType(-4);
                    favContactCache.add(sc);
                }

            }
        }

        return favContactCache;
    }

    /**
     * 获取常用电话类别
     */
    public static List<String> loadFavoriteType(final Context context) {

        if (favoriteCache == null) {
            loadFavoriteToCache(context);
        }

        // A copy of the key set, so callers cannot change the cache through it; order follows the
        // HashMap.
        List<String> list_datafavoritetype = new ArrayList<String>();
        list_datafavoritetype.addAll(favoriteCache.keySet());

        return list_datafavoritetype;
    }

    /**
     * Copies until read returns -1 and neither flushes nor closes either stream, which is why the
     * loader flushes afterwards.
     */
    public static void copy(InputStream in, OutputStream out)
            throws IOException {
        final byte[] b = new byte[IO_BUFFER_SIZE];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    /**
     * Plain holder for one parsed "title-number" item.
     */
    public final static class UsefulPhoneItemInfo {
        public String title;
        public String number;
    }

    /** 获取所有常用电话号码 */
    public static List<UsefulPhoneItemInfo> loadAllUsefulPhoneItems(
            final Context context) {
        // Same result as loadFavoriteItem: all categories flattened into a new list.
        List<UsefulPhoneItemInfo> lists = new ArrayList<UsefulPhoneItemInfo>();

        if (favoriteCache == null) {
            loadFavoriteToCache(context);
        }

        Iterator<Map.Entry<String, List<UsefulPhoneItemInfo>>> iter = favoriteCache.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            List<UsefulPhoneItemInfo> val = (List<UsefulPhoneItemInfo>) entry.getValue();

            lists.addAll(val);

        }
        return lists;
    }




    /**
     * 格式化字符串，把可能导致sqllite出错的字符转换
     */
    public static String sqliteEscape(String command) {
        // Plain literal replacement of each listed character by a space, for example "(123)*"
        // becomes " 123  ".
        command = command.replace("/", " ");
        command = command.replace("'", " ");
        command = command.replace("[", " ");
        command = command.replace("]", " ");
        command = command.replace("%", " ");
        command = command.replace("&", " ");
        command = command.replace("_", " ");
        command = command.replace("(", " ");
        command = command.replace(")", " ");
        command = command.replace("!", " ");
        command = command.replace("?", " ");
        command = command.replace("*", " ");
        command = command.replace("+", " ");

        return command;
    }


    /**
     * 查询常用号码
     */
    public static List<UsefulPhoneItemInfo> filterUsefulPhone(
            List<UsefulPhoneItemInfo> list, String mCursorString) {


        try {
            // The escaped text is compiled as a regular expression and searched anywhere in title
            // plus number. For example, query "12" matches title "Bus" with number "12345" because
            // "Bus12345" contains "12", and a match may span the title/number boundary.
            Pattern p = Pattern.compile(sqliteEscape(mCursorString)); // 生成一个Pattern
            List<UsefulPhoneItemInfo> listUsefulPhoneItemInfos = new ArrayList<IcloudUsefulPhoneUtils.UsefulPhoneItemInfo>();

            for (int i = 0; i < list.size(); i++) {
                UsefulPhoneItemInfo mUsefulPhoneItemInfo = list.get(i);
                String ssString = mUsefulPhoneItemInfo.title + mUsefulPhoneItemInfo.number;

                Matcher m = p.matcher(ssString); // 执行操作

                if (m.find()) {

                    listUsefulPhoneItemInfos.add(mUsefulPhoneItemInfo);
                }
            }
            return listUsefulPhoneItemInfos;
        } catch (Exception e) {
        }
        return new ArrayList<IcloudUsefulPhoneUtils.UsefulPhoneItemInfo>();
    }
}
