package welsara;

/**
 * The result type of DatabaseConnection.parseTemplate, which nothing calls.
 */
public final class ParsedTemplate {
}
