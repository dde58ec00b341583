/*
 * Reads a text asset into one string, decoding it as UTF-8 and dropping line feed characters.
 */
package com.huawei.espace.module.lightapp.logic;

import android.content.Context;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.io.Closeables;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取本地JS文件工具
 *
 */
public final class JsFileToStringUtil {

    private JsFileToStringUtil() {

    }

    /**
     * 读取本地JS文件（去掉换行符）
     */
    public static String readAssetJsFile(Context context, String filePath) {
        InputStream in = null;
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();

        try {
            in = context.getAssets().open(filePath);
            bufferedReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            int data;
            char jsChar;
            // Reads one char at a time and skips only '\n', so a '\r' from CRLF line ends stays in
            // the result.
            while ((data = bufferedReader.read()) != -1) {
                jsChar = (char) data;
                if (jsChar == '\n') {
                    continue;
                }
                stringBuilder.append(jsChar);
            }
            bufferedReader.close();
            in.close();
        }
        catch (IOException exception) {
            // On failure the text read so far, possibly empty, is returned rather than null.
            Logger.error("eSpaceService", "Load js file failed!");
        }
        finally {
            // Runs on both paths, so the reader and stream are closed even when opening or reading
            // throws.
            Closeables.closeCloseable(bufferedReader);
            Closeables.closeCloseable(in);
        }

        return stringBuilder.toString();
    }

}
