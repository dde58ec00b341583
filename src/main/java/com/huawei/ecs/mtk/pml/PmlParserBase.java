/*
 * Fills a Unit tree from PmlLexer tokens with a recursive parser that moves through a name state,
 * an optional type state and a value state. A value token flagged ValueEnd becomes a string leaf,
 * and any other token there starts a list whose children are parsed by recursive calls. currUnit_,
 * token_ and parsingState_ are shared by every recursion level, so each list level keeps its Unit
 * in a local and restores it before returning. A Step carries the lexer and an end flag that a
 * child sets when its name read meets a ValueEnd token or the end of input.
 */
package com.huawei.ecs.mtk.pml;

import com.huawei.ecs.mtk.base.InStreamInterface;
import com.huawei.ecs.mtk.pml.ntv.Unit;
import com.huawei.ecs.mtk.pml.ntv.ValueBase;
import com.huawei.ecs.mtk.pml.ntv.ValueList;
import com.huawei.ecs.mtk.pml.ntv.ValueString;

class PmlParserBase {

    private Unit currUnit_ = null;
    private PmlLexer.Token token_ = null;
    private ParsingState parsingState_ = ParsingState.ParsingName;

    PmlParserBase(Unit currUnit, ParsingState parsingState) {
        currUnit_ = currUnit;
        parsingState_ = parsingState;
    }

    static enum ParsingState {

        ParsingName {
            @Override
            boolean parsingName() { return true; }
        },
        ParsingType {
            @Override
            boolean parsingType() { return true; }
        },
        ParsingValue {
            @Override
            boolean parsingValue() { return true; }
        };

        boolean parsingName() { return false; }
        boolean parsingType() { return false; }
        boolean parsingValue() { return false; }
    }

    boolean doParser(String pml) throws CodecException {
        return __doParser(new Step(false, new PmlLexer(pml)));
    }

    boolean doParser(InStreamInterface is) throws CodecException {
        return __doParser(new Step(false, new PmlLexer(is)));
    }

    /**
     * Returns true once a unit is parsed or a name read hits the end, and throws CodecException
     * for a token whose flag does not fit the state. For example, a name flagged TypeIdentifier,
     * then a type flagged ValueBegin, then a value flagged ValueEnd sets name, type and a
     * ValueString on currUnit_.
     */
    private boolean __doParser(final Step step) throws CodecException {
        PmlLexer lexer = step.lexer();

        if (parsingState_.parsingName()) {
            token_ = lexer.getToken();
            // A null token at end of input ends the document normally; a null token before end of
            // input is an error.
            if (token_ == null) {
                if (!lexer.eof()) {
                    throw new CodecException("get name token");
                }
                step.end(true);
                return true;
            }
            currUnit_.name(token_.data());

            // A ValueEnd token here closes the enclosing list after its text was stored as the
            // name; only a non-empty token triggers __unget_char on the lexer.
            step.end(token_.flag() == PmlLexer.Flag.ValueEnd);
            if (step.end()) {
                if (!token_.empty()) {
                    lexer.__unget_char();
                }
                return true;
            }

            if (token_.flag() == PmlLexer.Flag.TypeIdentifier) {
                parsingState_ = ParsingState.ParsingType;
            } else if (token_.flag() == PmlLexer.Flag.ValueBegin) {
                parsingState_ = ParsingState.ParsingValue;
            } else {
                throw new CodecException("invalid token flag");
            }
        }

        if (parsingState_.parsingType()) {
            token_ = lexer.getToken();
            if (token_ == null) {
                throw new CodecException("get type token");
            }
            if (token_.flag() != PmlLexer.Flag.ValueBegin) {
                throw new CodecException(
                        "not found value begin tag, token(" + token_.data() + ")"
                        + ", name(" + currUnit_.name() + ")");
            }
            currUnit_.type(token_.data());
            parsingState_ = ParsingState.ParsingValue;
        }

        if (!parsingState_.parsingValue()) {
            throw new CodecException("passing state should be ParsingValue");
        }

        token_ = lexer.getToken();
        // A null or ValueEnd token makes this unit a leaf, and the state resets to ParsingName for
        // the next sibling.
        if (token_ == null || token_.flag() == PmlLexer.Flag.ValueEnd) {
            currUnit_.value(parseValue(token_));
            parsingState_ = ParsingState.ParsingName;
            return true;
        } else {
            // Any other token names the first child: the current unit becomes a ValueList, the
            // token's data names a new Unit, and its flag decides whether a type follows.
            Unit list = currUnit_;
            currUnit_.value(new ValueList());
            currUnit_ = new Unit();
            currUnit_.name(token_.data());
            if (token_.flag() == PmlLexer.Flag.TypeIdentifier) {
                parsingState_ = ParsingState.ParsingType;
            } else if (token_.flag() == PmlLexer.Flag.ValueBegin) {
                parsingState_ = ParsingState.ParsingValue;
            } else {
                throw new CodecException("invalid token flag");
            }

            // One Step is shared by all children of this list; once a child sets end, the list
            // closes, and a child with an empty name at that point stands for the closing token
            // alone and is dropped.
            Step s = new Step(false, lexer);
            while (__doParser(s)) {
                if (s.end() && currUnit_.nameIsEmpty()) {
                    currUnit_ = null;
                } else {
                    list.add(currUnit_);
                }
                if (s.end()) {
                    currUnit_ = list;
                    return true;
                }
                currUnit_ = new Unit();
            }
            currUnit_ = list;
        }
        return false;
    }

    static private ValueBase parseValue(PmlLexer.Token token)
            throws CodecException {
        if (token == null) {
            return null;
        }
        // Null and empty data both give an empty ValueString; only a missing token leaves the
        // value null.
        String value = token.data();
        if (value == null || value.length() <= 0) {
            return new ValueString("");
        }
        return new ValueString(value);
    }

    static final class Step {
        Step(boolean end, PmlLexer lexer) { bEnd_ = end; lexer_ = lexer; }
        boolean end() { return bEnd_; }
        void end(boolean end) { bEnd_ = end; }
        PmlLexer lexer() { return lexer_; }
        boolean bEnd_;
        PmlLexer lexer_;
    }
}
