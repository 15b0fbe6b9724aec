package com.cmcc.sso.dualsim;

import android.content.Context;

/**
 * SingleSimOperator - 单卡操作工厂类
 */
public class SingleSimOperator {

  /**
   * getSingleSim  获取单卡操作工具类
   * @param context 上下文
   */
  public static SingleSimBase getSingleSim(Context context) {
    // Always returns the single shared instance, whatever context is passed.
    return SingleNormal.getInstance(context);
  }
}
