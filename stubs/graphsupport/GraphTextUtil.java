/*
 * Stand-in for the GraphQL support library's query-text helpers: string arguments are written
 * quoted and escaped.
 */
package graphsupport;

public final class GraphTextUtil {
    private GraphTextUtil() {
    }

    public static void appendQuotedString(StringBuilder query, String value) {
        query.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                    query.append("\\\"");
                    break;
                case '\\':
                    query.append("\\\\");
                    break;
                case '\n':
                    query.append("\\n");
                    break;
                case '\r':
                    query.append("\\r");
                    break;
                case '\t':
                    query.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        query.append(String.format("\\u%04x", (int) c));
                    } else {
                        query.append(c);
                    }
            }
        }
        query.append('"');
    }

    public static void appendQuoted(StringBuilder query, String value) {
        appendQuotedString(query, value);
    }
}
