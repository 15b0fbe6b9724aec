/*
 * Static helpers that look up resources bundled alongside this class on the classpath. They return
 * either a stream or a File built from the resource URL's path, and null when no resource is
 * found.
 */
package com.lanrobex.office.resource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.annotation.CheckForNull;

import proguard.annotation.Keep;

/**
 * 用于读取内置在jar包中的资源
 */
@Keep
public final class InternalResource {
    private InternalResource() {
    }


    /**
     * 读取资源文件
     * 
     * @param resName
     *            资源名称
     * @return 输入流
     */
    @CheckForNull
    public static InputStream loadInternalResource(String resName) {
        // Names without a leading slash resolve relative to this class's package.
        return InternalResource.class.getResourceAsStream(resName);
    }
    
    @CheckForNull
    public static File loadInternalResourcePath(String resName){
 		URL fileURL = InternalResource.class.getResource(resName);
 		return fileURL != null ? new File(fileURL.getPath()) : null;

    }
}
