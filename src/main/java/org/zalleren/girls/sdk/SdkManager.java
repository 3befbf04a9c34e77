package org.zalleren.girls.sdk;

import base.org.zalleren.girls.sdk.BaseSdkManager;

/**
 * The program's own name for the SDK manager, which the SDK listeners call.
 */
public class SdkManager extends BaseSdkManager {
}
