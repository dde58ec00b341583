/*
 * Empty class with no fields or methods.
 */
package com.huawei.espace.widget.gl;

public class GLSurfaceView
{
}
