/*
 * Maps each route extension choice to the lowercase string that getExtensions returns, either all
 * or base.
 */
package com.obnofen.api.services.route.model;

/**
 * 支持导航服务的扩展数据类型
 *
 */
public enum RouteExtensions {
    /**
     * 查看基本数据和详细数据
     */
    EXTENSIONS_ALL("all"),
    /**
     * 查看基本数据
     */
    EXTENSIONS_BASE("base");

    private RouteExtensions(String val) {
        mExtensions = val;
    }

    private String mExtensions = "";

    public String getExtensions() {
        return this.mExtensions;
    }
}
