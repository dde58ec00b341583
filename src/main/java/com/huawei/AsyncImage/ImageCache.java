/*
 * An empty class with no fields or methods.
 */
package com.huawei.AsyncImage;

public class ImageCache {
}
