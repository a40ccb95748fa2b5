/*
 * Stand-in for the Storefront API schema classes of the Shopify client library (version 2024-04):
 * query and mutation writers that write GraphQL text, and the response types that read the answer's
 * JSON. Only the fields and writers the app uses. A writer's method name is the field's name; Node
 * types select "id" and interface fields "__typename", so that answers come back typed.
 * Several names the app uses for one response type are subclasses of it (e.g. ProductRecord of
 * ShopifyProduct), so one answer object serves every name.
 */
package storefront;

import graphsupport.Directive;
import graphsupport.GraphId;
import graphsupport.GraphQuery;
import graphsupport.InputWrapper;
import graphsupport.ResponseObject;

import org.json.JSONObject;

import java.util.List;
import java.util.function.Function;

public final class AppState {
    private AppState() {
    }

    // ---- query and mutation text ----

    /** Writes the fields of a query. */
    public interface GraphNodeWritable {
        void writeTo(GraphBuilder query);
    }

    /** Writes the fields of a mutation. */
    public interface OperationWritable {
        void writeTo(Operation mutation);
    }

    /** Writes the selection of one field. */
    public interface Definition<Q> {
        void define(Q query);
    }

    public static GraphBuilder query(GraphNodeWritable definition) {
        return createGraph(null, definition);
    }

    public static GraphBuilder query(List<? extends Directive> directives, GraphNodeWritable definition) {
        return createGraph(directives, definition);
    }

    public static GraphBuilder contextQuery(List<? extends Directive> directives, GraphNodeWritable definition) {
        return createGraph(directives, definition);
    }

    public static GraphBuilder createGraph(List<? extends Directive> directives, GraphNodeWritable definition) {
        StringBuilder text = operationStart("query", directives);
        GraphBuilder query = new GraphBuilder(text);
        definition.writeTo(query);
        text.append('}');
        return query;
    }

    public static Operation mutation(OperationWritable definition) {
        return createOperation(null, definition);
    }

    public static Operation createOperation(List<? extends Directive> directives, OperationWritable definition) {
        StringBuilder text = operationStart("mutation", directives);
        Operation mutation = new Operation(text);
        definition.writeTo(mutation);
        text.append('}');
        return mutation;
    }

    private static StringBuilder operationStart(String kind, List<? extends Directive> directives) {
        StringBuilder text = new StringBuilder(kind);
        if (directives != null) {
            for (Directive directive : directives) {
                text.append(' ').append(directive);
            }
        }
        return text.append('{');
    }

    /** Arguments of one field: "(name:value,...)", written only when one is given. */
    public static class Arguments<A extends Arguments<A>> {
        public final StringBuilder query;
        public boolean firstArgument = true;

        public Arguments(StringBuilder query) {
            this.query = query;
        }

        @SuppressWarnings("unchecked")
        protected A argument(String name, Object value) {
            if (value != null) {
                query.append(firstArgument ? '(' : ',').append(name).append(':');
                firstArgument = false;
                InputWrapper.appendLiteral(query, value);
            }
            return (A) this;
        }

        void end() {
            if (!firstArgument) {
                query.append(')');
            }
        }
    }

    /** Arguments of a list field: first, after, reverse, sortKey, query. */
    public static class ListArguments extends Arguments<ListArguments> {
        public ListArguments(StringBuilder query) {
            super(query);
        }

        public ListArguments first(Integer value) {
            return argument("first", value);
        }

        public ListArguments after(String value) {
            return argument("after", value);
        }

        public ListArguments reverse(Boolean value) {
            return argument("reverse", value);
        }

        public ListArguments sortKey(Object value) {
            return argument("sortKey", value);
        }

        public ListArguments query(String value) {
            return argument("query", value);
        }

        public ListArguments handle(String value) {
            return argument("handle", value);
        }

        public ListArguments filters(List<ProductFilter> value) {
            return argument("filters", value);
        }

        public ListArguments productFilters(List<ProductFilter> value) {
            return argument("productFilters", value);
        }

        public ListArguments types(List<SearchType> value) {
            return argument("types", value);
        }
    }

    /** Base of the writers below: one selection set. */
    public static class Selection<Q extends Selection<Q>> extends GraphQuery<Q> {
        public Selection(StringBuilder query) {
            super(query);
        }

        @SuppressWarnings("unchecked")
        protected <S> Q field(String name, Definition<ListArguments> arguments, Function<StringBuilder, S> selection, Definition<S> definition) {
            startField(name);
            if (arguments != null) {
                ListArguments args = new ListArguments(query);
                arguments.define(args);
                args.end();
            }
            if (selection != null) {
                query.append('{');
                definition.define(selection.apply(query));
                query.append('}');
            }
            return (Q) this;
        }

        @SuppressWarnings("unchecked")
        protected Q argumentField(String name, String argument, Object value) {
            startField(name);
            query.append('(').append(argument).append(':');
            InputWrapper.appendLiteral(query, value);
            query.append(')');
            return (Q) this;
        }

        @SuppressWarnings("unchecked")
        public Q typename() {
            startField("__typename");
            return (Q) this;
        }

        /** Selects fields of one type of an interface or union: "... on Type{...}". */
        @SuppressWarnings("unchecked")
        public Q inlineFragment(String typeName, Definition<FieldsQuery> definition) {
            startInlineFragment(typeName);
            definition.define(new FieldsQuery(query));
            query.append('}');
            return (Q) this;
        }
    }

    /** The query root. */
    public static class GraphBuilder extends Selection<GraphBuilder> {
        public GraphBuilder(StringBuilder query) {
            super(query);
        }

        @Override
        public ResponseObject response(JSONObject data) {
            return new QueryRoot(data);
        }

        public GraphBuilder products(Definition<ListArguments> arguments, Definition<ProductConnectionQuery> definition) {
            return field("products", arguments, ProductConnectionQuery::new, definition);
        }

        public GraphBuilder collections(Definition<ListArguments> arguments, Definition<CollectionConnectionQuery> definition) {
            return field("collections", arguments, CollectionConnectionQuery::new, definition);
        }

        public GraphBuilder search(Definition<ListArguments> arguments, Definition<ProductConnectionQuery> definition) {
            return field("search", arguments, ProductConnectionQuery::new, definition);
        }

        public GraphBuilder product(GraphId id, Definition<PlainProductFields> definition) {
            argumentField("product", "id", id);
            return select(PlainProductFields::new, definition);
        }

