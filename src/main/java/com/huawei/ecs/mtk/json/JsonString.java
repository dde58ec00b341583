/*
 * Holds one JSON string and converts between raw text and quoted, escaped JSON text. escape adds
 * quotes and backslash escapes, and toString uses it; unescape strips the quotes and decodes
 * escapes, and both from and fromString use it on parser output.
 */
package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.util.Util;

public class JsonString extends JsonValue
{
	public JsonString(Character value)
	{
		value_ = value == null ? null : String.valueOf(value.charValue());
	}

	public JsonString(String value)
	{
		value_ = value;
	}

	public String getValue()
	{
		return value_;
	}

	public void setValue(String value)
	{
		value_ = value;
	}

	public static String escape(String value)
	{
		// A null value becomes the bare word null without quotes, and unescape maps that word back
		// to null, so null round-trips.
		if (value == null)
			return "null";
		StringBuilder sb = new StringBuilder(value.length() + 2);

		sb.append('\"');
		for (int i = 0; i < value.length(); ++i)
		{
			char c = value.charAt(i);
			// The slash is escaped too, so a/b becomes "a\/b"; control characters other than the
			// five listed are copied through unchanged.
			if ((c == '\\') || (c == '\"') || (c == '/'))
			{
				// escape the character with '\'.
				sb.append('\\');
				sb.append(c);
			}
			else if (c == '\b')
			{
				sb.append('\\');
				sb.append('b');
			}
			else if (c == '\f')
			{
				sb.append('\\');
				sb.append('f');
			}
			else if (c == '\n')
			{
				sb.append('\\');
				sb.append('n');
			}
			else if (c == '\r')
			{
				sb.append('\\');
				sb.append('r');
			}
			else if (c == '\t')
			{
				sb.append('\\');
				sb.append('t');
			}
			else
				sb.append(c);
		}
		sb.append('\"');

		return sb.toString();
	}

	public static String unescape(String value)
	{
		if ((value != null) && (!value.equals("null")))
		{
			if (value.length() < 2)
				return value;
			StringBuilder sb = new StringBuilder(value.length());
			int head = 0;
			int tail = value.length();
			// Quotes are removed only when both ends have one; input shorter than two characters
			// is returned as it is.
			if ((value.charAt(0) == '\"') && (value.charAt(tail - 1) == '\"'))
			{
				head = 1;
				tail -= 1;
			}
			for (int i = head; i < tail; ++i)
			{
				char c = value.charAt(i);
				// An unknown escape letter such as \x is dropped together with its backslash.
				if (c == '\\')
				{
					c = value.charAt(++i);
					if ((c == '\\') || (c == '\"') || (c == '/'))
					{
						sb.append(c);
					}
					else if (c == 'b')
						sb.append('\b');
					else if (c == 'f')
						sb.append('\f');
					else if (c == 'n')
						sb.append('\n');
					else if (c == 'r')
						sb.append('\r');
					else if (c == 't')
						sb.append('\t');
					else if (c == 'u')
					{
						++i;
						sb.append((char)Util.hexstr2int(value, i, i + 4));
						i += 3;
					}
				}
				else
					sb.append(c);
			}
			return sb.toString();
		}
		return null;
	}

	public static JsonString from(String value)
	{
		return new JsonString(JsonString.unescape(value));
	}

	public void fromString(String value)
	{
		value_ = JsonString.unescape(value);
	}

	public String toString()
	{
		return JsonString.escape(value_);
	}

	public void dump(Dumper dumper)
	{
		dumper.write(value_);
	}

	private String value_;
}
