/*
 * Adds nothing to javax.sql.DataSource and serves only as a named type for it.
 */
package welsara;

import javax.sql.DataSource;

public interface RecordSource extends DataSource {
}
