package com.huawei.iptv.stb.dlna.util;

public class HEX {

	/*
	 * encode public static String encode(byte[] btData, int iLen) Parameters:
	 * btData - Binary Data; iLen - Data Length; Returns: String Description:
	 * Encode binary data to HEX string
	 */
	public static String encode(byte[] btData, int iLen) {
		StringBuffer l_stHex = new StringBuffer();

		if (btData == null)
			return null;

		// A length that is zero, negative or larger than the array encodes the whole array.
		if (iLen <= 0 || iLen > btData.length)
			iLen = btData.length;

		for (int ii = 0; ii < iLen; ii++) {
			// Masking with 0xFF stops sign extension, so byte -1 gives "ff" instead of "ffffffff".
			String l_stTmp = Integer.toHexString(btData[ii] & 0xFF);

			// Pads to two digits so every byte takes exactly two characters: 10 becomes "0A".
			if (l_stTmp.length() == 1)
				l_stTmp = "0" + l_stTmp;

			l_stHex.append(l_stTmp.toUpperCase());
		}

		return l_stHex.toString();
	}

	/*
	 * decode public static byte[] decode(String stData) Parameters: stData -
	 * String Data; Returns: byte[] Description: Decode HEX string to binary
	 * data
	 */
	public static byte[] decode(String stData) {
		byte[] l_btData;

		if (stData == null)
			return null;

		int l_iLen = stData.length();
		if (l_iLen % 2 != 0)
			return null;

		// Lowercase input is accepted. Odd length or any non-hex character returns null before
		// decoding, so the nibble math below only sees 0-9 and A-F.
		String l_stData = stData.toUpperCase();
		for (int ii = 0; ii < l_iLen; ii++) {
			char l_cTmp = l_stData.charAt(ii);

			if ('0' <= l_cTmp && l_cTmp <= '9')
				continue;

			if ('A' <= l_cTmp && l_cTmp <= 'F')
				continue;

			return null;
		}

		l_iLen /= 2;
		l_btData = new byte[l_iLen];
		int jj;
		byte[] l_btTmp = new byte[2];
		jj = 0;
		for (int ii = 0; ii < l_iLen; ii++) {
			l_btTmp[0] = (byte) l_stData.charAt(jj++);
			l_btTmp[1] = (byte) l_stData.charAt(jj++);

			for (int kk = 0; kk < 2; kk++) {
				// 'A' - 10 is 55, so 'F' (70) maps to 15; "1AFF" decodes to {0x1A, (byte) 0xFF}.
				if (('A' <= l_btTmp[kk]) && (l_btTmp[kk] <= 'F'))
					l_btTmp[kk] -= (byte) ('A' - 10);
				else
					l_btTmp[kk] -= (byte) '0';
			}

			l_btData[ii] = (byte) (l_btTmp[0] << 4 | l_btTmp[1]);
		}

		return l_btData;
	}

}
