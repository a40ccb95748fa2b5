/*
 * Writes a GraphQL node(id: ...) selection into the builder's shared query StringBuilder. Inside
 * an inline Collection fragment, it requests the collection's products with the first, after,
 * reverse and sortKey arguments and the fields that ProductConnectionFields defines. Every piece
 * appends to the same buffer, so the order of the appends decides how the braces nest.
 */
package app.shopify;

import graphsupport.GraphTextUtil;

import queries.ProductConnectionFields;

import storefront.AppState;

public final class ProductNodeQuery implements AppState.GraphNodeWritable {

  public final String nodeId;
  public final int first;
  public final String after;
  public final boolean reverse;
  public final AppState.ProductSortKey selection;

  @Override
  public final void writeTo(final AppState.GraphBuilder builder) {
    final String nodeId = this.nodeId;
    final int first = this.first;
    final String after = this.after;
    final boolean reverse = this.reverse;
    final AppState.ProductSortKey selection = this.selection;
    builder.startField("node");
    builder.query.append("(id:");
    // The id is written through appendQuotedString, not appended raw, so it appears as a quoted
    // string argument.
    GraphTextUtil.appendQuotedString(builder.query, nodeId);
    builder.query.append(')');
    builder.query.append('{');
    final StringBuilder query = builder.query;
    new AppState.GraphNodeHolder(query).startInlineFragment("Collection");
    AppState.CollectionQuery querySubfield = new AppState.CollectionQuery(query);
    final ProductConnectionFields union =
        ProductConnectionFields.INSTANCE;
    querySubfield.startField("products");
    AppState.CollectionQuery.ProductsArguments args = querySubfield.new ProductsArguments(query);
    // The arguments are written in this order. The closing parenthesis is appended only when
    // firstArgument is false after all four setters have run.
    args.first(first);
    args.after(after);
    args.reverse(reverse);
    args.sortKey(selection);
    if (!args.firstArgument)
      args.query.append(')');
    query.append('{');
    union.define(new AppState.ProductConnectionQuery(query));
    // These two braces close the products selection and the level above it; the append below
    // closes the node body opened after (id:...).
    query.append('}').append('}');
    builder.query.append('}');
  }

  public ProductNodeQuery(
      final String nodeId,
      final int first,
      final String after,
      final boolean reverse,
      final AppState.ProductSortKey selection) {
    this.nodeId = nodeId;
    this.first = first;
    this.after = after;
    this.reverse = reverse;
    this.selection = selection;
  }
}
