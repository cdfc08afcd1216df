package welsara;

public final class CollectionUtils extends CollectionUtilsBase {
}
