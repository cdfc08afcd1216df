package welsara;

public interface RecordSource extends DataSource {
}
