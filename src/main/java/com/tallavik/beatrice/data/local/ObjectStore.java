/*
 * Marker interface with no methods, implemented by ObjectStoreImpl.
 */
package com.tallavik.beatrice.data.local;

public interface ObjectStore {

}
