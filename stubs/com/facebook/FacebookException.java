/*
 * Stand-in for the error type of Facebook's sign-in and share SDK, which is not part of this
 * build.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
}
