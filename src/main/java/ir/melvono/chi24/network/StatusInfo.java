/*
 * Holds a status code and a message, which keep their preset defaults until the setters replace
 * them.
 */
package ir.melvono.chi24.network;

public class StatusInfo {

	private int code = 999;
	private String message = "در ارتباط با سرور مشکلی وجود دارد";

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
