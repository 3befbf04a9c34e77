/*
 * Stand-in for the share type of Facebook's sign-in and share SDK, which is not part of this
 * build: only its nested Result, the type a share callback receives.
 */
package com.facebook.share;

public interface Sharer {
	class Result {
	}
}
