/*
 * Encodes bytes as standard Base64 text using the 64-character alphabet and "=" padding. Each full
 * group of 3 input bytes becomes 4 output characters, and a final group of 1 or 2 bytes becomes 2
 * or 3 characters plus padding. The String overload converts text to bytes and then encodes them,
 * so an empty input gives "".
 */
package com.belverex;

/**
 * Base64 encoder is implemented to encode the password in base64 format
 */
public class Base64Encoder {

	public static String encodeBase64( byte[] input) {
		StringBuffer strBuffer = new StringBuffer();
		int i;
		// The bound drops the 0, 1 or 2 trailing bytes (for example, length 5 loops only at i=0),
		// leaving i at the start of the tail for the padding branch below.
		for (i = 0; i < input.length - input.length % 3; i += 3) {

			// Bytes are signed, so >> sign-extends a negative byte and the masks keep only the
			// wanted bits. For example, "Man" (77, 97, 110) splits into indices 19, 22, 5 and 46,
			// giving "TWFu".
			strBuffer	.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
					.charAt((byte) (input[i] >> 2 & 0x3f)));
			strBuffer
			.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
					.charAt((byte) (((input[i] & 0x03) << 4) + (input[i + 1] >> 4 & 0x0f))));
			strBuffer
			.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
					.charAt((byte) (((input[i + 1] & 0x0f) << 2) + (input[i + 2] >> 6 & 0x03))));
			strBuffer
			.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
					.charAt((byte) (input[i + 2] & 0x3f)));

		}
		if (input.length % 3 != 0) {
			// With two bytes left, the third index uses only the low 4 bits of the second byte
			// shifted left by 2, and one "=" fills the slot. For example, "Ma" gives indices 19,
			// 22 and 4, so the output is "TWE=".
			if (input.length % 3 == 2) {
				strBuffer
				.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
						.charAt((byte) (input[i] >> 2 & 0x3f)));
				strBuffer
				.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
						.charAt((byte) (((input[i] & 0x03) << 4) + (input[i + 1] >> 4 & 0x0f))));
				strBuffer
				.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
						.charAt((byte) ((input[i + 1] & 0x0f) << 2)));
				strBuffer
				.append("=");
			} else if (input.length % 3 == 1) {
				// With one byte left, the second index is its low 2 bits shifted left by 4, and
				// "==" pads the rest. For example, "M" gives indices 19 and 16, so the output is
				// "TQ==".
				strBuffer
				.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
						.charAt((byte) (input[i] >> 2 & 0x3f)));
				strBuffer
				.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
						.charAt((byte) ((input[i] & 0x03) << 4)));
				strBuffer.append("==");
			}
		}
		return strBuffer.toString();
	}
	
	
	public static String encodeBase64( String str) {
		// getBytes() uses the platform default charset, so the Base64 result for non-ASCII text
		// depends on that charset.
		return encodeBase64(str.getBytes());
	}

}
