/*
 * Empty response type with no fields, paired by name with the verification-code request.
 */
package com.lansaren.store.api.resp;

public class AuthCodeResp {

}
