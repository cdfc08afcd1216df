package welsara;

public interface Lookup {
    boolean isPresent();

    Object getValue();
}
