package com.calnenix.mobile.analytics;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Controller for this instance of the Calnenix data collector.
 *
 */
public class WTDataCollector {
	/** Singleton instance. */
	private static class SingletonHolder {
		/**
		 * The holder class is loaded only on the first getInstance call that gets past the context
		 * check, so the private constructor runs once and on the caller's thread; the JVM's class
		 * initialization makes this thread-safe without locking.
		 */
		private static final WTDataCollector INSTANCE = new WTDataCollector();
	}

	/**
	 * Returns a reference to the singleton instance of the Calnenix data collector.
	 * <p>Prior to being able to use the collector, at least one Context object must be provided to
	 * the {@link #WTDataCollector(Context)} or {@link #setApplication(Application)} initializers.</p>
	 * <p>Implemented as on-demand initialization holder idiom for optimized, on-demand lazy initialization.</p>
	 * 
	 * @return Returns the reference to the data collector singleton instance, or <code>null</code> if no Context object has been provided to initialize the instance.
	 */
	public static WTDataCollector getInstance(){
		// A null context yields null here rather than building an instance whose constructor would
		// read a missing context; callers must null-check until setApplication or the Context
		// constructor has run.
		return (null == _context) ? null : SingletonHolder.INSTANCE;
	}
	
	/**
	 * Application level context for the app that holds this data collector instance.
	 */
	private static Context _context = null;
	
	/**
	 * Reference to singleton application lifecycle callback handler for app lifecycle events.
	 */
	private static WTCoreActivityLifecycleCallbacks _activityLifecycleCallbacks = null;
	
	/**
	 * Internal data collector instance configuration settings.
	 */
	private WTConfig config;
	
	/**
	 * Instance active session container.
	 */
	private WTCoreSession session;
	
	/**
	 * Instance event store.
	 */
	private WTCoreEventStore eventStore;
	
	/**
	 * Instance HTTP client object for sending out event data.
	 */
	private WTCoreHttpClient httpClient;

	/**
	 * Instance event sender object.
	 */
	private WTCoreEventSender eventSender;
	
	/**
	 * Instance RCS monitor.
	 */
	private WTCoreRcsMonitor rcsMonitor;
	
	/**
	 * Internal worker task queue for asynchronous task dispatch and processing.
	 */
	private final ExecutorService taskQueue = Executors.newSingleThreadExecutor();
	
	/**
	 * Creates and initializes a new data collector instance.
	 * <p>Prefer to create instances only from within the singleton creation holder, as there is a direct
	 * dependency on the {@link #_context} reference having been set. Otherwise errors are likely. See also:
	 * {@link #getInstance()}, {@link #setApplication(Application)}, and {@link #WTDataCollector(Context)}
	 * used to create data collector instances.</p>
	 */
	private WTDataCollector(){
		//Load configuration
		this.runTaskAsync(new WTCoreTaskLoadConfig(this));
		
		//Initialize session, database, client info and event sender
		//Initialize asynchronously in order to not hold up the main application thread
		//FIFO task queue will ensure that there are no dependency overlaps
		this.runTaskAsyncInQueue(new WTCoreTaskInitialize(this));
		
		//Migration
		//Use queue to allow initialization to complete first
		this.runTaskAsyncInQueue(new WTCoreTaskMigration(this));
		
		//Referrer check
		//Run in its own thread so the caller is not blocked
		new Thread(new WTTaskReferrerCheck(this)).start();
	}
	
	/**
	 * Creates a new, uninitialized data collector instance.
	 * 
	 * @param dummy  Dummy string parameter.
	 */
	protected WTDataCollector(String dummy) {
	}
	
	/**
	 * Creates and sets up a new data collector instance associated with the specified context.
	 * <p>This constructor is hidden from public access.
	 * All access to WTDataCollector instances should be handled through the singleton
	 * {@link #getInstance()} method. See also {@link #setApplication(Application)}.</p>
	 * @param context  Application-level Context object identifying the app that owns this data collector instance.
	 */
	protected WTDataCollector(Context context){
		//Hold the context -- can't use this instance without a Context
		//Multiple data collector instances are allowed to share a context
		this._context = context;
		//Create and initialize config
		this.config = new WTConfig(context);
		//Initialize client info
		WTCoreClientInfo.initialize(context);
		//Initialize session container
		this.session = new WTCoreSession(context, this.config);
		//Initialize event store
		this.eventStore = new WTCoreEventStore(context, this.config);
		//Instantiate Send Health Status
		WTCoreSendHealthStatus sendHealthStatus = new WTCoreSendHealthStatus(context);
		//Initialize HTTP client
		this.httpClient = new WTCoreHttpClient();
		//Initialize the event sender
		//Make sure config has been initialized before initializing this object, as it relies on config to function
		this.eventSender = new WTCoreEventSender( this, sendHealthStatus );
	}

