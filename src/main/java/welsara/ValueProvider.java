package welsara;

public interface ValueProvider extends BaseProvider {
   Object getValue();
}
