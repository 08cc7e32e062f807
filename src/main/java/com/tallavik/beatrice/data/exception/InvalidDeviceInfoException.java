package com.tallavik.beatrice.data.exception;

/**
 * This exception will be thrown when the device info is invalid.
 */

public class InvalidDeviceInfoException extends Throwable {
}