        public GraphBuilder productByHandle(String handle, Definition<PlainProductFields> definition) {
            argumentField("product", "handle", handle);
            return select(PlainProductFields::new, definition);
        }

        public GraphBuilder collection(String handle, Definition<CollectionQuery> definition) {
            argumentField("collection", "handle", handle);
            return select(CollectionQuery::new, definition);
        }

        public GraphBuilder node(GraphId id, Definition<GraphNodeHolder> definition) {
            argumentField("node", "id", id);
            return select(GraphNodeHolder::new, definition);
        }

        public GraphBuilder nodes(List<GraphId> ids, Definition<GraphNodeHolder> definition) {
            argumentField("nodes", "ids", ids);
            return select(GraphNodeHolder::new, definition);
        }

        public GraphBuilder customer(String customerAccessToken, Definition<CustomerQuery> definition) {
            argumentField("customer", "customerAccessToken", customerAccessToken);
            return select(CustomerQuery::new, definition);
        }

        public GraphBuilder shop(Definition<FieldsQuery> definition) {
            return field("shop", null, FieldsQuery::new, definition);
        }

        public GraphBuilder localization(Definition<FieldsQuery> definition) {
            return field("localization", null, FieldsQuery::new, definition);
        }

        public GraphBuilder articles(Definition<ListArguments> arguments, Definition<FieldsQuery> definition) {
            return field("articles", arguments, FieldsQuery::new, definition);
        }

        public GraphBuilder blogByHandle(String handle, Definition<FieldsQuery> definition) {
            argumentField("blog", "handle", handle);
            return select(FieldsQuery::new, definition);
        }

        public GraphBuilder productRecommendations(GraphId productId, Definition<PlainProductFields> definition) {
            argumentField("productRecommendations", "productId", productId);
            return select(PlainProductFields::new, definition);
        }

        public void addIdField(GraphId id, Definition<GraphNodeHolder> definition) {
            node(id, definition);
        }

        public void addIdList(List<GraphId> ids, Definition<GraphNodeHolder> definition) {
            nodes(ids, definition);
        }

        public void addQueryField(String id, Definition<GraphNodeHolder> definition) {
            node(new GraphId(id), definition);
        }

        private <S> GraphBuilder select(Function<StringBuilder, S> selection, Definition<S> definition) {
            query.append('{');
            definition.define(selection.apply(query));
            query.append('}');
            return this;
        }
    }

    /** The mutation root. */
    public static class Operation extends Selection<Operation> {
        public Operation(StringBuilder query) {
            super(query);
        }

        @Override
        public ResponseObject response(JSONObject data) {
            return new AccountPayload(data);
        }

        /** Writes name(argument:value,...){selection} for a mutation field. */
        public Operation mutationField(String name, Definition<FieldsQuery> definition, Object... argumentsAndValues) {
            startField(name);
            for (int i = 0; i < argumentsAndValues.length; i += 2) {
                query.append(i == 0 ? '(' : ',').append(argumentsAndValues[i]).append(':');
                InputWrapper.appendLiteral(query, argumentsAndValues[i + 1]);
            }
            if (argumentsAndValues.length > 0) {
                query.append(')');
            }
            query.append('{');
            definition.define(new FieldsQuery(query));
            query.append('}');
            return this;
        }
    }

    /** A selection of plain fields and sub-selections by name. */
    public static class FieldsQuery extends Selection<FieldsQuery> {
        public FieldsQuery(StringBuilder query) {
            super(query);
        }

        public FieldsQuery field(String name, Definition<FieldsQuery> definition) {
            return field(name, null, FieldsQuery::new, definition);
        }

        public FieldsQuery field(String name, Definition<ListArguments> arguments, Definition<FieldsQuery> definition) {
            return field(name, arguments, FieldsQuery::new, definition);
        }
    }

    /** A Node: selects id and __typename; typed fields through inline fragments. */
    public static class GraphNodeHolder extends Selection<GraphNodeHolder> {
        public GraphNodeHolder(StringBuilder query) {
            super(query);
            startField("id");
            startField("__typename");
        }

        public GraphNodeHolder onProduct(Definition<PlainProductFields> definition) {
            startInlineFragment("Product");
            definition.define(new PlainProductFields(query));
            query.append('}');
            return this;
        }

        public GraphNodeHolder onCollection(Definition<CollectionQuery> definition) {
            startInlineFragment("Collection");
            definition.define(new CollectionQuery(query));
            query.append('}');
            return this;
        }
    }

    public static class ProductConnectionQuery extends Selection<ProductConnectionQuery> {
        public ProductConnectionQuery(StringBuilder query) {
            super(query);
        }

        public ProductConnectionQuery edges(Definition<ProductEdgeQuery> definition) {
            return field("edges", null, ProductEdgeQuery::new, definition);
        }

        public ProductConnectionQuery pageInfo(Definition<FieldsQuery> definition) {
            return field("pageInfo", null, FieldsQuery::new, definition);
        }

        public ProductConnectionQuery filters(Definition<FieldsQuery> definition) {
            return field("filters", null, FieldsQuery::new, definition);
        }

        public ProductConnectionQuery totalCount() {
            return addField("totalCount");
        }

        /** A search's filters (SearchResultItemConnection.productFilters). */
        public ProductConnectionQuery productFilters(Definition<FieldsQuery> definition) {
            return field("productFilters", null, FieldsQuery::new, definition);
        }
    }

    public static class ProductEdgeQuery extends Selection<ProductEdgeQuery> {
        public ProductEdgeQuery(StringBuilder query) {
            super(query);
        }

        public ProductEdgeQuery cursor() {
            return addField("cursor");
        }

        public ProductEdgeQuery node(Definition<PlainProductFields> definition) {
            return field("node", null, PlainProductFields::new, definition);
        }

        /** A search result's node (the SearchResultItem union): its type and, for a Product, the given fields. */
        public ProductEdgeQuery productNode(Definition<PlainProductFields> definition) {
            startField("node");
            query.append("{__typename ");
            startInlineFragment("Product");
            definition.define(new PlainProductFields(query));
            query.append("}}");
            return this;
        }
    }

    public static class CollectionConnectionQuery extends Selection<CollectionConnectionQuery> {
        public CollectionConnectionQuery(StringBuilder query) {
            super(query);
        }

        public CollectionConnectionQuery edges(Definition<CollectionEdgeQuery> definition) {
            return field("edges", null, CollectionEdgeQuery::new, definition);
        }

