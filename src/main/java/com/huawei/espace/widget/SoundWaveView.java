package com.huawei.espace.widget;

public class SoundWaveView extends android.view.View {
}
