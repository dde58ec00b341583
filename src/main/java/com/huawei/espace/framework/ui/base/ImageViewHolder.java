package com.huawei.espace.framework.ui.base;

public class ImageViewHolder  {
}
