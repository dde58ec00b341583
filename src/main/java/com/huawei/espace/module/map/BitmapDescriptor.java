/*
 * Carries no state; BitmapDescriptorFactory.fromResource returns null instead of an instance.
 */
package com.huawei.espace.module.map;

public class BitmapDescriptor {

}
