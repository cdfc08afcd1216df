package welsara;

public final class StaticHelpers {
    private StaticHelpers(){}
    public StaticHelpers(a6 marker) {
        this();
    }
}
