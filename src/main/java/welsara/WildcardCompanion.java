package welsara;

import java.util.List;

public final class WildcardCompanion {
    public WildcardCompanion(UtilityMarker marker) {
    }

    public boolean isWildcard(String scope) {
        // Matches the wildcard constant, or the value of Wildcard.getAll() ignoring case.
        return Wildcard.WILDCARD.equals(scope) || StringUtils.equals(scope, Wildcard.getAll().getValue(), true);
    }

    public boolean matches(String server, String scope) {
        // A wildcard on either side matches any server; otherwise the names compare ignoring case.
        return this.isWildcard(server) || this.isWildcard(scope) || StringUtils.equals(server, scope, true);
    }

    // The server scope a command's arguments give. The form of that argument is lost (AbstractCommandCompanion's completion of it
    // is made of hidden strings), so none is recognised: the scope is empty and the arguments stay as they are. The
    // default server and the flag are not used.
    public Wildcard resolve(Sender sender, List params, String defaultServer, boolean flag) {
        return new Wildcard(null);
    }

    // Default-arguments form: bit 8 of the mask makes the flag false.
    public static Wildcard resolve(WildcardCompanion companion, Sender sender, List params, String defaultServer, boolean flag, int mask, Object marker) {
        return companion.resolve(sender, params, defaultServer, (mask & 8) == 0 && flag);
    }

    /**
     * Returns the sender's own server, or defaultServer when the sender has none. name is not
     * used.
     */
    public String fallback(String name, String defaultServer, Sender sender) {
        String server = sender.getServerName();
        return server != null ? server : defaultServer;
    }

    public String resolve(String scope, String server, String defaultScope) {
        // server is not used. A null or empty scope gives defaultScope.
        return scope != null && !scope.isEmpty() ? scope : defaultScope;
    }

    // The callers' other name for resolve.
    public String resolveServer(String scope, String server, String defaultScope) {
        return this.resolve(scope, server, defaultScope);
    }
}
