package de.pelbenia.mcson.util;

import de.pelbenia.mcson.crypto.Crypto;

/**
 * The {@code UserKey} is built from the URI and method of a request
 * and an MD5 hash of its remote IP address.
 * 
 */
public class UserKey {

	private String uri_;
	private String method_;
	private String ipAddress_;

	/**
	 * Constructs the {@code UserKey} object.
	 * 
	 * @param uri the uri of the request.
	 * @param method the method of the request.
	 * @param ipAddress the ip address of the request.
	 */
	public UserKey(String uri, String method, String ipAddress) {
		uri_ = uri;
		method_ = method;
		ipAddress_ = ipAddress;
	}
	
	@Override
	public String toString() {
		String result = null;
		try {
			// The IP address only enters the key as its MD5 hash, appended directly after the URI
			// and method with no separator.
			result = uri_ + method_ + Crypto.md5(ipAddress_);
		} catch (Exception exception) {
			// If hashing fails the trace is printed and null is returned instead of a key.
			exception.printStackTrace();
		}
		return result;
	}

}