        public CollectionConnectionQuery pageInfo(Definition<FieldsQuery> definition) {
            return field("pageInfo", null, FieldsQuery::new, definition);
        }
    }

    public static class CollectionEdgeQuery extends Selection<CollectionEdgeQuery> {
        public CollectionEdgeQuery(StringBuilder query) {
            super(query);
        }

        public CollectionEdgeQuery cursor() {
            return addField("cursor");
        }

        public CollectionEdgeQuery node(Definition<CollectionQuery> definition) {
            return field("node", null, CollectionQuery::new, definition);
        }
    }

    /** A Product (a Node: selects id). */
    public static class PlainProductFields extends Selection<PlainProductFields> {
        public PlainProductFields(StringBuilder query) {
            super(query);
            startField("id");
        }

        public PlainProductFields title() {
            return addField("title");
        }

        public PlainProductFields handle() {
            return addField("handle");
        }

        public PlainProductFields field(String name, Definition<FieldsQuery> definition) {
            return field(name, null, FieldsQuery::new, definition);
        }

        public PlainProductFields field(String name, Definition<ListArguments> arguments, Definition<FieldsQuery> definition) {
            return field(name, arguments, FieldsQuery::new, definition);
        }
    }

    /** A Collection (a Node: selects id). */
    public static class CollectionQuery extends Selection<CollectionQuery> {
        public CollectionQuery(StringBuilder query) {
            super(query);
            startField("id");
        }

        public CollectionQuery title() {
            return addField("title");
        }

        public CollectionQuery handle() {
            return addField("handle");
        }

        public CollectionQuery products(Definition<ListArguments> arguments, Definition<ProductConnectionQuery> definition) {
            return field("products", arguments, ProductConnectionQuery::new, definition);
        }

        /** The arguments of products, written straight into the text (first, after, reverse, sortKey). */
        public class ProductsArguments extends ListArguments {
            public ProductsArguments(StringBuilder query) {
                super(query);
            }
        }
    }

    /** A Customer (selects id). */
    public static class CustomerQuery extends Selection<CustomerQuery> {
        public CustomerQuery(StringBuilder query) {
            super(query);
            startField("id");
        }

        public CustomerQuery field(String name, Definition<FieldsQuery> definition) {
            return field(name, null, FieldsQuery::new, definition);
        }

        public CustomerQuery field(String name, Definition<ListArguments> arguments, Definition<FieldsQuery> definition) {
            return field(name, arguments, FieldsQuery::new, definition);
        }
    }

    /** Writes the fields of a checkout. */
    public interface CheckoutFieldAppender {
        void appendFields(CheckoutFieldBuilder writer);
    }

    /** Writes the fields of a product variant. */
    public interface ProductFieldAppender {
        void appendFields(ProductFieldWriter writer);
    }

    /** A Checkout (a Node: selects id). */
    public static class CheckoutFieldBuilder extends NodeSelection<CheckoutFieldBuilder> {
        public CheckoutFieldBuilder(StringBuilder query) {
            super(query);
        }
    }

    public static class CheckoutQuery extends CheckoutFieldBuilder {
        public CheckoutQuery(StringBuilder query) {
            super(query);
        }
    }

    /** A ProductVariant (a Node: selects id). */
    public static class ProductFieldWriter extends NodeSelection<ProductFieldWriter> {
        public ProductFieldWriter(StringBuilder query) {
            super(query);
        }
    }

    /** An AppliedGiftCard (a Node: selects id). */
    public static class GiftCardFields extends NodeSelection<GiftCardFields> {
        public GiftCardFields(StringBuilder query) {
            super(query);
        }
    }

    /** A DiscountApplication (an interface: selects __typename). */
    public static class DiscountApplicationQuery extends Selection<DiscountApplicationQuery> {
        public DiscountApplicationQuery(StringBuilder query) {
            super(query);
            startField("__typename");
        }
    }

    /** A MailingAddress (a Node: selects id). */
    public static class AddressFieldWriter extends NodeSelection<AddressFieldWriter> {
        public AddressFieldWriter(StringBuilder query) {
            super(query);
        }
    }

    /** A MailingAddress; begin() selects its id. */
    public static class GraphFieldWriter extends Selection<GraphFieldWriter> {
        public GraphFieldWriter(StringBuilder query) {
            super(query);
        }

        public void begin() {
            startField("id");
        }
    }

    /** A CheckoutLineItem (a Node: selects id). */
    public static class LineItemFieldWriter extends NodeSelection<LineItemFieldWriter> {
        public LineItemFieldWriter(StringBuilder query) {
            super(query);
        }

        /** Selects the line's variant with the given fields. */
        public void appendFragment(ProductFieldAppender fields) {
            startField("variant");
            query.append('{');
            fields.appendFields(new ProductFieldWriter(query));
            query.append('}');
        }
    }

    /** An Image: its url and alt text. */
    public static class ImageFieldWriter extends Selection<ImageFieldWriter> {
        public ImageFieldWriter(StringBuilder query) {
            super(query);
        }

        public void appendFields() {
            startField("url");
            startField("altText");
        }
    }

    /** A Blog (a Node: selects id). */
    public static class BlogQuery extends NodeSelection<BlogQuery> {
        public BlogQuery(StringBuilder query) {
            super(query);
        }
    }

    public static class GraphEdgeWriter extends BlogQuery {
        public GraphEdgeWriter(StringBuilder query) {
            super(query);
        }
    }

    /** A selection of a Node type: starts with its id. */
    public static class NodeSelection<Q extends NodeSelection<Q>> extends Selection<Q> {
        public NodeSelection(StringBuilder query) {
            super(query);
            startField("id");
        }
    }

    // ---- enums and input objects ----

    public enum ProductSortKey {
        TITLE, PRODUCT_TYPE, VENDOR, UPDATED_AT, CREATED_AT, BEST_SELLING, PRICE, ID, RELEVANCE
    }

    public enum ProductSort {
        TITLE, PRODUCT_TYPE, VENDOR, UPDATED_AT, CREATED_AT, BEST_SELLING, PRICE, ID, RELEVANCE
    }

    public enum CollectionSortKeys {
        TITLE, PRICE, BEST_SELLING, CREATED, ID, MANUAL, COLLECTION_DEFAULT, RELEVANCE
    }

    public enum RelevanceSort {
        PRICE, RELEVANCE
    }

