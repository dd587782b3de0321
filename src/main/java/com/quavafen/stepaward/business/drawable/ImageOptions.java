/*
 * Declares no members, so the loader checks it only against null.
 */
package com.quavafen.stepaward.business.drawable;

public class ImageOptions {
}
