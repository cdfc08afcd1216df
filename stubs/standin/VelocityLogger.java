// Stand-in for the slf4j logger the Velocity proxy injects into a plug-in (part of the Velocity stand-in host):
// prints "[log <plugin id>] LEVEL message" to standard output; trace and debug are off, as on the proxy.
package standin;

import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.LegacyAbstractLogger;
import org.slf4j.helpers.MessageFormatter;

final class VelocityLogger extends LegacyAbstractLogger {
    private final transient VelocityProxy proxy;

    VelocityLogger(VelocityProxy proxy, String name) {
        this.proxy = proxy;
        this.name = name;
    }

    @Override
    protected String getFullyQualifiedCallerName() {
        return null;
    }

    @Override
    protected void handleNormalizedLoggingCall(Level level, Marker marker, String pattern, Object[] args, Throwable t) {
        String text = level + " " + MessageFormatter.basicArrayFormat(pattern, args);
        if (t == null) {
            proxy.print("log " + name, text);
        } else {
            proxy.error("[log " + name + "] " + text, t);
        }
    }

    @Override
    public boolean isTraceEnabled() {
        return false;
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }
}
