/*
 * Runs linear keyword searches over in-memory lists and keeps no state. One method returns a city
 * whose name appears inside the user's text. The other collects every number entry whose name
 * contains the keyword.
 */
package com.zentezo.yellowpage.utils;

import com.zentezo.yellowpage.entity.CityEntity;
import com.zentezo.yellowpage.entity.NumberEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索查询工具类
 *
 */
public class SearchUtils {

    /**
     * 根据关键字搜索城市
     *
     * @param elem 用户输入的关键字
     * @param cityList 需要搜索的城市列表
     * @return 符合搜索条件的城市
     */
    public static CityEntity searchCity(String elem, List<CityEntity> cityList) {
        CityEntity city = null;
        // A null or empty keyword, or a null or empty list, skips the loop and returns null.
        if (elem != null && !"".equals(elem) && cityList != null && cityList.size() > 0) {
            for (int i = 0; i < cityList.size(); i++) {
                city = cityList.get(i);
                // The test runs the opposite way from the number search: the city name must be a
                // substring of the input. For example, input "北京市朝阳区" matches a city named "北京".
                if (elem.contains(city.getName())) {
                    break;
                }
            }
            return city;
        }
        return null;
    }

    /**
     * 搜索方法
     *
     * @param str          查询的关键词
     * @param numberList 被查询的初始数据
     * @return 返回符合查询结果的列表
     */
    public static ArrayList<NumberEntity> serchNumber(String str, List<NumberEntity> numberList) {
        ArrayList<NumberEntity> results = null;
        // The loop works on a snapshot of the caller's list, so later changes to that list do not
        // affect this search.
        ArrayList<NumberEntity> numbers = new ArrayList<NumberEntity>(numberList);
        // A null or empty keyword leaves results null. A real keyword with no matches returns an
        // empty list, so callers must handle both cases.
        if (str != null && !"".equals(str) && numbers.size() > 0) {
            results = new ArrayList<>();
            for (int i = 0; i < numbers.size(); i++) {
                NumberEntity entity = numbers.get(i);
                // 利用indexOf()方法查找名称中关键字的位置
                int index = entity.getName().indexOf(str);

                // index不为-1表示名称中包含关键字，此时添加到查询结果列表中
                if (index != -1) {
                    // 将得到的查询结果信息添加到查询结果列表中
                    results.add(entity);
                }
            }
        }
        return results;
    }
}
