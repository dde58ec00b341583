/*
 * Base JSON node that renders text through JsonFormatter: toJson and toString use format 0,
 * toFormatted uses 3, and toFormattedSample uses 15.
 */
package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.util.Dumpable;

public abstract class JsonValue implements Dumpable
{
	public String encode(int format, int level)
	{
		return new JsonFormatter(this, format, level).toString();
	}

	public String toFormatted()
	{
		return encode(3, 0);
	}

	public String toFormattedSample()
	{
		// 15 includes the bit worth 8, which JsonOutStream reads as sample mode.
		return encode(15, 0);
	}

	public String toJson()
	{
		return encode(0, 0);
	}

	public String toString()
	{
		return toJson();
	}
}
