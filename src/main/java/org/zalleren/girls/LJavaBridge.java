package org.zalleren.girls;

import base.org.zalleren.girls.BaseLJavaBridge;

/**
 * The program's own name for the Lua bridge, which the SDK listeners call.
 */
public class LJavaBridge extends BaseLJavaBridge {
}
