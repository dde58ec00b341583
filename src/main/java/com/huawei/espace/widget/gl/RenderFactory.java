/*
 * Contract for a renderer that reports its draw type and releases resources.
 */
package com.huawei.espace.widget.gl;

public interface RenderFactory
{
    public int getDrawType();
    
    public void onDestroy();
    
}
