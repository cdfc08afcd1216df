package welsara;

/**
 * What a ChannelKey's label belongs to.
 */
public interface ChannelHolder {
}