	/**
	 * Adds a task to the shared asynchronous task queue for this data collector instance.
	 * @param task  Task object to execute.
	 * @return Returns a {@link Future} object that can be carried and used as a handle on the asynchronous task,
	 * or <code>null</code> if the task queue has been shut down.
	 */
	private Future<?> runTaskAsyncInQueue(WTTask task){
		// Every queued task shares one single-thread executor, so tasks run strictly in submission
		// order; events submitted after initialization is queued see an initialized collector.
		// After shutdown the task is dropped and null is returned, so callers that dereference the
		// Future must handle null.
		return !this.taskQueue.isShutdown() ? this.taskQueue.submit((Callable) task) : null;
	}
	
	/**
	 * Runs a configuration load task synchronously on the calling thread, outside the shared task queue.
	 * Any exception thrown by the task is printed and otherwise ignored.
	 * @param task  Task object to execute; a new configuration load task is run in its place.
	 */
	private void runTaskAsync(final WTTask task){
		// The task argument is ignored: a fresh config load task always runs, and it runs
		// synchronously, so the config is loaded before the initialize task is even queued.
		try {
			//Run the config load task right away
			new WTCoreTaskLoadConfig(this).run();
		} catch (Exception e) {
			// A failed config load is printed and swallowed, so construction continues and the
			// queued initialize task runs with whatever config state exists.
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns a reference to the current Context instance.
	 * @return Returns a reference to the current Context object for this data collector instance.
	 */
	protected Context getContext(){
		// The context is static, so every instance, including ones built with the Context
		// constructor, reads the same value; the last Context passed to that constructor wins.
		return WTDataCollector._context;
	}
	
	/**
	 * Returns an instance of the Activity Callbacks object for responding to application lifecycle events.
	 * API 14 only.  
	 * @return Returns an instance of Application.ActivityLifecycleCallbacks, or <code>null</code> below API 14.
	 */
	protected synchronized static Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks(){
		// Activity lifecycle callbacks exist only from API 14, so older platforms get null.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			// Lazily created once under the class lock, so repeated calls return the same handler.
			if(null == _activityLifecycleCallbacks){
				_activityLifecycleCallbacks = new WTCoreActivityLifecycleCallbacks();
			}
			return _activityLifecycleCallbacks;
		}
		return null;
	}
	
	/**
	 * Sets up the internal configuration parser for this instance of the data collector.
	 * @param wtConfig  Object that provides configuration access for this data collector instance.
	 */
	protected void setConfig(WTConfig wtConfig){
		this.config = wtConfig;
	}

	/**
	 * Returns the configuration parser object instance for this data collector instance.
	 * @return Returns the WTConfig instance of this data collector.
	 */
	protected WTConfig getConfig(){
		return this.config;
	}
	
	/**
	 * Sets up the specified session container for this data collector instance.
	 * @param wtCoreSession  Session container object for this data collector instance.
	 */
	protected void setSession(WTCoreSession wtCoreSession){
		this.session = wtCoreSession;
	}
	
	/**
	 * Returns the active session container instance of this data collector.
	 * @return Returns the session container instance of this data collector.
	 */
	protected WTCoreSession getSession(){
		return this.session;
	}
	
	/**
	 * Sets up the specified persistent event store for this data collector instance.
	 * @param wtCoreEventStore  Persistent event store object for this data collector instance.
	 */
	protected void setEventStore(WTCoreEventStore wtCoreEventStore){
		this.eventStore = wtCoreEventStore;
	}
	
	/**
	 * Returns the active persistent event store of this data collector.
	 * @return Returns the persistent event store for this data collector instance. 
	 */
	protected WTCoreEventStore getEventStore(){
		return this.eventStore;
	}
	
	/**
	 * Sets up the specified event sending worker object for this data collector instance.
	 * @param wtCoreEventSender Object to use for sending out event data.
	 */
	protected void setEventSender(WTCoreEventSender wtCoreEventSender){
		this.eventSender = wtCoreEventSender;
	}

	/**
	 * Returns the event sending worker object for this data collector instance.
	 * @return Returns the event sending worker for this data collector instance. 
	 */
	protected WTCoreEventSender getEventSender(){
		return this.eventSender;
	}

	/**
	 * Sets up the RCS monitor object for the associated data collector instance.
	 * @param wtCoreRcsMonitor  Instance of the RCS monitor.
	 */
	protected void setRcsMonitor(WTCoreRcsMonitor wtCoreRcsMonitor){
		this.rcsMonitor = wtCoreRcsMonitor;
	}
	
	/**
	 * Returns the RCS monitor object for the associated data collector instance.
	 * @return Returns the RCS monitor object for the associated data collector instance.
	 */
	protected WTCoreRcsMonitor getRcsMonitor(){
		return this.rcsMonitor;
	}
	
	/**
	 * Shuts down the task queue of the data collector instance.
	 * A data collector instance cannot be restarted once this method has been called.
	 */
	protected void shutdown(){
		this.taskQueue.shutdownNow();
	}
	
	/**
	 * Initializes and caches the Application object for this data collector instance.
	 * The Application object must be specified to the data collector with this static method
	 * prior to an instance of the singleton data collector being acquired with {@link #getInstance()}.
	 * Internally, the Application is reduced to a Context application-level object, and the Activity
	 * lifecycle callbacks handler is also initialized.
	 * <p>You must call this method <i>before</i> making any calls to
	 * {@link #getInstance()}, and preferrably near the very beginning of 
	 * {@link Application#onCreate()}.</p>
	 * @param application Application object for which this data collector instance is being initialized.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public synchronized static void setApplication(Application application){
		//Grab and hold the app context if we don't already have one
		if(null == WTDataCollector._context){
			// Only the first Application is kept; later calls do not replace an existing context.
			// The application context is stored rather than the Application so no shorter-lived
			// context is held.
			WTDataCollector._context = application.getApplicationContext();
		}
		//Grab reference to activity lifecycle callbacks and register them
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			// The handler field stays null until getActivityLifecycleCallbacks creates it, so this
			// check makes registration happen only on the first call; registering twice would
			// report each lifecycle event twice.
			if(null == _activityLifecycleCallbacks){
				//Register only once
				application.registerActivityLifecycleCallbacks(WTDataCollector.getActivityLifecycleCallbacks());
			}
		}
	}

	/**
	 * Returns the number of events currently occupying the event store.
	 * @return Returns the current size of the event store instance, or -1 if there is no event store.
	 */
	public int getEventStoreSize(){
		// The store is set by initialization, which runs asynchronously, so -1 can be returned
		// right after getInstance before the queue reaches that task.
		return (null != this.eventStore) ? this.eventStore.getEventCount() : -1;
	}
	
	/**
	 * Replaces the existing HTTP client object currently in use with the specified object.
	 * @param wtCoreHttpClient  HTTP client object instance.
	 */
	protected void setHttpClient(WTCoreHttpClient wtCoreHttpClient){
		this.httpClient = wtCoreHttpClient;
	}
	
	/**
	 * Returns the active HTTP client object in use with this data collector instance.
	 * @return Returns the HTTP client object in use with this data collector instance.
	 */
	protected WTCoreHttpClient getHttpClient(){
		return this.httpClient;
	}

	/**
	 * The event map is built on the caller's thread and the same object is both queued and
	 * returned, so the caller sees the built fields at once while sending happens later in queue
	 * order.
	 */
	public Map<String,Object> onButtonClick(String eventPath, String eventDesc, String eventType,
			Map<String, String> customData) {
		// Force evaluation to take advantage of async processing
		WTCoreKeyValuePairs clickEvent = WTCoreEventBuilder.buildButtonClick(eventPath, eventDesc, eventType, customData);
		WTCoreTaskProcessEvent eventTask = new WTCoreTaskProcessEvent(clickEvent, this);
		this.runTaskAsyncInQueue(eventTask);
		
		return clickEvent;
	}
	
	/**
	 * Same pattern as the click event: build now, queue processing, return the built map.
	 */
	public Map<String,Object> onCustomEvent(String eventPath, String eventDesc, Map<String, Object> customData) {
		//Force evaluation
		WTCoreKeyValuePairs eventKvps = WTCoreEventBuilder.buildCustomEvent(eventPath, eventDesc, customData);
		WTCoreTaskProcessEvent eventTask = new WTCoreTaskProcessEvent(eventKvps, this);
		this.runTaskAsyncInQueue(eventTask);
		return eventKvps;
	}

	/**
	 * Generates and transmits an application start event associated with the specified application.
	 * @param applicationName  Name of the application that started.
	 * @param customData  Custom KVPs associated with the event.
	 */
	public Map<String,Object> onApplicationStart(String applicationName, Map<String, String> customData) {
		// Manual calls are marked as not coming from lifecycle tracking.
		return this.onApplicationStart(applicationName, customData, false);
	}
	
	/**
	 * Innerworkings of automatic and manual application start event trackers.
	 * @param applicationName  Name of the application that started.
	 * @param customData  Custom KVPs associated with the event.
	 * @param isLifeCycleEvent  Flag specifying whether or not this is an automatic event.
	 */
	public Map<String,Object> onApplicationStart(String applicationName, Map<String, String> customData,
			boolean isLifeCycleEvent ) {
		//Force evaluation
		WTCoreKeyValuePairs eventKvps = WTCoreEventBuilder.buildApplicationStart(applicationName, customData);
		WTCoreTaskProcessEvent eventTask = new WTCoreTaskProcessEvent( eventKvps, this, isLifeCycleEvent );
		this.runTaskAsyncInQueue(eventTask);
		return eventKvps;
	}
	
	/**
	 * Generates and transmits an event associated with an application error.
	 * @param applicationName  Name of the application the error occurred in.
	 * @param customData  Custom KVPs associated with the event.
	 */
	public Map<String,Object> onApplicationError(String applicationName, Map<String, String> customData) {
		//Force evaluation
		WTCoreKeyValuePairs eventKvps = WTCoreEventBuilder.buildApplicationError(applicationName, customData);
		WTCoreTaskProcessEvent eventTask = new WTCoreTaskProcessEvent( eventKvps, this );
		this.runTaskAsyncInQueue(eventTask);
		return eventKvps;
	}
	
	/**
	 * Generates and transmits an event associated with the termination of an application.
	 * @param applicationName  Name of the application that has terminated.
	 * @param customData  Custom KVPs associated with the event.
	 */
	public Map<String,Object> onApplicationTerminate(String applicationName, Map<String, String> customData) {
		return onApplicationTerminate(applicationName, customData, false);
	}
	
	/**
	 * Innerworkings for application termination event tracker for both automatic and manual applications.
	 * @param applicationName  Name of the application that has terminated.
	 * @param customData  Custom KVPs associated with the event.
	 * @param isLifeCycleEvent  Flag specifying whether or not this is an automatic event.
	 */
	public Map<String,Object> onApplicationTerminate(String applicationName, Map<String, String> customData, 
			boolean isLifeCycleEvent) {
		//Force evaluation
		WTCoreKeyValuePairs eventKvps = WTCoreEventBuilder.buildApplicationTerminate(applicationName, customData);
		WTCoreTaskProcessEvent eventTask = new WTCoreTaskProcessEvent( eventKvps, this, isLifeCycleEvent );
		this.runTaskAsyncInQueue(eventTask);
		return eventKvps;
	}

	/**
	 * Manual activity start; the lifecycle flag is false.
	 */
	public Map<String,Object> onActivityStart(String activityName, Map<String, String> customData){
		return this.onActivityStart(activityName, customData, false);
	}
	
	/**
	 * Innerworkings for activity start event tracker for both automatic and manual tracking.
	 * <p>If enabled in the configuration, this also sends out a screen view call in addition to the activity start event.
	 * The screen view call will have '/screen/view/&lt;activityName&gt;' as the event path, and 'triggered by automatic event'
	 * as the content group name.</p>
	 * @param activityName  Name of the activity that has started.
	 * @param customData  Custom KVPs to attach to activity view.
	 * @param isLifeCycleEvent  Flag specifying whether or not this is an automatic event.
	 * @return Returns the activity start event.
	 */
	protected Map<String,Object> onActivityStart(String activityName, Map<String, String> customData, 
			boolean isLifeCycleEvent) {
		//Force evaluation
		WTCoreKeyValuePairs eventKvps = WTCoreEventBuilder.buildActivityStart(activityName, customData);
		WTCoreTaskProcessEvent eventTask = new WTCoreTaskProcessEvent( eventKvps, this, isLifeCycleEvent );
		this.runTaskAsyncInQueue(eventTask);
		
		//After attempting to send the activity start event, send a screen view associated with the activity
		if ((Boolean) WTCoreConfigSetting.SEND_SCREEN_VIEW_WITH_ACTIVITY_VIEW_ENABLED.getParsedValue()) {
			StringBuilder sb_eventPath = new StringBuilder("/screen/view/");
			// An empty or null activity name leaves the path as "/screen/view/" with nothing
			// appended.
			if (!WTCoreUtils.isEmpty(activityName)) {
				sb_eventPath = sb_eventPath.append(activityName);
			}
			// This goes through the public screen view builder, so the screen view is queued as a
			// separate non-lifecycle event.
			this.onScreenView(sb_eventPath.toString(), activityName, "screen View", customData, "triggered by automatic event");
		}
		
		return eventKvps;
	}

	public Map<String, Object> onActivityResume(String activityName, Map<String, String> customData) {
		return onActivityResume(activityName, customData, false);
	}
	
	/**
	 * Innerworkings for the activity resume event tracker.
	 * @param activityName  Name of the activity that has been resumed.
	 * @param customData   Custom KVPs to attach to activity view.
	 * @param isLifeCycleEvent   Flag specifying whether or not this is an automatic event.
	 * @return Returns the activity resume event.
	 */
	protected Map<String, Object> onActivityResume(String activityName,
			Map<String, String> customData, boolean isLifeCycleEvent) {
		//Force evaluation
		WTCoreKeyValuePairs eventKvps = WTCoreEventBuilder.buildActivityResume(activityName, customData);
		WTCoreTaskProcessEvent eventTask = new WTCoreTaskProcessEvent( eventKvps, this, isLifeCycleEvent );
		this.runTaskAsyncInQueue(eventTask);
		return eventKvps;
	}	
	
	public Map<String,Object> onActivityPause(String activityName, Map<String, String> customData) {
		return onActivityPause(activityName, customData, false);
	}
	
	/**
	 * Innerworkings for activity pause events.
	 * @param activityName  Name of the activity that has been paused.
	 * @param customData  Custom KVPs to attach to activity view.
	 * @param isLifeCycleEvent  Flag specifying whether or not this is an automatic event.
	 */
	protected Map<String,Object> onActivityPause(String activityName, Map<String, String> customData,
			boolean isLifeCycleEvent) {
		//Force evaluation
		WTCoreKeyValuePairs eventKvps = WTCoreEventBuilder.buildActivityPause(activityName, customData);
		WTCoreTaskProcessEvent eventTask = new WTCoreTaskProcessEvent( eventKvps, this, isLifeCycleEvent );
		this.runTaskAsyncInQueue(eventTask);
		return eventKvps;
	}

	public Map<String,Object> onActivityEnd(String activityName, Map<String, String> customData) {
		return onActivityEnd(activityName, customData, false);
	}
	
	/**
	 * Innerworkings for activity end events.
	 * @param activityName  Name of the activity that has been ended.
	 * @param customData  Custom KVPs to attach to activity view.
	 * @param isLifeCycleEvent  Flag specifying whether or not this is an automatic event.
	 */
	protected Map<String,Object> onActivityEnd(String activityName, Map<String, String> customData,
			boolean isLifeCycleEvent) {
		//Force evaluation
		WTCoreKeyValuePairs eventKvps = WTCoreEventBuilder.buildActivityEnd(activityName, customData);
		WTCoreTaskProcessEvent eventTask = new WTCoreTaskProcessEvent( eventKvps, this, isLifeCycleEvent );
		this.runTaskAsyncInQueue(eventTask);
		return eventKvps;
	}
	
	public Map<String,Object> onAdClickEvent(String eventPath, String eventDesc, String eventType, 
			Map<String, String> customData, String adName) {
		//Force evaluation
		WTCoreKeyValuePairs eventKvps = WTCoreEventBuilder.buildAdClickEvent(eventPath, eventDesc, eventType, 
				customData, adName);
		WTCoreTaskProcessEvent eventTask = new WTCoreTaskProcessEvent( eventKvps, this );
		this.runTaskAsyncInQueue(eventTask);
		return eventKvps;
	}
	
	public Map<String,Object> onAdImpressionEvent(String eventPath, String eventDesc, String eventType,
			Map<String, String> customData, String[] adNames) {
		//Force evaluation
		WTCoreKeyValuePairs eventKvps = WTCoreEventBuilder.buildAdImpressionEvent(eventPath, eventDesc, eventType,
				customData, adNames);
		WTCoreTaskProcessEvent eventTask = new WTCoreTaskProcessEvent( eventKvps, this );
		this.runTaskAsyncInQueue(eventTask);
		return eventKvps;
	}
	
	public Map<String,Object> onConversionEvent(String eventPath, String eventDesc, String eventType,
			Map<String, String> customData, String contentGroup, String conversionName) {
		//Force evaluation
		WTCoreKeyValuePairs eventKvps = WTCoreEventBuilder.buildConversionEvent(eventPath, eventDesc, eventType,
				customData, contentGroup, conversionName);
		WTCoreTaskProcessEvent eventTask = new WTCoreTaskProcessEvent( eventKvps, this );
		this.runTaskAsyncInQueue(eventTask);
		return eventKvps;
	}

	public Map<String,Object> onMediaEvent(String eventPath, String eventDesc, String eventType,
			Map<String, String> customData, String contentGroup, String mediaName, String mediaType,
			String mediaEventType) {
		//Force evaluation
		WTCoreKeyValuePairs eventKvps = WTCoreEventBuilder.buildMediaEvent(eventPath, eventDesc, eventType,
				customData, contentGroup, mediaName, mediaType, mediaEventType);
		WTCoreTaskProcessEvent eventTask = new WTCoreTaskProcessEvent( eventKvps, this );
		this.runTaskAsyncInQueue(eventTask);
		return eventKvps;
	}

	public Map<String,Object> onProductView(String eventPath, String eventDesc, String eventType,
			Map<String, String> customData, String contentGroup, String productId, String productSku) {
		//Force evaluation
		WTCoreKeyValuePairs eventKvps = WTCoreEventBuilder.buildProductView(eventPath, eventDesc, eventType,
				customData, contentGroup, productId, productSku);
		WTCoreTaskProcessEvent eventTask = new WTCoreTaskProcessEvent( eventKvps, this );
		this.runTaskAsyncInQueue(eventTask);
		return eventKvps;
	}
	
	public Map<String,Object> onScreenView(String eventPath, String eventDesc, String eventType,
			Map<String, String> customData, String contentGroup) {
		//Force evaluation
		WTCoreKeyValuePairs eventKvps = WTCoreEventBuilder.buildScreenView(eventPath, eventDesc, eventType,
				customData, contentGroup);
		WTCoreTaskProcessEvent eventTask = new WTCoreTaskProcessEvent( eventKvps, this );
		this.runTaskAsyncInQueue(eventTask);
		return eventKvps;
	}
	
	public Map<String,Object> onSearchEvent(String eventPath, String eventDesc, String eventType,
			Map<String, String> customData, String searchPhrase, String searchResult) {
		//Force evaluation
		WTCoreKeyValuePairs eventKvps = WTCoreEventBuilder.buildSearchEvent(eventPath, eventDesc, eventType,
				customData, searchPhrase, searchResult);
		WTCoreTaskProcessEvent eventTask = new WTCoreTaskProcessEvent( eventKvps, this );
		this.runTaskAsyncInQueue(eventTask);
		return eventKvps;
	}
	
	/**
	 * Queues a task that sends out stored events, not forcing out all events.
	 */
	public void transmitEvents(){
		//Create and process cached event send task
		WTCoreTaskInitiateEventSend sendEvents = new WTCoreTaskInitiateEventSend(this,false);
		this.runTaskAsyncInQueue(sendEvents);
	}
	
	/**
	 * Queues a task that attempts to send out all outstanding events.
	 */
	public void transmitAllEvents() {
		//Create and process all buffered and cached events task
		WTCoreTaskInitiateEventSend sendEvents = new WTCoreTaskInitiateEventSend(this,true);
		this.runTaskAsyncInQueue(sendEvents);
	}
	
	/**
	 * Toggle to pause event sending.
	 */
	public void pauseEventTransmission(){
		WTCoreTaskToggleTransmission taskPause = new WTCoreTaskToggleTransmission(this,false);
		this.runTaskAsyncInQueue(taskPause);
	}
	
	/**
	 * Toggle to start event sending.
	 */
	public void resumeEventTransmission(){
		WTCoreTaskToggleTransmission taskResume = new WTCoreTaskToggleTransmission(this,true);
		this.runTaskAsyncInQueue(taskResume);
	}
	
	/**
	 * Returns the current configuration value of the current data collector for the specified key.
	 * @param key  Case-sensitive configuration parameter key.
	 * @return Returns a string containing the current configuration value for the specified key, or null on error.
	 */
	public String getConfigValue(String key){
		//Create and process the config retrieval task synchronously
		String value;
		try {
			WTTaskGetConfigValue wtTaskGetConfigValue = new WTTaskGetConfigValue(this, key);
			value = wtTaskGetConfigValue.runTask();
		} catch (Exception e) {
			WTCoreLog.e(e.getMessage(), e);
			value = null;
		}
		//Return whatever value we got back from the task
		return value;
	}
	
	/**
	 * Returns the current configuration value of the current data collector for the specified key, asynchronously.
	 * @param key  Case-sensitive configuration parameter key.
	 * @return Returns a future handle for the retriever task, or <code>null</code> if the task queue has been shut down.
	 * Value can be obtained by calling {@link Future#get()}.
	 */
	public Future<?> getConfigValueAsync(final String key){
		//Create and queue the config retrieval task
		WTTaskGetConfigValue wtTaskGetConfigValue = new WTTaskGetConfigValue(this, key);
		return this.runTaskAsyncInQueue(wtTaskGetConfigValue);
	}
	
	protected boolean setConfigSetting(String key, String value) {
		return this.setConfigSetting(key, value, true);
	}
	
	/**
	 * Queues a task that sets the specified configuration parameter to the specified value, persisting it as
	 * specified by the <em>persist</em> flag.
	 * @param key  Case-sensitive configuration parameter key.
	 * @param value  Configuration value to set for the specified parameter. If the key is recognized, the value
	 * is validated; if the key is not recognized, validation is skipped.
	 * @param persist  Flag specifying whether to persist this change (true) or not (false).
	 * @return Returns false if the validator fails to validate the specified key-value pair and true otherwise.
	 */
	public boolean setConfigSetting(String key, String value, boolean persist) {
		//Validate if possible
		WTCoreConfigSetting setting = WTCoreConfigSetting.getEnum(key);
		// Unknown keys pass validation; known keys are validated, but the result is only reported
		// back and does not stop the set task from being queued.
		boolean sValidate = (null == setting) || setting.validate(value);
		//Queue the setting task regardless of the validation result
		WTTask wtTask = new WTTaskSetConfigSetting(key, value, persist, this);
		this.runTaskAsyncInQueue(wtTask);
		//Pass back validation result
		return sValidate;
	}
	
	public void setRcsMetadata(String key, String value) {
		//Force evaluation
		WTTask wtTask = new WTCoreTaskSetRcsMetadata(key, value, this);
		this.runTaskAsyncInQueue(wtTask);
	}
	
	/**
	 * Searches the URI of the intent that started the specified Activity for information about a previous
	 * session, and sets the session state to continue from that previous session state.
	 * <p>Session information is only applied if the URI query string contains the session start, last event
	 * and visitor ID parameters.</p>
	 * @param activity  Activity whose Intent data URI is checked for session information.
	 * @see Activity#onStart()
	 */
	public void setSessionInfo( Activity activity ) {
		//Capture the URI that started the app from activity on start intent
		Intent intent = activity.getIntent();
		Uri data = intent.getData();
		// An activity started without a data URI carries no session info, so nothing is queued.
		if (null != data) {
			//Parse incoming querystring
			WTCoreKeyValuePairs query = new WTCoreKeyValuePairs();
			query.addQueryString(data.getQuery());
			//Check for session parameters
			boolean sessionStart = query.containsKey("wt_vtvs");
			boolean lastEvent = query.containsKey("wt_vt_f_tlh");
			boolean visitorId = query.containsKey("wt_vtid");
			// All three parameters must be present; a partial set is ignored to avoid applying an
			// incomplete session.
			if ( sessionStart && lastEvent && visitorId ) {
				//Pass task to async runner
				this.runTaskAsyncInQueue( new WTTaskSetSessionInfo(this, query) );
			}
		}
	}
	
	/**
	 * Sets a continuing session's session information by visitor ID, session start time, and last event time, 
	 * overriding pre-existing session information if necessary.
	 * @param visitorId  Data collector GUID identifying the visitor.
	 * @param sessionStart  Time of last session start.
	 * @param lastEvent  Timestamp of last session event.
	 */
	protected void setSessionInfo(String visitorId, String sessionStart, String lastEvent) {
		//Set parameters
		WTCoreKeyValuePairs query = new WTCoreKeyValuePairs();
		query.put("wt_vtvs", sessionStart);
		query.put("wt_vt_f_tlh", lastEvent);
		query.put("wt_vtid", visitorId);
		//Pass task to async runner
		this.runTaskAsyncInQueue( new WTTaskSetSessionInfo(this, query) );
	}
	
	/**
	 * Asynchronously appends the current data collector instance's session information to the specified URL.
	 * <p>Returns a handle to a task that returns the modified URL as a String object.</p>
	 * @param queryString  URL to append the session information to.
	 * @return Returns a future handle for the task, or <code>null</code> if the task queue has been shut down.
	 */
	public Future<?> appendSessionParamsToUrlAsync(String queryString) {
		return this.runTaskAsyncInQueue( new WTTaskAppendSessionInfoToUrl(this, queryString) );
	}
	
	/**
	 * Blocking version of the asynchronous task that appends the current data collector instance's session information to the specified URL.
	 * @param queryString  URL to append the session information to.
	 * @return Returns the specified URL with session information appended, or <code>null</code> if there
	 * is an error.
	 */
	public String appendSessionParamsToUrl( String queryString ) {
		String sResult = null;
		try {
			// Blocks the caller until every task queued before this one has run. A shut-down queue
			// returns a null Future, whose get call throws and is caught, giving null.
			sResult = (String) this.appendSessionParamsToUrlAsync(queryString).get();
		} catch (Exception ex) {
			//Errors yield a null result
		}
		return sResult;
	}
	
	/**
	 * Attempts to open the specified URL, appended with Calnenix session information for the
	 * current session, in a view activity.
	 * @param activity  Activity context to use when opening the new browser intent.
	 * @param uri  Uniform Resource Indicator to open.
	 */
	public void openUrl(Activity activity, String uri) {
		//Create URI and apply session parameters
		Intent intent = new Intent(Intent.ACTION_VIEW);
		//Builds query on current thread
		Uri data = Uri.parse(this.appendSessionParamsToUrl(uri));
		// If appending failed, the null result is passed to Uri.parse here.
		intent.setData(data);
		//Start the activity
		activity.startActivity(intent);
	}
	
	/**
	 * Enables Calnenix collection for the specified WebView.
	 * @param webview The WebView object to track.
	 */
	public void enableWtInWebView(WebView webview) {
		//Initialize JavaScript setting on the WebView to true 
		webview.getSettings().setJavaScriptEnabled(true);
		//Set the WebViewClient to WTWebViewClient
		webview.setWebViewClient(new WTWebViewClient(this._context));
	}
	
	/**
	 * Adds the specified task to the data collector's task queue for asynchronous execution.
	 * @param task  WTTask to execute.
	 */
	public void addTaskAsync(final WTTask task) {
		this.runTaskAsyncInQueue(task);
	}
	
	/**
	 * Checks for the suspended state of the data collector instance's task queue.
	 * @return Returns <code>true</code> if the task queue has been shut down, and
	 * <code>false</code> if the task queue is available for new tasks.
	 */
	public boolean isSuspended() {
		return this.taskQueue.isShutdown();
	}
	
}
