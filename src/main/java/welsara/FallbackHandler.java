package welsara;

public final class FallbackHandler extends EntryIterables {

}
