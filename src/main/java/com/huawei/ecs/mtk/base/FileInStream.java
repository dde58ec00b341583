package com.huawei.ecs.mtk.base;

import com.huawei.ecs.mtk.log.Logger;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads a UTF-8 text file; a file that cannot be read gives empty text and an error log line.
 */
public class FileInStream extends CharInStream
{
    /**
     * The whole text. readAll returns all of it however far the cursor has moved.
     */
    private final String text_;

    public FileInStream(String fileName)
    {
        // The file is read once, and that one string reaches both CharInStream and text_.
        this(readFile(fileName), 0);
    }

    private FileInStream(String text, int unused)
    {
        super(text);
        text_ = text;
    }

    public String readAll()
    {
        return text_;
    }

    /**
     * Nothing to release, because the file was read whole in the constructor.
     */
    public void close()
    {
    }

    public static String readFile(String fileName)
    {
        try
        {
            return new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            Logger.beginError().p("cannot read ").p(fileName).p(e).end();
            return "";
        }
    }
}
