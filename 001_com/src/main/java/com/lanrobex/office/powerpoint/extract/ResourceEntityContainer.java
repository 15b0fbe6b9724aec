/*
 * Registry of resource entities keyed by path for one presentation context. add and remove take
 * the context's sync object, change the map, wake threads waiting on that object, and then call
 * the single listener while still holding the lock. get and contain read the concurrent map
 * without locking. Adding a path that is already present throws.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.powerpoint.PPTContext;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * 资源实件容器
 * 
 */
@ThreadSafe
public class ResourceEntityContainer {

	/**
	 * Callbacks run on the thread that changed the container, inside the context lock.
	 */
	public interface ResourceEntityChangedListener{
		void onResourceAppend(ResourcePath path);
		void onResourceModified(ResourcePath path);
		void onResourceRemove(ResourcePath path);
	}
	
	private ResourceEntityChangedListener listener;
	
	private PPTContext context;
	
	/**
	 * 实体数据
	 */
	private Map<ResourcePath, ResourceEntity<?>> data;
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public ResourceEntityContainer(PPTContext context){
		this.context = context;
		// A concurrent map lets lookups run without the context lock while add and remove hold it.
		this.data = new ConcurrentHashMap<ResourcePath, ResourceEntity<?>>();
	}
	
	/**
	 * 添加实体数据
	 * 
	 * @param entity
	 */
	public void add(@Nonnull ResourceEntity<?> entity){
		synchronized(context.getSyncObject()){
			ResourcePath path = entity.getPath();
			// The check and the put happen under the same lock, so two adds of one path cannot
			// both succeed.
			if (data.containsKey(path)){
				throw new IllegalArgumentException("Duplicate add entity : " + path);
			}
			synchronized(context.getSyncObject()){
				data.put(path, entity);
				// Wakes any thread waiting on the context sync object for the entity set to
				// change.
				context.getSyncObject().notifyAll();
			}
			if (listener != null){
				listener.onResourceAppend(path);
			}
		}
	}
	
	/**
	 * 是否存在指定实体
	 * 
	 * @param entity
	 * @return
	 */
	public boolean contain(@Nonnull ResourceEntity<?> entity){
		return contain(entity.getPath());
	}
	
	/**
	 * 是否存在指定实体
	 * 
	 * @param path
	 * @return
	 */
	public boolean contain(@Nonnull ResourcePath path){
		// A null path gives false, because ConcurrentHashMap rejects null keys.
		return data == null || path == null ? false : data.containsKey(path);
	}
	
	/**
	 * 获取指定实体
	 * 
	 * @param path
	 * @return
	 */
	@CheckForNull
	@SuppressWarnings("unchecked")
	public <T extends ResourceEntity<?>> T get(@Nonnull ResourcePath path){
		// Callers name the entity class they stored under the path (res.<XMLResourceEntity> get(path)).
		return (T) data.get(path);
	}
	
	/**
	 * 删除指定实体
	 * 
	 * @param path
	 * @return
	 */
	@CheckForNull
	public ResourceEntity<?> remove(@Nonnull ResourcePath path){
		synchronized(context.getSyncObject()){
			ResourceEntity<?> en = null;
			synchronized(context.getSyncObject()){
				en = data.remove(path);
				context.getSyncObject().notifyAll();
			}
			// The listener hears only about actual removals; removing a missing path returns null
			// quietly.
			if (en != null && listener != null){
				listener.onResourceRemove(path);
			}
			return en;	
		}
	}
	
	/**
	 * 清空实体列表
	 */
	public void clean(){
		// Clears without the lock, notifyAll or listener callbacks.
		data.clear();
	}
	
	/**
	 * 获取当前已解析的 全部资源ID
	 */
	public Set<ResourcePath> getAllResourcePath(){
		// Live key view of the map, so it reflects later adds and removes.
		return data.keySet();
	}
	
	/**
	 * 监控
	 */
	public void setResourceEntityChangedListener(ResourceEntityChangedListener listener){
		this.listener= listener;
	}
	
	/**
	 * 监控
	 */
	public ResourceEntityChangedListener getResourceEntityChangedListener(){
		return this.listener;
	}
}
