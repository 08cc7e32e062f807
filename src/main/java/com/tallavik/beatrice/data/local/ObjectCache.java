/*
 * Marker interface with no methods, implemented by ObjectCacheImpl.
 */
package com.tallavik.beatrice.data.local;

public interface ObjectCache {

}
