/*
 * Static payment settings: a public key string, the payment gateway address, and a flag for
 * whether configuration has been loaded.
 */
package com.calvotro.ibetter;

public class PayConfig {

	// 公钥。
	public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB";

	// 支付宝网关。
	public static String gatewayUrl = "https://mobilegw.alipay.com/mgw.htm";

	public static boolean configLoaded = false;
}
