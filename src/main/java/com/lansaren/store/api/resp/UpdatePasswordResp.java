/*
 * Declares an empty type with no fields or methods, so it carries no data.
 */
package com.lansaren.store.api.resp;

public class UpdatePasswordResp {
}
