/*
 * Picks a drawable icon for a file from the extension at the end of its path, using a fixed
 * lowercase extension table, and falls back to a generic icon for anything it cannot match.
 * isImage reuses that lookup, so a file counts as an image exactly when its extension maps to the
 * image icon.
 */
package com.huawei.espace.common;

import com.huawei.espacev2.R;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.utils.LocaleUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件类型判断逻辑<br>
 * 
 */
public final class FileTypeLogic {

    /**
     * Filled once in the static block and only read afterwards; keys must be lowercase because
     * lookups lowercase the suffix. Several extensions share one icon, for example doc and docx,
     * or zip and rar.
     */
    private static final Map<String, Integer> SUFFIX_MAP = new HashMap<String, Integer>();
    static {
        SUFFIX_MAP.put("doc", R.drawable.gf_logo_word);
        SUFFIX_MAP.put("docx", R.drawable.gf_logo_word);
        SUFFIX_MAP.put("xls", R.drawable.gf_logo_excel);
        SUFFIX_MAP.put("xlsx", R.drawable.gf_logo_excel);
        SUFFIX_MAP.put("ppt", R.drawable.gf_logo_ppt);
        SUFFIX_MAP.put("pptx", R.drawable.gf_logo_ppt);
        SUFFIX_MAP.put("pdf", R.drawable.gf_logo_pdf);
        SUFFIX_MAP.put("txt", R.drawable.gf_logo_txt);
        SUFFIX_MAP.put("rar", R.drawable.gf_logo_rar);
        SUFFIX_MAP.put("zip", R.drawable.gf_logo_rar);
        SUFFIX_MAP.put("jpg", R.drawable.gf_logo_image);
        SUFFIX_MAP.put("png", R.drawable.gf_logo_image);
        SUFFIX_MAP.put("gif", R.drawable.gf_logo_image);
        SUFFIX_MAP.put("bmp", R.drawable.gf_logo_image);
        SUFFIX_MAP.put("jpeg", R.drawable.gf_logo_image);
        SUFFIX_MAP.put("wav", R.drawable.gf_logo_audio);
        SUFFIX_MAP.put("wma", R.drawable.gf_logo_audio);
        SUFFIX_MAP.put("m4a", R.drawable.gf_logo_audio);
        SUFFIX_MAP.put("mp3", R.drawable.gf_logo_audio);
        SUFFIX_MAP.put("aac", R.drawable.gf_logo_audio);
        SUFFIX_MAP.put("ac3", R.drawable.gf_logo_audio);
        SUFFIX_MAP.put("avi", R.drawable.gf_logo_video);
        SUFFIX_MAP.put("flv", R.drawable.gf_logo_video);
        SUFFIX_MAP.put("rmvb", R.drawable.gf_logo_video);
        SUFFIX_MAP.put("mp4", R.drawable.gf_logo_video);
        SUFFIX_MAP.put("mov", R.drawable.gf_logo_video);
        SUFFIX_MAP.put("wmv", R.drawable.gf_logo_video);
        SUFFIX_MAP.put("mkv", R.drawable.gf_logo_video);
        SUFFIX_MAP.put("webm", R.drawable.gf_logo_video);
        SUFFIX_MAP.put("mid", R.drawable.gf_logo_video);
        SUFFIX_MAP.put("amr", R.drawable.gf_logo_video);
        SUFFIX_MAP.put("3gp", R.drawable.gf_logo_video);
        SUFFIX_MAP.put("ogg", R.drawable.gf_logo_video);
        SUFFIX_MAP.put("flac", R.drawable.gf_logo_video);
        SUFFIX_MAP.put("code", R.drawable.gf_logo_code);
        SUFFIX_MAP.put("config", R.drawable.gf_logo_config);
        SUFFIX_MAP.put("csv", R.drawable.gf_logo_csv);
        SUFFIX_MAP.put("db", R.drawable.gf_logo_db);
        SUFFIX_MAP.put("dll", R.drawable.gf_logo_dll);
        SUFFIX_MAP.put("eps", R.drawable.gf_logo_eps);
        SUFFIX_MAP.put("exe", R.drawable.gf_logo_exe);
        SUFFIX_MAP.put("help", R.drawable.gf_logo_help);
        SUFFIX_MAP.put("html", R.drawable.gf_logo_html);
        SUFFIX_MAP.put("illsutrator", R.drawable.gf_logo_illsutrator);
        SUFFIX_MAP.put("iso", R.drawable.gf_logo_iso);
        SUFFIX_MAP.put("log", R.drawable.gf_logo_log);
        SUFFIX_MAP.put("psd", R.drawable.gf_logo_photoshop);
        SUFFIX_MAP.put("script", R.drawable.gf_logo_script);
        SUFFIX_MAP.put("struct", R.drawable.gf_logo_struct);
        SUFFIX_MAP.put("svg", R.drawable.gf_logo_svg);
        SUFFIX_MAP.put("xml", R.drawable.gf_logo_xml);
    }
    
    private FileTypeLogic(){
        
    }

    /**
     * 根据文件后缀判断文件类型对应的图标id<p>
     * getLogoIdByType()
     * 
     * @param path 文件全路径
     * @return 文件logo
     */
    public static int getLogoIdByType(String path) {
        // A null path yields 0, which the check below treats like a missing dot, so null gets the
        // generic icon.
        int last = path == null ? 0 : path.lastIndexOf(".");
        // last > 0 rejects paths with no dot (-1) and paths whose last dot is at index 0, such as
        // ".zip".
        if (last > 0 && path.length() > last) {
            // Everything after the last dot is the suffix: "/sd/Report.DOCX" gives "docx" and the
            // word icon, "a." gives an empty suffix and the generic icon, and "/dir.v2/file" gives
            // "v2/file", also generic.
            String suffix = path.substring(last + 1).toLowerCase(LocaleUtils.getDefault());
            return SUFFIX_MAP.containsKey(suffix) ? SUFFIX_MAP.get(suffix) : R.drawable.gf_logo_other;
        }
        return R.drawable.gf_logo_other;
    }
    
    public static boolean isImage(GroupFile file) {
        if (file == null) {
            return false;
        }
        // True only for jpg, jpeg, png, gif and bmp in any letter case; a null file name falls to
        // the generic icon and returns false.
        return getLogoIdByType(file.getFileName()) == R.drawable.gf_logo_image;
    }
}
