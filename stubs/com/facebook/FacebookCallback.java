/*
 * Stand-in for the callback type of Facebook's sign-in and share SDK, which is not part of this
 * build.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
