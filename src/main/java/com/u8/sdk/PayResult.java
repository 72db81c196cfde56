package com.u8.sdk;

/**
 * The result type of IU8SDKListener.onPayResult. The Yijie channel reports pay results as codes
 * through onResult, so it carries no fields.
 */
public class PayResult {
}
