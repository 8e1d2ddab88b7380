/*
 * Callback that receives the password string once input is complete.
 */
package com.dralebex.common.widgets.pay;

public interface OnPasswordInputFinish {
    void inputFinish(String password);
}
