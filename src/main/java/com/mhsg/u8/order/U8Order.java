/*
 * Immutable record of the order id, pay code and extension that U8OrderUtils reads from the order
 * server's reply; all three are set only in the constructor.
 */
package com.mhsg.u8.order;

/**
 * An order that the game server made for one purchase.
 */
public class U8Order {

	private String order;
	private String paycode;
	private String extension;

	public U8Order(String order, String paycode, String extension) {
		this.order = order;
		this.paycode = paycode;
		this.extension = extension;
	}

	public String getOrder() {
		return order;
	}

	public String getPaycode() {
		return paycode;
	}

	public String getExtension() {
		return extension;
	}
}
