package com.tallavik.beatrice.data.exception;

/**
 * This exception will be thrown when the requested device related information does not exist.
 */

public class DeviceInfoNotFoundException extends Throwable {
}
