/*
 * Stand-in for the GraphQL support library's Input: an input-object field that is either given a
 * value (written, null written as null) or left out.
 */
package graphsupport;

import java.util.List;

public final class InputWrapper<T> {
    public final T value;
    public final boolean defined;

    private InputWrapper(T value, boolean defined) {
        this.value = value;
        this.defined = defined;
    }

    public static <T> InputWrapper<T> wrap(T value) {
        return new InputWrapper<>(value, true);
    }

    public static <T> InputWrapper<T> value(T value) {
        return wrap(value);
    }

    public static <T> InputWrapper<T> optional(T value) {
        return new InputWrapper<>(value, value != null);
    }

    public static <T> InputWrapper<T> undefined() {
        return new InputWrapper<>(null, false);
    }

    /** Writes a value as a GraphQL literal: strings quoted, input objects and lists in full. */
    public static void appendLiteral(StringBuilder query, Object value) {
        if (value == null) {
            query.append("null");
        } else if (value instanceof String || value instanceof GraphId) {
            GraphTextUtil.appendQuotedString(query, value.toString());
        } else if (value instanceof InputObject) {
            ((InputObject) value).appendTo(query);
        } else if (value instanceof List) {
            query.append('[');
            String separator = "";
            for (Object item : (List<?>) value) {
                query.append(separator);
                appendLiteral(query, item);
                separator = ",";
            }
            query.append(']');
        } else {
            query.append(value);
        }
    }

    /** An input object type: writes itself as an object literal of its defined fields. */
    public interface InputObject {
        void appendTo(StringBuilder query);
    }

    /** Writes "name:value" pairs of the defined fields between braces. */
    public static void appendObject(StringBuilder query, Object... namesAndInputs) {
        query.append('{');
        String separator = "";
        for (int i = 0; i < namesAndInputs.length; i += 2) {
            Object input = namesAndInputs[i + 1];
            if (input instanceof InputWrapper && !((InputWrapper<?>) input).defined) {
                continue;
            }
            query.append(separator).append(namesAndInputs[i]).append(':');
            appendLiteral(query, input instanceof InputWrapper ? ((InputWrapper<?>) input).value : input);
            separator = ",";
        }
        query.append('}');
    }
}
