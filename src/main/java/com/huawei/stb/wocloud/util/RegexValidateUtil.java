package com.huawei.stb.wocloud.util;

import java.util.regex.Pattern;

/**
 * Checks of what a user types to add a group member: a mobile number or an e-mail address.
 */
public class RegexValidateUtil {

	/** An 11-digit mobile number starting with 1, as the login screen checks it. */
	private static final Pattern CELLPHONE = Pattern.compile("^[1]\\d{10}$");

	/** name@domain.tld */
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[A-Za-z0-9-]+\\.[A-Za-z]{2,}$");

	/** name@domain.sld.tld, e.g. x@163.com.cn */
	private static final Pattern EMAIL_CN = Pattern
			.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}\\.[A-Za-z]{2,}$");

	public static boolean checkCellphone(String cellphone) {
		return cellphone != null && CELLPHONE.matcher(cellphone).matches();
	}

	/**
	 * @param isCn true when the domain has two or more dots after the '@'
	 */
	public static boolean checkEmail(String email, boolean isCn) {
		return email != null && (isCn ? EMAIL_CN : EMAIL).matcher(email).matches();
	}
}
