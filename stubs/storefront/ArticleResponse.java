/*
 * Stand-in for the Storefront client's GraphCallResult: a call either answers (GraphSuccess, with
 * the response, which may carry GraphQL errors) or fails (ErrorResponse: no answer, or not a 2xx
 * one). The response is also read under the names payload, result and hashedContent; the failure
 * under exception and errorDetail.
 */
package storefront;

import graphsupport.ResponseObject;

public abstract class ArticleResponse {

    private ArticleResponse() {
    }

    public static final class GraphSuccess extends ArticleResponse {
        public final GraphResponse response;
        public final GraphResponse payload;
        public final GraphResponse result;
        public final GraphResponse hashedContent;
        public final ResponseObject data;

        public GraphSuccess(GraphResponse response) {
            this.response = response;
            this.payload = response;
            this.result = response;
            this.hashedContent = response;
            this.data = response.data;
        }
    }

    public static final class ErrorResponse extends ArticleResponse {
        public final GraphCallException error;
        public final GraphCallException exception;
        public final GraphCallException errorDetail;

        public ErrorResponse(GraphCallException error) {
            this.error = error;
            this.exception = error;
            this.errorDetail = error;
        }
    }
}
