package com.welravio.rcs.util;

/**
 * One entry of the JSON list that {@link GsonUtil#parseBean(String)} reads (its callers read no field of it).
 */
public class Forwarding {
}
