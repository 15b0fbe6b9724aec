/*
 * Groups two lists, one of ResMainInfo and one of ResourcesExtReMain, into a single object that
 * can be serialized. Both setters store the reference they receive without copying it, so null is
 * accepted and either getter may return null.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;
import java.util.List;

public class ResourcesReMainALL implements Serializable{

	private List<ResMainInfo> resourcesReMain;
	private List<ResourcesExtReMain> resourcesExtReMain;
	
	public List<ResMainInfo> getResourcesReMain() {
		return resourcesReMain;
	}
	public void setResourcesReMain(List<ResMainInfo> resourcesReMain) {
		this.resourcesReMain = resourcesReMain;
	}
	public List<ResourcesExtReMain> getResourcesExtReMain() {
		return resourcesExtReMain;
	}
	public void setResourcesExtReMain(List<ResourcesExtReMain> resourcesExtReMain) {
		this.resourcesExtReMain = resourcesExtReMain;
	}
	
}
