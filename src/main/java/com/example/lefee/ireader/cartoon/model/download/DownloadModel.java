/*
 * Declares an empty model class with no fields or methods.
 */
package com.example.lefee.ireader.cartoon.model.download;

public class DownloadModel {
}