    public enum SearchType {
        ARTICLE, PAGE, PRODUCT
    }

    /** A country code, written bare. */
    public static final class Country {
        public final String code;

        private Country(String code) {
            this.code = code;
        }

        /**
         * The library reads CountryCode as an enum whose fromGraphQl turns an unrecognised code
         * into UNKNOWN_VALUE; this stub keeps any string as it is, so a code that is not a real
         * country passes through unchecked, and only null gives null.
         */
        public static Country fromGraphQl(Object value) {
            return value == null ? null : new Country(value.toString());
        }

        @Override
        public String toString() {
            return code;
        }
    }

    /** A MailingAddressInput of just a country. */
    public static class ShippingAddress implements InputWrapper.InputObject {
        public final Country country;

        public ShippingAddress(Country country) {
            this.country = country;
        }

        @Override
        public void appendTo(StringBuilder query) {
            InputWrapper.appendObject(query, "country", country == null ? null : country.code);
        }
    }

    /** A MailingAddressInput. */
    public static class AddressInput implements InputWrapper.InputObject {
        public InputWrapper<String> address1 = InputWrapper.undefined();
        public InputWrapper<String> address2 = InputWrapper.undefined();
        public InputWrapper<String> city = InputWrapper.undefined();
        public InputWrapper<String> company = InputWrapper.undefined();
        public InputWrapper<String> country = InputWrapper.undefined();
        public InputWrapper<String> firstName = InputWrapper.undefined();
        public InputWrapper<String> lastName = InputWrapper.undefined();
        public InputWrapper<String> phone = InputWrapper.undefined();
        public InputWrapper<String> province = InputWrapper.undefined();
        public InputWrapper<String> zip = InputWrapper.undefined();

        @Override
        public void appendTo(StringBuilder query) {
            InputWrapper.appendObject(query, "address1", address1, "address2", address2, "city", city,
                    "company", company, "country", country, "firstName", firstName, "lastName", lastName,
                    "phone", phone, "province", province, "zip", zip);
        }
    }

    /** A CheckoutLineItemInput. */
    public static class LineItem implements InputWrapper.InputObject {
        public final Integer quantity;
        public final GraphId variantId;

        public LineItem(Integer quantity, GraphId variantId) {
            this.quantity = quantity;
            this.variantId = variantId;
        }

        @Override
        public void appendTo(StringBuilder query) {
            InputWrapper.appendObject(query, "quantity", quantity, "variantId", variantId);
        }
    }

    public static class CheckoutLineItem extends LineItem {
        public CheckoutLineItem(Integer quantity, GraphId variantId) {
            super(quantity, variantId);
        }

        public void writeTo(StringBuilder query) {
            appendTo(query);
        }
    }

    /** A list of CheckoutLineItemInput. */
    public static class LineItemsInput implements InputWrapper.InputObject {
        public final List<LineItem> lineItems;

        public LineItemsInput(List<LineItem> lineItems) {
            this.lineItems = lineItems;
        }

        @Override
        public void appendTo(StringBuilder query) {
            InputWrapper.appendLiteral(query, lineItems);
        }
    }

    /** A CheckoutCreateInput. */
    public static class CheckoutInput implements InputWrapper.InputObject {
        public InputWrapper<ShippingAddress> shippingAddress = InputWrapper.undefined();
        public InputWrapper<List<LineItem>> lineItems = InputWrapper.undefined();

        @Override
        public void appendTo(StringBuilder query) {
            InputWrapper.appendObject(query, "shippingAddress", shippingAddress, "lineItems", lineItems);
        }
    }

    /** The place and search text of a shipping address lookup. */
    public static class ShippingInput {
        public final String placeId;
        public final String query;

        public ShippingInput(String placeId, String query) {
            this.placeId = placeId;
            this.query = query;
        }
    }

    public static class ProductFilter implements InputWrapper.InputObject {
        public InputWrapper<Boolean> available = InputWrapper.undefined();
        public InputWrapper<PriceRange> price = InputWrapper.undefined();
        public InputWrapper<OptionFilter> variantOption = InputWrapper.undefined();
        public InputWrapper<MetafieldFilter> productMetafield = InputWrapper.undefined();
        public InputWrapper<MetafieldFilter> variantMetafield = InputWrapper.undefined();
        public InputWrapper<String> productVendor = InputWrapper.undefined();
        public InputWrapper<String> tag = InputWrapper.undefined();
        public InputWrapper<String> productType = InputWrapper.undefined();

        @Override
        public void appendTo(StringBuilder query) {
            InputWrapper.appendObject(query, "available", available, "price", price, "variantOption", variantOption,
                    "productMetafield", productMetafield, "variantMetafield", variantMetafield,
                    "productVendor", productVendor, "tag", tag, "productType", productType);
        }
    }

    public static class PriceRange implements InputWrapper.InputObject {
        public InputWrapper<Double> min = InputWrapper.undefined();
        public InputWrapper<Double> max = InputWrapper.undefined();

        @Override
        public void appendTo(StringBuilder query) {
            InputWrapper.appendObject(query, "min", min, "max", max);
        }
    }

    public static class OptionFilter implements InputWrapper.InputObject {
        public final String name;
        public final String value;

        public OptionFilter(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public void appendTo(StringBuilder query) {
            InputWrapper.appendObject(query, "name", name, "value", value);
        }
    }

    public static class MetafieldFilter implements InputWrapper.InputObject {
        public final String namespace;
        public final String key;
        public final String value;

        public MetafieldFilter(String namespace, String key, String value) {
            this.namespace = namespace;
            this.key = key;
            this.value = value;
        }

        @Override
        public void appendTo(StringBuilder query) {
            InputWrapper.appendObject(query, "namespace", namespace, "key", key, "value", value);
        }
    }

    // ---- response types ----

    /** Base of the response types: registers the schema's field types on first use. */
    public static class SchemaObject extends ResponseObject {
        static {
            AppState.load();
        }

        public SchemaObject(JSONObject fields) {
            super(fields);
        }
    }

    public static class GraphData extends SchemaObject {
        public GraphData(JSONObject fields) {
            super(fields);
        }
    }

    public static class ResponseRoot extends GraphData {
        public ResponseRoot(JSONObject fields) {
            super(fields);
        }
    }

    public static class QueryData extends ResponseRoot {
        public QueryData(JSONObject fields) {
            super(fields);
        }

        public NodeData getNode() {
            return (NodeData) get("node");
        }

