/*
 * Exception carrying the HTTP status, response headers and body of a failed call. A transport or
 * parsing failure wraps its cause instead and leaves code 0 and both response fields null.
 */
package io.swagger.client;

import java.util.List;
import java.util.Map;

public class ApiException extends Exception {
    private int code = 0;
    private Map<String, List<String>> responseHeaders = null;
    private String responseBody = null;

    public ApiException() {
    }

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public ApiException(String message, int code, Map<String, List<String>> responseHeaders, String responseBody) {
        super(message);
        this.code = code;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }

    /** The HTTP status, or 0 when no response came. */
    public int getCode() {
        return code;
    }

    /**
     * Null unless the four-argument constructor was used.
     */
    public String getResponseBody() {
        return responseBody;
    }
}
