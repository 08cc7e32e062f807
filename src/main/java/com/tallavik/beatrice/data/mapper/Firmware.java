/*
 * Stateless type; its package-private constructor limits construction to this package.
 */
package com.tallavik.beatrice.data.mapper;

public class Firmware {
    Firmware() {
    }
}