        public NodeData getResult() {
            return getNode();
        }

        @SuppressWarnings("unchecked")
        public List<ProductRecord> getProducts() {
            return (List<ProductRecord>) get("nodes");
        }
    }

    public static class GraphNode extends QueryData {
        public GraphNode(JSONObject fields) {
            super(fields);
        }

        public Localization getRegion() {
            return (Localization) get("localization");
        }

        public Customer getCustomer() {
            return (Customer) get("customer");
        }

        public NodeData getUserInfo() {
            return getNode();
        }
    }

    /** The query root's answer. */
    public static class QueryRoot extends GraphNode {
        public QueryRoot(JSONObject fields) {
            super(fields);
        }

        public ShopifyProduct product() {
            return (ShopifyProduct) get("product");
        }

        public ProductConnection products() {
            return (ProductConnection) get("products");
        }

        /** A search's answer (search: products, productFilters, totalCount). */
        public ProductConnection search() {
            return (ProductConnection) get("search");
        }

        @SuppressWarnings("unchecked")
        public List<Node> getNodes() {
            return (List<Node>) get("nodes");
        }

        public Blog getBlog() {
            return (Blog) get("blog");
        }
    }

    public static class Mutation extends GraphData {
        public Mutation(JSONObject fields) {
            super(fields);
        }

        public Payload getCustomerAddressCreate() {
            return (Payload) get("customerAddressCreate");
        }

        public Payload getCustomerDefaultAddressUpdate() {
            return (Payload) get("customerDefaultAddressUpdate");
        }
    }

    public static class MutationData extends Mutation {
        public MutationData(JSONObject fields) {
            super(fields);
        }

        public Payload giftCardRemoval() {
            return (Payload) get("checkoutGiftCardRemoveV2");
        }

        public Payload checkoutUpdate() {
            return (Payload) get("checkoutAttributesUpdateV2");
        }
    }

    /** The mutation root's answer. */
    public static class AccountPayload extends MutationData {
        public AccountPayload(JSONObject fields) {
            super(fields);
        }

        public Payload getRecoverPayload() {
            return (Payload) get("customerRecover");
        }
    }

    /** Any mutation's payload: the changed object and the user errors. */
    public static class Payload extends SchemaObject {
        public Payload(JSONObject fields) {
            super(fields);
        }

        @SuppressWarnings("unchecked")
        public List<UserErrorNode> getUserErrors() {
            // One payload class answers every mutation in this stub, so it tries
            // customerUserErrors and then checkoutUserErrors. In the library each mutation has its
            // own payload type, which exposes only the error field that mutation defines.
            List<UserErrorNode> errors = (List<UserErrorNode>) get("customerUserErrors");
            return errors != null ? errors : (List<UserErrorNode>) get("checkoutUserErrors");
        }

        /** The userErrors field when it was asked for, else the customer or checkout user errors. */
        @SuppressWarnings("unchecked")
        public List<UserErrorNode> userErrors() {
            List<UserErrorNode> errors = (List<UserErrorNode>) get("userErrors");
            return errors != null ? errors : getUserErrors();
        }
    }

    public static class CreatePayload extends Payload {
        public CreatePayload(JSONObject fields) {
            super(fields);
        }
    }

    public static class RenewPayload extends CreatePayload {
        public RenewPayload(JSONObject fields) {
            super(fields);
        }
    }

    public static class UpdatePayload extends RenewPayload {
        public UpdatePayload(JSONObject fields) {
            super(fields);
        }
    }

    public static class UserError extends SchemaObject {
        public UserError(JSONObject fields) {
            super(fields);
        }

        public String getMessage() {
            return (String) get("message");
        }

        public String message() {
            return getMessage();
        }
    }

    public static class CustomerUserError extends UserError {
        public CustomerUserError(JSONObject fields) {
            super(fields);
        }
    }

    public static class UserErrorNode extends CustomerUserError {
        public UserErrorNode(JSONObject fields) {
            super(fields);
        }
    }

    public static class CustomerAccessToken extends SchemaObject {
        public CustomerAccessToken(JSONObject fields) {
            super(fields);
        }

        public String token() {
            return (String) get("accessToken");
        }
    }

    public static class LineItemField extends SchemaObject {
        public LineItemField(JSONObject fields) {
            super(fields);
        }
    }

    /** Any Node: read by its __typename. */
    public static class Node extends LineItemField {
        public Node(JSONObject fields) {
            super(fields);
        }

        public static Node create(JSONObject fields) {
            // Only the eight __typename values below give their own classes. Any other value, or a
            // missing one (optString then gives an empty string), is read as a plain NodeData
            // here. The library's generated node reader has a case for each Node type of the
            // schema.
            switch (fields.optString("__typename")) {
                case "Product":
                    return new ProductRecord(fields);
                case "Collection":
                    return new ProductNode(fields);
                case "Checkout":
                    return new Checkout(fields);
                case "MailingAddress":
                    return new Address(fields);
                case "Article":
                    return new ArticleNode(fields);
                case "Blog":
                    return new Blog(fields);
                case "Order":
                    return new Order(fields);
                case "ProductVariant":
                    return new ProductVariant(fields);
                default:
                    return new NodeData(fields);
            }
        }
    }

    public static class NodeData extends Node {
        public NodeData(JSONObject fields) {
            super(fields);
        }

        public String getTitle() {
            return (String) get("title");
        }

        public String title() {
            return getTitle();
        }

        public String getHandle() {
            return (String) get("handle");
        }
    }

    public static class ShopifyProduct extends NodeData {
        public ShopifyProduct(JSONObject fields) {
            super(fields);
        }
    }

    public static class RecommendedItem extends ShopifyProduct {
        public RecommendedItem(JSONObject fields) {
            super(fields);
        }

        /** The product's tags, joined by commas. */
        public String getTags() {
            // The library's Product.getTags gives a List<String>. This stub joins the tags into
            // one comma-separated String instead, so a tag that itself contains a comma can't be
            // told apart from two tags. The result is null when tags were not selected.
            List<?> tags = (List<?>) get("tags");
            return tags == null ? null : String.join(",", tags.stream().map(String::valueOf).toArray(String[]::new));
        }
    }

    /** A Product. */
    public static class ProductRecord extends RecommendedItem {
        public ProductRecord(JSONObject fields) {
            super(fields);
        }
    }

    public static class Collection extends NodeData {
        public Collection(JSONObject fields) {
            super(fields);
        }

