/*
 * Adds a size text view to the shared holder fields.
 */
package com.huawei.espace.framework.ui.base;

import android.widget.TextView;

public class TeamSelectHolder extends ViewHolder {
	public TextView sizeTextView;
}
