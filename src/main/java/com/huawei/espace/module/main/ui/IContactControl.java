/*
 * Declares no members, so implementing it requires no methods.
 */
package com.huawei.espace.module.main.ui;

public interface IContactControl {
}
