package model;

/**
 * Layout state of the product summary.
 */
public class SummaryState {
}
