/*
 * An empty class whose only member is a public no-argument constructor, so it carries no state.
 */
package com.huawei.conference;

public class Callback 
{   
    public Callback()
    {
    }
}
