/*
 * Turns the server's JSON replies into entity objects: flow orders, ad activities, one service,
 * sort-id lists, cities, provinces, numbers (pages of phone numbers), services and catalogs. The
 * static methods keep no state and build a fresh result on each call. The instance methods refill
 * lists held by the parser and return those same list objects, so a later call on the same parser
 * changes what an earlier caller holds. Number, service and catalog parsing copy the old list
 * first and put it back when the JSON fails to parse. Parsed services and catalogs are also handed
 * to their DAO singletons for storage.
 */
package com.zentezo.yellowpage.parser;

import android.text.TextUtils;

import com.zentezo.yellowpage.storage.CatalogDao;
import com.zentezo.yellowpage.storage.FileHelper;
import com.zentezo.yellowpage.storage.ServiceDao;
import com.zentezo.yellowpage.entity.ADsEntity;
import com.zentezo.yellowpage.entity.CatalogEntity;
import com.zentezo.yellowpage.entity.CityEntity;
import com.zentezo.yellowpage.entity.FlowOrderEntity;
import com.zentezo.yellowpage.entity.NumberEntity;
import com.zentezo.yellowpage.entity.PhonesEntity;
import com.zentezo.yellowpage.entity.ProvinceEntity;
import com.zentezo.yellowpage.entity.ServiceEntity;
import com.zentezo.yellowpage.main.App;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器端返回的json解析类
 */
public final class JsonResponseParser
{
    /**
     * Result list of the last successful parseNumbers or parseNumbersWithPlatform call. Both
     * methods return this same object, so callers see it change when either runs again.
     */
    private ArrayList<NumberEntity> numbers;
    /**
     * Filled by parseServices and returned by it. It is cleared at the start of each call and
     * restored from a copy when parsing fails.
     */
    private ArrayList<ServiceEntity> services;
    /**
     * Filled by parseProvinces and never cleared in this class, so each successful call adds its
     * entries after those from earlier calls.
     */
    private ArrayList<ProvinceEntity> provinces;
    /**
     * Filled by parseCatalogs. It is cleared at the start of each call and restored from a copy
     * when parsing fails.
     */
    private ArrayList<CatalogEntity> catalogs;
    /**
     * Only parseNumbersWithPlatform writes it. That method clears it at the start and does not
     * restore it on failure, so after an exception it keeps the pages added before the error.
     */
    private ArrayList<NumberEntity> platformNumbers;    // 从平台拉取回来的数据
    
    // 查询号码的总数
    private int totalCount;

    /**
     * Starts every list empty and the count at zero, so the getters and parse methods never see a
     * null list.
     */
    public JsonResponseParser()
    {
        numbers = new ArrayList<NumberEntity>();
        services = new ArrayList<ServiceEntity>();
        provinces = new ArrayList<ProvinceEntity>();
        catalogs = new ArrayList<CatalogEntity>();
        platformNumbers = new ArrayList<NumberEntity>();
        totalCount = 0;
    }

    /**
     * Returns the live list, not a copy; the next parseNumbersWithPlatform call clears it and
     * refills it in place.
     */
    public final ArrayList<NumberEntity> getPlatformNumbers()
    {
        return platformNumbers;
    }

