/*
 * Parses PML from a String or InStreamInterface into a fresh Unit and returns it. The from
 * variants begin by reading a unit name. The fromList variants begin at the value, so input
 * holding only a unit's value part parses into the returned root.
 */
package com.huawei.ecs.mtk.pml;

import com.huawei.ecs.mtk.base.InStreamInterface;
import com.huawei.ecs.mtk.pml.ntv.Unit;

public class PmlParser extends PmlParserBase {

    public PmlParser(Unit currUnit, boolean parsingValue) {
        super(currUnit,
                parsingValue ? ParsingState.ParsingValue : ParsingState.ParsingName);
    }

    static public Unit from(String s, boolean parsingValue) throws CodecException {
        Unit unit = new Unit();
        new PmlParser(unit, parsingValue).doParser(s);
        return unit;
    }

    static public Unit from(InStreamInterface is, boolean parsingValue) throws CodecException {
        Unit unit = new Unit();
        new PmlParser(unit, parsingValue).doParser(is);
        return unit;
    }

    static public Unit from(String s) throws CodecException { return from(s, false); }

    static public Unit fromList(String s) throws CodecException { return from(s, true); }

    static public Unit from(InStreamInterface is) throws CodecException {
        return from(is, false);
    }

    static public Unit fromList(InStreamInterface is) throws CodecException {
        return from(is, true);
    }
}
