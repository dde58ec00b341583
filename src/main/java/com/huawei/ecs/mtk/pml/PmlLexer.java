package com.huawei.ecs.mtk.pml;

import com.huawei.ecs.mtk.base.CharInStream;
import com.huawei.ecs.mtk.base.InStreamInterface;

/**
 * Splits PML text into tokens: the text before a delimiter, with the delimiter as its flag (':'
 * before a type, '(' before a value, ')' after one). Blanks around a token are dropped; quoted
 * text is taken as it is, with backslash escapes.
 */
class PmlLexer
{
    /**
     * The delimiter that ended a token.
     */
    enum Flag
    {
        TypeIdentifier,
        ValueBegin,
        ValueEnd
    }

    static final class Token
    {
        private final String data_;
        private final Flag flag_;

        Token(String data, Flag flag)
        {
            data_ = data;
            flag_ = flag;
        }

        String data()
        {
            return data_;
        }

        Flag flag()
        {
            return flag_;
        }

        boolean empty()
        {
            return data_ == null || data_.length() == 0;
        }
    }

    private final InStreamInterface in_;
    /**
     * -1 when nothing is put back; otherwise the one character next() returns before reading the
     * stream again.
     */
    private int unget_ = -1;

    PmlLexer(String text)
    {
        this(new CharInStream(text));
    }

    PmlLexer(InStreamInterface in)
    {
        in_ = in;
    }

    boolean eof()
    {
        // Not at the end while a put-back character is still waiting.
        return unget_ < 0 && in_.eof();
    }

    /**
     * Puts back the ')' of the last token, for the enclosing list to read.
     */
    void __unget_char()
    {
        // Only one character is held, and it is always ')'; a second call before next() changes
        // nothing.
        unget_ = ')';
    }

    private int next()
    {
        if (unget_ >= 0)
        {
            int c = unget_;
            unget_ = -1;
            return c;
        }
        return in_.get();
    }

    /**
     * The next token, or null when the text ends before a delimiter.
     */
    Token getToken() throws CodecException
    {
        StringBuilder sb = new StringBuilder();
        // Length of sb up to its last kept character; blanks after it are cut off by substring.
        // For "  ab  :", sb is "ab  " and kept is 2, so the token is "ab".
        int kept = 0;
        while (true)
        {
            int c = next();
            // Text that ends before a delimiter drops what was gathered so far.
            if (c < 0)
                return null;
            if (c == ':')
                return new Token(sb.substring(0, kept), Flag.TypeIdentifier);
            if (c == '(')
                return new Token(sb.substring(0, kept), Flag.ValueBegin);
            if (c == ')')
                return new Token(sb.substring(0, kept), Flag.ValueEnd);
            // Quoted text counts in full, blanks included, so kept moves to its end.
            if (c == '"')
            {
                readQuoted(sb);
                kept = sb.length();
            }
            else if (c == '\\')
            {
                int e = next();
                if (e < 0)
                    throw new CodecException("escape at end of text");
                sb.append((char) e);
                kept = sb.length();
            }
            else if (!Character.isWhitespace(c) || kept > 0)
            {
                sb.append((char) c);
                if (!Character.isWhitespace(c))
                    kept = sb.length();
            }
        }
    }

    private void readQuoted(StringBuilder sb) throws CodecException
    {
        while (true)
        {
            int c = next();
            if (c < 0)
                throw new CodecException("no end quote");
            if (c == '"')
                return;
            // Inside quotes a backslash takes the next character as it is, so \" does not end the
            // text.
            if (c == '\\')
            {
                c = next();
                if (c < 0)
                    throw new CodecException("escape at end of text");
            }
            sb.append((char) c);
        }
    }
}
