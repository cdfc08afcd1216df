package welsara;

/**
 * The query type of DatabaseConnection.countMatches, which nothing calls.
 */
public final class EntryQuery {
}
