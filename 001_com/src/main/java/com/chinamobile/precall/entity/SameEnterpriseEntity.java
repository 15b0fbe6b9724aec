package com.chinamobile.precall.entity;

/** The "data" of the same-enterprise answer; its callers pass it on without reading it. */
public class SameEnterpriseEntity {
}
