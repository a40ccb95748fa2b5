package app.conditions;

import java.io.Serializable;

/**
 * One rule of a product condition, read from the condition's JSON.
 */
public class Condition implements Serializable {
}
