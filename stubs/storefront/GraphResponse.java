/*
 * Stand-in for the Storefront client's GraphResponse: the "data" and "errors" of one answer.
 * hasErrors is also read under the names success and hasErrorField, data under
 * externalizableData and errors under errorBodyFields.
 */
package storefront;

import graphsupport.GraphError;
import graphsupport.ResponseObject;

import java.util.List;

public final class GraphResponse {
    public final boolean hasErrors;
    public final boolean success;
    public final boolean hasErrorField;
    public final ResponseObject data;
    public final ResponseObject externalizableData;
    public final List<GraphError> errors;
    public final List<GraphError> errorBodyFields;

    public GraphResponse(ResponseObject data, List<GraphError> errors) {
        this.hasErrors = !errors.isEmpty();
        this.success = hasErrors;
        this.hasErrorField = hasErrors;
        this.data = data;
        this.externalizableData = data;
        this.errors = errors;
        this.errorBodyFields = errors;
    }
}
