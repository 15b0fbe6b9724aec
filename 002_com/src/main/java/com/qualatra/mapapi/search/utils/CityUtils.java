/*
 * Maps between city names and numeric region ids. Names are matched against the region tree held
 * by WorldManager, while ids are looked up in a properties file under the fs0 resource directory.
 */
package com.qualatra.mapapi.search.utils;

import android.text.TextUtils;

import com.mapbar.mapdal.WmrObject;
import com.mapbar.mapdal.WorldManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 城市工具类
 *
 */
public final class CityUtils {

    /**
     * 将城市名称转换为城市id
     *
     * @param cityName 城市名称
     * @return 城市id
     */
    public static int getIdByCityName(String cityName) {
        // Searches the root first, then each child followed by that child's own children, in
        // sibling order. It returns the first node whose chsName contains the given text, so a
        // partial name matches the first region that includes it. An empty or null name, or no
        // match, gives 1.
        int cityId;
        if (!TextUtils.isEmpty(cityName)) {
            WorldManager manager = WorldManager.getInstance();
            // 遍历world 世界下的省/市/区/县
            int root = manager.getRoot();
            // 世界
            WmrObject world = new WmrObject(root);
            if (world.chsName.contains(cityName)) {
                return world.getId();
            }
            // 省/市/区
            WmrObject city;
            for (int province = world.getFirstChildId(); province != -1; province = city.getNextSiblingId()) {
                city = new WmrObject(province);
                if (city.chsName.contains(cityName)) {
                    return city.getId();
                }
                // 区/县
                WmrObject area;
                for (int region = city.getFirstChildId(); region != -1; region = area.getNextSiblingId()) {
                    area = new WmrObject(region);
                    if (area.chsName.contains(cityName)) {
                        return area.getId();
                    }
                }
            }
        }


        cityId = 1;  //默认城市id

        return cityId;
    }

    /**
     * 通过城市id获取城市名
     *
     * @param cityCode 城市id
     * @return 城市名称
     */
    public static String getCityName(String cityCode) {
        Properties dPro = new Properties();
        String findCiyName = null;
        try {
            String mappingPath = FileUtils.libToJavaPath("fs0:/res/citylist/citycodelist.dat");
            InputStream inStream = new FileInputStream(mappingPath);
            dPro.load(inStream);
            inStream.close();

            // Properties.load reads the stream as ISO-8859-1. The key is therefore re-encoded as
            // its UTF-8 bytes read as ISO-8859-1, so it matches the raw UTF-8 text in the file,
            // and the found value is decoded back the same way.
            String ref1 = dPro.getProperty(new String(cityCode.getBytes("utf-8"), "ISO-8859-1"));

            if (ref1 != null) {
                findCiyName = new String(ref1.getBytes("ISO-8859-1"), "utf-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return findCiyName;
    }

}
