package com.huawei.ecs.mtk.nbr;

import com.huawei.ecs.mtk.codec.DecodeException;

/**
 * Codec exception, subclass of decode exception.
 */
public class CodecException extends DecodeException {
	/**
	 * Constructor.
	 */
	public CodecException() {
	}

	/**
	 * Constructor.
	 * @param error Error message.
	 */
	public CodecException(String error) {
		// The message is passed to DecodeException as is.
		super(error);
	}

	/**
	 * Unique serial version ID.
	 */
	private static final long serialVersionUID = 6716419626982507956L;
}
