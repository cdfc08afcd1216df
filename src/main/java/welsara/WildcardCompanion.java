package welsara;

/**
 * The companion of {@link Wildcard}: matches a server against a server scope, where the wildcard or the
 * "all servers" value stands for every server.
 */
public final class WildcardCompanion {
    public WildcardCompanion(UtilityMarker marker) {
    }

    public boolean isWildcard(String scope) {
        return Wildcard.WILDCARD.equals(scope) || StringUtils.equals(scope, Wildcard.getAll().getValue(), true);
    }

    public boolean matches(String server, String scope) {
        return this.isWildcard(server) || this.isWildcard(scope) || StringUtils.equals(server, scope, true);
    }
}
