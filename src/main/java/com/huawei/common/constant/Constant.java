package com.huawei.common.constant;

/**
 * Where the app writes its log (a folder below the storage root and the file's name), and the
 * letters of the contact lists' index.
 */
public final class Constant
{
    /**
     * The index letters, in the order of the lists; "#" gathers the names that start otherwise.
     */
    private static final String[] INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
        "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static String logPath = "/log/";

    private static String logFileName = "eSpace.log";

    private Constant()
    {
    }

    public static String getLogPath()
    {
        return logPath;
    }

    /**
     * No check is made; the path is stored as given, null included.
     */
    public static void configLogPath(String path)
    {
        logPath = path;
    }

    public static String getLogFileName()
    {
        return logFileName;
    }

    /**
     * No check is made; the name is stored as given, null included.
     */
    public static void configLogFileName(String name)
    {
        logFileName = name;
    }

    public static String[] getIndex()
    {
        // A copy, so a caller that changes the array does not change the index that others see.
        return INDEX.clone();
    }
}