        public ProductConnection getProducts() {
            return (ProductConnection) get("products");
        }

        public ProductConnection products() {
            return getProducts();
        }

        public ProductConnection getProductConnection() {
            return getProducts();
        }
    }

    public static class AppProductRecord extends Collection {
        public AppProductRecord(JSONObject fields) {
            super(fields);
        }
    }

    /** A Collection. */
    public static class ProductNode extends AppProductRecord {
        public ProductNode(JSONObject fields) {
            super(fields);
        }
    }

    public static class UserInfo extends NodeData {
        public UserInfo(JSONObject fields) {
            super(fields);
        }

        public MoneyV2 getTotalPrice() {
            return (MoneyV2) get("totalPrice");
        }

        public MoneyV2 getTotalTax() {
            return (MoneyV2) get("totalTax");
        }

        public ShippingRate getShippingLine() {
            return (ShippingRate) get("shippingLine");
        }

        public CartItemConnection getLineItems() {
            return (CartItemConnection) get("lineItems");
        }

        public Address getShippingAddress() {
            return (Address) get("shippingAddress");
        }

        public DiscountApplicationConnection getDiscountApplications() {
            return (DiscountApplicationConnection) get("discountApplications");
        }

        /** The checkout's own fields (ready, ...). */
        public UserInfo getDetails() {
            return this;
        }
    }

    /** A Checkout. */
    public static class Checkout extends UserInfo {
        public Checkout(JSONObject fields) {
            super(fields);
        }

        public String note() {
            return (String) get("note");
        }

        public Boolean requiresShipping() {
            return (Boolean) get("requiresShipping");
        }
    }

    /** A MailingAddress. */
    public static class Address extends NodeData {
        public Address(JSONObject fields) {
            super(fields);
        }

        public String getAddress1() {
            return (String) get("address1");
        }

        public String getAddress2() {
            return (String) get("address2");
        }

        public String getCity() {
            return (String) get("city");
        }

        public String getCompany() {
            return (String) get("company");
        }

        public String getCountry() {
            return (String) get("country");
        }

        /** The country code: countryCodeV2 where the query selected it. */
        public String getCountryCode() {
            Object code = get("countryCodeV2");
            return (String) (code != null ? code : get("countryCode"));
        }

        public String getFirstName() {
            return (String) get("firstName");
        }

        public String getLastName() {
            return (String) get("lastName");
        }

        public String getPhone() {
            return (String) get("phone");
        }

        public String getZip() {
            return (String) get("zip");
        }
    }

    /** An Article. */
    public static class ArticleNode extends NodeData {
        public ArticleNode(JSONObject fields) {
            super(fields);
        }

        public Image getImage() {
            return (Image) get("image");
        }

        public String getContentHtml() {
            return (String) get("contentHtml");
        }

        public String getExcerpt() {
            return (String) get("excerpt");
        }

        public Author getAuthor() {
            return (Author) get("author");
        }

        @SuppressWarnings("unchecked")
        public List<String> getTags() {
            return (List<String>) get("tags");
        }
    }

    public static class Blog extends NodeData {
        public Blog(JSONObject fields) {
            super(fields);
        }
    }

    public static class Customer extends SchemaObject {
        public Customer(JSONObject fields) {
            super(fields);
        }

        public String getDisplayName() {
            return (String) get("displayName");
        }

        public String getFirstName() {
            return (String) get("firstName");
        }

        public String firstName() {
            return getFirstName();
        }

        public String getLastName() {
            return (String) get("lastName");
        }

        public String lastName() {
            return getLastName();
        }

        public String getEmail() {
            return (String) get("email");
        }

        public String email() {
            return getEmail();
        }

        public String getPhone() {
            return (String) get("phone");
        }

        public String phone() {
            return getPhone();
        }
    }

    public static class PageInfo extends SchemaObject {
        public PageInfo(JSONObject fields) {
            super(fields);
        }

        public boolean hasNextPage() {
            return Boolean.TRUE.equals(get("hasNextPage"));
        }

        public Boolean getHasNextPage() {
            return (Boolean) get("hasNextPage");
        }
    }

    public static class ProductSearchRequest extends SchemaObject {
        public ProductSearchRequest(JSONObject fields) {
            super(fields);
        }

        @SuppressWarnings("unchecked")
        public List<ProductEdge> getEdges() {
            return (List<ProductEdge>) get("edges");
        }

        public List<ProductEdge> edges() {
            return getEdges();
        }

        public PageInfo getPageInfo() {
            return (PageInfo) get("pageInfo");
        }

        public PageInfo pageInfo() {
            return getPageInfo();
        }

        @SuppressWarnings("unchecked")
        public List<Option> getFilters() {
            return (List<Option>) get("filters");
        }

        public List<Option> productFilters() {
            return getFilters();
        }

        public int totalCount() {
            Object count = get("totalCount");
            return count instanceof Number ? ((Number) count).intValue() : 0;
        }

        @SuppressWarnings("unchecked")
        public List<Node> getNodes() {
            return (List<Node>) get("nodes");
        }
    }

    public static class ProductConnection extends ProductSearchRequest {
        public ProductConnection(JSONObject fields) {
            super(fields);
        }
    }

    public static class ProductQuery extends ProductConnection {
        public ProductQuery(JSONObject fields) {
            super(fields);
        }
    }

    /** A ProductConnection. */
    public static class Products extends ProductQuery {
        public Products(JSONObject fields) {
            super(fields);
        }
    }

    public static class ProductEdge extends SchemaObject {
        public ProductEdge(JSONObject fields) {
            super(fields);
        }

        public String getCursor() {
            return (String) get("cursor");
        }

        public ShopifyProduct getNode() {
            return (ShopifyProduct) get("node");
        }

        public ShopifyProduct node() {
            return getNode();
        }
    }

    public static class CollectionsConnection extends SchemaObject {
        public CollectionsConnection(JSONObject fields) {
            super(fields);
        }

        public List<?> edges() {
            return (List<?>) get("edges");
        }
    }

    public static class CollectionEdge extends SchemaObject {
        public CollectionEdge(JSONObject fields) {
            super(fields);
        }

        public Collection node() {
            return (Collection) get("node");
        }
    }

    public static class AddressConnection extends SchemaObject {
        public AddressConnection(JSONObject fields) {
            super(fields);
        }

