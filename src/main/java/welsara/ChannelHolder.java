/*
 * Declares no members and serves only as a type mark.
 */
package welsara;

public interface ChannelHolder {
}
