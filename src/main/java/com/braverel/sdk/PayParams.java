/*
 * Immutable value for one purchase request: the constructor sets price, product name, order ID and
 * extension once, and the getters only read them back, with no check on any value.
 */
package com.braverel.sdk;

public class PayParams {

	private int price;
	private String productName;
	private String orderID;
	private String extension;

	public PayParams(int price, String productName, String orderID, String extension) {
		this.price = price;
		this.productName = productName;
		this.orderID = orderID;
		this.extension = extension;
	}

	public int getPrice() {
		return price;
	}

	public String getProductName() {
		return productName;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getExtension() {
		return extension;
	}

}
