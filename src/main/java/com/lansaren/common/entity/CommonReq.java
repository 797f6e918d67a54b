package com.lansaren.common.entity;

/**
 * Common header parameters sent in every request's BaseReq block. It carries no field yet: the
 * token travels in the X-Token header.
 */
public class CommonReq {
}
