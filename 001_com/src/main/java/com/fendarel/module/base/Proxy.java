package com.fendarel.module.base;

/**
 * Routes calls to a module that is loaded by its class name; when that class is absent or cannot be
 * made, the subclass's default module answers instead.
 */
public abstract class Proxy<U, S> implements IProxy<U, S> {

	private Module<U, S> module;

	public abstract String getModuleClassName();

	public abstract Module<U, S> getDefaultModule();

	/**
	 * Synchronized, so concurrent first calls load the module only once.
	 */
	@SuppressWarnings("unchecked")
	public synchronized Module<U, S> getModule() {
		if (module == null) {
			try {
				module = (Module<U, S>) Class.forName(getModuleClassName()).newInstance();
			} catch (Throwable e) {
				module = getDefaultModule();
			}
		}
		return module;
	}

	@Override
	public U getUiInterface() {
		return getModule().getUiInterface();
	}

	@Override
	public S getServiceInterface() {
		return getModule().getServiceInterface();
	}
}