    /**
     * 解析流量订单信息，code不为"0"时返回null
     */
    public static FlowOrderEntity parseFlowOrder(String response)
    {
        // Three outcomes: a filled entity when code is "0", null for any other code, and null as
        // well when the text is not valid JSON or a required node is missing.
        try
        {
            FlowOrderEntity entity = new FlowOrderEntity();
            JSONObject output = new JSONObject(response);
            // getString also accepts a numeric code, because org.json turns the number 0 into the
            // string "0", so both forms pass the check below.
            String code = output.getString("code");
            if ("0".equals(code))
            {
                JSONObject data = output.getJSONObject("data");
                // optString gives an empty string instead of throwing when sign is absent, but the
                // data object itself is required.
                String sign = data.optString("sign");
                entity.setSign(sign);
                
                // orderdata must be present and be an object, or getJSONObject throws and the
                // method returns null. Its five fields are optional and default to empty strings.
                JSONObject orderData = data.getJSONObject("orderdata");
                String productName = orderData.optString("productName");
                String productDesc = orderData.optString("productDesc");
                String paymentAmount = orderData.optString("paymentAmount");
                String notifyUrl = orderData.optString("notifyUrl");
                String alipayAccount = orderData.optString("alipayAccount");
                entity.setAlipayAccount(alipayAccount);
                entity.setProductName(productName);
                entity.setProductDesc(productDesc);
                entity.setPaymentAmount(paymentAmount);
                entity.setNotifyUrl(notifyUrl);
                entity.setSign(sign);
            }
            else
            {
                // Any non-"0" code ends with null rather than a half-filled entity, so a null
                // result does not tell a server error apart from a parse error.
                entity = null;
            }
            return entity;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 解析广告活动信息
     */
    public static ArrayList<ADsEntity> parseAds(String response)
    {
        // On success the list may be empty: activityTotal "0" skips the array and leaves no
        // entries. It becomes null only when parsing throws.
        ArrayList<ADsEntity> ads = new ArrayList<ADsEntity>();
        try
        {
            JSONObject output = new JSONObject(response);
            JSONObject result = output.getJSONObject("result");
            // The count is compared as text, so a count of "0" skips the activitys array even when
            // the array is there. Any other value, even a count that doesn't match the array size,
            // leads to reading the array.
            String activityTotal = result.getString("activityTotal");
            if (!"0".equals(activityTotal))
            {
                // Read only for a non-zero count; when the count is non-zero this array is
                // required, and its absence sends the whole call to the catch block.
                JSONArray actUsers = result.getJSONArray("activitys");
                for (int i = 0; i < actUsers.length(); ++i)
                {
                    ADsEntity entity = new ADsEntity();
                    JSONObject actUser = actUsers.getJSONObject(i);
                    
                    // isNull is true for a missing key and for an explicit JSON null, so each
                    // field below is set only when it has a real value. Otherwise the entity keeps
                    // its default for that field.
                    if (!actUser.isNull("act_id"))
                    {
                        String act_id = actUser.getString("act_id");
                        entity.setAct_id(act_id);
                    }
                    if (!actUser.isNull("act_name"))
                    {
                        String act_name = actUser.getString("act_name");
                        entity.setAct_name(act_name);
                    }
                    if (!actUser.isNull("act_priority"))
                    {
                        String act_priority = actUser.getString("act_priority");
                        entity.setAct_priority(act_priority);
                    }
                    if (!actUser.isNull("act_start_time"))
                    {
                        String act_start_time = actUser.getString("act_start_time");
                        entity.setAct_start_time(act_start_time);
                    }
                    if (!actUser.isNull("act_end_time"))
                    {
                        String act_end_time = actUser.getString("act_end_time");
                        entity.setAct_end_time(act_end_time);
                    }
                    if (!actUser.isNull("act_attributions"))
                    {
                        String act_attributions = actUser.getString("act_attributions");
                        entity.setAct_attributions(act_attributions);
                    }
                    if (!actUser.isNull("act_positions"))
                    {
                        String act_positions = actUser.getString("act_positions");
                        entity.setAct_positions(act_positions);
                    }
                    if (!actUser.isNull("act_catalogIds"))
                    {
                        String act_catalogIds = actUser.getString("act_catalogIds");
                        entity.setAct_catalogIds(act_catalogIds);
                    }
                    if (!actUser.isNull("act_pageIds"))
                    {
                        String act_pageIds = actUser.getString("act_pageIds");
                        entity.setAct_pageIds(act_pageIds);
                    }
                    if (!actUser.isNull("act_URL"))
                    {
                        String act_URL = actUser.getString("act_URL");
                        entity.setAct_URL(act_URL);
                    }
                    if (!actUser.isNull("act_operator"))
                    {
                        String act_operator = actUser.getString("act_operator");
                        entity.setAct_operator(act_operator);
                    }
                    if (!actUser.isNull("act_logoId"))
                    {
                        String act_logoId = actUser.getString("act_logoId");
                        entity.setAct_logoId(act_logoId);
                    }
                    if (!actUser.isNull("act_user_id"))
                    {
                        String act_user_id = actUser.getString("act_user_id");
                        entity.setAct_user_id(act_user_id);
                    }
                    if (!actUser.isNull("act_bannerId"))
                    {
                        String act_bannerId = actUser.getString("act_bannerId");
                        entity.setAct_bannerId(act_bannerId);
                    }
                    if (!actUser.isNull("act_note"))
                    {
                        String act_note = actUser.getString("act_note");
                        entity.setAct_note(act_note);
                    }
                    ads.add(entity);
                }
            }
        }
        catch (JSONException e)
        {
            // One bad activity discards all entries parsed so far; callers get null, not a partial
            // list.
            ads = null;
            e.printStackTrace();
        }
        return ads;
    }
    

    /**
     * 解析服务信息
     */
    public static ServiceEntity parseService(String response)
    {
        try
        {
            JSONObject output = new JSONObject(response);
            JSONObject result = output.getJSONObject("result");
            // result and result.service are both required objects; without either one the method
            // returns null.
            JSONObject _service = result.getJSONObject("service");

            ServiceEntity service = new ServiceEntity();
            // serviceId and name are required, and getString turns numbers into text, so an id of
            // 12 is stored as "12". Every later field is optional.
            String id = _service.getString("serviceId");
            service.setId(id);
            String name = _service.getString("name");
            service.setName(name);

            if (!_service.isNull("subName"))
            {
                String subName = _service.getString("subName");
                service.setSubName(subName);
            }
            if (!_service.isNull("logo"))
            {
                String logo = _service.getString("logo");
                service.setLogo(logo);
            }
            if (!_service.isNull("showType"))
            {
                String showType = _service.getString("showType");
                service.setShowType(showType);
            }

            // When link is present its type is required; a link without type makes the whole
            // service fail to parse.
            if (!_service.isNull("link"))
            {
                JSONObject link = _service.getJSONObject("link");
                String type = link.getString("type");
                service.setType(type);

                if (!link.isNull("path"))
                {
                    String path = link.getString("path");
                    service.setPath(path);
                }
                if (!link.isNull("data"))
                {
                    String data = link.getString("data");
                    service.setData(data);
                }
            }

            if (!_service.isNull("catalogIds"))
            {
                // catalogIds arrives as the text of a JSON array. For example, ["12","34"] is
                // trimmed and loses its first and last characters to become "12","34", then loses
                // its quotes to become 12,34, and the split gives {"12","34"}.
                String catalogIds = _service.getString("catalogIds").trim();
                // Text shorter than two characters becomes empty. Both that and "[]" end up
                // splitting an empty string, which in Java gives a one-element array holding an
                // empty string, not an empty array.
                String sCatalogIds = catalogIds.length() < 2 ? "" : catalogIds.substring(1, catalogIds.length() - 1).replaceAll("\"", "");
                String[] ArrCatalogIds = sCatalogIds.split(",");

                service.setCatalogIds(ArrCatalogIds);
            }
            return service;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析serviceSortIds
     */
    public static ArrayList<String> parseServiceSortIds(String response, String productId)
    {
        // Three possible results: ids of the first matching entry, an empty list when no entry has
        // the productId key, or null on a parse failure.
        ArrayList<String> ids = new ArrayList<String>();
        try
        {
            JSONObject output = new JSONObject(response);
            JSONObject result = output.getJSONObject("result");
            // serviceSort is a list of objects, each keyed by product id and holding an array of
            // service ids. Only the key equal to productId is read.
            JSONArray serviceSort = result.getJSONArray("serviceSort");
            for (int i = 0; i < serviceSort.length(); ++i)
            {
                JSONObject itemSort = serviceSort.getJSONObject(i);

                // Entries whose productId value is absent or JSON null are passed over, and the
                // scan moves on to the next object.
                if (!itemSort.isNull(productId))
                {
                    JSONArray idss = itemSort.getJSONArray(productId);
                    for (int j = 0; j < idss.length(); ++j)
                    {
                        String id = idss.getString(j);
                        ids.add(id);
                    }
                    // Stops at the first object that holds the product, so ids from later
                    // duplicates of the same key are never merged in.
                    break;
                }
            }
        }
        catch (JSONException e)
        {
            // A failure partway through the inner loop throws away ids already collected, so
            // callers get null and never a partial list.
            ids = null;
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * 解析pageSortIds
     */
    public static ArrayList<String> parsePageSortIds(String response, String productId)
    {
        ArrayList<String> ids = new ArrayList<String>();
        try
        {
            JSONObject output = new JSONObject(response);
            JSONObject result = output.getJSONObject("result");
            // Same scheme as parseServiceSortIds, read from the pageSort array: the ids come from
            // the first object that has the productId key.
            JSONArray pageSort = result.getJSONArray("pageSort");
            for (int i = 0; i < pageSort.length(); ++i)
            {
                JSONObject itemSort = pageSort.getJSONObject(i);

                if (!itemSort.isNull(productId))
                {
                    JSONArray idss = itemSort.getJSONArray(productId);
                    for (int j = 0; j < idss.length(); ++j)
                    {
                        String id = idss.getString(j);
                        ids.add(id);
                    }
                    break;
                }
            }
        }
        catch (JSONException e)
        {
            ids = null;
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * 解析城市列表
     */
    public static ArrayList<CityEntity> parseCities(String response)
    {
        // Gives a fresh list on each call. The list is null when any city lacks one of the four
        // fields or holds a value that can't be read as the type asked for.
        ArrayList<CityEntity> cities = new ArrayList<CityEntity>();
        try
        {
            JSONObject output = new JSONObject(response);
            JSONObject result = output.getJSONObject("result");
            JSONArray city = result.getJSONArray("cities");
            for (int i = 0; i < city.length(); ++i)
            {
                CityEntity entity = new CityEntity();

                // getInt takes either a JSON number or numeric text such as "11". Text that isn't
                // a number throws and sends the call to the catch block.
                int provId = city.getJSONObject(i).getInt("provinceId");
                entity.setProvinceId(provId);
                
                int cityId = city.getJSONObject(i).getInt("cityId");
                entity.setCityId(cityId);

                String cityName = city.getJSONObject(i).getString("cityName");
                entity.setName(cityName);

                int regionCode = city.getJSONObject(i).getInt("regionCode");
                entity.setRegionCode(regionCode);

                cities.add(entity);
            }
        }
        catch (JSONException e)
        {
            cities = null;
            e.printStackTrace();
        }
        return cities;
    }

    /**
     * Adds each province to the shared provinces list and returns that list. It never clears the
     * list first, so a second successful call returns the entries from both responses.
     */
    public final ArrayList<ProvinceEntity> parseProvinces(String response)
    {
        try
        {
            JSONObject output = new JSONObject(response);
            JSONObject result = output.getJSONObject("result");
            JSONArray prov = result.getJSONArray("provinces");
            for (int i = 0; i < prov.length(); ++i)
            {
                ProvinceEntity entity = new ProvinceEntity();

                int id = prov.getJSONObject(i).getInt("id");
                entity.setProvinceId(id);

                String name = prov.getJSONObject(i).getString("name");
                entity.setName(name);

                int isMunicipality = prov.getJSONObject(i).getInt("isMunicipality");
                entity.setMunicipality(isMunicipality);

                // id, name and isMunicipality are all required; isMunicipality is stored as the
                // raw int from the reply.
                provinces.add(entity);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // Provinces added before the failing entry stay in the field even though null is
            // returned.
            return null;
        }
        return provinces;
    }

    /**
     * 从平台拉取号码，解析data
     * 
     * dataFrom为"platform"的数据放入platformNumbers，其余放入numbers
     */
    public final ArrayList<NumberEntity> parseNumbersWithPlatform(String response)
    {
        // The copy of the previous numbers lets the catch block put them back if this response
        // fails to parse.
        ArrayList<NumberEntity> _numbers = new ArrayList<NumberEntity>(numbers);
        numbers.clear();
        // platformNumbers and totalCount are reset too, but only numbers is restored on failure.
        // After an exception platformNumbers holds the pages parsed before the error and
        // totalCount holds whatever was read.
        platformNumbers.clear();
        totalCount = 0;
        try
        {
            JSONObject output = new JSONObject(response);
            JSONObject result = output.getJSONObject("result");

            // totalCount is optional and stays 0 when absent. It is the server's total, which can
            // differ from the number of pages in this response.
            if (!result.isNull("totalCount"))
            {
                totalCount = result.getInt("totalCount");
            }

            // pages is required; without it the previous numbers are restored and null is
            // returned.
            JSONArray page = result.getJSONArray("pages");
            for (int i = 0; i < page.length(); ++i)
            {
                NumberEntity entity = new NumberEntity();

                JSONObject itemPage = page.getJSONObject(i);
                // Every page field except link.type is optional, so a page with none of them is
                // still added, with only default values.
                if (!itemPage.isNull("pageId"))
                {
                    String pageId = itemPage.getString("pageId");
                    entity.setPageId(pageId);
                }

                if (!itemPage.isNull("catalogIds"))
                {
                    // Same bracket-and-quote stripping as for services: ["5","9"] becomes
                    // {"5","9"}, while "[]" or text shorter than two characters becomes a
                    // one-element array holding an empty string.
                    String catalogIds = itemPage.getString("catalogIds").trim();
                    String sCatalogIds = catalogIds.length() < 2 ? "" : catalogIds.substring(1, catalogIds.length() - 1).replaceAll("\"", "");
                    String[] ArrCatalogIds = sCatalogIds.split(",");

                    entity.setCatalogIds(ArrCatalogIds);
                }

                if (!itemPage.isNull("name"))
                {
                    String name = itemPage.getString("name");
                    entity.setName(name);
                }

                // Stays null unless dataFrom is present, and a null value sends the page to
                // numbers in the routing step at the end.
                String from = null;
                if (!itemPage.isNull("numbers"))
                {
                    JSONArray number = itemPage.getJSONArray("numbers");

                    ArrayList<PhonesEntity> phones = new ArrayList<PhonesEntity>();
                    int numsLen = number.length();
                    // An empty numbers array leaves the entity's phones unset instead of setting
                    // an empty list. This method never excludes a page for having no numbers.
                    if (numsLen > 0)
                    {
                        for (int j = 0; j < numsLen; ++j)
                        {
                            PhonesEntity phone = new PhonesEntity();
                            
                            JSONObject itemNumber = number.getJSONObject(j);

                            if (!itemNumber.isNull("number"))
                            {
                                String num = itemNumber.getString("number");
                                // A PhonesEntity is still added when the number is empty; only its
                                // phone field is left unset.
                                if (!TextUtils.isEmpty(num))    // 电话可能为空
                                {
                                    phone.setPhone(num);
                                }
                            }
                            if (!itemNumber.isNull("desc"))
                            {
                                String desc = itemNumber.getString("desc");
                                phone.setDesc(desc);
                            }
                            // The key is spelled "sourse" in the reply, and the lookup must match
                            // that spelling.
                            if (!itemNumber.isNull("sourse"))
                            {
                                String sourse = itemNumber.getString("sourse");
                                phone.setSourse(sourse);
                            }
                            if (!itemNumber.isNull("type"))
                            {
                                String type = itemNumber.getString("type");
                                phone.setType(type);
                            }
                            if (!itemNumber.isNull("ranking"))
                            {
                                String ranking = itemNumber.getString("ranking");
                                phone.setRanking(ranking);
                            }
                            
                            if (!itemNumber.isNull("tag"))
                            {
                                String tag= itemNumber.getString("tag");
                                phone.setTag(tag);
                            }

                            phones.add(phone);
                        }
                    
                        entity.setPhones(phones);
                    }
                }

                if (!itemPage.isNull("logo"))
                {
                    String logo = itemPage.getString("logo");
                    entity.setLogo(logo);
                }

                if (!itemPage.isNull("banner"))
                {
                    String banner = itemPage.getString("banner");
                    entity.setBanner(banner);
                }

                if (!itemPage.isNull("address"))
                {
                    String address = itemPage.getString("address");
                    entity.setAddress(address);
                }

                if (!itemPage.isNull("website"))
                {
                    String website = itemPage.getString("website");
                    entity.setWebsite(website);
                }

                if (!itemPage.isNull("weibo"))
                {
                    String weibo = itemPage.getString("weibo");
                    entity.setWeibo(weibo);
                }

                if (!itemPage.isNull("link"))
                {
                    JSONObject link = itemPage.getJSONObject("link");

                    // type is required inside link; a link object without it fails the whole parse
                    // and restores the old numbers.
                    String type = link.getString("type");
                    entity.setType(type);

                    if (!link.isNull("path"))
                    {
                        String path = link.getString("path");
                        entity.setPath(path);
                    }

                    if (!link.isNull("data"))
                    {
                        String data = link.getString("data");
                        entity.setData(data);
                    }
                }
                
                if (!itemPage.isNull("dataFrom"))
                {
                    // Trimmed before it is stored and compared, so " platform " with spaces still
                    // counts as platform data.
                    String dataFrom = itemPage.getString("dataFrom").trim();
                    entity.setDataFrom(dataFrom);
                    from = dataFrom;
                }
                
                if (!itemPage.isNull("distance"))
                {
                    String distance = itemPage.getString("distance").trim();
                    entity.setDistance(distance);
                }
                
                if (!itemPage.isNull("telephone"))
                {
                    String telephone = itemPage.getString("telephone").trim();
                    entity.setTelephone(telephone);
                }

                // Routing is exact and case-sensitive. For example, dataFrom "platform" goes to
                // platformNumbers, while "Platform", any other value or a missing key goes to
                // numbers.
                if ("platform".equals(from))
                {
                    // 来自平台的数据单独存放
                    platformNumbers.add(entity);
                }
                else
                {
                    // 直接添加进去
                    numbers.add(entity);
                }
            }
        }
        catch (JSONException e)
        {
            // Rebuilds numbers from the copy taken on entry, so callers holding this list see the
            // data from before the call instead of a half-parsed result.
            numbers.clear();
            numbers.addAll(_numbers);
            
            e.printStackTrace();
            return null;
        }
        // Returns only the non-platform pages; the platform pages are reached through
        // getPlatformNumbers.
        return numbers;
    }

    /**
     * Parses the same page format as parseNumbersWithPlatform but keeps every page in numbers
     * whatever its dataFrom, and never touches platformNumbers. With filterTel set, pages with any
     * missing phone number are dropped.
     */
    public final ArrayList<NumberEntity> parseNumbers(String response, boolean filterTel)
    {
        // 备份原有数据，防止解析失败后数据丢失
        ArrayList<NumberEntity> backupNumbers = new ArrayList<NumberEntity>(numbers);
        numbers.clear();
        // totalCount is not restored on failure, so after an exception it holds the value read
        // before the error, or 0.
        totalCount = 0;
        try
        {
            JSONObject output = new JSONObject(response);
            JSONObject result = output.getJSONObject("result");

            if (!result.isNull("totalCount"))
            {
                totalCount = result.getInt("totalCount");
            }

            JSONArray page = result.getJSONArray("pages");
            for (int i = 0; i < page.length(); ++i)
            {
                NumberEntity entity = new NumberEntity();

                JSONObject itemPage = page.getJSONObject(i);
                if (!itemPage.isNull("pageId"))
                {
                    String pageId = itemPage.getString("pageId");
                    entity.setPageId(pageId);
                }

                if (!itemPage.isNull("catalogIds"))
                {
                    String catalogIds = itemPage.getString("catalogIds").trim();
                    String sCatalogIds = catalogIds.length() < 2 ? "" : catalogIds.substring(1, catalogIds.length() - 1).replaceAll("\"", "");
                    String[] ArrCatalogIds = sCatalogIds.split(",");

                    entity.setCatalogIds(ArrCatalogIds);
                }

                if (!itemPage.isNull("name"))
                {
                    String name = itemPage.getString("name");
                    entity.setName(name);
                }

                // Set per page. Once any phone in the page lacks a usable number it stays true for
                // the rest of the page.
                boolean exp = false;    // 某个节点缺失
                if (!itemPage.isNull("numbers"))
                {
                    JSONArray number = itemPage.getJSONArray("numbers");

                    ArrayList<PhonesEntity> phones = new ArrayList<PhonesEntity>();
                    int numsLen = number.length();
                    if (numsLen > 0)
                    {
                        for (int j = 0; j < numsLen; ++j)
                        {
                            PhonesEntity phone = new PhonesEntity();
                            
                            JSONObject itemNumber = number.getJSONObject(j);

                            if (!itemNumber.isNull("number"))
                            {
                                String num = itemNumber.getString("number");
                                // An empty string counts as missing as well: a page with numbers
                                // [{"number":"123"},{"number":""}] ends with exp true and is
                                // dropped when filterTel is set.
                                if (!TextUtils.isEmpty(num))
                                {
                                    phone.setPhone(num);
                                }
                                else
                                {
                                    exp = true;
                                }
                            }
                            else
                            {
                                // A phone without a number key, or with an explicit null, marks
                                // the page the same way, but the phone is still built and added to
                                // the list.
                                exp = true;
                            }
                            
                            if (!itemNumber.isNull("desc"))
                            {
                                String desc = itemNumber.getString("desc");
                                phone.setDesc(desc);
                            }
                            if (!itemNumber.isNull("sourse"))
                            {
                                String sourse = itemNumber.getString("sourse");
                                phone.setSourse(sourse);
                            }
                            if (!itemNumber.isNull("type"))
                            {
                                String type = itemNumber.getString("type");
                                phone.setType(type);
                            }
                            if (!itemNumber.isNull("ranking"))
                            {
                                String ranking = itemNumber.getString("ranking");
                                phone.setRanking(ranking);
                            }

                            if (!itemNumber.isNull("tag"))
                            {
                                String tag= itemNumber.getString("tag");
                                phone.setTag(tag);
                            }
                            
                            phones.add(phone);
                        }
                        // phones is set only for a non-empty array; for a missing or empty array
                        // the entity keeps its default phones.
                        entity.setPhones(phones);
                    }
                    else
                    {
                        // 号码列表为空，视为节点缺失
                        exp = true;
                    }
                }
                else
                {
                    // A page without a numbers node, or with an explicit null one, is treated the
                    // same as an empty list.
                    exp = true;
                }

                if (!itemPage.isNull("logo"))
                {
                    String logo = itemPage.getString("logo");
                    entity.setLogo(logo);
                }

                if (!itemPage.isNull("banner"))
                {
                    String banner = itemPage.getString("banner");
                    entity.setBanner(banner);
                }

                if (!itemPage.isNull("address"))
                {
                    String address = itemPage.getString("address");
                    entity.setAddress(address);
                }

                if (!itemPage.isNull("website"))
                {
                    String website = itemPage.getString("website");
                    entity.setWebsite(website);
                }

                if (!itemPage.isNull("weibo"))
                {
                    String weibo = itemPage.getString("weibo");
                    entity.setWeibo(weibo);
                }

                if (!itemPage.isNull("link"))
                {
                    JSONObject link = itemPage.getJSONObject("link");

                    String type = link.getString("type");
                    entity.setType(type);

                    if (!link.isNull("path"))
                    {
                        String path = link.getString("path");
                        entity.setPath(path);
                    }

                    if (!link.isNull("data"))
                    {
                        String data = link.getString("data");
                        entity.setData(data);
                    }
                }

                if (!itemPage.isNull("dataFrom"))
                {
                    String dataFrom = itemPage.getString("dataFrom").trim();
                    entity.setDataFrom(dataFrom);
                }
                if (!itemPage.isNull("distance"))
                {
                    String distance = itemPage.getString("distance").trim();
                    entity.setDistance(distance);
                }
                if (!itemPage.isNull("telephone"))
                {
                    String telephone = itemPage.getString("telephone").trim();
                    entity.setTelephone(telephone);
                }
                
                // 过滤掉没有电话的号码
                if (filterTel && exp)
                {
                    // With filterTel false every page is kept, including those with exp set; the
                    // flag matters only when filtering is asked for.
                    continue;
                }
                else
                {
                    numbers.add(entity);
                }
            }
        }
        catch (JSONException e)
        {
            // 解析失败时恢复原有数据
            numbers.clear();
            // Restores the list from before the call before null is returned, so a failed request
            // leaves the earlier results in place.
            numbers.addAll(backupNumbers);
            
            e.printStackTrace();
            return null;
        }
        // The same shared list object is returned on each call.
        return numbers;
    }

    /**
     * Rebuilds the services list from the response, stores it through ServiceDao on success and
     * returns it. On a JSON failure it puts back the earlier list, writes the exception text to a
     * log file and returns null.
     */
    public final ArrayList<ServiceEntity> parseServices(String response)
    {
        // 备份原有数据，防止解析失败后数据丢失
        ArrayList<ServiceEntity> backupService = new ArrayList<ServiceEntity>(services);
        services.clear();
        try
        {
            JSONObject output = new JSONObject(response);
            JSONObject result = output.getJSONObject("result");

            JSONArray ser = result.getJSONArray("services");

            for (int i = 0; i < ser.length(); ++i)
            {
                JSONObject itemService = ser.getJSONObject(i);

                ServiceEntity service = new ServiceEntity();

                // serviceId and name are required in each item; if one item lacks either, the
                // whole list is rolled back.
                String id = itemService.getString("serviceId");
                service.setId(id);
                String name = itemService.getString("name");
                service.setName(name);

                if (!itemService.isNull("subName"))
                {
                    String subName = itemService.getString("subName");
                    service.setSubName(subName);
                }
                if (!itemService.isNull("desc"))
                {
                    String desc = itemService.getString("desc");
                    service.setDesc(desc);
                }

                if (!itemService.isNull("logo"))
                {
                    String logo = itemService.getString("logo");
                    service.setLogo(logo);
                }
                if (!itemService.isNull("showType"))
                {
                    String showType = itemService.getString("showType");
                    service.setShowType(showType);
                }

                // When link is present its type is required, and path and data are optional, as in
                // parseService.
                if (!itemService.isNull("link"))
                {
                    JSONObject link = itemService.getJSONObject("link");
                    String type = link.getString("type");
                    service.setType(type);

                    if (!link.isNull("path"))
                    {
                        String path = link.getString("path");
                        service.setPath(path);
                    }
                    if (!link.isNull("data"))
                    {
                        String data = link.getString("data");
                        service.setData(data);
                    }
                }
                if (!itemService.isNull("catalogIds"))
                {
                    String catalogIds = itemService.getString("catalogIds").trim();
                    String sCatalogIds = catalogIds.length() < 2 ? "" : catalogIds.substring(1, catalogIds.length() - 1).replaceAll("\"", ""); // 去除字符串前后的括号，再去除双引号
                    String[] ArrCatalogIds = sCatalogIds.split(",");
                    service.setCatalogIds(ArrCatalogIds);
                }
                
                if (!itemService.isNull("sort"))
                {
                    // sort is read as text and converted with Integer.parseInt, so both 3 and "3"
                    // give 3. parseInt throws NumberFormatException, which is not a JSONException,
                    // so the catch block below does not handle it.
                    String sort = itemService.getString("sort");    // int 类型的数据
                    service.setSort(Integer.parseInt(sort));
                }
                else
                {
                    // A missing or null sort becomes 0.
                    service.setSort(0);
                }
                
                services.add(service);
            }
        }
        catch (JSONException e)
        {
            // 解析失败时恢复原有数据
            services.clear();
            services.addAll(backupService);

            
            // Writes e.toString() to "logs.txt" through FileHelper and then rolls back the list,
            // so the log keeps the JSON error text.
            FileHelper fh = FileHelper.getInstance(App.getAppContext());
            fh.writeFile("logs.txt", e.toString());
            
            e.printStackTrace();
            return null;
        }
        // 数据返回后存在数据库中
        ServiceDao.getInstance(App.getAppContext()).saveServices(services);
        
        // Reached only after the save above, which runs only on the success path; a failed parse
        // never reaches the DAO.
        return services;
    }

    /**
     * Rebuilds the catalogs list from the response, falling back to name when remark is absent,
     * then stores it through CatalogDao. On a JSON failure it puts back the earlier list and
     * returns null without storing anything.
     */
    public final ArrayList<CatalogEntity> parseCatalogs(String response)
    {
        // 备份原有数据，防止解析失败后数据丢失
        ArrayList<CatalogEntity> backupCatalog = new ArrayList<CatalogEntity>(catalogs);
        catalogs.clear();
        try
        {
            JSONObject output = new JSONObject(response);
            JSONObject result = output.getJSONObject("result");

            JSONArray cata = result.getJSONArray("catalogs");

            for (int i = 0; i < cata.length(); ++i)
            {
                CatalogEntity catalog = new CatalogEntity();
                JSONObject itemCata = cata.getJSONObject(i);

                // catalogId and name are required, and numbers are turned into text; pId, logo,
                // sort and remark are optional.
                String catalogId = itemCata.getString("catalogId");
                catalog.setCatalogId(catalogId);

                String name = itemCata.getString("name");
                catalog.setName(name);

                if (!itemCata.isNull("pId"))
                {
                    String pId = itemCata.getString("pId");
                    catalog.setPId(pId);
                }

                if (!itemCata.isNull("logo"))
                {
                    String logo = itemCata.getString("logo");
                    catalog.setLogo(logo);
                }
                
                if (!itemCata.isNull("sort"))
                {
                    // Same conversion as the service sort: JSON 7 or "7" becomes 7, and a missing
                    // sort becomes 0. Text that isn't a number throws NumberFormatException, which
                    // the JSONException handler does not catch.
                    String sort = itemCata.getString("sort");    // int 类型的数据
                    catalog.setSort(Integer.parseInt(sort));
                }
                else
                {
                    catalog.setSort(0);
                }
                
                // When remark is absent or null the catalog name is used in its place, so remark
                // is always set on a successfully parsed catalog.
                if (!itemCata.isNull("remark"))
                {
                    String remark = itemCata.getString("remark");
                    catalog.setRemark(remark);
                }
                else
                {
                    // 没有remark时使用name
                    catalog.setRemark(itemCata.getString("name"));
                }

                catalogs.add(catalog);
            }
        }
        catch (JSONException e)
        {
            // 解析失败时恢复原有数据
            catalogs.clear();
            // Restores the catalogs from before the call so a failed response leaves the earlier
            // ones in place.
            catalogs.addAll(backupCatalog);
            
            e.printStackTrace();
            return null;
        }
        
        // Stores the newly parsed list through the CatalogDao singleton, only after every catalog
        // has parsed.
        CatalogDao.getInstance(App.getAppContext()).saveCatalogs(catalogs);
        // Returns the shared catalogs field itself, which the next parseCatalogs call clears and
        // refills.
        return catalogs;
    }
}
