/*
 * Lists three audio modes as plain constants with no numeric code.
 */
package com.tallavik.beatrice.domain;

public enum  AUDIO_MODE {
    THX,
    DOLBY,
    CUSTOM
}
