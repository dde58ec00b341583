/*
 * Keeps sketch state in memory between uses: the last pen settings and the list of drawn paths.
 * Each half can be replaced or dropped on its own, and clear drops both at once.
 */
package com.huawei.espace.function;

import com.huawei.espace.widget.SketchView;

import java.util.List;

public class SketchDataCache {
    private PenRecord penRecord = null;

    private List<SketchView.DrawPath> mPathList;

    public PenRecord getPenRecord() {
        return penRecord;
    }

    public void setPenRecord(PenRecord penRecord) {
        this.penRecord = penRecord;
    }

    public List<SketchView.DrawPath> getDrawPath() {
        return mPathList;
    }

    /**
     * 历史画笔的数据
     * @param mPathList DrawPath
     */
    public void setDrawPath(List<SketchView.DrawPath> mPathList) {
        // Stores the caller's list reference as is, so later changes made to that list show
        // through getDrawPath.
        this.mPathList = mPathList;
    }

    public void clearDrawPath() {
        mPathList = null;
    }

    public void clear() {
        this.mPathList = null;
        this.penRecord = null;
    }

    public static class PenRecord {
        public int penColor;
        public float penSize;
        public double penProgress;
        public boolean penDefault;
    }
}
