/*
 * Wraps a UTF-8 writer on one file and offers print methods that each return this, so a line can
 * be written as beginln(...).p(...).endl(). Errors never leave the class; they are logged instead.
 * If the file could not be opened, the writer stays null, and every later print and close then
 * does nothing.
 */
package com.huawei.ecs.mtk.base;

import com.huawei.ecs.mtk.log.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes UTF-8 text to a file, appending or replacing it; lines are built with beginln, p and endl.
 */
public class FileOutStream
{
    private Writer out_;

    public FileOutStream(String fileName, boolean append)
    {
        try
        {
            out_ = new OutputStreamWriter(new FileOutputStream(fileName, append), StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            Logger.beginError().p("cannot write ").p(fileName).p(e).end();
        }
    }

    /**
     * Empties the file.
     */
    public static void clearFile(String fileName)
    {
        // Opening with append set to false truncates the file to zero length, and closing at once
        // leaves it empty.
        new FileOutStream(fileName, false).close();
    }

    public FileOutStream print(Object text)
    {
        if (out_ != null)
        {
            try
            {
                out_.write(String.valueOf(text));
            }
            catch (IOException e)
            {
                Logger.beginError().p(e).end();
            }
        }
        return this;
    }

    public FileOutStream p(Object text)
    {
        return print(text);
    }

    /**
     * The text as a Java string literal, or null.
     */
    public FileOutStream pString(String text)
    {
        // Backslashes are doubled before the other replacements add theirs, so those new
        // backslashes are not doubled again. For example, the input a"b comes out as "a\"b" with
        // the surrounding quotes.
        return print(text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + "\"");
    }

    public FileOutStream println(Object text)
    {
        return print(text).println();
    }

    public FileOutStream println()
    {
        return print("\n");
    }

    public FileOutStream beginln(String prefix)
    {
        // Unlike print, a null prefix writes nothing rather than the text null.
        return print(prefix == null ? "" : prefix);
    }

    public FileOutStream endl(String text)
    {
        return println(text);
    }

    public FileOutStream endl()
    {
        return println();
    }

    public void close()
    {
        if (out_ != null)
        {
            try
            {
                out_.close();
            }
            catch (IOException e)
            {
                Logger.beginError().p(e).end();
            }
            // Cleared so that a second close, or a print after closing, does nothing.
            out_ = null;
        }
    }
}
