package welsara;

import java.util.Map;

public interface Entry {
   Map<EntryType, Long> getTimes();
}
