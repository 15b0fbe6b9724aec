package com.chinamobile.todoview;

/**
 * Butter Knife's R2 (what its Gradle plugin writes): the ids of R as constants, for the annotations of
 * WriteMailActivity.
 */
public final class R2 {
  /**
   * Each entry copies its R.id twin by name. An id dropped from the layouts stops this class
   * compiling, and a newly annotated view needs its line here.
   */
  public static final class id {
    public static final int layout_2 = R.id.layout_2;
    public static final int iv_button = R.id.iv_button;
    public static final int btn_address = R.id.btn_address;
    public static final int btn_cc = R.id.btn_cc;
    public static final int btn_bcc = R.id.btn_bcc;
    public static final int iv_back = R.id.iv_back;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_send_people = R.id.tv_send_people;
    public static final int et_address = R.id.et_address;
    public static final int et_cc = R.id.et_cc;
    public static final int et_bcc = R.id.et_bcc;
    public static final int et_theme = R.id.et_theme;
    public static final int et_content = R.id.et_content;
    public static final int et_new_content = R.id.et_new_content;
    public static final int rv_attachment = R.id.rv_attachment;
    public static final int textview2 = R.id.textview2;
    public static final int textview3 = R.id.textview3;
    public static final int line = R.id.line;
    public static final int iv_add_pic = R.id.iv_add_pic;
    public static final int iv_add_attachment = R.id.iv_add_attachment;
  }
}
