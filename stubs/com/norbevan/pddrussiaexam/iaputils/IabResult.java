// Stand-in for the in-app billing helper (IabResult): the outcome of a billing call.
package com.norbevan.pddrussiaexam.iaputils;

public class IabResult {

	private final boolean success;
	private final String message;

	public IabResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isFailure() {
		return !success;
	}

	@Override
	public String toString() {
		return "IabResult: " + message;
	}
}