        @SuppressWarnings("unchecked")
        public List<AddressEdge> getEdges() {
            return (List<AddressEdge>) get("edges");
        }
    }

    public static class AddressEdge extends SchemaObject {
        public AddressEdge(JSONObject fields) {
            super(fields);
        }
    }

    public static class AppliedGiftCard extends NodeData {
        public AppliedGiftCard(JSONObject fields) {
            super(fields);
        }
    }

    /** A discount on a checkout (an interface: read with its __typename). */
    public static class DiscountApplication extends SchemaObject {
        public DiscountApplication(JSONObject fields) {
            super(fields);
        }

        public String getGraphQlTypeName() {
            return (String) get("__typename");
        }
    }

    public static class DiscountApplicationEdge extends SchemaObject {
        public DiscountApplicationEdge(JSONObject fields) {
            super(fields);
        }

        public DiscountApplication getNode() {
            return (DiscountApplication) get("node");
        }
    }

    public static class DiscountApplicationConnection extends SchemaObject {
        public DiscountApplicationConnection(JSONObject fields) {
            super(fields);
        }

        @SuppressWarnings("unchecked")
        public List<DiscountApplicationEdge> getEdges() {
            return (List<DiscountApplicationEdge>) get("edges");
        }

        public List<DiscountApplication> getNodes() {
            List<DiscountApplication> nodes = new java.util.ArrayList<>();
            for (DiscountApplicationEdge edge : getEdges()) {
                nodes.add(edge.getNode());
            }
            return nodes;
        }
    }

    public static class ShopInfo extends SchemaObject {
        public ShopInfo(JSONObject fields) {
            super(fields);
        }
    }

    /** A Filter of a product list. */
    public static class Option extends SchemaObject {
        public Option(JSONObject fields) {
            super(fields);
        }
    }

    /** A Localization: the available countries and the current one. */
    public static class Localization extends SchemaObject {
        public Localization(JSONObject fields) {
            super(fields);
        }

        @SuppressWarnings("unchecked")
        public List<ProductEdge> getItems() {
            return (List<ProductEdge>) get("availableCountries");
        }

        public Object getValue(String field) {
            return get(field);
        }
    }

    public static class MoneyV2 extends SchemaObject {
        public MoneyV2(JSONObject fields) {
            super(fields);
        }

        public String getAmount() {
            return (String) get("amount");
        }

        public String getCurrencyCode() {
            return (String) get("currencyCode");
        }
    }

    public static class Image extends SchemaObject {
        public Image(JSONObject fields) {
            super(fields);
        }

        public String getUrl() {
            return (String) get("url");
        }
    }

    public static class Author extends SchemaObject {
        public Author(JSONObject fields) {
            super(fields);
        }

        public String getName() {
            return (String) get("name");
        }
    }

    public static class ProductVariant extends NodeData {
        public ProductVariant(JSONObject fields) {
            super(fields);
        }

        public ShopifyProduct getProduct() {
            return (ShopifyProduct) get("product");
        }

        public MoneyV2 getPrice() {
            return (MoneyV2) get("price");
        }

        public MoneyV2 getSalePrice() {
            return (MoneyV2) get("salePrice");
        }
    }

    /** A line of a checkout. */
    public static class LineItemRow extends NodeData {
        public LineItemRow(JSONObject fields) {
            super(fields);
        }

        public ProductVariant getVariant() {
            return (ProductVariant) get("variant");
        }

        public Integer getQuantity() {
            return (Integer) get("quantity");
        }
    }

    /** An edge of a checkout's lines. */
    public static class CartItem extends SchemaObject {
        public CartItem(JSONObject fields) {
            super(fields);
        }

        public LineItemRow getNode() {
            return (LineItemRow) get("node");
        }
    }

    public static class CartItemConnection extends SchemaObject {
        public CartItemConnection(JSONObject fields) {
            super(fields);
        }

        @SuppressWarnings("unchecked")
        public List<CartItem> getEdges() {
            return (List<CartItem>) get("edges");
        }
    }

    public static class ShippingRate extends SchemaObject {
        public ShippingRate(JSONObject fields) {
            super(fields);
        }

        public String getTitle() {
            return (String) get("title");
        }

        public String getHandle() {
            return (String) get("handle");
        }

        public MoneyV2 getPrice() {
            return (MoneyV2) get("price");
        }
    }

    /** A checkout's available shipping rates. */
    public static class ShippingRates extends SchemaObject {
        public ShippingRates(JSONObject fields) {
            super(fields);
        }

        @SuppressWarnings("unchecked")
        public List<ShippingRate> getShippingRates() {
            return (List<ShippingRate>) get("shippingRates");
        }
    }

    /** A line of an order. */
    public static class OrderItem extends SchemaObject {
        public OrderItem(JSONObject fields) {
            super(fields);
        }

        public String getTitle() {
            return (String) get("title");
        }

        public Integer getQuantity() {
            return (Integer) get("quantity");
        }

        public ProductVariant getVariant() {
            return (ProductVariant) get("variant");
        }

        public MoneyV2 getPrice() {
            return (MoneyV2) get("price");
        }
    }

    public static class OrderLine extends SchemaObject {
        public OrderLine(JSONObject fields) {
            super(fields);
        }

        public OrderItem getNode() {
            return (OrderItem) get("node");
        }
    }

    /** An edge of an order's lines. */
    public static class OrderLineItemEdge extends OrderLine {
        public OrderLineItemEdge(JSONObject fields) {
            super(fields);
        }
    }

    public static class OrderLineItemConnection extends SchemaObject {
        public OrderLineItemConnection(JSONObject fields) {
            super(fields);
        }

        @SuppressWarnings("unchecked")
        public List<OrderLine> getEdges() {
            return (List<OrderLine>) get("edges");
        }
    }

    public static class Order extends NodeData {
        public Order(JSONObject fields) {
            super(fields);
        }

        public MoneyV2 getTotalPrice() {
            return (MoneyV2) get("totalPrice");
        }

        public MoneyV2 getTotalTax() {
            return (MoneyV2) get("totalTax");
        }

        public MoneyV2 getTotalShipping() {
            return (MoneyV2) get("totalShipping");
        }

        public OrderLineItemConnection getLineItems() {
            return (OrderLineItemConnection) get("lineItems");
        }

        public String getCurrencyCode() {
            return (String) get("currencyCode");
        }
    }

    public static class OrderEdge extends SchemaObject {
        public OrderEdge(JSONObject fields) {
            super(fields);
        }

