/*
 * Declares a memberless interface; implementing it adds no methods or obligations.
 */
package com.tallavik.beatrice.domain.repository;

public interface Marker {

}
