package com.huawei.ecs.mtk.json;

public class JsonParser
{
	private JsonParser(String data, int beg, int end)
	{
		super();
		this.data = data;
		this.beg = beg;
		this.end = end;
	}

	/**
	 * Parse the string-buffer to json value.
	 * @param data              the string-buffer
	 * @param beg               index of begin
	 * @param end               index of end
	 * @return                  the value instance
	 * @throws JsonCodecException if json-codec fail
	 */
	public static JsonValue from(String data, int beg, int end) throws JsonCodecException
	{
		return new JsonParser(data, beg, end).parse();
	}

	/**
	 * Parse the string-buffer to json value.
	 * @param data              the string-buffer
	 * @return                  the value instance
	 * @throws JsonCodecException if json-codec fail
	 */
	public static JsonValue from(String data) throws JsonCodecException
	{
		return from(data, 0, data.length());
	}

	private JsonValue parse() throws JsonCodecException
	{
		// The top level must be an object or an array; a bare scalar is rejected.
		final char head = skipBlank();
		if (head == '{')
		{
			JsonObject jo = new JsonObject();
			parse(jo);
			return jo;
		}
		else if (head == '[')
		{
			JsonArray ja = new JsonArray();
			parse(ja);
			return ja;
		}
		else
			throwException("not object or array");
		// Not reached, since throwException always throws.
		return null;
	}

	private void throwException(final String message) throws JsonCodecException
	{
		throw new JsonCodecException(message + " : " + remaining());
	}

	private String remaining()
	{
		return substr(beg, end);
	}

	private void parse(final JsonObject jo) throws JsonCodecException
	{
		// Steps past the opening brace; every loop pass must end on a comma or the closing brace.
		++beg;
		while (!eof())
		{
			final String name = getName();
			// A null name means the brace closed directly, as in "{}", so nothing is stored.
			if (name != null)
				jo.put(name, getValue());

			final char ec = skipBlank();
			if (ec == '}')
			{
				++beg;
				break;
			}
			else if (ec != ',')
				throwException("pair value no end");
			++beg;
		}
	}

	private void parse(final JsonArray ja) throws JsonCodecException
	{
		++beg;
		while (!eof())
		{
			final JsonValue jv = getValue();
			// Empty or literal null items are skipped, so "[1,,null]" gives a one-element array.
			if (jv != null)
				ja.add(jv);

			final char ec = skipBlank();
			if (ec == ']')
			{
				++beg;
				break;
			}
			else if (ec != ',')
				throwException("array value no end");
			++beg;
		}
	}

	private JsonValue getValue() throws JsonCodecException
	{
		final char head = skipBlank();
		if (head == '{')
		{
			JsonObject jo = new JsonObject();
			parse(jo);
			return jo;
		}
		else if (head == '[')
		{
			JsonArray ja = new JsonArray();
			parse(ja);
			return ja;
		}
		else if (head == '"')
			return JsonString.from(getString());
		else
		{
			final String txt = getToken();

			// A bare value must be followed directly by a separator or a closing bracket; reaching
			// the end of input here is rejected as no value end.
			final char ec = eof() ? '\0' : current();
			if ((ec != ',')
			 && (ec != '}')
			 && (ec != ']'))
			{
				throwException("no value end");
			}

			if (txt.length() == 0)
				return null;
			else if (txt.equals("null"))
				return null;
			else if (txt.equals("true"))
				return new JsonBoolean(true);
			else if (txt.equals("false"))
				return new JsonBoolean(false);
			else
				return new JsonNumber(txt);
		}
	}

	private String getName() throws JsonCodecException
	{
		String name;
		char ec = skipBlank();
		if (ec == '"')
		{
			name = getString();
			name = JsonString.unescape(name);
			ec = skipBlank();
		}
		else
		{
			// Unquoted names are accepted as tokens.
			name = getToken();
			ec = eof() ? '\0' : current();
		}

		if (ec == ':')
			;
		else if(ec == '}'){
			return null;
		}
		else
			throwException("no name");
		++beg;
		return name;

	}

	/**
	 * Returns the quoted text including its quotes; a backslash skips the next character, so an
	 * escaped quote does not end the string.
	 */
	public String getString()
	{
		int head = beg;
		++beg;
		while (!eof())
		{
			if (current() == '"')
				break;
			else if (current() == '\\')
				++beg;
			++beg;
		}
		if (!eof())
			++beg;
		return substr(head, beg);
	}

	public String getToken()
	{
		skipBlank();
		final int head = beg;
		while ((!eof()) && (!isTokenChar(current())))
			++beg;
		int tail = beg;
		// Trims trailing blanks so "12 ," yields "12".
		while (tail > head)
		{
			if (!JsonParser.isBlankChar(get(tail - 1)))
				break;
			--tail;
		}
		return substr(head, tail);
	}

	// remove blank characters, return first non-blank-char.
	private char skipBlank()
	{
		while ((!eof()) && isBlankChar(current()))
			++beg;
		return eof() ? '\0' : current();
	}

	private boolean eof()
	{
		return beg >= end;
	}

	private char current()
	{
		return get(beg);
	}

	private char get(final int index)
	{
		return data.charAt(index);
	}

	private String substr(final int head, final int tail)
	{
		return data.substring(head, tail);
	}

	public static boolean isBlankChar(char c)
	{
		return Character.isWhitespace(c);
	}

	public static boolean isTokenChar(char c)
	{
		return (c == '{')         // json object begin flag
			|| (c == '}')         // json object end flag
			|| (c == '[')         // json array begin flag.
			|| (c == ']')         // json array end flag.
			|| (c == ':')         // json name-value separator.
			|| (c == ',')         // item separator.
			|| (c == '"');        // json string quote flag.
	}

	private String  data;
	private int     beg;
	private int     end;
}
