package writers;

import storefront.AppState;

/**
 * The selection of a node list written by id alone: a node's id and __typename, nothing more.
 */
public enum NodeIdFields implements AppState.Definition<AppState.GraphNodeHolder> {
    INSTANCE;

    @Override
    public void define(AppState.GraphNodeHolder node) {
    }
}
