/*
 * Package-private unchecked exception that only passes its message string to RuntimeException.
 */
package com.dralebex.common.utils.cock;

/************说明************
 * 捕获到需要退出应用的异常
 ***************************!*/
final class QuitCockroachException extends RuntimeException {
    public QuitCockroachException(String message) {
        super(message);
    }
}
