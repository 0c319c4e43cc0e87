/*
 * Converts between byte arrays and standard Base64 text, using the alphabet A–Z, a–z, 0–9, '+' and
 * '/' with '=' padding. A static initializer fills two lookup tables before any method runs.
 * encode walks the input three bytes at a time and maps each 6-bit group through encodeTable.
 * decode strips whitespace, checks each character with isBase64 and isPadding, and maps characters
 * back through decodeTable. Neither method keeps state between calls.
 */
package app.codec;

public final class Base64Codec {
	/**
	 * Indexed by character code below 128; entries for characters outside the alphabet hold 0xFF,
	 * which isBase64 reads as "not Base64".
	 */
	public static byte[] decodeTable = new byte[128];
	public static char[] encodeTable = new char[64];

	static {
		int i;
		int j;

		// Marks every slot invalid first, so only the alphabet entries written below become valid.
		for (i = 0; i < 128; i++) {
			decodeTable[i] = (byte) 0xFF;
		}

		for (i = 'Z'; i >= 'A'; i--) {
			decodeTable[i] = (byte) (i - 'A');
		}

		for (i = 'z'; i >= 'a'; i--) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		}

		for (i = '9'; i >= '0'; i--) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}

		decodeTable['+'] = 62;
		decodeTable['/'] = 63;

		for (i = 0; i <= 25; i++) {
			encodeTable[i] = (char) ('A' + i);
		}

		for (i = 26, j = 0; i <= 51; i++, j++) {
			encodeTable[i] = (char) ('a' + j);
		}

		for (i = 52, j = 0; i <= 61; i++, j++) {
			encodeTable[i] = (char) ('0' + j);
		}

		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	/**
	 * Returns null for null input, for a length not divisible by four after whitespace removal,
	 * for any non-alphabet character, for padding before the final group, and for padding whose
	 * unused bits are not zero.
	 */
	public static byte[] decode(String encodedString) {
		int i;

		if (encodedString == null) {
			return null;
		}

		char[] base64Data = encodedString.toCharArray();

		i = 0;

		if (base64Data != null) {
			// Compacts the array in place: i counts the kept characters, so only the first i
			// entries matter afterwards.
			for (int j = 0; j < base64Data.length; j++) {
				char ch = base64Data[j];

				boolean isWhitespace = ch == ' ' || ch == '\r' || ch == '\n'
						|| ch == '\t';

				if (!isWhitespace) {
					base64Data[i++] = base64Data[j];
				}
			}
		}

		if (i % 4 != 0) {
			return null;
		}

		int numberQuadruple = i / 4;

		// Input that is empty or only whitespace decodes to an empty array rather than null.
		if (numberQuadruple == 0) {
			return new byte[0];
		}

		// Sized for three bytes per group; a padded final group returns a shorter copy instead.
		byte[] decodedData = new byte[numberQuadruple * 3];

		int encodedIndex = 0;
		int dataIndex = 0;
		char c0;
		char c1;
		char c2;

		// Every group except the last must be four alphabet characters, so '=' anywhere earlier
		// fails isBase64 and yields null.
		for (i = 0; i < numberQuadruple - 1; i++) {
			c0 = base64Data[dataIndex++];
			c1 = base64Data[dataIndex++];
			c2 = base64Data[dataIndex++];
			char c3 = base64Data[dataIndex++];

			if (!isBase64(c0) || !isBase64(c1) || !isBase64(c2)
					|| !isBase64(c3)) {
				return null;
			}

			byte b0 = decodeTable[c0];
			byte b1 = decodeTable[c1];
			byte b2 = decodeTable[c2];
			byte b3 = decodeTable[c3];

			// Each group packs four 6-bit values into 24 bits: the first byte is all of b0 plus
			// the top two bits of b1.
			decodedData[encodedIndex++] = (byte) (b0 << 2 | b1 >> 4);

			decodedData[encodedIndex++] = (byte) (b1 << 4 & 0xf0 | b2 >> 2 & 15);

			decodedData[encodedIndex++] = (byte) (b3 | b2 << 6);
		}

		c0 = base64Data[dataIndex++];
		c1 = base64Data[dataIndex++];

		if (!isBase64(c0) || !isBase64(c1)) {
			return null;
		}

		byte b0 = decodeTable[c0];
		byte b1 = decodeTable[c1];

		c2 = base64Data[dataIndex++];
		char c3 = base64Data[dataIndex++];

		if (!isBase64(c2) || !isBase64(c3)) {

			// "TQ==" decodes to one byte: T=19 and Q=16, 16&0xf is 0, and 19<<2 | 16>>4 = 77. On
			// this path i equals numberQuadruple - 1, so i*3 is the count of bytes already
			// written.
			if (isPadding(c2) && isPadding(c3)) {
				if ((b1 & 0xf) != 0) {
					return null;
				}

				byte[] tmp = new byte[i * 3 + 1];
				System.arraycopy(decodedData, 0, tmp, 0, i * 3);
				tmp[encodedIndex] = (byte) (b0 << 2 | b1 >> 4);
				return tmp;
			} else if (!isPadding(c2) && isPadding(c3)) {
				byte b2 = decodeTable[c2];
				// A single '=' leaves two unused bits in b2, and they must be zero for the input
				// to count as well-formed.
				if ((b2 & 3) != 0) {
					return null;
				}

				byte[] tmp = new byte[i * 3 + 2];
				System.arraycopy(decodedData, 0, tmp, 0, i * 3);
				tmp[encodedIndex] = (byte) (b0 << 2 | b1 >> 4);
				tmp[encodedIndex + 1] = (byte) ((b1 & 0xf) << 4 | b2 >> 2 & 0xf);

				return tmp;

			} else {
				return null;
			}
		} else {
			byte b2 = decodeTable[c2];
			byte b3 = decodeTable[c3];
			decodedData[encodedIndex++] = (byte) (b0 << 2 | b1 >> 4);
			decodedData[encodedIndex++] = (byte) ((b1 & 0xf) << 4 | b2 >> 2
					& 0xf);
			decodedData[encodedIndex++] = (byte) (b3 | b2 << 6);
		}

		return decodedData;
	}

	/**
	 * Output length is four characters for every started three-byte block. For example, four input
	 * bytes give one full triplet plus 8 leftover bits, so eight characters.
	 */
	public static String encode(byte[] binaryData) {
		if (binaryData == null) {
			return null;
		}

		int lengthDataBits = binaryData.length * 8;
		if (lengthDataBits == 0) {
			return "";
		}

		int fewerThan24bits = lengthDataBits % 24;
		int numberTriplets = lengthDataBits / 24;
		char encodedData[] = null;
		if (fewerThan24bits != 0) {
			encodedData = new char[(numberTriplets + 1) * 4];
		} else {
			encodedData = new char[numberTriplets * 4];
		}

		byte k = 0, l = 0, b1 = 0, b2 = 0, b3 = 0;

		int encodedIndex = 0;
		int dataIndex = 0;

		for (int i = 0; i < numberTriplets; i++) {
			b1 = binaryData[dataIndex++];
			b2 = binaryData[dataIndex++];
			b3 = binaryData[dataIndex++];

			l = (byte) (b2 & 0x0f);
			k = (byte) (b1 & 0x03);

			// unsigned shifts of the signed bytes
			byte val1 = (b1 & (byte) (-128)) == 0 ? (byte) (b1 >> 2)
					: (byte) (b1 >> 2 ^ 0xc0);
			byte val2 = (b2 & (byte) (-128)) == 0 ? (byte) (b2 >> 4)
					: (byte) (b2 >> 4 ^ 0xf0);
			byte val3 = (b3 & (byte) (-128)) == 0 ? (byte) (b3 >> 6)
					: (byte) (b3 >> 6 ^ 0xfc);

			encodedData[encodedIndex++] = encodeTable[val1];
			// Joins the low two bits of b1 (k) with the top four bits of b2 into the second 6-bit
			// index.
			encodedData[encodedIndex++] = encodeTable[val2 | (k << 4)];
			encodedData[encodedIndex++] = encodeTable[(l << 2) | val3];
			encodedData[encodedIndex++] = encodeTable[b3 & 0x3f];
		}

		// One leftover byte gives two characters plus "=="; encoding 77 ('M') gives "TQ==", which
		// matches the decode example above.
		if (fewerThan24bits == 8) {
			b1 = binaryData[dataIndex++];
			k = (byte) (b1 & 0x03);

			byte val1 = (b1 & (byte) (-128)) == 0 ? (byte) (b1 >> 2)
					: (byte) (b1 >> 2 ^ 0xc0);

			encodedData[encodedIndex++] = encodeTable[val1];
			encodedData[encodedIndex++] = encodeTable[k << 4];
			encodedData[encodedIndex++] = '=';
			encodedData[encodedIndex++] = '=';
		} else if (fewerThan24bits == 16) {
			b1 = binaryData[dataIndex++];
			b2 = binaryData[dataIndex++];
			l = (byte) (b2 & 0x0f);
			k = (byte) (b1 & 0x03);

			byte val1 = (b1 & (byte) (-128)) == 0 ? (byte) (b1 >> 2)
					: (byte) (b1 >> 2 ^ 0xc0);

			byte val2 = (b2 & (byte) (-128)) == 0 ? (byte) (b2 >> 4)
					: (byte) (b2 >> 4 ^ 0xf0);

			encodedData[encodedIndex++] = encodeTable[val1];
			encodedData[encodedIndex++] = encodeTable[val2 | (k << 4)];
			encodedData[encodedIndex++] = encodeTable[l << 2];
			encodedData[encodedIndex++] = '=';
		}

		return new String(encodedData);
	}

	public static boolean isBase64(char octect) {
		// Checks the range first, because decodeTable has only 128 entries.
		if (octect >= 128) {
			return false;
		}
		return decodeTable[octect] != (byte) 255;
	}

	public static boolean isPadding(char octect) {
		return octect == '=';
	}
}
