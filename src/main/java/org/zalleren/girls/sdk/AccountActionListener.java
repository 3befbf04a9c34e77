/*
 * Holds one shared instance, created on the first getInstance call and returned on later calls;
 * the class has no other behaviour.
 */
package org.zalleren.girls.sdk;

/**
 * 平台的账户行为返回
 */
public class  AccountActionListener {
    private static final String TAG = "AccountActionListener";

    private static AccountActionListener _instance;

    public static AccountActionListener getInstance() {
        if (_instance == null)
            _instance = new AccountActionListener();
        return _instance;
    }
}
