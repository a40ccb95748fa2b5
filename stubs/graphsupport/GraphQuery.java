/*
 * Stand-in for the GraphQL support library's query writer base (Query): writes one selection set
 * into the query text. Fields are separated by a space; a sub-selection is written in braces.
 */
package graphsupport;

public abstract class GraphQuery<T extends GraphQuery<T>> {
    public final StringBuilder query;
    public final StringBuilder builder;
    public final StringBuilder buffer;
    public final StringBuilder sb;
    private boolean firstSelection = true;

    protected GraphQuery(StringBuilder query) {
        this.query = query;
        this.builder = query;
        this.buffer = query;
        this.sb = query;
    }

    public void startField(String name) {
        if (firstSelection) {
            firstSelection = false;
        } else {
            query.append(' ');
        }
        query.append(name);
    }

    public void open(String name) {
        startField(name);
    }

    public void appendField(String name) {
        startField(name);
    }

    @SuppressWarnings("unchecked")
    public T addField(String name) {
        startField(name);
        return (T) this;
    }

    public void startInlineFragment(String typeName) {
        startField("... on ");
        query.append(typeName).append('{');
    }

    /** Opens a field's sub-selection, writes it with the given writer and closes it. */
    protected <Q> void select(Q subquery, java.util.function.Consumer<Q> definition) {
        query.append('{');
        definition.accept(subquery);
        query.append('}');
    }

    /** Reads the "data" object of this query's answer. */
    public ResponseObject response(org.json.JSONObject data) {
        return new ResponseObject(data);
    }

    /** The text written so far. */
    @Override
    public String toString() {
        return query.toString();
    }
}
