/*
 * Abstract Symbol collection whose remove and addAll change nothing and return false; subclasses
 * supply the rest.
 */
package com.huawei.espace.module.qrcode.temp;

import java.util.Collection;

public abstract class SymbolSet implements java.util.Collection<Symbol> {
    public boolean remove(Object o) {return false;}
    public boolean addAll(Collection<? extends Symbol> c) {return false;}
}