        public Order getNode() {
            return (Order) get("node");
        }

        public String getCursor() {
            return (String) get("cursor");
        }
    }

    public static class OrderConnection extends SchemaObject {
        public OrderConnection(JSONObject fields) {
            super(fields);
        }

        @SuppressWarnings("unchecked")
        public List<OrderEdge> getEdges() {
            return (List<OrderEdge>) get("edges");
        }

        public PageInfo getPageInfo() {
            return (PageInfo) get("pageInfo");
        }
    }

    public static class Fulfillment extends SchemaObject {
        public Fulfillment(JSONObject fields) {
            super(fields);
        }

        @SuppressWarnings("unchecked")
        public List<TrackingDetail> getTrackingInfo() {
            return (List<TrackingDetail>) get("trackingInfo");
        }
    }

    public static class TrackingDetail extends SchemaObject {
        public TrackingDetail(JSONObject fields) {
            super(fields);
        }

        public String getUrl() {
            return (String) get("url");
        }
    }

    static {
        Function<JSONObject, Node> node = Node::create;
        // The API's search field answers with a SearchResultItemConnection whose edge nodes are
        // the SearchResultItem union. This stub reads it with the product-connection types, so
        // through ProductEdge every search node is taken as a ProductRecord, whatever its
        // __typename.
        ResponseObject.fieldTypes(QueryRoot.class, "node", node, "nodes", node, "product", ProductRecord.class,
                "products", Products.class, "search", Products.class, "collection", ProductNode.class,
                "collections", CollectionsConnection.class, "customer", Customer.class, "blog", Blog.class,
                "productRecommendations", ProductRecord.class, "shop", ShopInfo.class,
                "localization", Localization.class);
        ResponseObject.fieldTypes(AccountPayload.class, "*", UpdatePayload.class);
        ResponseObject.fieldTypes(Payload.class, "customerAccessToken", CustomerAccessToken.class,
                "customer", Customer.class, "checkout", Checkout.class, "customerAddress", Address.class,
                "customerUserErrors", UserErrorNode.class, "checkoutUserErrors", UserErrorNode.class,
                "userErrors", UserErrorNode.class);
        ResponseObject.fieldTypes(Customer.class, "addresses", AddressConnection.class, "defaultAddress", Address.class,
                "orders", OrderConnection.class);
        ResponseObject.fieldTypes(UserInfo.class, "shippingLine", ShippingRate.class, "lineItems", CartItemConnection.class,
                "shippingAddress", Address.class, "availableShippingRates", ShippingRates.class, "order", Order.class);
        ResponseObject.fieldTypes(CartItemConnection.class, "edges", CartItem.class, "pageInfo", PageInfo.class);
        ResponseObject.fieldTypes(UserInfo.class, "appliedGiftCards", AppliedGiftCard.class,
                "discountApplications", DiscountApplicationConnection.class);
        ResponseObject.fieldTypes(DiscountApplicationConnection.class, "edges", DiscountApplicationEdge.class);
        ResponseObject.fieldTypes(DiscountApplicationEdge.class, "node", DiscountApplication.class);
        ResponseObject.fieldTypes(CartItem.class, "node", LineItemRow.class);
        ResponseObject.fieldTypes(LineItemRow.class, "variant", ProductVariant.class);
        ResponseObject.fieldTypes(ProductVariant.class, "product", ProductRecord.class, "price", MoneyV2.class,
                "salePrice", MoneyV2.class, "compareAtPrice", MoneyV2.class, "image", Image.class);
        ResponseObject.fieldTypes(ShippingRates.class, "shippingRates", ShippingRate.class);
        ResponseObject.fieldTypes(ShippingRate.class, "price", MoneyV2.class);
        ResponseObject.fieldTypes(UserInfo.class, "totalPrice", MoneyV2.class, "totalTax", MoneyV2.class,
                "subtotalPrice", MoneyV2.class, "paymentDue", MoneyV2.class, "lineItemsSubtotalPrice", MoneyV2.class);
        ResponseObject.fieldTypes(Order.class, "totalPrice", MoneyV2.class, "totalTax", MoneyV2.class,
                "totalShipping", MoneyV2.class, "subtotalPrice", MoneyV2.class);
        ResponseObject.fieldTypes(OrderConnection.class, "edges", OrderEdge.class, "pageInfo", PageInfo.class);
        ResponseObject.fieldTypes(OrderEdge.class, "node", Order.class);
        ResponseObject.fieldTypes(Order.class, "lineItems", OrderLineItemConnection.class,
                "successfulFulfillments", Fulfillment.class, "shippingAddress", Address.class);
        ResponseObject.fieldTypes(OrderLineItemConnection.class, "edges", OrderLineItemEdge.class);
        ResponseObject.fieldTypes(OrderLine.class, "node", OrderItem.class);
        ResponseObject.fieldTypes(OrderItem.class, "variant", ProductVariant.class, "price", MoneyV2.class);
        ResponseObject.fieldTypes(Fulfillment.class, "trackingInfo", TrackingDetail.class);
        ResponseObject.fieldTypes(Localization.class, "availableCountries", ProductEdge.class, "country", ProductEdge.class);
        ResponseObject.fieldTypes(ShopifyProduct.class, "variants", Products.class, "images", Products.class);
        ResponseObject.fieldTypes(ArticleNode.class, "image", Image.class, "author", Author.class);
        ResponseObject.fieldTypes(AddressConnection.class, "edges", AddressEdge.class, "pageInfo", PageInfo.class);
        ResponseObject.fieldTypes(AddressEdge.class, "node", Address.class);
        ResponseObject.fieldTypes(Collection.class, "products", Products.class);
        ResponseObject.fieldTypes(ProductSearchRequest.class, "edges", ProductEdge.class, "pageInfo", PageInfo.class,
                "nodes", ProductRecord.class, "filters", Option.class, "productFilters", Option.class);
        ResponseObject.fieldTypes(ProductEdge.class, "node", ProductRecord.class);
        ResponseObject.fieldTypes(CollectionsConnection.class, "edges", CollectionEdge.class, "pageInfo", PageInfo.class);
        ResponseObject.fieldTypes(CollectionEdge.class, "node", ProductNode.class);
        ResponseObject.fieldTypes(Blog.class, "articleByHandle", ArticleNode.class);
    }

    /** Runs the registration above (class initialisation) before the first answer is read. */
    static void load() {
    }
}
