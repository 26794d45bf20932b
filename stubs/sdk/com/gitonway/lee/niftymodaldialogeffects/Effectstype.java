/*
 * Stand-in for NiftyDialogEffects' effect names (the library is not served). Only the effect the
 * code names; the stand-in dialog shows without animation.
 */
package com.gitonway.lee.niftymodaldialogeffects;

public enum Effectstype {
	Slidetop
}
