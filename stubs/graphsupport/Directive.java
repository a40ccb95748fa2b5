/*
 * Stand-in for the GraphQL support library's Directive: written after "query" / "mutation", e.g.
 * the Storefront API's @inContext(country:US,language:EN). Argument values are enum values,
 * written bare; null ones are left out.
 */
package graphsupport;

public class Directive {
    private final String text;

    public Directive(String name, Object... namesAndValues) {
        StringBuilder text = new StringBuilder("@").append(name);
        String separator = "(";
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                text.append(separator).append(namesAndValues[i]).append(':').append(namesAndValues[i + 1]);
                separator = ",";
            }
        }
        if (!separator.equals("(")) {
            text.append(')');
        }
        this.text = text.toString();
    }

    @Override
    public String toString() {
        return text;
    }
}
