/*
 * Contract for components that set up video-effect resources: init reports one of the IEC_* codes,
 * uninit is the matching teardown, and parse turns a named configuration file at a given path into
 * TemplateSelectorModel entries.
 */
package com.obvalin.circles.video.edit;

import android.content.Context;

import java.util.List;

/**
 * 视频特效相关的初始化接口，app中涉及使用或处理视频特效相关的初始化工作，均要继承此接口
 *
 */

public interface IVideoEditInit {

    /**
     * 如果运行的过程中出现了错误，相关的错误码
     */
    final static int IEC_OK = 0;
    final static int IEC_NO_EXTERNAL_STORAGE = 1;
    final static int IEC_LESS_EXTERNAL_STORAGE = 2;
    final static int IEC_FAILED = 3;
    final static int IEC_IO_FAILED = 4;
    /**
     * Indexed by the IEC_* codes, so the array order must match the values 0 to 4; for example,
     * InitErrorMessage[IEC_IO_FAILED] is the fifth entry.
     */
    static final public String InitErrorMessage[] = new String[] {
        "初始化成功",
        "没有外部存储卡",
        "外部存储不足",
        "未知原因初始化失败",
        "资源文件复制失败"
    };

    /**
     * 初始化工作，根据业务的具体情况重载此方法
     * 
     * @param context
     * @return 初始化过程中的错误原因的错误码
     */
    int init(Context context);

    /**
     * 根据业务的具体需求实现在业务代码退出时需要对对应的资源进行卸载的操作
     */
    void uninit();

    /**
     * @param context
     * @param i_pPath 读取配置文件的路径
     * @param i_pName 读取配置文件的名称
     * @return 配置参数的集合
     */
    List<TemplateSelectorModel> parse(Context context, String i_pPath, String i_pName);

}
