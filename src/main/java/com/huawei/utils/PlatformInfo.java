/*
 * Picks a CPU instruction level for the running device from the reported ABI and the kernel's CPU
 * info. getCPUInfo returns CPU_V7 only when the ABI string contains armeabi-v7a and getNeon
 * reports NEON support; every other case yields CPU_V6. getNeon scans /proc/cpuinfo line by line
 * and logs what it found.
 */
package com.huawei.utils;

import android.os.Build;

import com.huawei.ecs.mtk.log.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Obtains information about the platform's CPU.
 */
 
public class PlatformInfo
{
    private PlatformInfo() {}

    public static enum CPUInstruction
    {

        CPU_V7(),CPU_V6();
    }
    
    public static CPUInstruction getCPUInfo()
    {
        Logger.beginDebug("eSpaceService").p("CPUINFO:")
        .p(android.os.Build.CPU_ABI).end();
        
        
        // The ABI test runs first, so a device without armeabi-v7a never opens /proc/cpuinfo.
        if (android.os.Build.CPU_ABI.contains("armeabi-v7a"))
        {
            return (getNeon() ? CPUInstruction.CPU_V7 : CPUInstruction.CPU_V6);
        }
        else
        {
            return CPUInstruction.CPU_V6;
        }
    }

    private static boolean getNeon()
    {
        boolean neon = false;
        FileReader fr = null;
        BufferedReader br = null;
        try
        {
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr, 1024);
            String line;
            while ((line = br.readLine()) != null)
            {
                // Lowercasing makes the match case-insensitive; a line needs both "features" and
                // "neon", so "Features : half thumb neon" sets the flag, and reading continues
                // after a match.
                line = line.toLowerCase();
                if (line.contains("neon") && line.contains("features"))
                {
                    neon = true;
                }
            }
        }
        catch (IOException e)
        {
            Logger.beginError()
            .p("Get CpuInfo Exception:").p(e)
            .end();
        }
        finally
        {
            // Close failures are ignored, and the reader is closed before the underlying
            // FileReader.
            if (br != null)
            {
                try
                {
                    br.close();
                }
                catch (IOException e)
                {
                }
            }
            if (fr != null)
            {
                try
                {
                    fr.close();
                }
                catch (IOException e)
                {
                }
            }
        }
        Logger.beginDebug("eSpaceService").p("CPU neon info ").p(neon).end();
        return neon;
    }
}
