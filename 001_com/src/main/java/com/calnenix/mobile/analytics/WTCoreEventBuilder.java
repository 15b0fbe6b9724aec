package com.calnenix.mobile.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class WTCoreEventBuilder {
  // **
  // Create event for conversion
  // Main thing is to add conversionPoint
  // **
  protected static WTCoreKeyValuePairs eventForConversion(WTOptConversion conversion) {
    WTConfig config = WTDataCollector.getInstance().getConfig();
    // Conversions reuse the page-view body with control cookie typeid "0", then add
    // conversionPoint on top.
    WTCoreKeyValuePairs event = createPageViewEventBody(conversion.test, config, "0");

    event.put("conversionPoint", conversion.conversionPoint);
    return event;
  }

  /**
   * buildButtonClick returns the key-value pairs for sending a button event to servers.
   *
   * @param eventPath - A string for URI path, "/button" when null
   * @param eventName - A string containing name of button
   * @param eventDetail - the event type
   * @param customEventProp - a dictionary containing the values that want to tag with event
   * @return key-value pairs which represent the event
   */
  protected static WTCoreKeyValuePairs buildButtonClick(String eventPath,
    String eventName,
    String eventDetail,
    Map<String, String> customEventProp) {

    WTCoreKeyValuePairs event = buildBaseEventFromConfigSettings();

    // Custom properties go in before the fixed keys. Any custom entry named WT.ets, dcsuri, WT.ti,
    // WT.pi, WT.ev, WT.sys or WT.dl is overwritten by the values below.
    event.putAll(customEventProp);

    event.put("WT.ets", String.valueOf(System.currentTimeMillis()));

    // Falls back to "/button" only when the path is null. An empty string is sent as given.
    event.put("dcsuri", eventPath == null ? "/button" : eventPath);

    event.put("WT.ti", eventName);
    event.put("WT.pi", eventName);
    event.put("WT.ev", eventDetail);

    event.put("WT.sys", "button");
    // The WT.dl values in this class are 0 for custom, conversion, product, screen, search and
    // optimize events, 60 for button, ad and media events, and 61 for application and activity
    // lifecycle events.
    event.put("WT.dl", "60");

    return event;
  }

  /**
   * buildCustomEvent returns the key-value pairs for sending a custom event to servers.
   *
   * @param eventPath - A string for URI path, "/custom" when null
   * @param eventName - A string containing name of the event
   * @param customEventProp - a dictionary containing the values that want to tag with event
   * @return key-value pairs which represent the event
   */
  protected static WTCoreKeyValuePairs buildCustomEvent(String eventPath,
    String eventName,
    Map<String, Object> customEventProp) {

    WTCoreKeyValuePairs event = buildBaseEventFromConfigSettings();

    event.putAll(customEventProp);

    event.put("WT.ets", String.valueOf(System.currentTimeMillis()));

    event.put("dcsuri", eventPath == null ? "/custom" : eventPath);

    event.put("WT.ti", eventName);
    event.put("WT.pi", eventName);

    event.put("WT.dl", "0");
    event.put("WT.sys", "custom");

    return event;
  }

  /**
   * buildApplicationStart returns the key-value pairs for sending an application start event to servers.
   *
   * @param applicationName - application name
   * @param customEventProp a dictionary containing the values that want to tag with event
   * @return key-value pairs that represent the event
   */
  protected static WTCoreKeyValuePairs buildApplicationStart(String applicationName, Map<String, String> customEventProp) {
    WTCoreKeyValuePairs event = buildBaseEventFromConfigSettings();

    event.putAll(customEventProp);

    event.put("WT.ets", String.valueOf(System.currentTimeMillis()));

    event.put("dcsuri", "/application/start");

    event.put("WT.ti", applicationName);
    event.put("WT.pi", applicationName);
    event.put("WT.sys", "startup");
    event.put("WT.dl", "61");

    return event;
  }

  /**
   * buildApplicationError returns the key-value pairs for sending an application error event to servers
   *
   * @param applicationName - application name
   * @param customEventProp - a dictionary containing the values that want to tag with event
   * @return key-value pairs that represent the event
   */
  protected static WTCoreKeyValuePairs buildApplicationError(String applicationName, Map<String, String> customEventProp) {
    WTCoreKeyValuePairs event = buildBaseEventFromConfigSettings();

    event.putAll(customEventProp);

    event.put("WT.ets", String.valueOf(System.currentTimeMillis()));

    event.put("dcsuri", "/application/error");

    event.put("WT.ti", applicationName);
    event.put("WT.pi", applicationName);
    event.put("WT.sys", "error");
    event.put("WT.dl", "61");

    return event;
  }

  /**
   * buildApplicationTerminate returns the key-value pairs for sending an application terminate event to servers.
   *
   * @param applicationName application name
   * @param customEventProp a dictionary containing the values that want to tag with event
   * @return key-value pairs which represent the event
   */
  protected static WTCoreKeyValuePairs buildApplicationTerminate(String applicationName, Map<String, String> customEventProp) {
    WTCoreKeyValuePairs event = buildBaseEventFromConfigSettings();

    event.putAll(customEventProp);

    event.put("WT.ets", String.valueOf(System.currentTimeMillis()));

    event.put("dcsuri", "/application/terminate");

    event.put("WT.ti", applicationName);
    event.put("WT.pi", applicationName);
    event.put("WT.sys", "exit");
    event.put("WT.dl", "61");

    return event;
  }

  /**
   * buildActivityStart returns the key-value pairs for sending an activity start event to servers.
   *
   * @param activityName name of activity
   * @param customEventProp a dictionary containing the values that want to tag with event
   * @return key-value pairs which represent the event
   */
  protected static WTCoreKeyValuePairs buildActivityStart(String activityName, Map<String, String> customEventProp) {
    WTCoreKeyValuePairs event = buildBaseEventFromConfigSettings();

    event.putAll(customEventProp);

    event.put("WT.ets", String.valueOf(System.currentTimeMillis()));

    event.put("dcsuri", "/activity/start");

    event.put("WT.ti", activityName);
    event.put("WT.pi", activityName);

    event.put("WT.sys", "start");
    event.put("WT.dl", "61");

    return event;
  }

  /**
   * buildActivityResume returns the key-value pairs for sending an activity resume event to servers.
   *
   * @param activityName name of activity
   * @param customEventProp a dictionary containing the values that want to tag with event
   * @return key-value pairs which represent the event
   */
  protected static WTCoreKeyValuePairs buildActivityResume(String activityName, Map<String, String> customEventProp) {
    WTCoreKeyValuePairs event = buildBaseEventFromConfigSettings();

    event.putAll(customEventProp);

    event.put("WT.ets", String.valueOf(System.currentTimeMillis()));

    event.put("dcsuri", "/activity/resume");

    event.put("WT.ti", activityName);
    event.put("WT.pi", activityName);

    event.put("WT.sys", "resume");
    event.put("WT.dl", "61");

    return event;
  }

  /**
   * buildActivityPause returns the key-value pairs for sending an activity pause event to servers.
   *
   * @param activityName name of activity
   * @param customEventProp a dictionary containing the values that want to tag with event
   * @return key-value pairs which represent the event
   */
  protected static WTCoreKeyValuePairs buildActivityPause(String activityName, Map<String, String> customEventProp) {
    WTCoreKeyValuePairs event = buildBaseEventFromConfigSettings();

    event.putAll(customEventProp);

    event.put("WT.ets", String.valueOf(System.currentTimeMillis()));

    event.put("dcsuri", "/activity/pause");

    event.put("WT.ti", activityName);
    event.put("WT.pi", activityName);

    event.put("WT.sys", "pause");
    event.put("WT.dl", "61");

    return event;
  }

  /**
   * buildActivityEnd returns the key-value pairs for sending an activity end event to servers
   *
   * @param activityName name of activity
   * @param customEventProp a dictionary containing the values that want to tag with event
   * @return key-value pairs which represent the event
   */
  protected static WTCoreKeyValuePairs buildActivityEnd(String activityName, Map<String, String> customEventProp) {
    WTCoreKeyValuePairs event = buildBaseEventFromConfigSettings();

    event.putAll(customEventProp);

    event.put("WT.ets", String.valueOf(System.currentTimeMillis()));

    event.put("dcsuri", "/activity/end");

    event.put("WT.ti", activityName);
    event.put("WT.pi", activityName);

    event.put("WT.sys", "end");
    event.put("WT.dl", "61");

    return event;
  }

  /**
   * buildAdClickEvent returns the key-value pairs for sending an ad click event to servers.
   *
   * @param eventPath Path for Event, "/ad/click" when null
   * @param adName event description, used as title
   * @param eventPrimaryId the event type
   * @param customEventProp a dictionary containing the values that want to tag with event
   * @param eventSecondaryId name of the clicked ad
   * @return key-value pairs which represent the event
   */
  protected static WTCoreKeyValuePairs buildAdClickEvent(
    String eventPath,
    String adName,
    String eventPrimaryId,
    Map<String, String> customEventProp,
    String eventSecondaryId) {

    WTCoreKeyValuePairs event = buildBaseEventFromConfigSettings();

    event.putAll(customEventProp);

    event.put("WT.ets", String.valueOf(System.currentTimeMillis()));

    event.put("dcsuri", eventPath == null ? "/ad/click" : eventPath);

    event.put("WT.ti", adName);
    event.put("WT.pi", adName);
    event.put("WT.ev", eventPrimaryId);

    event.put("WT.sys", "adclick");
    event.put("WT.dl", "60");
    event.put("WT.a_an", eventSecondaryId);
    event.put("WT.a_ac", "1");

    return event;
  }

  /**
   * buildAdImpressionEvent returns the key-value pairs for sending an ad impression event to servers.
   *
   * @param eventPath Path for Event, "/ad/impression" when null
   * @param adName event description, used as title
   * @param eventPrimaryId the event type
   * @param customEventProp a dictionary containing the values that want to tag with event
   * @param eventSecondaryId names of the shown ads
   * @return key-value pairs which represent the event
   */
  protected static WTCoreKeyValuePairs buildAdImpressionEvent(
    String eventPath,
    String adName,
    String eventPrimaryId,
    Map<String, String> customEventProp,
    String[] eventSecondaryId) {

    WTCoreKeyValuePairs event = buildBaseEventFromConfigSettings();

    event.putAll(customEventProp);

    event.put("WT.ets", String.valueOf(System.currentTimeMillis()));

    event.put("dcsuri", eventPath == null ? "/ad/impression" : eventPath);

    event.put("WT.ti", adName);
    event.put("WT.pi", adName);
    event.put("WT.ev", eventPrimaryId);

    event.put("WT.sys", "adimpression");
    event.put("WT.dl", "60");

    if (eventSecondaryId != null) {
      // Ad names are joined with ';', and WT.a_ai gets one "1" per name. For example,
      // {"a","b","c"} gives "a;b;c" and "1;1;1". A null array leaves both keys unset.
      event.put("WT.a_an", WTCoreUtils.join(eventSecondaryId, ';'));
      event.put("WT.a_ai", WTCoreUtils.repeat("1", eventSecondaryId.length, ';'));
    }
    return event;
  }

  /**
   * buildConversionEvent returns the key-value pairs for sending a conversion event to servers.
   *
   * @param eventPath Path for Event, "/conversion" when null
   * @param conversionName event description, used as title
   * @param eventPrimaryId the event type
   * @param customEventProp a dictionary containing the values that want to tag with event
   * @param eventSecondaryId content group
   * @param conversionCategory conversion name
   * @return key-value pairs which represent the event
   */
  protected static WTCoreKeyValuePairs buildConversionEvent(
    String eventPath,
    String conversionName,
    String eventPrimaryId,
    Map<String, String> customEventProp,
    String eventSecondaryId,
    String conversionCategory) {

    WTCoreKeyValuePairs event = buildBaseEventFromConfigSettings();

    event.putAll(customEventProp);

    event.put("WT.ets", String.valueOf(System.currentTimeMillis()));

    event.put("dcsuri", eventPath == null ? "/conversion" : eventPath);

    event.put("WT.ti", conversionName);
    event.put("WT.pi", conversionName);
    event.put("WT.ev", eventPrimaryId);

    event.put("WT.sys", "conversion");
    event.put("WT.dl", "0");

    event.put("WT.cg_n", eventSecondaryId);
    event.put("WT.conv", conversionCategory);

    // Conversion events are the only ones here that set WT.si_cs.
    event.put("WT.si_cs", "1");

    return event;
  }

  /**
   * buildMediaEvent returns the key-value pairs for sending a media event to servers.
   *
   * @param eventPath Path for Event, "/media" when null
   * @param eventName event description, used as title
   * @param eventPrimaryId the event type
   * @param customEventProp a dictionary containing the values that want to tag with event
   * @param eventSecondaryId content group
   * @param mediaName Name of media
   * @param mediaType type of media
   * @param state media event type
   * @return key-value pairs which represent the event
   */
  protected static WTCoreKeyValuePairs buildMediaEvent(
    String eventPath,
    String eventName,
    String eventPrimaryId,
    Map<String, String> customEventProp,
    String eventSecondaryId,
    String mediaName,
    String mediaType,
    String state) {

    WTCoreKeyValuePairs event = buildBaseEventFromConfigSettings();

    event.putAll(customEventProp);

    event.put("WT.ets", String.valueOf(System.currentTimeMillis()));

    event.put("dcsuri", eventPath == null ? "/media" : eventPath);

    event.put("WT.ti", eventName);
    event.put("WT.pi", eventName);
    event.put("WT.ev", eventPrimaryId);

    event.put("WT.sys", "media");
    event.put("WT.dl", "60");

    event.put("WT.cg_n", eventSecondaryId);

    event.put("WT.clip_ev", state);
    event.put("WT.clip_n", mediaName);
    event.put("WT.clip_t", mediaType);

    return event;
  }

  /**
   * buildProductView returns the key-value pairs for sending a product view event to servers.
   *
   * @param eventPath Path for Event, "/product/view" when null
   * @param productName event description, used as title
   * @param eventPrimaryId the event type
   * @param customEventProp a dictionary containing the values that want to tag with event
   * @param productCategory content group
   * @param productId id of product
   * @param productSku product sku
   * @return key-value pairs which represent the event
   */
  protected static WTCoreKeyValuePairs buildProductView(
    String eventPath,
    String productName,
    String eventPrimaryId,
    Map<String, String> customEventProp,
    String productCategory,
    String productId,
    String productSku) {

    WTCoreKeyValuePairs event = buildBaseEventFromConfigSettings();

    event.putAll(customEventProp);

    event.put("WT.ets", String.valueOf(System.currentTimeMillis()));

    event.put("dcsuri", eventPath == null ? "/product/view" : eventPath);

    event.put("WT.ti", productName);
    event.put("WT.pi", productName);
    event.put("WT.ev", eventPrimaryId);

    event.put("WT.sys", "product");
    event.put("WT.dl", "0");

    event.put("WT.cg_n", productCategory);
    event.put("WT.pn_id", productId);
    event.put("WT.pn_sku", productSku);

    return event;
  }

  /**
   * buildScreenView returns the key-value pairs for sending a screen view event to servers
   *
   * @param eventPath Path for Event, "/screen/view" when null
   * @param eventName An string containing name of screen
   * @param eventPrimaryId the event type
   * @param customEventProp a dictionary containing the values that want to tag with event
   * @param eventSecondaryId content group
   * @return key-value pairs which represent the event
   */
  protected static WTCoreKeyValuePairs buildScreenView(
    String eventPath,
    String eventName,
    String eventPrimaryId,
    Map<String, String> customEventProp,
    String eventSecondaryId) {

    WTCoreKeyValuePairs event = buildBaseEventFromConfigSettings();

    event.putAll(customEventProp);

    event.put("WT.ets", String.valueOf(System.currentTimeMillis()));

    event.put("dcsuri", eventPath == null ? "/screen/view" : eventPath);

    event.put("WT.ti", eventName);
    event.put("WT.pi", eventName);
    event.put("WT.ev", eventPrimaryId);

    event.put("WT.sys", "screen");
    event.put("WT.dl", "0");

    event.put("WT.cg_n", eventSecondaryId);

    return event;
  }

  /**
   * buildSearchEvent returns the key-value pairs which represent the search event
   *
   * @param eventPath Path for Event, "/search" when null
   * @param eventName event description, used as title
   * @param eventPrimaryId the event type
   * @param customEventProp a dictionary containing the values that want to tag with event
   * @param searchPhrase phrase that was searched for
   * @param searchResult a string containing the search result
   * @return key-value pairs which represent the event
   */
  protected static WTCoreKeyValuePairs buildSearchEvent(
    String eventPath,
    String eventName,
    String eventPrimaryId,
    Map<String, String> customEventProp,
    String searchPhrase,
    String searchResult) {

    WTCoreKeyValuePairs event = buildBaseEventFromConfigSettings();

    event.putAll(customEventProp);

    event.put("WT.ets", String.valueOf(System.currentTimeMillis()));

    event.put("dcsuri", eventPath == null ? "/search" : eventPath);

    event.put("WT.ti", eventName);
    event.put("WT.pi", eventName);
    event.put("WT.ev", eventPrimaryId);

    event.put("WT.sys", "search");
    event.put("WT.dl", "0");

    event.put("WT.oss", searchPhrase);
    event.put("WT.oss_r", searchResult);

    return event;
  }

  /**
   * buildBaseEventFromConfigSettings returns the base key-value pairs taken from the WTConfig object
   *
   * @return key-value pairs which represent the event
   */
  protected static WTCoreKeyValuePairs buildBaseEventFromConfigSettings() {
    WTCoreKeyValuePairs event = new WTCoreKeyValuePairs();

    WTConfig wtConfig = WTDataCollector.getInstance().getConfig();

    // Set option values from the config file.
    if (wtConfig != null) {
      // An unboxing cast, so a missing or null "wt_dc_mask_ip_enabled" value throws a
      // NullPointerException rather than being treated as false.
      Boolean enable_mask_ip = (Boolean) wtConfig.getConfigValue("wt_dc_mask_ip_enabled");

      if (enable_mask_ip) {
        event.put("dcsipa", "1");
      }

      // An unchecked cast: a config value that is not a HashMap throws a ClassCastException. A
      // null or empty map adds nothing.
      @SuppressWarnings("unchecked") HashMap<String, String> extra_params = (HashMap<String, String>) wtConfig.getConfigValue("wt_dc_extra_params");

      if (extra_params != null && extra_params.size() > 0) {
        event.putAll(extra_params);
      }
    }
    // Written after the extra params, so an extra param named WT.ets never survives. Each builder
    // then writes WT.ets again after customEventProp, so the sent value is always the latest
    // timestamp.
    event.put("WT.ets", String.valueOf(System.currentTimeMillis()));

    return event;
  }

  // **
  // Create event for page view
  // Main thing is to push tcr to optimize Ids data
  // **
  public static WTCoreKeyValuePairs eventForPageWithOptimizeTests() {

    ArrayList<Object> testIdsArray = new ArrayList<>();
    ArrayList<Object> projectIdsArray = new ArrayList<>();
    ArrayList<Object> projectTypeIdsArray = new ArrayList<>();
    ArrayList<Object> experimentsArray = new ArrayList<>();
    ArrayList<Object> modesArray = new ArrayList<>();
    String page;

    Map<String, Map<String, Map<String, Object>>> pageInfo = WTOptimizeManager.sharedManager().getTcrInfoMap();

    // Uses toString then Boolean.valueOf, so any value other than a case-insensitive "true" means
    // normal mode. A missing key throws a NullPointerException.
    boolean mode = Boolean.valueOf(WTOptimizeManager.sharedManager().getConfig().getOptimizeValueForKey("wt_opt_staging_mode").toString());

    String stagingMode;
    if (mode) {
      stagingMode = "staging";
    } else {
      stagingMode = "normal";
    }

    Iterator pageKeys = pageInfo.keySet().iterator();

    while (pageKeys.hasNext()) {
      page = (String) pageKeys.next();

      Map<String, Map<String, Object>> subMap = pageInfo.get(page);

      Iterator subKeys = subMap.keySet().iterator();
      while (subKeys.hasNext()) {
        String subKey = (String) subKeys.next();
        // A test id is collected once, from the first page and sub-entry where it appears. The
        // project, project type and experiment ids are appended in the same step, so index i of
        // every list refers to the same test. The joined opt.* fields depend on that alignment.
        if (!testIdsArray.contains(subMap.get(subKey).get("testID"))) {
          testIdsArray.add(subMap.get(subKey).get("testID"));
          projectIdsArray.add(subMap.get(subKey).get("projectID"));
          projectTypeIdsArray.add(subMap.get(subKey).get("projectTypeID"));
          experimentsArray.add(subMap.get(subKey).get("experimentID"));
          modesArray.add(stagingMode);
        }
      }
    }
    // The event is sent unless every collected value prints as "0". An empty tcr map leaves all
    // lists empty, each check returns true, and the method returns null. Callers must handle a
    // null event.
    boolean success = (areAllValuesZero(projectIdsArray) && areAllValuesZero(testIdsArray) && areAllValuesZero(projectTypeIdsArray))
      && (areAllValuesZero(experimentsArray) && areAllValuesZero(modesArray));

    WTCoreKeyValuePairs event;
    if (success) {
      event = null;
    } else {
      WTCoreKeyValuePairs custom = buildBaseEventFromConfigSettings();

      event = new WTCoreKeyValuePairs();

      event.put("dcsuri", "/optimize/page/view");
      event.put("opt.project_type_id", arrayComponentsJoinedByString(projectTypeIdsArray, ","));
      event.put("opt.project_id", arrayComponentsJoinedByString(projectIdsArray, ","));
      event.put("opt.test_id", arrayComponentsJoinedByString(testIdsArray, ","));
      event.put("opt.experiment_id", arrayComponentsJoinedByString(experimentsArray, ","));
      event.put("opt.mode", arrayComponentsJoinedByString(modesArray, ","));
      // Produces one group per collected test id, in the same order as opt.test_id. Groups are
      // separated by "," and the entries within a group by ";". For example, tests 7 and 9 give
      // "f1:p:w1;f2:p:w2,f3:q:w3".
      event.put("opt.tcr", createTcrInfoForTestIds(pageInfo, testIdsArray));

      event.put("WT.dl", "0");
      event.put("WT.sys", "testview");
      // The base pairs are merged last, so config extra params and the timestamp overwrite any
      // opt.*, dcsuri, WT.dl or WT.sys key with the same name. The builders that take
      // customEventProp do the reverse: base first, then custom, then fixed keys.
      event.putAll(custom);

      WTCoreLog.d("=====> " + event);
    }

    return event;
  }

  private static String createTcrInfoForTestIds(Map<String, Map<String, Map<String, Object>>> pageInfo, ArrayList<Object> testIdsArray) {

    ArrayList<Object> optTcrArray = new ArrayList<>();

    String pageKey;
    Iterator testIdsIterator = testIdsArray.iterator();

    while (testIdsIterator.hasNext()) {

      Object collectByTestObj = testIdsIterator.next();

      ArrayList<Object> tcrInfo = new ArrayList<>();

      Iterator<String> pageKeys = pageInfo.keySet().iterator();
      while (pageKeys.hasNext()) {
        pageKey = pageKeys.next();

        Map<String, Map<String, Object>> subMap = pageInfo.get(pageKey);

        collectTcrInfo(subMap, tcrInfo, collectByTestObj);
      }
      // When a test id matches no entry, tcrInfo is empty and the join below throws. This cannot
      // happen here, because every id in the list was taken from this same map.
      optTcrArray.add(arrayComponentsJoinedByString(tcrInfo, ";"));
    }
    return arrayComponentsJoinedByString(optTcrArray, ",");
  }

  private static void collectTcrInfo(Map<String, Map<String, Object>> subMap, ArrayList<Object> tcrInfo, Object collectByTestObj) {
    String subKey;

    Iterator subKeys = subMap.keySet().iterator();
    while (subKeys.hasNext()) {
      subKey = (String) subKeys.next();

      // Calls equals on the collected id, which is non-null when it came from areAllValuesZero's
      // pass. A null "testID" in the map simply never matches.
      if (collectByTestObj.equals(subMap.get(subKey).get("testID"))) {
        String info = String.format("%s:%s:%s", subMap.get(subKey).get("factorID"),
          subMap.get(subKey).get("property"),
          subMap.get(subKey).get("wtIdentifier"));

        // The same factor:property:wtIdentifier triple can appear under several pages. It is added
        // only once per test, keeping first-seen order.
        if (!tcrInfo.contains(info)) {
          tcrInfo.add(info);
        }
      }
    }
  }

  private static String arrayComponentsJoinedByString(ArrayList<Object> arr, String string) {
    StringBuilder builder = new StringBuilder();
    for (Object obj : arr) {
      builder.append(String.valueOf(obj));
      builder.append(string);
    }
    // Removes only the final character, so the separator is assumed to be one character long;
    // callers pass only "," or ";". An empty list leaves an empty builder, and deleting at index
    // -1 throws StringIndexOutOfBoundsException. Both optimize builders guard this by returning
    // null when every id list is empty, and areAllValuesZero returns true for an empty list.
    builder.deleteCharAt(builder.length() - 1);
    return builder.toString();
  }

  private static boolean areAllValuesZero(ArrayList<Object> array) {

    Iterator iterator = array.iterator();
    while (iterator.hasNext()) {
      Object element = iterator.next();

      // Calls toString on each element, so a null id stored under "testID", "projectID",
      // "projectTypeID" or "experimentID" throws a NullPointerException here.
      String stringElement = element.toString();

      if (!"0".equals(stringElement)) {
        return false;
      }
    }

    return true;
  }

  // **
  // Create events for page view
  // One event is built for each stored test matching the collected test ids
  // **
  public static List<WTCoreKeyValuePairs> eventForPageViewWithOptimizeTests() {

    ArrayList<Object> testIdsArray = new ArrayList<>();
    ArrayList<Object> projectIdsArray = new ArrayList<>();
    ArrayList<Object> projectTypeIdsArray = new ArrayList<>();
    ArrayList<Object> experimentsArray = new ArrayList<>();
    ArrayList<Object> modesArray = new ArrayList<>();
    String page;

    Map<String, Map<String, Map<String, Object>>> pageInfo = WTOptimizeManager.sharedManager().getTcrInfoMap();

    boolean mode = Boolean.valueOf(WTOptimizeManager.sharedManager().getConfig().getOptimizeValueForKey("wt_opt_staging_mode").toString());

    String stagingMode;
    if (mode) {
      stagingMode = "staging";
    } else {
      stagingMode = "normal";
    }

    Iterator pageKeys = pageInfo.keySet().iterator();

    while (pageKeys.hasNext()) {
      page = (String) pageKeys.next();

      Map<String, Map<String, Object>> subMap = pageInfo.get(page);

      Iterator subKeys = subMap.keySet().iterator();
      while (subKeys.hasNext()) {
        String subKey = (String) subKeys.next();
        if (!testIdsArray.contains(subMap.get(subKey).get("testID"))) {
          testIdsArray.add(subMap.get(subKey).get("testID"));
          projectIdsArray.add(subMap.get(subKey).get("projectID"));
          projectTypeIdsArray.add(subMap.get(subKey).get("projectTypeID"));
          experimentsArray.add(subMap.get(subKey).get("experimentID"));
          modesArray.add(stagingMode);
        }
      }
    }

    WTConfig config;
    List<WTOptTest> testsList;
    List<WTCoreKeyValuePairs> eventsList;
    boolean success = (areAllValuesZero(projectIdsArray) && areAllValuesZero(testIdsArray) && areAllValuesZero(projectTypeIdsArray))
      && (areAllValuesZero(experimentsArray) && areAllValuesZero(modesArray));

    if (success) {
      eventsList = null;
    } else {
      eventsList = new ArrayList<>();
      config = WTOptimizeManager.sharedManager().getConfig();
      // One page-view event is built per stored test that the database returns for these ids. Ids
      // with no stored test produce no event, so the list can be empty but is not null here.
      testsList = WTOptimizeManager.sharedManager().getStore().getOptimizeDatabase().getTestForTestIds(testIdsArray);

      Iterator<WTOptTest> testIterator = testsList.iterator();
      while (testIterator.hasNext()) {
        WTOptTest test = testIterator.next();
        // Type "5" goes into the control cookie's typeid. Conversions use "0" instead.
        eventsList.add(createPageViewEventBody(test, config, "5"));
      }

    }

    return eventsList;
  }

  private static WTCoreKeyValuePairs createPageViewEventBody(WTOptTest test, WTConfig config, String eventType) {
    String domainId = String.valueOf(config.getConfigValue("wt_opt_domain_id"));
    String keyToken = (String) config.getConfigValue("wt_opt_key_token");
    String locationUrl = (String) config.getConfigValue("wt_opt_project_locations");
    Boolean stagingMode = (Boolean) config.getConfigValue("wt_opt_staging_mode");

    String s_mode;
    // An unboxing cast: a missing "wt_opt_staging_mode" throws a NullPointerException. The same
    // value feeds both this s_mode and the mode cookie.
    if (stagingMode) {
      s_mode = "staging";
    } else {
      s_mode = "normal";
    }

    WTCoreKeyValuePairs event = new WTCoreKeyValuePairs();
    event.put("keyToken", keyToken);
    event.put("s_mode", s_mode);
    event.put("url", locationUrl);
    event.put("testGroup", "default");
    event.put("_WT.encrypted", "false");

    WTCoreKeyValuePairs cookies = createCookiesForTest(test, config, eventType);
    // The nested cookie structure is sent as its string form under a single "cookies" key.
    event.put("cookies", cookies.toString());

    // The event host has the form domainId-testAlias. For example, domain 12 with alias "abc"
    // gives "12-abc". String.valueOf turns a missing domain id into "null".
    String eventHost = String.format("%s-%s", domainId, test.testAlias);
    event.put("eventHost", eventHost);

    return event;
  }

  private static WTCoreKeyValuePairs createCookiesForTest(WTOptTest test, WTConfig config, String eventType) {
    // create data for the cookies
    WTCoreKeyValuePairs controlCookie = createControlCookieForTest(test, eventType);
    WTCoreKeyValuePairs userCookie = createUserCookieForTest(test.guid);
    WTCoreKeyValuePairs modeCookie = createModeCookieForTest(config);

    // create cookie keys
    String domainId = String.valueOf(config.getConfigValue("wt_opt_domain_id"));
    String userCookieKey = String.format("%s-%s", "_WT.user", domainId);
    String modeCookieKey = String.format("%s-%s", "_WT.mode", domainId);
    // Only the control cookie key includes the test alias. The user and mode keys depend only on
    // the domain, so they are the same for every test in one domain.
    String controlCookieKey = String.format("%s-%s-%s", "_WT.control", domainId, test.testAlias);
    // add all cookies to one structure
    WTCoreKeyValuePairs cookies = new WTCoreKeyValuePairs();
    cookies.put(userCookieKey, userCookie);
    cookies.put(controlCookieKey, controlCookie);
    cookies.put(modeCookieKey, modeCookie);

    return cookies;
  }


  private static WTCoreKeyValuePairs createControlCookieForTest(WTOptTest test, String eventType) {
    // Milliseconds times 10^6 gives a nanosecond-scale value. For example, 1700000000000 ms
    // becomes 1700000000000000000, which still fits in a long. The run and test versions share
    // this one value.
    String tsNanoSec = String.valueOf(System.currentTimeMillis() * 1000000L); // to add 6 zeroes to ms
    WTCoreKeyValuePairs controlCookie = new WTCoreKeyValuePairs();
    controlCookie.put("personalizedid", test.personalizedId);
    // runid carries testId and testid carries projectId. The crossover is what gets sent, so keep
    // it when editing.
    controlCookie.put("runid", String.valueOf(test.testId));
    controlCookie.put("testid", String.valueOf(test.projectId));
    controlCookie.put("throttleResult", "IN");
    controlCookie.put("throttleRunVersion", tsNanoSec);
    controlCookie.put("throttleTestVersion", tsNanoSec);
    controlCookie.put("trackid", "NOTRACKID");
    controlCookie.put("typeid", eventType);
    controlCookie.put("pageTrack", "true");

    WTCoreKeyValuePairs targetDataCookie = new WTCoreKeyValuePairs();
    // Splits on a literal dot. For "x.y", the key "\"x\"" gets the value "y", with the quotes kept
    // as part of the key. Any parts after the second are ignored. With fewer than two parts,
    // targetData is an empty map.
    String[] personalizedIdArray = test.personalizedId.split("\\.");
    if (personalizedIdArray.length >= 2) {
      String targetKey = "\"" + personalizedIdArray[0] + "\"";
      targetDataCookie.put(targetKey, String.valueOf(personalizedIdArray[1]));
    }
    controlCookie.put("targetData", targetDataCookie);
    return controlCookie;
  }

  private static WTCoreKeyValuePairs createUserCookieForTest(String guid) {

    String visitorId = WTDataCollector.getInstance().getSession().getVisitorId();

    // Falls back to a fresh random UUID when the session visitor id is empty. Such a uid is not
    // kept, so every call generates a different one. A null visitor id throws here.
    if (visitorId.isEmpty()) {
      visitorId = UUID.randomUUID().toString();
    }

    String tsMilSec = String.valueOf(System.currentTimeMillis() * 1000L); // to add 3 zeroes to ms
    String tsNanoSec = String.valueOf(System.currentTimeMillis() * 1000000L); // to add 6 zeroes to ms
    // Joins the time times 10^3 and times 10^6 with a dash. The two clock reads are separate, so
    // the two halves can reflect different milliseconds.
    String userSession = String.format("%s-%s", tsMilSec, tsNanoSec);

    WTCoreKeyValuePairs userCookie = new WTCoreKeyValuePairs();
    userCookie.put("currentPath", guid);
    userCookie.put("uid", visitorId);
    userCookie.put("userSession", userSession);
    return userCookie;
  }

  private static WTCoreKeyValuePairs createModeCookieForTest(WTConfig config) {
    Boolean stagingMode = (Boolean) config.getConfigValue("wt_opt_staging_mode");

    String s_mode;
    // An unboxing cast: a missing or null staging flag throws a NullPointerException.
    if (stagingMode) {
      s_mode = "staging";
    } else {
      s_mode = "normal";
    }

    WTCoreKeyValuePairs modeCookie = new WTCoreKeyValuePairs();
    modeCookie.put("value", s_mode);
    return modeCookie;
  }
}
