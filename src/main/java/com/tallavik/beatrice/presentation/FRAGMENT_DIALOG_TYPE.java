/*
 * Lists the dialog kinds NOTHING and CONNECTING.
 */
package com.tallavik.beatrice.presentation;

public enum  FRAGMENT_DIALOG_TYPE
{
    NOTHING,
    CONNECTING
}
