/*
 * Part of the stand-in for the app's HTTP API server: a refused request, answered as {"result":code,"message":...}
 * (with "data" when one is given: the session checks send {}, which the app's status callbacks need to read the code).
 * Codes the app knows (ApiConstants): 1001 missing parameter, 1002 bad signature, 2001 no such user,
 * 2002 bad token, 2003 token expired, 3001 banned.
 */
package standin.api;

public class ApiError extends RuntimeException {
	private static final long serialVersionUID = 1L;
	public final String code;
	public final Object data;

	public ApiError(String code, String message) {
		this(code, message, null);
	}

	public ApiError(String code, String message, Object data) {
		super(message);
		this.code = code;
		this.data = data;
	}
}
