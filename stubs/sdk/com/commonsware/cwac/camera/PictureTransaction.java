/*
 * Stand-in for CWAC camera's PictureTransaction (the library is not served): the handle of one
 * picture taken, handed to MCameraFragment.Contract.onPhotoTaken with the saved file.
 */
package com.commonsware.cwac.camera;

public class PictureTransaction {
}
