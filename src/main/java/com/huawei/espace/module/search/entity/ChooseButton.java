/*
 * Empty marker class; in the default layout lists it picks the new-session row layout.
 */
package com.huawei.espace.module.search.entity;

public class ChooseButton {
}
