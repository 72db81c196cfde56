/*
 * U8Pay casts the configured pay plugin to this type and passes each PayParams to pay.
 */
package com.u8.sdk;

/**
 * A channel's pay plugin, created by U8Pay with its (Activity) constructor.
 */
public interface IPay {

	void pay(PayParams data);
}
